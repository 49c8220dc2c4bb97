/*
 * Holds typed references to the views of the item_my_base_info_section layout, plus one bindable
 * value, a CommonGridItem kept in mMyItem. A subclass implements setMyItem, while getMyItem simply
 * returns mMyItem as it stands. inflate and bind create or attach the binding, and the overloads
 * that lack a component pass DataBindingUtil.getDefaultComponent() on.
 */
package com.normetix.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normetix.business.R;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.view.lpmascustomview.NormetixCustomTextView;

public abstract class ItemMyBaseInfoSectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icItem;

  @NonNull
  public final ImageView imageWarning;

  @NonNull
  public final ImageView imgAdsIcon;

  @NonNull
  public final LinearLayout llayoutContent;

  @NonNull
  public final LinearLayout llayoutName;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final NormetixCustomTextView txtNew;

  @NonNull
  public final TextView txtSub;

  /**
   * Null until something assigns it, and getMyItem returns it unchanged.
   */
  @Bindable
  protected CommonGridItem mMyItem;

  /**
   * Assigns each view to its field. Three ImageViews, two LinearLayouts and two TextViews share
   * types, so argument order decides which view each field holds.
   */
  protected ItemMyBaseInfoSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icItem, ImageView imageWarning, ImageView imgAdsIcon,
      LinearLayout llayoutContent, LinearLayout llayoutName, TextView txtName,
      NormetixCustomTextView txtNew, TextView txtSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icItem = icItem;
    this.imageWarning = imageWarning;
    this.imgAdsIcon = imgAdsIcon;
    this.llayoutContent = llayoutContent;
    this.llayoutName = llayoutName;
    this.txtName = txtName;
    this.txtNew = txtNew;
    this.txtSub = txtSub;
  }

  /**
   * Abstract, so how the item reaches mMyItem and the views is left to the subclass, and null is
   * allowed.
   */
  public abstract void setMyItem(@Nullable CommonGridItem myItem);

  @Nullable
  public CommonGridItem getMyItem() {
    return mMyItem;
  }

  @NonNull
  public static ItemMyBaseInfoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, attachToRoot chooses whether the inflated item is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyBaseInfoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyBaseInfoSectionBinding>inflateInternal(inflater, R.layout.item_my_base_info_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyBaseInfoSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the item view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyBaseInfoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyBaseInfoSectionBinding>inflateInternal(inflater, R.layout.item_my_base_info_section, null, false, component);
  }

  public static ItemMyBaseInfoSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyBaseInfoSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to the inherited three-argument ViewDataBinding.bind and casts its result to this
    // type.
    return (ItemMyBaseInfoSectionBinding)bind(component, view, R.layout.item_my_base_info_section);
  }
}

/*
 * Holds typed references to the views of the fragment_user_info layout and provides the static
 * entry points that create them. inflate builds a new view tree from that layout through
 * ViewDataBinding.inflateInternal, and bind wraps a tree inflated earlier. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to their deprecated component-taking forms.
 * Being abstract, the class is only instantiated through a subclass, which supplies every view to
 * the constructor.
 */
package com.normetix.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.common.view.CircleImageView;

public abstract class FragmentUserInfoBinding extends ViewDataBinding {
  /**
   * Root of the layout. In the subclass it takes slot 0 of the mapped views.
   */
  @NonNull
  public final FrameLayout flayoutRoot;

  @NonNull
  public final GridView gridConfig;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgBgArc;

  @NonNull
  public final LinearLayout imgModifyInfo;

  @NonNull
  public final LinearLayout llayoutCheckMoreClass;

  @NonNull
  public final LinearLayout llayoutUserClass;

  @NonNull
  public final LinearLayout llayoutUserInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerUserClass;

  @NonNull
  public final RecyclerView recyclerUserMenu;

  @NonNull
  public final TextView txtClassCount;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final TextView txtUserAccount;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtUserPhone;

  /**
   * Stores each view in the field of the same name. Four LinearLayouts, five TextViews and two
   * RecyclerViews share types, so passing two of them in swapped order compiles and binds the
   * wrong views.
   */
  protected FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flayoutRoot, GridView gridConfig, CircleImageView imgAvatar, ImageView imgBgArc,
      LinearLayout imgModifyInfo, LinearLayout llayoutCheckMoreClass, LinearLayout llayoutUserClass,
      LinearLayout llayoutUserInfo, NestedScrollView nestedScrollView,
      RecyclerView recyclerUserClass, RecyclerView recyclerUserMenu, TextView txtClassCount,
      TextView txtRegion, TextView txtUserAccount, TextView txtUserName, TextView txtUserPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flayoutRoot = flayoutRoot;
    this.gridConfig = gridConfig;
    this.imgAvatar = imgAvatar;
    this.imgBgArc = imgBgArc;
    this.imgModifyInfo = imgModifyInfo;
    this.llayoutCheckMoreClass = llayoutCheckMoreClass;
    this.llayoutUserClass = llayoutUserClass;
    this.llayoutUserInfo = llayoutUserInfo;
    this.nestedScrollView = nestedScrollView;
    this.recyclerUserClass = recyclerUserClass;
    this.recyclerUserMenu = recyclerUserMenu;
    this.txtClassCount = txtClassCount;
    this.txtRegion = txtRegion;
    this.txtUserAccount = txtUserAccount;
    this.txtUserName = txtUserName;
    this.txtUserPhone = txtUserPhone;
  }

  /**
   * attachToRoot has effect only when root is non-null, and that root also supplies layout
   * parameters for the inflated root view.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or at the parentless form below, and both are fixed to
    // R.layout.fragment_user_info.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller has to add the returned root to a container.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, null, false, component);
  }

  public static FragmentUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Three arguments in (component, view, layout id) order select the inherited static
    // ViewDataBinding.bind, not this class's own two-argument overloads. The cast then narrows its
    // result.
    return (FragmentUserInfoBinding)bind(component, view, R.layout.fragment_user_info);
  }
}

/*
 * Holds typed references to the views of the fragment_ng_user_info layout and offers static ways
 * to create them. The inflate overloads build the view tree from that layout through
 * ViewDataBinding.inflateInternal, while bind wraps a view tree that was already inflated. Because
 * the class is abstract, what comes back is always an instance of a subclass. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() on to its
 * component-taking twin, so every path ends in one of two library calls. All view fields are final
 * and are set once, in the constructor.
 */
package com.normetix.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.common.view.CircleImageView;
import com.normetix.common.view.lpmascustomview.NormetixCustomLinearLayout;

public abstract class FragmentNgUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageMessageBox;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout llayoutCheckMoreClass;

  @NonNull
  public final LinearLayout llayoutDynamics;

  @NonNull
  public final LinearLayout llayoutFans;

  @NonNull
  public final NormetixCustomLinearLayout llayoutNormalUser;

  /**
   * Declared as RelativeLayout. In the subclass it receives slot 0 of the mapped views, the one
   * slot that no id is mapped to.
   */
  @NonNull
  public final RelativeLayout llayoutRoot;

  @NonNull
  public final LinearLayout llayoutSubscribe;

  @NonNull
  public final LinearLayout llayoutUserClass;

  @NonNull
  public final NormetixCustomLinearLayout llayoutUserInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerAlwaysUse;

  @NonNull
  public final RecyclerView recyclerManagerMenu;

  @NonNull
  public final RecyclerView recyclerSystemMenu;

  @NonNull
  public final RecyclerView recyclerUserClass;

  @NonNull
  public final RelativeLayout rlayoutMessageBox;

  @NonNull
  public final RelativeLayout rlayoutTop;

  @NonNull
  public final TextView txtClassCount;

  @NonNull
  public final TextView txtDynamicsCount;

  @NonNull
  public final TextView txtFansCount;

  @NonNull
  public final TextView txtIdentityInfo;

  @NonNull
  public final TextView txtPhoneNumber;

  @NonNull
  public final TextView txtSubscribeCount;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final View viewFavoriteLine;

  /**
   * Assigns each view argument to the field of the same name. Many parameters share a type: five
   * LinearLayouts, four RecyclerViews and seven TextViews. A caller that passes two of them in
   * swapped order still compiles but leaves fields pointing at the wrong views, so argument order
   * is the contract.
   */
  protected FragmentNgUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageMessageBox, CircleImageView imgAvatar, LinearLayout llayoutCheckMoreClass,
      LinearLayout llayoutDynamics, LinearLayout llayoutFans,
      NormetixCustomLinearLayout llayoutNormalUser, RelativeLayout llayoutRoot,
      LinearLayout llayoutSubscribe, LinearLayout llayoutUserClass,
      NormetixCustomLinearLayout llayoutUserInfo, NestedScrollView nestedScrollView,
      RecyclerView recyclerAlwaysUse, RecyclerView recyclerManagerMenu,
      RecyclerView recyclerSystemMenu, RecyclerView recyclerUserClass,
      RelativeLayout rlayoutMessageBox, RelativeLayout rlayoutTop, TextView txtClassCount,
      TextView txtDynamicsCount, TextView txtFansCount, TextView txtIdentityInfo,
      TextView txtPhoneNumber, TextView txtSubscribeCount, TextView txtUserName,
      View viewFavoriteLine) {
    // _localFieldCount is the number of observable fields the binding tracks, and the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMessageBox = imageMessageBox;
    this.imgAvatar = imgAvatar;
    this.llayoutCheckMoreClass = llayoutCheckMoreClass;
    this.llayoutDynamics = llayoutDynamics;
    this.llayoutFans = llayoutFans;
    this.llayoutNormalUser = llayoutNormalUser;
    this.llayoutRoot = llayoutRoot;
    this.llayoutSubscribe = llayoutSubscribe;
    this.llayoutUserClass = llayoutUserClass;
    this.llayoutUserInfo = llayoutUserInfo;
    this.nestedScrollView = nestedScrollView;
    this.recyclerAlwaysUse = recyclerAlwaysUse;
    this.recyclerManagerMenu = recyclerManagerMenu;
    this.recyclerSystemMenu = recyclerSystemMenu;
    this.recyclerUserClass = recyclerUserClass;
    this.rlayoutMessageBox = rlayoutMessageBox;
    this.rlayoutTop = rlayoutTop;
    this.txtClassCount = txtClassCount;
    this.txtDynamicsCount = txtDynamicsCount;
    this.txtFansCount = txtFansCount;
    this.txtIdentityInfo = txtIdentityInfo;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtSubscribeCount = txtSubscribeCount;
    this.txtUserName = txtUserName;
    this.viewFavoriteLine = viewFavoriteLine;
  }

  /**
   * With a non-null root, the inflated root view takes its layout parameters from that parent, and
   * attachToRoot decides whether the tree is also added to it.
   */
  @NonNull
  public static FragmentNgUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNgUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path produces the fragment_ng_user_info tree
    // whichever overload was called.
    return ViewDataBinding.<FragmentNgUserInfoBinding>inflateInternal(inflater, R.layout.fragment_ng_user_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentNgUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNgUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNgUserInfoBinding>inflateInternal(inflater, R.layout.fragment_ng_user_info, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_ng_user_info instead of inflating a new one.
   */
  public static FragmentNgUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNgUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified bind call has three arguments in (component, view, layout id) order. That
    // resolves it to the inherited ViewDataBinding.bind rather than recursing into this class's
    // own overloads, and the cast then narrows the result to this type.
    return (FragmentNgUserInfoBinding)bind(component, view, R.layout.fragment_ng_user_info);
  }
}

/*
 * Binds one CommonGridItem to a row of eleven views: a title, an optional subtitle, an icon, an
 * ads icon, a warning image, a "new" badge, a divider and a content container whose visibility
 * follows the item's flags. setMyItem or setVariable stores the item, sets a dirty bit and asks
 * for a rebind. executeBindings later copies and clears the dirty bits under the object's lock,
 * reads every item property once, and pushes text, drawables and visibilities to the views. An
 * item change and a full invalidation take the same path, so every view is rewritten on each
 * rebind.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetix.business.BR;
import com.normetix.business.R;

public class ItemMyBaseInfoSectionBindingImpl extends ItemMyBaseInfoSectionBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no bound expression; llayout_name gets slot 10, the last
        // of the eleven slots that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llayout_name, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public ItemMyBaseInfoSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 11 views, indexed the way
        // the private constructor reads them. The count must cover the highest index used, which
        // is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemMyBaseInfoSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange never has anything to
        // handle. Each bindings index must match the slot that mapBindings filled for that view; a
        // wrong index casts the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.normetix.common.view.lpmascustomview.NormetixCustomTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The layout tags that mapBindings used to find these views are not needed after mapping,
        // so they are cleared on every bound view.
        this.icItem.setTag(null);
        this.imageWarning.setTag(null);
        this.imgAdsIcon.setTag(null);
        this.llayoutContent.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.txtName.setTag(null);
        this.txtNew.setTag(null);
        this.txtSub.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Forces a complete first bind even if no item is ever set. In that case every view falls
        // back to the empty-item values computed in executeBindings.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of OR-ing them, so the all-ones starting value is dropped and
     * only bit 1 (full refresh) stays set before the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or invalidateAll sets a bit until the next executeBindings
     * clears them all.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.myItem is recognised. Any other id changes nothing and returns false, so the caller
     * can tell the variable does not belong to this layout. Passing a value that is not a
     * CommonGridItem under that id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.myItem == variableId) {
            setMyItem((com.normetix.common.adapter.item.CommonGridItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before bit 0 is raised, so the next executeBindings reads the new
     * reference. Null is accepted and rebinds every view to its empty state. notifyPropertyChanged
     * lets listeners on this binding see that myItem changed.
     */
    @Override
    public void setMyItem(@Nullable com.normetix.common.adapter.item.CommonGridItem MyItem) {
        this.mMyItem = MyItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.myItem);
        super.requestRebind();
    }

    /**
     * The flags are copied and zeroed inside the lock. A setter call that arrives during the bind
     * therefore re-dirties the binding for another pass instead of being lost. Mask 0x3 joins bit
     * 0 (item set) and bit 1 (full refresh); either one triggers a full recompute and rewrite.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean myItemIsNew = false;
        boolean myItemIsShowDivider = false;
        java.lang.String myItemSubTitle = null;
        android.graphics.drawable.Drawable myItemAdsIcon = null;
        boolean textUtilsIsEmptyMyItemSubTitle = false;
        boolean myItemShowWarning = false;
        int txtSubAndroidViewVisibleTxtSubAndroidViewGONE = 0;
        // The item is read once into a local, so the whole pass works on one consistent reference
        // even if setMyItem runs at the same time.
        com.normetix.common.adapter.item.CommonGridItem myItem = mMyItem;
        boolean myItemVisible = false;
        int icItemAndroidViewVisibleIcItemAndroidViewGONE = 0;
        int txtNewAndroidViewVisibleTxtNewAndroidViewGONE = 0;
        java.lang.String myItemItemTitle = null;
        android.graphics.drawable.Drawable myItemIcon = null;
        int mboundView9AndroidViewVisibleMboundView9AndroidViewGONE = 0;
        int myItemShowWarningAndroidViewVisibleImageWarningAndroidViewGONE = 0;
        int imgAdsIconAndroidViewVisibleImgAdsIconAndroidViewGONE = 0;
        int llayoutContentAndroidViewVisibleLlayoutContentAndroidViewGONE = 0;
        int mboundView8AndroidViewVisibleMboundView8AndroidViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value keeps its default: null text and drawables, and
                // false flags. The subtitle is then hidden and the view in slot 8 shown, while the
                // icon, ads icon, badge, warning image, divider and content container are all
                // GONE.
                if (myItem != null) {
                    // read myItem.subTitle
                    myItemSubTitle = myItem.getSubTitle();
                    // read myItem.icon
                    myItemIcon = myItem.getIcon();
                    // read myItem.isNew
                    myItemIsNew = myItem.isNew();
                    // read myItem.adsIcon
                    myItemAdsIcon = myItem.getAdsIcon();
                    // read myItem.showDivider
                    myItemIsShowDivider = myItem.isShowDivider();
                    // read myItem.showWarning
                    myItemShowWarning = myItem.isShowWarning();
                    // read myItem.visible
                    myItemVisible = myItem.isVisible();
                    // read myItem.itemTitle
                    myItemItemTitle = myItem.getItemTitle();
                }
            // These higher bits (0x4 through 0x20000) record which side of each condition was
            // taken. For example, isNew true adds 0x80 and false adds 0x40. They change only the
            // local copy, and nothing below tests them, because the view writes are gated by 0x3
            // alone.
            if((dirtyFlags & 0x3L) != 0) {
                if(myItemIsNew) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(myItemIsShowDivider) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(myItemShowWarning) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(myItemVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read android.text.TextUtils.isEmpty(myItem.subTitle)
                textUtilsIsEmptyMyItemSubTitle = android.text.TextUtils.isEmpty(myItemSubTitle);
                // read myItem.icon == null
                boolean myItemIconJavaLangObjectNull = (myItemIcon) == (null);
                // read myItem.adsIcon == null
                boolean myItemAdsIconJavaLangObjectNull = (myItemAdsIcon) == (null);
            // TextUtils.isEmpty is true for both null and "", so an empty-string subtitle hides
            // txtSub exactly like a missing one. A subtitle of "abc" gives txtSub VISIBLE and the
            // slot-8 image GONE; an empty subtitle gives the reverse.
            if((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyMyItemSubTitle) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(myItemIconJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(myItemAdsIconJavaLangObjectNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read android.text.TextUtils.isEmpty(myItem.subTitle) ? View.GONE : View.VISIBLE
                txtSubAndroidViewVisibleTxtSubAndroidViewGONE = ((textUtilsIsEmptyMyItemSubTitle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read android.text.TextUtils.isEmpty(myItem.subTitle) ? View.VISIBLE : View.GONE
                mboundView8AndroidViewVisibleMboundView8AndroidViewGONE = ((textUtilsIsEmptyMyItemSubTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read myItem.icon == null ? View.GONE : View.VISIBLE
                icItemAndroidViewVisibleIcItemAndroidViewGONE = ((myItemIconJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (myItem.isNew) ? (View.VISIBLE) : (View.GONE)
                txtNewAndroidViewVisibleTxtNewAndroidViewGONE = ((myItemIsNew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (myItem.showDivider) ? (View.VISIBLE) : (View.GONE)
                mboundView9AndroidViewVisibleMboundView9AndroidViewGONE = ((myItemIsShowDivider) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (myItem.showWarning) ? (View.VISIBLE) : (View.GONE)
                myItemShowWarningAndroidViewVisibleImageWarningAndroidViewGONE = ((myItemShowWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (myItem.visible) ? (View.VISIBLE) : (View.GONE)
                llayoutContentAndroidViewVisibleLlayoutContentAndroidViewGONE = ((myItemVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read myItem.adsIcon == null ? View.GONE : View.VISIBLE
                imgAdsIconAndroidViewVisibleImgAdsIconAndroidViewGONE = ((myItemAdsIconJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Drawables are written even when null, which removes any image left from a previously
        // bound item; the visibility computed from that same null then hides the view. Every view
        // is rewritten together on each pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icItem, myItemIcon);
            this.icItem.setVisibility(icItemAndroidViewVisibleIcItemAndroidViewGONE);
            this.imageWarning.setVisibility(myItemShowWarningAndroidViewVisibleImageWarningAndroidViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgAdsIcon, myItemAdsIcon);
            this.imgAdsIcon.setVisibility(imgAdsIconAndroidViewVisibleImgAdsIconAndroidViewGONE);
            this.llayoutContent.setVisibility(llayoutContentAndroidViewVisibleLlayoutContentAndroidViewGONE);
            this.mboundView8.setVisibility(mboundView8AndroidViewVisibleMboundView8AndroidViewGONE);
            this.mboundView9.setVisibility(mboundView9AndroidViewVisibleMboundView9AndroidViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, myItemItemTitle);
            this.txtNew.setVisibility(txtNewAndroidViewVisibleTxtNewAndroidViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSub, myItemSubTitle);
            this.txtSub.setVisibility(txtSubAndroidViewVisibleTxtSubAndroidViewGONE);
        }
    }

    /**
     * No local fields are observed, so property changes inside CommonGridItem never trigger a
     * rebind on their own. Only a new setMyItem or an invalidateAll does.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myItem
        flag 1 (0x2L): null
    flag mapping end*/
}

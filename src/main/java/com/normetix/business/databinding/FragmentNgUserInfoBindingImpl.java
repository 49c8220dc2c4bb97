/*
 * Concrete binding for fragment_ng_user_info. The public constructor has mapBindings walk the root
 * view into a 25-slot array, placing the root at slot 0 and every view whose id appears in
 * sViewsWithIds at its mapped slot. The private constructor then casts those slots into the
 * parent's fields. No variables or observable fields are bound, so setVariable and onFieldChange
 * do nothing and executeBindings only clears the dirty flag. mDirtyFlags is the one piece of
 * shared state, and the methods touch it only inside synchronized(this).
 */
package com.normetix.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normetix.business.R;

public class FragmentNgUserInfoBindingImpl extends FragmentNgUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 24, for example R.id.txt_fans_count to 24. Slot 0 is left
        // for the root, which is why the array below has 25 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlayout_top, 1);
        sViewsWithIds.put(R.id.nested_scroll_view, 2);
        sViewsWithIds.put(R.id.llayout_user_class, 3);
        sViewsWithIds.put(R.id.llayout_check_more_class, 4);
        sViewsWithIds.put(R.id.txt_class_count, 5);
        sViewsWithIds.put(R.id.recycler_user_class, 6);
        sViewsWithIds.put(R.id.llayout_normal_user, 7);
        sViewsWithIds.put(R.id.view_favorite_line, 8);
        sViewsWithIds.put(R.id.recycler_always_use, 9);
        sViewsWithIds.put(R.id.recycler_manager_menu, 10);
        sViewsWithIds.put(R.id.recycler_system_menu, 11);
        sViewsWithIds.put(R.id.llayout_user_info, 12);
        sViewsWithIds.put(R.id.img_avatar, 13);
        sViewsWithIds.put(R.id.txt_user_name, 14);
        sViewsWithIds.put(R.id.txt_phone_number, 15);
        sViewsWithIds.put(R.id.txt_identity_info, 16);
        sViewsWithIds.put(R.id.rlayout_message_box, 17);
        sViewsWithIds.put(R.id.image_message_box, 18);
        sViewsWithIds.put(R.id.llayout_dynamics, 19);
        sViewsWithIds.put(R.id.txt_dynamics_count, 20);
        sViewsWithIds.put(R.id.llayout_subscribe, 21);
        sViewsWithIds.put(R.id.txt_subscribe_count, 22);
        sViewsWithIds.put(R.id.llayout_fans, 23);
        sViewsWithIds.put(R.id.txt_fans_count, 24);
    }

    public FragmentNgUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 25 must stay at least one above the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentNgUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in slot order. The
        // first view argument is bindings[18] because image_message_box is mapped to 18, and
        // bindings[0], the root, lands in llayoutRoot. The leading 0 is the observed-field count.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (com.normetix.common.view.CircleImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (com.normetix.common.view.lpmascustomview.NormetixCustomLinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (com.normetix.common.view.lpmascustomview.NormetixCustomLinearLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[8]
            );
        // Clears the plain tag on the root view, and setRootTag then associates this binding with
        // root.
        this.llayoutRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, after the flag is already set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and discards the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated. Clearing the flags is all that makes hasPendingBindings report
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

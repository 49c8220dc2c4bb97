/*
 * Concrete binding for fragment_user_info. mapBindings fills a 16-slot array from the root view,
 * using sViewsWithIds to place each identified view and putting the root at slot 0. The private
 * constructor then hands those slots to the parent in its parameter order. With no variables or
 * observed fields, the only state is mDirtyFlags, which invalidateAll sets, hasPendingBindings
 * tests and executeBindings clears, each under synchronized(this).
 */
package com.normetix.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normetix.business.R;

public class FragmentUserInfoBindingImpl extends FragmentUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 to 15, for example R.id.recycler_user_menu to 15. Slot 0 is the root,
        // so the array needs 16 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 1);
        sViewsWithIds.put(R.id.txt_user_phone, 2);
        sViewsWithIds.put(R.id.txt_region, 3);
        sViewsWithIds.put(R.id.img_bg_arc, 4);
        sViewsWithIds.put(R.id.llayout_user_info, 5);
        sViewsWithIds.put(R.id.img_avatar, 6);
        sViewsWithIds.put(R.id.txt_user_name, 7);
        sViewsWithIds.put(R.id.txt_user_account, 8);
        sViewsWithIds.put(R.id.img_modify_info, 9);
        sViewsWithIds.put(R.id.grid_config, 10);
        sViewsWithIds.put(R.id.llayout_user_class, 11);
        sViewsWithIds.put(R.id.llayout_check_more_class, 12);
        sViewsWithIds.put(R.id.txt_class_count, 13);
        sViewsWithIds.put(R.id.recycler_user_class, 14);
        sViewsWithIds.put(R.id.recycler_user_menu, 15);
    }

    public FragmentUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. flayoutRoot gets bindings[0], the root,
        // and imgModifyInfo gets bindings[9] because R.id.img_modify_info is mapped to 9. The 0
        // passed first is the observed-field count.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.GridView) bindings[10]
            , (com.normetix.common.view.CircleImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root view's plain tag, then links this binding to root through setRootTag.
        this.flayoutRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Every variableId is reported as set, and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; this only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

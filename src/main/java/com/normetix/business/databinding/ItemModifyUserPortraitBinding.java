/*
 * Keeps three views of the item_modify_user_portrait row, found by id in the constructor: the root
 * layout, a title and a CircleImageView. bind gets an instance for an already inflated view
 * through DataBindingUtil.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.normetix.business.R;

/**
 * Binding of layout item_modify_user_portrait.
 */
public class ItemModifyUserPortraitBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtItemTitle;
    public final com.normetix.common.view.CircleImageView imagePortrait;

    public ItemModifyUserPortraitBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        txtItemTitle = root.findViewById(R.id.txt_item_title);
        imagePortrait = root.findViewById(R.id.image_portrait);
    }

    public static ItemModifyUserPortraitBinding bind(View view) {
        // Fails with ClassCastException if the view's binding is of another class.
        return DataBindingUtil.bind(view);
    }
}

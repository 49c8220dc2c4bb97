/*
 * Keeps the four views of an editable row found once by id: a root layout, a title, an image
 * marker and an EditText. A static bind method obtains the binding from DataBindingUtil, and no
 * data is bound.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.normetix.business.R;

/**
 * Binding of layout item_modify_user_edit.
 */
public class ItemModifyUserEditBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtItemTitle;
    public final android.widget.ImageView imgRequiredDot;
    public final android.widget.EditText edtItemContent;

    public ItemModifyUserEditBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        txtItemTitle = root.findViewById(R.id.txt_item_title);
        imgRequiredDot = root.findViewById(R.id.img_required_dot);
        edtItemContent = root.findViewById(R.id.edt_item_content);
    }

    public static ItemModifyUserEditBinding bind(View view) {
        // Returns the existing binding if the view already has one; the result is cast to this
        // class on return.
        return DataBindingUtil.bind(view);
    }
}

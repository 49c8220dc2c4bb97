/*
 * Looks up the error-tips text and the content RecyclerView of fragment_transaction by id under
 * the given root, once, in the constructor. Both are stored in public final fields, and a missing
 * id yields null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_transaction.
 */
public class FragmentTransactionBinding extends LayoutBinding {
    public final android.widget.TextView txtErrorTips;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;

    public FragmentTransactionBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtErrorTips = root.findViewById(R.id.txt_error_tips);
        recyclerContent = root.findViewById(R.id.recycler_content);
    }
}

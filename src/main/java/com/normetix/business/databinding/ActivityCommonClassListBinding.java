/*
 * Binds a joined text, a class-code entry field, a join button and a RecyclerView of the
 * common-class-list layout, each found once by id beneath root and kept in a public final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_common_class_list.
 */
public class ActivityCommonClassListBinding extends LayoutBinding {
    public final android.widget.TextView txtJoined;
    /**
     * Callers read the class code through this EditText; nothing here validates it.
     */
    public final android.widget.EditText edtClassCode;
    public final android.widget.Button btnJoinClass;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityCommonClassListBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtJoined = root.findViewById(R.id.txt_joined);
        edtClassCode = root.findViewById(R.id.edt_class_code);
        btnJoinClass = root.findViewById(R.id.btn_join_class);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}

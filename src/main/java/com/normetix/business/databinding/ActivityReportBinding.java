/*
 * Binds twelve views of the report screen: a scroll view, the report target label, a RecyclerView,
 * a text input with two count labels, an add-image area, an image container with preview and
 * delete icons, and a commit button. All twelve lookups run once in the constructor against the
 * passed root view.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_report.
 */
public class ActivityReportBinding extends LayoutBinding {
    public final android.widget.ScrollView root;
    public final android.widget.TextView txtReportTarget;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.EditText editText;
    public final android.widget.TextView txtCount;
    public final android.widget.TextView txtLimitedCount;
    public final android.widget.LinearLayout llayoutAddImage;
    public final android.widget.ImageView imageAddReport;
    public final android.widget.RelativeLayout rlayoutImage;
    public final android.widget.ImageView imageReport;
    public final android.widget.ImageView imageDelete;
    public final android.widget.Button btnCommit;

    public ActivityReportBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The field shares the name root with the constructor parameter, so this. is needed to
        // assign the field, and the unqualified root on this and the following lines is the
        // parameter View where every search starts.
        this.root = root.findViewById(R.id.root);
        txtReportTarget = root.findViewById(R.id.txt_report_target);
        recyclerView = root.findViewById(R.id.recycler_view);
        editText = root.findViewById(R.id.edit_text);
        txtCount = root.findViewById(R.id.txt_count);
        txtLimitedCount = root.findViewById(R.id.txt_limited_count);
        llayoutAddImage = root.findViewById(R.id.llayout_add_image);
        imageAddReport = root.findViewById(R.id.image_add_report);
        rlayoutImage = root.findViewById(R.id.rlayout_image);
        imageReport = root.findViewById(R.id.image_report);
        imageDelete = root.findViewById(R.id.image_delete);
        btnCommit = root.findViewById(R.id.btn_commit);
    }
}

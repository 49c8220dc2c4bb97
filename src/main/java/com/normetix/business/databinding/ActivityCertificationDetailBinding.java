/*
 * Binds nine views of the certification-detail layout: a root RelativeLayout, a toolbar with a
 * title text, a PDFView, a save text, and a save-result group with its icon, its text and a
 * save-path container.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_certification_detail.
 */
public class ActivityCertificationDetailBinding extends LayoutBinding {
    /**
     * The field named llayoutRoot is typed RelativeLayout, so the view with id llayout_root must
     * be a RelativeLayout or the implicit cast throws ClassCastException.
     */
    public final android.widget.RelativeLayout llayoutRoot;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView txtTitle;
    public final com.github.barteksc.pdfviewer.PDFView viewPdf;
    public final android.widget.TextView txtSave;
    public final android.widget.LinearLayout llayoutSaveResult;
    public final android.widget.ImageView imageSaveResult;
    public final android.widget.TextView txtSaveResult;
    public final android.widget.LinearLayout llayoutSavePath;

    /**
     * The lookups only fill fields; nothing here loads a document into viewPdf.
     */
    public ActivityCertificationDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        toolbar = root.findViewById(R.id.toolbar);
        txtTitle = root.findViewById(R.id.txt_title);
        viewPdf = root.findViewById(R.id.view_pdf);
        txtSave = root.findViewById(R.id.txt_save);
        llayoutSaveResult = root.findViewById(R.id.llayout_save_result);
        imageSaveResult = root.findViewById(R.id.image_save_result);
        txtSaveResult = root.findViewById(R.id.txt_save_result);
        llayoutSavePath = root.findViewById(R.id.llayout_save_path);
    }
}

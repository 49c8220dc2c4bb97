/*
 * Binds the link URL and link text fields and the cancel and confirm texts of the
 * community-article-add-link layout, each found once by id beneath root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_community_article_add_link.
 */
public class ActivityCommunityArticleAddLinkBinding extends LayoutBinding {
    public final android.widget.EditText edtLinkUrl;
    public final android.widget.EditText edtLinkText;
    /**
     * Cancel and confirm are TextViews, not Buttons, so the views with these ids must be TextViews
     * or subclasses for the implicit cast.
     */
    public final android.widget.TextView txtCancel;
    public final android.widget.TextView txtConfirm;

    public ActivityCommunityArticleAddLinkBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtLinkUrl = root.findViewById(R.id.edt_link_url);
        edtLinkText = root.findViewById(R.id.edt_link_text);
        txtCancel = root.findViewById(R.id.txt_cancel);
        txtConfirm = root.findViewById(R.id.txt_confirm);
    }
}

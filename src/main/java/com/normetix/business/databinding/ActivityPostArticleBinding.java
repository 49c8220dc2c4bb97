/*
 * Binds the activity_post_article layout, twenty-one views in all. The fields cover a toolbar with
 * back, title and post TextViews, a title EditText, a RichTextEditor for the body, an
 * image-selection RecyclerView, topic and location rows, a special-column row with a CheckBox, and
 * a PostExtendToolBar. Every reference is resolved by id from the root in the constructor and kept
 * in a final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_post_article.
 */
public class ActivityPostArticleBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutRoot;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView txtBack;
    public final android.widget.TextView txtTitle;
    /**
     * Typed as a TextView, not a Button, so the layout must put a TextView or subclass under
     * btn_post.
     */
    public final android.widget.TextView btnPost;
    public final android.widget.RelativeLayout rlayoutTitle;
    public final android.widget.EditText edtPostTitle;
    public final com.normetix.common.view.xrichtext.RichTextEditor edtPostContent;
    public final android.widget.RelativeLayout rlayoutMultiPicture;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewSelectImage;
    public final android.widget.LinearLayout llayoutTopic;
    public final android.widget.ImageView imageTopic;
    public final android.widget.TextView txtTopic;
    public final android.widget.TextView txtChooseColumn;
    public final android.widget.RelativeLayout rlayoutLocation;
    public final android.widget.ImageView imageLocation;
    public final android.widget.TextView txtLocationName;
    public final android.widget.LinearLayout llayoutAddToSpecialColumn;
    public final android.widget.CheckBox chkSelected;
    public final android.widget.TextView txtSpecialColumnInfo;
    public final com.normetix.business.community.view.PostExtendToolBar viewExtendToolbar;

    public ActivityPostArticleBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutRoot = root.findViewById(R.id.flayout_root);
        toolbar = root.findViewById(R.id.toolbar);
        txtBack = root.findViewById(R.id.txt_back);
        txtTitle = root.findViewById(R.id.txt_title);
        btnPost = root.findViewById(R.id.btn_post);
        rlayoutTitle = root.findViewById(R.id.rlayout_title);
        edtPostTitle = root.findViewById(R.id.edt_post_title);
        // The body field is a RichTextEditor from the common module, so the view under
        // edt_post_content must be a RichTextEditor or subclass despite its edt prefix.
        edtPostContent = root.findViewById(R.id.edt_post_content);
        rlayoutMultiPicture = root.findViewById(R.id.rlayout_multi_picture);
        recyclerViewSelectImage = root.findViewById(R.id.recycler_view_select_image);
        llayoutTopic = root.findViewById(R.id.llayout_topic);
        imageTopic = root.findViewById(R.id.image_topic);
        txtTopic = root.findViewById(R.id.txt_topic);
        txtChooseColumn = root.findViewById(R.id.txt_choose_column);
        rlayoutLocation = root.findViewById(R.id.rlayout_location);
        imageLocation = root.findViewById(R.id.image_location);
        txtLocationName = root.findViewById(R.id.txt_location_name);
        llayoutAddToSpecialColumn = root.findViewById(R.id.llayout_add_to_special_column);
        chkSelected = root.findViewById(R.id.chk_selected);
        txtSpecialColumnInfo = root.findViewById(R.id.txt_special_column_info);
        // The layout must declare a PostExtendToolBar under view_extend_toolbar; as with every
        // other lookup here, a missing id leaves the field null instead of failing in the
        // constructor.
        viewExtendToolbar = root.findViewById(R.id.view_extend_toolbar);
    }
}

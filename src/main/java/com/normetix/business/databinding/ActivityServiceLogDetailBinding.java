/*
 * Collects nineteen views of the service-log detail layout into final fields: an author header, a
 * user-operation area, content text, a NormetixNineGridView and a NormetixVideoPlayer for media,
 * and rows for type, location, service target and publish date. The constructor passes component
 * and root to LayoutBinding first, as Java requires, then resolves each field by id under root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_service_log_detail.
 */
public class ActivityServiceLogDetailBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtTitle;
    public final android.widget.ImageView imageAvatar;
    public final android.widget.TextView txtUserName;
    public final android.widget.TextView txtPublishTime;
    public final android.widget.LinearLayout llayoutUserOperation;
    public final android.widget.TextView txtOperationDelete;
    /**
     * Typed TextView, so the view carrying image_operation must be a TextView or subclass; the
     * generic findViewById result is cast to the field type, and a mismatch throws
     * ClassCastException here.
     */
    public final android.widget.TextView imageOperation;
    /**
     * Held as a plain View, so only View-level calls such as visibility or click listeners apply
     * without a cast.
     */
    public final android.view.View txtDelete;
    public final android.widget.TextView txtContent;
    /**
     * Both media views are custom classes from the common module, so the layout must declare these
     * classes or subclasses at these ids.
     */
    public final com.normetix.common.view.ninegirdview.NormetixNineGridView nineGridView;
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final android.widget.TextView txtType;
    public final android.widget.TextView txtServiceType;
    public final android.widget.TextView txtLocation;
    public final android.widget.TextView txtServiceAddress;
    public final android.widget.LinearLayout llayoutServiceTarget;
    public final android.widget.TextView txtServiceTargets;
    public final android.widget.TextView txtPublishDate;

    public ActivityServiceLogDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        txtTitle = root.findViewById(R.id.txt_title);
        imageAvatar = root.findViewById(R.id.image_avatar);
        txtUserName = root.findViewById(R.id.txt_user_name);
        txtPublishTime = root.findViewById(R.id.txt_publish_time);
        llayoutUserOperation = root.findViewById(R.id.llayout_user_operation);
        txtOperationDelete = root.findViewById(R.id.txt_operation_delete);
        imageOperation = root.findViewById(R.id.image_operation);
        txtDelete = root.findViewById(R.id.txt_delete);
        txtContent = root.findViewById(R.id.txt_content);
        nineGridView = root.findViewById(R.id.nine_grid_view);
        videoPlayer = root.findViewById(R.id.video_player);
        txtType = root.findViewById(R.id.txt_type);
        txtServiceType = root.findViewById(R.id.txt_service_type);
        txtLocation = root.findViewById(R.id.txt_location);
        txtServiceAddress = root.findViewById(R.id.txt_service_address);
        llayoutServiceTarget = root.findViewById(R.id.llayout_service_target);
        txtServiceTargets = root.findViewById(R.id.txt_service_targets);
        txtPublishDate = root.findViewById(R.id.txt_publish_date);
    }
}

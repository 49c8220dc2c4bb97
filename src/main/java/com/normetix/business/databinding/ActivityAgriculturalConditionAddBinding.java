/*
 * Binds thirteen views of the agricultural-condition-add layout: a type label and radio group,
 * title and content fields, a pictures container with an add entry, a video text, a location row
 * and text, a position field, a service-target row and text, and a submit button. The constructor
 * finds each by id beneath root once and stores it in a public final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_agricultural_condition_add.
 */
public class ActivityAgriculturalConditionAddBinding extends LayoutBinding {
    public final android.widget.TextView txtTypeLabel;
    public final android.widget.RadioGroup rgroupType;
    public final android.widget.EditText editTitle;
    public final android.widget.EditText editContent;
    public final android.widget.LinearLayout llayoutPictures;
    /**
     * Typed as TextView, not ImageView, so the implicit cast from findViewById requires the view
     * with this id to be a TextView or a subclass of it.
     */
    public final android.widget.TextView imageAddPicture;
    public final android.widget.TextView txtVideo;
    public final android.widget.LinearLayout llayoutLocation;
    public final android.widget.TextView txtLocation;
    public final android.widget.EditText editPosition;
    public final android.widget.LinearLayout llayoutServiceTarget;
    public final android.widget.TextView txtServiceTargets;
    public final android.widget.Button btnSubmit;

    public ActivityAgriculturalConditionAddBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTypeLabel = root.findViewById(R.id.txt_type_label);
        rgroupType = root.findViewById(R.id.rgroup_type);
        editTitle = root.findViewById(R.id.edit_title);
        editContent = root.findViewById(R.id.edit_content);
        llayoutPictures = root.findViewById(R.id.llayout_pictures);
        imageAddPicture = root.findViewById(R.id.image_add_picture);
        txtVideo = root.findViewById(R.id.txt_video);
        llayoutLocation = root.findViewById(R.id.llayout_location);
        txtLocation = root.findViewById(R.id.txt_location);
        editPosition = root.findViewById(R.id.edit_position);
        llayoutServiceTarget = root.findViewById(R.id.llayout_service_target);
        txtServiceTargets = root.findViewById(R.id.txt_service_targets);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}

/*
 * Finds six entry blocks of the hot information top layout by id, each a LinearLayout paired with
 * its ImageView. The blocks are special course, study online, experts group, search expert, a
 * cloud shop entry and training apply. No variable is bound; the class only holds the twelve
 * references.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_hot_information_top.
 */
public class ViewHotInformationTopBinding extends LayoutBinding {
    /**
     * Fields come in container and image pairs in a fixed order, so adding an entry means a new
     * pair of fields and lookups.
     */
    public final android.widget.LinearLayout llayoutSpecialCourse;
    public final android.widget.ImageView imageSpecialCourse;
    public final android.widget.LinearLayout llayoutStudyOnline;
    public final android.widget.ImageView imageStudyOnline;
    public final android.widget.LinearLayout llayoutExpertsGroup;
    public final android.widget.ImageView imageExpertsGroup;
    public final android.widget.LinearLayout llayoutSearchExpert;
    public final android.widget.ImageView imageSearchExpert;
    public final android.widget.LinearLayout llayoutYouzanCloudShop;
    public final android.widget.ImageView imageYouzanCloudShop;
    public final android.widget.LinearLayout llayoutTrainingApply;
    public final android.widget.ImageView imageTrainingApply;

    public ViewHotInformationTopBinding(DataBindingComponent component, View root) {
        // A missing id leaves the matching field null, and a wrong view class throws
        // ClassCastException; both happen during construction.
        super(component, root);
        llayoutSpecialCourse = root.findViewById(R.id.llayout_special_course);
        imageSpecialCourse = root.findViewById(R.id.image_special_course);
        llayoutStudyOnline = root.findViewById(R.id.llayout_study_online);
        imageStudyOnline = root.findViewById(R.id.image_study_online);
        llayoutExpertsGroup = root.findViewById(R.id.llayout_experts_group);
        imageExpertsGroup = root.findViewById(R.id.image_experts_group);
        llayoutSearchExpert = root.findViewById(R.id.llayout_search_expert);
        imageSearchExpert = root.findViewById(R.id.image_search_expert);
        llayoutYouzanCloudShop = root.findViewById(R.id.llayout_youzan_cloud_shop);
        imageYouzanCloudShop = root.findViewById(R.id.image_youzan_cloud_shop);
        llayoutTrainingApply = root.findViewById(R.id.llayout_training_apply);
        imageTrainingApply = root.findViewById(R.id.image_training_apply);
    }
}

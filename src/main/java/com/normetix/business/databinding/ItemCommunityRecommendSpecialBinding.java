/*
 * Finds the five image views of the recommended special item by id, once, in the constructor.
 * Their ids place one on the left and a top and a bottom one in each of the middle and right
 * columns. No variable is bound, so the fields stay as found.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout item_community_recommend_special.
 */
public class ItemCommunityRecommendSpecialBinding extends LayoutBinding {
    public final android.widget.ImageView imgSpecialLeft;
    public final android.widget.ImageView imgSpecialMiddleTop;
    public final android.widget.ImageView imgSpecialMiddleBottom;
    public final android.widget.ImageView imgSpecialRightTop;
    public final android.widget.ImageView imgSpecialRightBottom;

    public ItemCommunityRecommendSpecialBinding(DataBindingComponent component, View root) {
        // Any id not found under root leaves its field null.
        super(component, root);
        imgSpecialLeft = root.findViewById(R.id.img_special_left);
        imgSpecialMiddleTop = root.findViewById(R.id.img_special_middle_top);
        imgSpecialMiddleBottom = root.findViewById(R.id.img_special_middle_bottom);
        imgSpecialRightTop = root.findViewById(R.id.img_special_right_top);
        imgSpecialRightBottom = root.findViewById(R.id.img_special_right_bottom);
    }
}

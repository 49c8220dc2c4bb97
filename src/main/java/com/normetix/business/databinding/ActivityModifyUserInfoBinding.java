/*
 * Binds the user-info edit page, where most rows are themselves included layouts. Ten of the
 * eleven fields are item bindings (one portrait, two edit and seven text), each made by passing
 * the found row view to that item class's static bind. The industry detail row alone is kept as a
 * plain LinearLayout. All lookups run once at construction, in declaration order.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_modify_user_info.
 */
public class ActivityModifyUserInfoBinding extends LayoutBinding {
    public final com.normetix.business.databinding.ItemModifyUserPortraitBinding llayoutAvatar;
    public final com.normetix.business.databinding.ItemModifyUserTextBinding llayoutName;
    public final com.normetix.business.databinding.ItemModifyUserEditBinding llayoutNickname;
    public final com.normetix.business.databinding.ItemModifyUserTextBinding llayoutSex;
    public final com.normetix.business.databinding.ItemModifyUserTextBinding llayoutBrithday;
    public final com.normetix.business.databinding.ItemModifyUserTextBinding llayoutIntroduction;
    public final com.normetix.business.databinding.ItemModifyUserTextBinding llayoutIndustryRegion;
    /**
     * Found directly with no bind call, so this field holds the view itself, not a binding.
     */
    public final android.widget.LinearLayout llayoutIndustryDetail;
    public final com.normetix.business.databinding.ItemModifyUserTextBinding llayoutMainIndustry;
    public final com.normetix.business.databinding.ItemModifyUserEditBinding llayoutSoilArea;
    public final com.normetix.business.databinding.ItemModifyUserTextBinding llayoutAreaUnit;

    public ActivityModifyUserInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The row is found under root first and that view alone is handed to bind, not the whole
        // page root.
        llayoutAvatar = ItemModifyUserPortraitBinding.bind(root.findViewById(R.id.llayout_avatar));
        llayoutName = ItemModifyUserTextBinding.bind(root.findViewById(R.id.llayout_name));
        llayoutNickname = ItemModifyUserEditBinding.bind(root.findViewById(R.id.llayout_nickname));
        llayoutSex = ItemModifyUserTextBinding.bind(root.findViewById(R.id.llayout_sex));
        llayoutBrithday = ItemModifyUserTextBinding.bind(root.findViewById(R.id.llayout_brithday));
        llayoutIntroduction = ItemModifyUserTextBinding.bind(root.findViewById(R.id.llayout_introduction));
        llayoutIndustryRegion = ItemModifyUserTextBinding.bind(root.findViewById(R.id.llayout_industry_region));
        llayoutIndustryDetail = root.findViewById(R.id.llayout_industry_detail);
        llayoutMainIndustry = ItemModifyUserTextBinding.bind(root.findViewById(R.id.llayout_main_industry));
        // The same edit-row binding type as the nickname row, reused for the soil area.
        llayoutSoilArea = ItemModifyUserEditBinding.bind(root.findViewById(R.id.llayout_soil_area));
        llayoutAreaUnit = ItemModifyUserTextBinding.bind(root.findViewById(R.id.llayout_area_unit));
    }
}

/*
 * Binds the activity_privacy_management layout: a recommendation row with its SwitchCompat, four
 * RelativeLayout entries for privacy guidance, personal protection, permission list and
 * third-party sharing, and a cache row with a TextView. The eight references are looked up by id
 * under the root once, in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_privacy_management.
 */
public class ActivityPrivacyManagementBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutSnsRecommend;
    public final androidx.appcompat.widget.SwitchCompat switchRecommend;
    public final android.widget.RelativeLayout rlayoutPrivacyGuidance;
    public final android.widget.RelativeLayout rlayoutPersonalProtection;
    public final android.widget.RelativeLayout rlayoutPermissionList;
    public final android.widget.RelativeLayout rlayoutThirdShare;
    public final android.widget.LinearLayout llayoutCache;
    public final android.widget.TextView txtCache;

    public ActivityPrivacyManagementBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutSnsRecommend = root.findViewById(R.id.llayout_sns_recommend);
        // Typed as the androidx SwitchCompat, so the layout must use that class or a subclass
        // under switch_recommend; the framework Switch is not a SwitchCompat and would fail the
        // typed assignment.
        switchRecommend = root.findViewById(R.id.switch_recommend);
        rlayoutPrivacyGuidance = root.findViewById(R.id.rlayout_privacy_guidance);
        rlayoutPersonalProtection = root.findViewById(R.id.rlayout_personal_protection);
        rlayoutPermissionList = root.findViewById(R.id.rlayout_permission_list);
        rlayoutThirdShare = root.findViewById(R.id.rlayout_third_share);
        llayoutCache = root.findViewById(R.id.llayout_cache);
        txtCache = root.findViewById(R.id.txt_cache);
    }
}

/*
 * Binds the activity_organization_certify layout, whose views fall into three text rows and three
 * image sections. Name, social code and bank card number each have a LinearLayout row and a
 * TextView; business license, handheld business license and bank card permission each have a check
 * TextView, a RelativeLayout container and an ImageView. A limit-info text and a commit button
 * complete the seventeen fields, all resolved by id from the root in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_organization_certify.
 */
public class ActivityOrganizationCertifyBinding extends LayoutBinding {
    public final android.widget.TextView txtLimitInfo;
    public final android.widget.LinearLayout llayoutName;
    public final android.widget.TextView txtOrganizationName;
    public final android.widget.LinearLayout llayoutSocialCode;
    public final android.widget.TextView txtSocialCode;
    public final android.widget.LinearLayout llayoutBankCardNumber;
    public final android.widget.TextView txtBankCardNumber;
    public final android.widget.TextView txtCheckBusinessLicenseExample;
    public final android.widget.RelativeLayout rlayoutBusinessLicense;
    public final android.widget.ImageView imageBussinessLicenseOriginal;
    public final android.widget.TextView txtCheckBusinessLicenseHandleExample;
    public final android.widget.RelativeLayout rlayoutBusinessLicenseHandle;
    public final android.widget.ImageView imageBussinessLicenseHandle;
    public final android.widget.TextView txtCheckBankCardPermission;
    public final android.widget.RelativeLayout rlayoutBankCardPermission;
    public final android.widget.ImageView imageBankCardPermission;
    public final android.widget.Button btnCommit;

    public ActivityOrganizationCertifyBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The lookups run in layout order, but the order carries no meaning, since each
        // findViewById call only reads the tree and does not depend on the others.
        txtLimitInfo = root.findViewById(R.id.txt_limit_info);
        llayoutName = root.findViewById(R.id.llayout_name);
        txtOrganizationName = root.findViewById(R.id.txt_organization_name);
        llayoutSocialCode = root.findViewById(R.id.llayout_social_code);
        txtSocialCode = root.findViewById(R.id.txt_social_code);
        llayoutBankCardNumber = root.findViewById(R.id.llayout_bank_card_number);
        txtBankCardNumber = root.findViewById(R.id.txt_bank_card_number);
        txtCheckBusinessLicenseExample = root.findViewById(R.id.txt_check_business_license_example);
        rlayoutBusinessLicense = root.findViewById(R.id.rlayout_business_license);
        // The image fields and their ids share the Bussiness spelling; field name, R.id constant
        // and layout id must stay aligned if any of them is renamed.
        imageBussinessLicenseOriginal = root.findViewById(R.id.image_bussiness_license_original);
        txtCheckBusinessLicenseHandleExample = root.findViewById(R.id.txt_check_business_license_handle_example);
        rlayoutBusinessLicenseHandle = root.findViewById(R.id.rlayout_business_license_handle);
        imageBussinessLicenseHandle = root.findViewById(R.id.image_bussiness_license_handle);
        txtCheckBankCardPermission = root.findViewById(R.id.txt_check_bank_card_permission);
        rlayoutBankCardPermission = root.findViewById(R.id.rlayout_bank_card_permission);
        imageBankCardPermission = root.findViewById(R.id.image_bank_card_permission);
        // The view under btn_commit must be a Button or subclass, otherwise this typed assignment
        // throws a ClassCastException.
        btnCommit = root.findViewById(R.id.btn_commit);
    }
}

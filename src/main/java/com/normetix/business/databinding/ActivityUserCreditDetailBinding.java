/*
 * Binds the user credit detail screen: a Material AppBarLayout, a blur image, a header block with
 * wallet and credit text views, two LinearLayout entries, a content RecyclerView, an androidx
 * Toolbar and a plain view_status View. Every field is assigned once in the constructor from
 * lookups under root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_credit_detail.
 */
public class ActivityUserCreditDetailBinding extends LayoutBinding {
    /**
     * AppBarLayout and Toolbar come from Material Components and AppCompat, so the views at
     * app_bar and toolbar must be those classes or subclasses, or the generic findViewById cast
     * throws.
     */
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.ImageView imgBlur;
    public final android.widget.RelativeLayout rlayoutHeaderInfo;
    public final android.widget.TextView txtWallet;
    public final android.widget.TextView txtMyCredit;
    public final android.widget.TextView txtCredit;
    public final android.widget.TextView txtHintInfo;
    public final android.widget.LinearLayout llayoutRanking;
    public final android.widget.LinearLayout llayoutMall;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.view.View viewStatus;

    public ActivityUserCreditDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBar = root.findViewById(R.id.app_bar);
        imgBlur = root.findViewById(R.id.img_blur);
        rlayoutHeaderInfo = root.findViewById(R.id.rlayout_header_info);
        txtWallet = root.findViewById(R.id.txt_wallet);
        txtMyCredit = root.findViewById(R.id.txt_my_credit);
        txtCredit = root.findViewById(R.id.txt_credit);
        txtHintInfo = root.findViewById(R.id.txt_hint_info);
        llayoutRanking = root.findViewById(R.id.llayout_ranking);
        llayoutMall = root.findViewById(R.id.llayout_mall);
        recyclerContent = root.findViewById(R.id.recycler_content);
        toolbar = root.findViewById(R.id.toolbar);
        viewStatus = root.findViewById(R.id.view_status);
    }
}

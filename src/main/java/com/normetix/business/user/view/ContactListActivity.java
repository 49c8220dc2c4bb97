/*
 * Shows a list of contact entries handed in through the launch extras and lets the user phone any
 * of them. onCreateSubView binds the extras, reports a view event and fills the list. A tap on an
 * entry opens a dialog showing that entry's subtitle as the number. Confirming goes through a
 * call-permission request before a direct call is started, and a refused permission does nothing.
 */
package com.normetix.business.user.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityContactListBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.user.view.adapter.ContactListItemAdapter;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import timber.log.Timber;

public class ContactListActivity extends BaseActivity<ActivityContactListBinding> {
    private ContactListItemAdapter adapter;
    /**
     * Filled by LPRouter.bind from the launch intent; each item's subtitle is used as the phone
     * number to dial.
     */
    @Extra("extra_intent")
    public List<CommonGridItem> data;
    @Extra("extra_data")
    public String sourcePage;

    @Override

    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before sourcePage and data are read below, since this call is what fills them.
        LPRouter.bind(this);
        setTitle(getString(R.string.label_contact_us));
        SensorEventTool.getDefault().contactUsView(sourcePage);
        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_list;
    }

    private void initAdapter() {
        viewBinding.recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(this));
        viewBinding.recyclerView.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setDeviderSpace(ValueUtil.dp2px(this, 16))
                .setColor(getResources().getColor(R.color.normetix_bg_window))
                .build());
        adapter = new ContactListItemAdapter();
        viewBinding.recyclerView.setAdapter(adapter);
        // With a null or empty list the adapter stays empty and no click listener is set, so
        // nothing can be dialled.
        if (Utility.listHasElement(data)) {
            adapter.setNewData(data);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // position indexes the same list handed to the adapter, so it picks the tapped
                // entry's number.
                askToCallPhone((data.get(position).getSubTitle()));
            });

        }
    }

    /**
     * Both dialog actions dismiss the dialog; only the call action goes on to callPhone.
     */
    private void askToCallPhone(String phone) {

        View view = LayoutInflater.from(this).inflate(R.layout.view_phone_call_ask, null);
        TextView txtCancel = view.findViewById(R.id.txt_cancel);
        TextView txtCall = view.findViewById(R.id.txt_call);
        TextView txtPhoneNumber = view.findViewById(R.id.txt_phone_number);
        txtPhoneNumber.setText(phone);
        Dialog dialog = new Dialog(this, R.style.NormetixCommonDialog);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        txtCall.setOnClickListener(v -> {
            dialog.dismiss();
            callPhone(phone);
            // Reports the click to the analytics SDK, as every click handler here does.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        txtCancel.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void callPhone(final String phone) {
        PermissionTool.requestCallPremission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                try {
                    // Dashes are stripped before building the tel: URI, so "12-34-56" becomes
                    // tel:123456. ACTION_CALL dials at once rather than opening the dialer, which
                    // is why the permission grant is needed first.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace("-", "")));
                    startActivity(callIntent);
                } catch (SecurityException e) {
                    Timber.e(e);
                }
            }

            // A refused permission is ignored; the dialog has already been closed.
            @Override
            public void getPermissionFailed() {
            }
        });
    }
}

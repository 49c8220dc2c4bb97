/*
 * Edits one text field of a certification form (nickname, summary, organisation name, ...): the
 * title, the field's code, its longest length and its current text come as extras; saving hands
 * the code and the new text back over RxBus (simple_edit_info) and closes.
 */
package com.normetix.business.shortvideo.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivitySimpleInfoEditBinding;
import com.normetix.common.RxBus;

public class SimpleInfoEditActivity extends BaseActivity<ActivitySimpleInfoEditBinding> {
    @Extra("extra_title")
    public String title;
    @Extra("extra_code")
    public String code;
    @Extra("extra_data")
    public int maxLength;
    @Extra("extra_intent")
    public String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_info_edit;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(title);
        viewBinding.edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        viewBinding.edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewBinding.txtCount.setText(s.length() + "/" + maxLength);
            }
        });
        viewBinding.edtContent.setText(content == null ? "" : content);
        viewBinding.btnSave.setOnClickListener(v -> {
            RxBus.getDefault().post("simple_edit_info", new SimpleKeyValueModel(code, viewBinding.edtContent.getText().toString().trim()));
            finish();
        });
    }
}

/*
 * Creates the user's special column: its name and description; once created, the post
 * editor hears of it (community_add_special_column_success).
 */
package com.normetix.business.community.view;

import android.os.Bundle;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.presenter.CommunityAddSpecialPresenter;
import com.normetix.business.databinding.ActivityCommunityAddSpecialColumnBinding;
import com.normetix.common.RxBus;

import javax.inject.Inject;

public class CommunityAddSpecialColumnActivity extends BaseActivity<ActivityCommunityAddSpecialColumnBinding> implements CommunityAddSpecialColumnView {
    @Inject
    CommunityAddSpecialPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_add_special_column;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_add_special_column);
        // Name and description are trimmed but not checked here. The last argument is always an
        // empty string.
        viewBinding.btnCommit.setOnClickListener(v -> {
            // The progress text cannot be cancelled by the user. Both the success and failure
            // callbacks dismiss it.
            showProgressText(getString(R.string.toast_committing), false);
            presenter.addSpecialPresenter(userInfoModel.getUserId(), viewBinding.edtColumnName.getText().toString().trim(),
                    viewBinding.edtColumnDesc.getText().toString().trim(), "");
        });
    }

    @Override
    public void addSpecialColumnSuccess() {
        dismissProgressText();
        // The posted column is built from the edit fields as they read at this moment, plus the
        // current user's id. No id or other field from the server is set on it.
        SpecialColumnViewModel column = new SpecialColumnViewModel();
        column.columnName = viewBinding.edtColumnName.getText().toString().trim();
        column.columnDesc = viewBinding.edtColumnDesc.getText().toString().trim();
        column.userId = userInfoModel.getUserId();
        // Posted before finish() so that any registered screen receives the new column.
        RxBus.getDefault().post("community_add_special_column_success", column);
        showToast(getString(R.string.toast_add_column_success));
        finish();
    }

    @Override
    public void addSpecialColumnFailure(String message) {
        dismissProgressText();
        showToast(message);
    }
}

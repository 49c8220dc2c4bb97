/*
 * Collects a user's name, ID card number, gender and region, and sends them to
 * UpdateUserInfoPresenter after a two-step submit. Submit checks the ID card and region, copies
 * the form values into a confirm panel and expands that panel with a height animation. Confirm
 * sends the panel's values to the presenter. The presenter reports back through updateInfoSuccess,
 * updateInfoFailed or failed. On success the activity caches the updated user model, posts an
 * RxBus event and closes itself half a second later.
 */
package com.normetix.business.course.view.foronline;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.UpdateUserInfoViewModel;
import com.normetix.business.course.presenter.UpdateUserInfoPresenter;
import com.normetix.business.databinding.ActivityUpdateUserInfoBinding;
import com.normetix.business.profarmer.model.SimpleValueViewModel;
import com.normetix.business.profarmer.tool.ProFarmerTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.common.RxBus;
import com.normetix.common.utils.IdCardUtil;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.jdselector.ISelectAble;

import java.util.List;

import javax.inject.Inject;

public class UpdateUserInfoActivity extends BaseActivity<ActivityUpdateUserInfoBinding> implements UpdateUserInfoView, TextWatcher {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    UpdateUserInfoPresenter presenter;

    /**
     * The three region parts stay null until the location picker returns. Submit is refused while
     * region is empty.
     */
    private String province;
    private String city;
    private String region;

    /**
     * Set only by the gender picker. judge reads it, so the submit button stays disabled until a
     * gender has been chosen.
     */
    private boolean hasGender;

    @Override
    @InjectComponent("CourseComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, so the bus does not keep
        // hold of a destroyed activity.
        RxBus.getDefault().register(this);
        this.setTitle(getString(R.string.label_user_declare_base_info));
        configListener();
        // The flag is inverted, so passing true disables submit until judge finds every required
        // field filled.
        refreshBtnSubmitStatus(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void configListener() {
        viewBinding.edtName.addTextChangedListener(this);
        viewBinding.edtIdCard.addTextChangedListener(this);
        viewBinding.btnSubmit.setOnClickListener(v -> {
            // Spaces are stripped before validation, so an ID typed in grouped blocks is checked
            // as one run of characters. The same stripping happens again when the ID is sent and
            // when it is cached.
            String error = IdCardUtil.errorMessage(viewBinding.edtIdCard.getText().toString().replace(" ", ""));
            if (!TextUtils.isEmpty(error)) {
                showHUD("请输入正确的身份证号码", -1);
                return;
            }
            if (TextUtils.isEmpty(region)) {
                showHUD("请选择正确的地区信息", -1);
                return;
            }
            // The confirm panel holds a copy of the form values, and the confirm button reads its
            // values from this copy.
            viewBinding.txtConfirmUserName.setText(viewBinding.edtName.getText().toString());
            viewBinding.txtConfirmIdCard.setText(viewBinding.edtIdCard.getText().toString());
            viewBinding.txtConfirmGender.setText(viewBinding.txtGender.getText());
            viewBinding.txtConfirmPosition.setText(viewBinding.txtPosition.getText());
            toggleConfirmViewLayout();
        });
        viewBinding.txtCancel.setOnClickListener(v -> toggleConfirmViewLayout());
        viewBinding.txtGender.setOnClickListener(v -> GenderSelector());
        viewBinding.txtPosition.setOnClickListener(v -> PositionSelector());
        viewBinding.btnConfirm.setOnClickListener(v -> {
            showProgressText("正在提交更新", false);
            // The gender code is 1 when the confirmed gender text equals "男" and 2 (女) otherwise;
            // the submit button stays disabled until a gender has been chosen.
            presenter.updateUserBaseInfo(viewBinding.txtConfirmUserName.getText().toString()
                    , viewBinding.txtConfirmGender.getText().equals("男") ? 1 : 2
                    , viewBinding.txtConfirmIdCard.getText().toString().replace(" ", "")
                    , province, city, region);
        });
    }

    private void GenderSelector() {
        ProFarmerTool.getDefault().showSexSelector(this, new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> datas) {
                // Only the first selected item is read, and its arg is assumed to be a
                // SimpleValueViewModel.
                SimpleValueViewModel data = (SimpleValueViewModel) datas.get(0).getArg();
                viewBinding.txtGender.setText(data.getName());
                viewBinding.txtGender.setTextColor(getResources().getColor(R.color.normetix_text_color_title));
                hasGender = true;
                judge();
            }

            @Override
            public void failure(String errorMessage) {
                showHUD(errorMessage, -1);
            }
        });
    }

    private void PositionSelector() {
        ProFarmerTool.getDefault().showNGLocationList(this, "地区", new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> datas) {
                // The picker is expected to return exactly three levels in order: province, city,
                // region.
                province = datas.get(0).getName();
                city = datas.get(1).getName();
                region = datas.get(2).getName();
                viewBinding.txtPosition.setText(province + " " + city + " " + region);
                viewBinding.txtPosition.setTextColor(getResources().getColor(R.color.normetix_text_color_title));
                // Re-evaluated here because picking a region changes no text field, so
                // onTextChanged would not fire.
                judge();
            }

            @Override
            public void failure(String errorMessage) {
                showHUD(errorMessage, -1);
            }
        });
    }

    private void toggleConfirmViewLayout() {
        int closedHeight = 0;
        int openingHeight = viewBinding.rlayoutRoot.getHeight();
        // Heights are read before the animation starts, so they describe the panel's current
        // state. For example, if the panel height is 0, it is closed and opens to the full root
        // height. Any other height makes it collapse to 0.
        int height = viewBinding.llayoutConfirm.getHeight() == 0 ? openingHeight : closedHeight;

        ObjectAnimator heightTransform = ViewPropertyObjectAnimator.animate(viewBinding.llayoutConfirm).height(height).get();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightTransform);
        animatorSet.setDuration(300);
        animatorSet.start();
        // the form is editable again only when the confirm panel is being collapsed
        boolean nowFormState = viewBinding.llayoutConfirm.getHeight() != 0;
        refreshViewUsable(nowFormState);
    }

    /**
     * Locks or unlocks every input so the values cannot change while the confirm panel is showing
     * them.
     */
    private void refreshViewUsable(boolean nowFormState) {
        viewBinding.edtName.setEnabled(nowFormState);
        viewBinding.txtGender.setClickable(nowFormState);
        viewBinding.edtIdCard.setEnabled(nowFormState);
        viewBinding.txtPosition.setClickable(nowFormState);
    }

    private void refreshBtnSubmitStatus(boolean flag) {
        // Enabled and selected are always opposite, so a selected button is the disabled look.
        viewBinding.btnSubmit.setEnabled(!flag);
        viewBinding.btnSubmit.setSelected(flag);
    }

    private void judge() {
        // This is a presence check only. ID validity and a non-empty region are checked later, on
        // submit.
        if (viewBinding.edtName.getText().length() > 0
                && viewBinding.edtIdCard.getText().length() > 0
                && hasGender
                && !TextUtils.isEmpty(province)) {
            refreshBtnSubmitStatus(false);
        } else {
            refreshBtnSubmitStatus(true);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke in either the name or the ID field, so the button state follows
        // the text live.
        judge();
    }

    @Override
    public void updateInfoSuccess() {
        dismissProgressText();
        showHUD("更新用户信息成功",1);
        // The 500 ms delay leaves the success HUD on screen before the activity finishes.
        viewBinding.rlayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Values are taken from the edit fields, which cannot change now because the form
                // was locked when the confirm panel opened.
                userInfoModel.setUserName(viewBinding.edtName.getText().toString());
                userInfoModel.setIdentityNumber(viewBinding.edtIdCard.getText().toString().replace(" ", ""));
                UserInfoManager.cacheUserInfo(UpdateUserInfoActivity.this, userInfoModel);
                // The tag string lets subscribers of this event refresh their copy of the user's
                // base info.
                RxBus.getDefault().post("update_user_base_info", "update_user_base_info_callback");
                UpdateUserInfoActivity.this.finish();
            }
        }, 500);
    }

    @Override
    public void updateInfoFailed(UpdateUserInfoViewModel viewModel) {
        dismissProgressText();
        // The phone number is masked first and then formatted for display.
        String phoneNumber = StringUtil.phoneFormat(StringUtil.maskPhoneNumber(viewModel.phone));
        String defaultPos = viewModel.message + "\n" + "手机号：" + phoneNumber;

        // The dialog has a single button and both listener methods do nothing, so it only informs
        // the user and the activity stays open.
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setTitle(defaultPos)
                .setMessage("请联系所在机构老师")
                .setPositiveBtnText("好的")
                .isShowCancelBtn(false)
                .isWechatStyle()
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                    }
                }).show();
    }

    @Override
    public void failed(String errorMessage) {
        // The progress text shown by the confirm button is always dismissed here before the error
        // is shown.
        dismissProgressText();
        showHUD(errorMessage, -1);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}

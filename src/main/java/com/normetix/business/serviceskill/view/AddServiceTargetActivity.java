/*
 * Collects a service target's name, phone number and administrative area, checks them, and submits
 * them through the injected presenter with the current user's id and service language.
 * onCreateSubView wires up the three form rows and the two click handlers. The area picker writes
 * provinceName, cityName and regionName, which commitServiceTargetInfo reads later. The presenter
 * answers through receiveError or addServiceTargetSuccess, and both end the progress text shown at
 * submit.
 */
package com.normetix.business.serviceskill.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityAddServiceTargetBinding;
import com.normetix.business.profarmer.tool.ProFarmerTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.business.serviceskill.presenter.AddServiceTargetPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.language.LanguageUtil;
import com.normetix.common.view.jdselector.ISelectAble;

import java.util.List;

import javax.inject.Inject;

public class AddServiceTargetActivity extends BaseActivity<ActivityAddServiceTargetBinding> implements AddServiceTargetView {
    private EditText serviceNameEditText ;
    private EditText servicePhoneEditText ;
    private TextView serviceRegionText ;
    /**
     * These stay null until an area is picked; only provinceName is checked before submit, so
     * cityName and regionName can be sent empty.
     */
    private String provinceName;
    private String cityName;
    private String regionName;
    @Inject
    AddServiceTargetPresenter presenter;

    @Inject
    UserInfoModel userInfo;


    @Override
    @InjectComponent("ServiceSkillComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_new_service_targer));

        // Each row is an included layout whose children have the ids edit, text and detail_text;
        // if a child is absent, findViewById returns null and the following setHint or setText
        // throws.
        serviceNameEditText = viewBinding.llayoutServiceName.findViewById(R.id.edit);
        ((TextView)viewBinding.llayoutServiceName.findViewById(R.id.text)).setText(getString(R.string.label_service_target_name));
        serviceNameEditText.setHint(getString(R.string.toast_input_service_target_name));
        servicePhoneEditText = viewBinding.llayoutServicePhone.findViewById(R.id.edit);
        ((TextView)viewBinding.llayoutServicePhone.findViewById(R.id.text)).setText(getString(R.string.title_login_account_name));
        servicePhoneEditText.setHint("请填写手机号码");
        // This only restricts the keyboard to digits; the real format check is
        // StringUtil.isPhoneNumber at submit.
        servicePhoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ((TextView)viewBinding.llayoutServiceRegion.findViewById(R.id.text)).setText(getString(R.string.label_area));
        serviceRegionText = viewBinding.llayoutServiceRegion.findViewById(R.id.detail_text);
        serviceRegionText.setText(getString(R.string.label_select_please));
        viewBinding.llayoutServiceRegion.setOnClickListener(v -> showLocationSelector());
        viewBinding.btnSave.setOnClickListener(v -> commitServiceTargetInfo());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_service_target;
    }

    /**
     * Checks run in the order name, phone, province. The first failure shows its toast and returns
     * before the progress text appears, so no request is sent and there is nothing to dismiss.
     */
    public void commitServiceTargetInfo(){
        if(TextUtils.isEmpty(serviceNameEditText.getText().toString())){
            showLongToast(getString(R.string.toast_input_service_target_name));
            return;
        }

        if(!StringUtil.isPhoneNumber(servicePhoneEditText.getText().toString())){
            showLongToast(getString(R.string.toast_wrong_phone_format));
            return;
        }

        if(TextUtils.isEmpty(provinceName)){
            showLongToast(getString(R.string.label_please_select_industry_area));
            return;
        }
        showProgressText(getString(R.string.toast_submiting),true);
        presenter.commitServiceTarget(userInfo.getUserId(),serviceNameEditText.getText().toString(),servicePhoneEditText.getText().toString(), LanguageUtil.getServiceMessageLanguageByCode(),provinceName,cityName,regionName);
    }


    /**
     * This uses ProFarmerTool's picker and keeps only the names from the selection, not the ids.
     */
    public void showLocationSelector(){
        ProFarmerTool.getDefault().showNGLocationList(this, getString(R.string.label_area), new ProFarmerToolCallBack() {
            // Expects at least three entries. The label shows the most specific non-empty name:
            // with province "A", city "B" and an empty region it shows "B", and with city and
            // region both empty it shows "A".
            @Override
            public void onSelect(List<ISelectAble> addressList) {
                provinceName = addressList.get(0).getName();
                cityName = addressList.get(1).getName();
                regionName = addressList.get(2).getName();
                String areaText = addressList.get(0).getName();
                if (!TextUtils.isEmpty(addressList.get(1).getName())){
                    areaText = addressList.get(1).getName();
                }
                if (!TextUtils.isEmpty(addressList.get(2).getName())){
                    areaText = addressList.get(2).getName();
                }
                serviceRegionText.setText(areaText);

            }
            @Override
            public void failure(String message) {
                showLongToast(getString(R.string.toast_get_wrong_address) + message);
            }
        });

    }

    /**
     * Clears the progress text shown at submit, then reports the presenter's message after a fixed
     * failure prefix.
     */
    @Override
    public void receiveError(String message) {
        dismissProgressText();
        showLongToast(getString(R.string.toast_submit_failed) + "："+ message);
    }

    /**
     * Posts the skill_service_add_target tag with an empty payload at once, then keeps the
     * progress text up for 1000 ms before the success toast and finish. Subscribers therefore
     * receive the event before this screen closes.
     */
    @Override
    public void addServiceTargetSuccess() {
        RxBus.getDefault().post("skill_service_add_target","");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissProgressText();
                showToast(getString(R.string.toast_submit_success));
                finish();
            }
        }, 1000);
    }

}

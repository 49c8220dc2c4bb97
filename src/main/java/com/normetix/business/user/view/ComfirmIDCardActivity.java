/*
 * Asks the user to confirm the name and masked ID card number handed in through router extras.
 * Confirming opens the verify_id_card route with the card number. Rejecting asks again in a dialog
 * and posts -1 on the user_comfirm_id_card bus tag. The screen listens on that same tag and closes
 * only when 1 arrives, so it registers on the bus in onCreateSubView and unregisters in onDestroy.
 */
package com.normetix.business.user.view;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityComfirmIdcardBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class ComfirmIDCardActivity extends BaseActivity<ActivityComfirmIdcardBinding> {

    @Extra(value = "extra_data")
    public String userName;

    @Extra(value = "extra_id")
    public String cardNumber;


    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Binding must run before userName and cardNumber are read below.
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle("身份验证");
        viewBinding.txtName.setText(userName);
        // Only the masked form is shown, while the full number is kept for the verify route.
        viewBinding.txtIdCard.setText("身份证号：" + StringUtil.maskIDCardNumber(cardNumber));
        viewBinding.btnRight.setOnClickListener(view -> {
            rightIdCardAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.btnWrong.setOnClickListener(view -> {
            wrongIdCardAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comfirm_idcard;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void rightIdCardAction() {
        Map<String, String> extraList = new HashMap<>();
        extraList.put("extra_id", cardNumber);
        LPRouter.go(this, "verify_id_card", extraList);
    }

    private void wrongIdCardAction() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getString(R.string.toast_unlink_identification) + "？");
        builder.setPositiveButton("确定", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // -1 tells subscribers that the user rejected the card; this screen's own subscriber
            // ignores it and stays open.
            RxBus.getDefault().post("user_comfirm_id_card", -1);
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
        builder.setNegativeButton("取消", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Subscribe(tags = {@Tag("user_comfirm_id_card")}, thread = EventThread.MAIN_THREAD)
    public void userComfirmIdCardResult(Integer value) {
        // Any value other than 1, including the -1 posted by the reject dialog, leaves the screen
        // open.
        if (value == 1) {
            viewFinish();
        }
    }

}

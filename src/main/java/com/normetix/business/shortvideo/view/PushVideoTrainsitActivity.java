/*
 * Gates the short-video publishing flow: guests are routed to "login_entry" and the screen
 * finishes, while signed-in users start a certification query whose answer the presenter returns
 * through showCertifyInfo or queryCertifyInfoFailed. The certification status picks one of three
 * status dialogs or, when none apply, a storage-permission request followed by a single-choice
 * video picker whose pick is routed to "video_upload". A local broadcast receiver is registered
 * only on the signed-in path and removed in onDestroy; any "action_dialog_dismiss" broadcast makes
 * it call viewFinish.
 */
package com.normetix.business.shortvideo.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityPushVideoTrainsitBinding;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.presenter.MyShortVideoCenterPresenter;
import com.normetix.common.utils.Utility;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PushVideoTrainsitActivity extends BaseActivity<ActivityPushVideoTrainsitBinding> implements MyShortVideoCenterView {
    private static final int REQUEST_VIDEO_CODE = 1001;

    @Inject
    UserInfoModel userInfoModel;
    @Inject
    MyShortVideoCenterPresenter presenter;

    private DialogDismissReceiver dialogDismissReceiver;

    @Override
    @InjectComponent("ShortVideoComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Guests never query certification or register the receiver, so later code must tolerate a
        // null receiver.
        if (userInfoModel.isGuest()) {
            LPRouter.go(NormetixApp.getCurrentActivity(), "login_entry");
            this.finish();
        } else {
            // The result arrives asynchronously through showCertifyInfo or queryCertifyInfoFailed,
            // never as a return value.
            presenter.queryCertifyInfo();

            dialogDismissReceiver = new DialogDismissReceiver();
            IntentFilter intentFilter = new IntentFilter("action_dialog_dismiss");
            LocalBroadcastManager.getInstance(this).registerReceiver(dialogDismissReceiver, intentFilter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_video_trainsit;
    }


    @Override
    protected Boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is still null when the guest branch ran, so unregistering is skipped.
        if(dialogDismissReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogDismissReceiver);
        }
    }

    @Override
    public void showCertifyInfo(CertifyViewModel model) {
        // No personal record means certification has not started. Statuses are matched as literal
        // strings, and any other status falls through to the permission and picker branch.
        if(model.personal == null) {
            UserCertifyStatusDialog.getDefault().showNotStartedDialog(this, null);
        } else if(model.personal.certifyStatus.equals("WAIT_APPROVE")) {
            UserCertifyStatusDialog.getDefault().showWaitApproveDialog(this, null);
        } else if(model.personal.certifyStatus.equals("REJECTED")) {
            // The callback hands the existing personal record to the "personal_certify_authorize"
            // route under "extra_data".
            UserCertifyStatusDialog.getDefault().showUserRejectedDialog(this, model.personal.rejectReason, () -> {
                Map<String, Object> bundle = new HashMap<>();
                bundle.put("extra_data", model.personal);
                LPRouter.go(this, "personal_certify_authorize",bundle);
            });
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Denying storage access finishes the screen, because the picker is the only remaining
            // step.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted){
                    showVideoSelector();
                }else{
                    this.finish();
                }
            });
        }
    }

    @Override
    public void queryCertifyInfoFailed(String erroMessage) {
        // The error is shown with type -1 before the screen finishes, so a failed query never
        // leaves the user on an empty screen.
        showHUD(erroMessage, -1);
        this.finish();
    }

    private void  showVideoSelector() {
        Album
                .video(this)
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .widget(
                        Widget.newLightBuilder(this)
                                .bucketItemCheckSelector(getResources().getColor(R.color.normetix_text_color_title), getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.normetix_bg_content)) // Status bar color.
                                .toolBarColor(getResources().getColor(R.color.normetix_bg_content)) // Toolbar color.
                                .build())
                .onResult( result -> {
                    // An empty or missing result does nothing and the screen stays open. Otherwise
                    // only the first item is used, because the picker is single-choice.
                    if(Utility.listHasElement(result)) {
                        Map<String, Object> bundle = new HashMap<>();
                        bundle.put("extra_data", result.get(0).getPath());
                        // The picked item's add date is sent as a string under "extra_id", next to
                        // its path under "extra_data".
                        bundle.put("extra_id", String.valueOf(result.get(0).getAddDate()));
                        LPRouter.go(this, "video_upload",bundle);
                    }
                })
                .start();
    }

    public class DialogDismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null intent triggers viewFinish; extras are not inspected.
            if(intent != null) {
                viewFinish();
            }
        }
    }
}

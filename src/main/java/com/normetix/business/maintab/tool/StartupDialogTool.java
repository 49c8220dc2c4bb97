/*
 * Runs the app's startup dialogs one at a time, using a stack of DialogTag levels in which the top
 * tag is the dialog currently on screen. showStartUpDialogs fills the stack and calls peekStack,
 * which shows the dialog for the top level without removing it. Each dialog handler either shows
 * its dialog or skips it by calling showNextDialog, which pops the current tag and peeks again. A
 * local "action_dialog_dismiss" broadcast also calls showNextDialog, so dismissing a dialog
 * elsewhere moves the chain forward. One shared instance holds the stack across all of these
 * calls.
 */
package com.normetix.business.maintab.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.cloudservice.model.viewmodel.UserCreditEventViewModel;
import com.normetix.business.cloudservice.tool.UserCreditTool;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.tool.CertifyInfoTool;
import com.normetix.business.shortvideo.view.UserCertifyStatusDialog;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ACache;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.SharedPreferencesUtil;
import com.normetix.common.utils.TimeFormatUtil;
import com.normetix.common.view.NormetixRedPocketNoticationDialog;
import com.normetix.common.view.dialog.DialogTag;

import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

public class StartupDialogTool {

    /**
     * Shared instance created lazily by getDefault and reused on later calls.
     */
    private static StartupDialogTool tool;
    private DialogDismissReceiver dialogDismissReceiver;
    /**
     * Holds the pending dialog levels; the top tag stays in place while its dialog is showing, and
     * popping it is what moves on to the next one.
     */
    private Stack<DialogTag> dialogStack;

    public StartupDialogTool() {
        dialogStack = new Stack<>();
        dialogDismissReceiver = new DialogDismissReceiver();
        // Registers through LocalBroadcastManager on the application context, so any in-process
        // "action_dialog_dismiss" broadcast advances the chain, whichever screen sends it.
        IntentFilter intentFilter = new IntentFilter("action_dialog_dismiss");
        LocalBroadcastManager.getInstance(NormetixApp.getAppComponent().getApplication()).registerReceiver(dialogDismissReceiver, intentFilter);
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids taking the lock once the
     * instance exists, and the second check inside the lock stops two threads from both
     * constructing one.
     */
    public static StartupDialogTool getDefault() {
        if (tool == null) {
            synchronized (StartupDialogTool.class) {
                if (tool == null) {
                    tool = new StartupDialogTool();
                }
            }
        }
        return tool;
    }

    /**
     * Push order matters: level 2 goes in first and level 1 last, so the notification dialog (1)
     * shows first and the certification dialog (2) shows after it. For app types outside the
     * condition, only level 1 is pushed, and the chain ends once it is popped.
     */
    public void showStartUpDialogs() {
        if (AppTypeModel.isNgOnlineType() && !AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)) {
            dialogStack.push(new DialogTag(2));
        }
        dialogStack.push(new DialogTag(1));
        peekStack();
    }

    /**
     * Pops the tag that was just shown or skipped, then shows whatever is now on top; the empty
     * check keeps pop from throwing when the chain is already finished.
     */
    private void showNextDialog() {
        if (dialogStack.empty()) {
            return;
        }
        dialogStack.pop();
        peekStack();
    }

    /**
     * Only peeks, so the tag stays on the stack until showNextDialog pops it. A level with no
     * matching case shows nothing, and the chain then waits for a dismiss broadcast.
     */
    private void peekStack() {
        if (dialogStack.empty()) {
            return;
        }
        DialogTag tag = dialogStack.peek();
        switch (tag.getLevel()) {
            case 0:
                showCourseInsterestDialog();
                break;
            case 1:
                showNotificationPermissionDialog();
                break;
            case 2:
                showUploadVideoCertifyDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Guests skip this step. For other users the dialog is only requested through an RxBus event,
     * so moving on depends on the dismiss broadcast.
     */
    private void showCourseInsterestDialog() {
        if (NormetixApp.getAppComponent().getUserInfo().isGuest()) {
            showNextDialog();
            return;
        }
        RxBus.getDefault().post("course_insterest_selector_dialog_show", "StartupDialogTool");
    }

    /**
     * Prefers the current activity and falls back to the application context when no activity is
     * available.
     */
    private Context currentContext() {
        ContextWrapper activity = NormetixApp.getCurrentActivity();
        return activity == null ? NormetixApp.getAppComponent().getApplication() : activity;
    }

    /**
     * Shows the dialog at most once per calendar day, and only while notifications are off. The
     * key stores the last display date in the form produced by formatToYYYYHMDD; when it equals
     * today's value the dialog is skipped. Today's date is saved before the dialog appears, so
     * ignoring the dialog still counts as that day's showing.
     */
    private void showNotificationPermissionDialog() {
        Context context = currentContext();
        String key = this.getClass().getSimpleName() + "ngOnlineNotification";
        String lastPopTime = SharedPreferencesUtil.getString(context, key, "");
        String nowTime = TimeFormatUtil.formatToYYYYHMDD(new Date());
        boolean isOpenNotification = PermissionTool.getNotificationStatus(context);
        if (!isOpenNotification) {
            if (!TextUtils.equals(lastPopTime, nowTime)) {
                SharedPreferencesUtil.putString(context, key, nowTime);
                // This callback runs when the user accepts the dialog. It opens the notification
                // settings screen suited to the device's API level, then awards credit and moves
                // on.
                NormetixRedPocketNoticationDialog.getDefault().show(context, true, () -> {
                    Intent intent = new Intent();
                    // API 26+ uses the standard EXTRA_APP_PACKAGE extra, API 21–25 passes the
                    // package and uid as plain "app_package"/"app_uid" extras, and older versions
                    // open the general app details page instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", context.getPackageName());
                        intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                    }
                    context.startActivity(intent);

                    // Credit is awarded when the user is sent to settings, whether or not they
                    // actually enable notifications.
                    openNotificationAddUserCredit(context);
                    showNextDialog();
                });
            } else {
                showNextDialog();
            }
        } else {
            showNextDialog();
        }
    }

    /**
     * Awards the TURN_ON_NOTIFICATION credit at most once per user. The key combines the user id
     * with a suffix, and any non-empty stored value, here the user id itself, marks the credit as
     * already given. Guests are never awarded.
     */
    private void openNotificationAddUserCredit(Context context) {
        if (NormetixApp.getAppComponent().getUserInfo().isGuest()) {
            return;
        }
        String key = NormetixApp.getAppComponent().getUserInfo().getUserId() + "openNotification";
        String addCredit = SharedPreferencesUtil.getString(context, key, "");
        if (TextUtils.isEmpty(addCredit)) {
            UserCreditTool
                    .getDefault()
                    .pushUserCreditEvent(new UserCreditEventViewModel.Builder().setEventCode("TURN_ON_NOTIFICATION").build());
            SharedPreferencesUtil.putString(context, key, String.valueOf(NormetixApp.getAppComponent().getUserInfo().getUserId()));
        }
    }


    /**
     * Guests skip this step. For others, the choice of dialog is made inside an asynchronous
     * certification query, and every branch below either shows a dialog or advances the chain.
     */
    private void showUploadVideoCertifyDialog() {
        if (NormetixApp.getAppComponent().getUserInfo().isGuest()) {
            showNextDialog();
            return;
        }
        Context context = currentContext();
        int userId = NormetixApp.getAppComponent().getUserInfo().getUserId();

        CertifyInfoTool.newInstance().queryCertifyInfo(userId, new CertifyInfoTool.OnQueryUserCertifyInfoListener() {

            @Override
            public void analyzeUserCertifyInfo(CertifyViewModel certifyViewModel) {
                // No personal certification record means nothing to report, so the chain moves on.
                if (certifyViewModel.personal == null) {
                    showNextDialog();
                    return;
                }
                if (certifyViewModel.personal.certifyStatus.equals("REJECTED")) {
                    // Accepting the rejection dialog clears the whole stack, so no further startup
                    // dialogs appear. It then opens the personal certification page with the
                    // rejected record passed as "extra_data".
                    UserCertifyStatusDialog.getDefault().showUserRejectedDialog(context, certifyViewModel.personal.rejectReason, () -> {
                        dialogStack.removeAllElements();
                        HashMap<String, Object> info = new HashMap<>();
                        info.put("extra_data", certifyViewModel.personal);
                        LPRouter.go(context, "personal_certify_authorize", info);
                    });
                } else if (certifyViewModel.personal.certifyStatus.equals("APPROVED")) {
                    // The approval dialog is shown once per user, tracked by an ACache entry keyed
                    // with the user id. It is given a null callback, so advancing after it relies
                    // on the dismiss broadcast.
                    ACache aCache = ACache.get(context);
                    String isShowed = aCache.getAsString("SHORT_VIDEO_CERTIFY_STATUS" + userId);
                    if (TextUtils.isEmpty(isShowed)) {
                        aCache.put("SHORT_VIDEO_CERTIFY_STATUS" + userId, "APPROVED");
                        UserCertifyStatusDialog.getDefault().showApprovedDialog(context, null);
                    } else {
                        showNextDialog();
                    }
                } else if (certifyViewModel.organization != null && certifyViewModel.organization.certifyStatus.equals("REJECTED")) {
                    UserCertifyStatusDialog.getDefault().showOrgRejectedDialog(context, certifyViewModel.organization.rejectReason, () -> {
                        dialogStack.removeAllElements();
                        HashMap<String, Object> info = new HashMap<>();
                        info.put("extra_data", certifyViewModel.organization);
                        LPRouter.go(context, "organization_certify", info);
                    });
                } else {
                    showNextDialog();
                }
            }
        });
    }


    public class DialogDismissReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Any non-null broadcast on this action advances the chain, whatever its extras.
                showNextDialog();
            }
        }
    }
}

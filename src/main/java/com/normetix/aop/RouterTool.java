package com.normetix.aop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.normetix.apt.LPRouter;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.course.model.viewmodel.NgClassRouterModel;
import com.normetix.business.course.tool.ClassInfoTool;
import com.normetix.business.mall.view.wallet.MyWalletActivity;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.view.AccountCancelVerifyActivity;
import com.normetix.business.user.view.accountcancel.AccountCancelProtocalActivity;
import com.normetix.business.user.view.accountcancel.AccountCancelResultActivity;
import com.normetix.business.user.view.accountcancel.AccountReleaseReasonActivity;

import java.util.HashMap;

/**
 * Opens screens whose extras are built from a model.
 */
public class RouterTool {
    /**
     * The training class of the model: its class id and its online (yun) class id; one marked for
     * the new class detail opens its online class (with its declared class) instead.
     */
    public static void goToClassDetailPage(Context context, MyNGClassTrainingSimpleViewModel model) {
        if (Boolean.TRUE.equals(model.isForNGNewClassDetail) && model.yunClassId > 0) {
            NgClassRouterModel router = new NgClassRouterModel();
            router.yunClassId = model.yunClassId;
            router.declareId = model.classId;
            router.status = model.userStatus;
            ClassInfoTool.getDefault().jumpToClassDetailPage(context, router);
            return;
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", model.classId);
        extras.put("extra_id", model.yunClassId);
        LPRouter.go(context, "train_class_detail", extras);
    }

    /**
     * The app's page of the system settings (where its permissions are granted).
     */
    public static void goToSystemSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The user's wallet (a screen that has no route name).
     */
    public static void goToWalletPage(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Account release, step 2: the release agreement (from the account-cancel notice).
     */
    public static void goToAccountReleaseProtocolPage(Context context, UserReleaseConfigModel config) {
        context.startActivity(new Intent(context, AccountCancelProtocalActivity.class).putExtra("extra_data", config));
    }

    /**
     * Step 3: the reason (after the agreement).
     */
    public static void goToAccountReleaseReasonPage(Context context, UserReleaseConfigModel config) {
        context.startActivity(new Intent(context, AccountReleaseReasonActivity.class).putExtra("extra_data", config));
    }

    /**
     * Step 4: the SMS code, with the chosen reason's key and, for "OTHER", the user's words.
     */
    public static void goToAccountReleaseVerifyPage(Context context, String reasonKey, String otherReason, UserReleaseConfigModel config) {
        context.startActivity(new Intent(context, AccountCancelVerifyActivity.class)
                .putExtra("extra_type", reasonKey)
                .putExtra("extra_title", "OTHER".equals(reasonKey) ? otherReason : reasonKey)
                .putExtra("extra_data", config));
    }

    /**
     * Step 5: the release has been applied for (the days until it takes effect).
     */
    public static void goToAccountReleaseResult(Context context, UserReleaseConfigModel config) {
        context.startActivity(new Intent(context, AccountCancelResultActivity.class).putExtra("extra_data", config));
    }
}

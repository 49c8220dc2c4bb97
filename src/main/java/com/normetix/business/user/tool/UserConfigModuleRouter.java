/*
 * Opens what a row of the "my" pages or of the settings page stands for: its router config when it
 * has one, else the page its title names.
 */
package com.normetix.business.user.tool;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.FlutterModuleTool;
import com.normetix.business.statistical.view.NewControlCenterActivity;
import com.normetix.business.user.view.CertificationListActivity;
import com.normetix.business.user.view.MyAgricultureServiceActivity;
import com.normetix.business.user.view.MyStudyActivity;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserConfigModuleRouter {
    private static final UserConfigModuleRouter ROUTER = new UserConfigModuleRouter();

    public static UserConfigModuleRouter getDefault() {
        return ROUTER;
    }

    public void jumpToUserConfigModule(Activity activity, CommonGridItem item) {
        if (!TextUtils.isEmpty(item.getRouterConfig())) {
            LPRouter.go(activity, item.getRouterConfig());
            return;
        }
        String title = item.getItemTitle();
        if (title.equals(activity.getString(R.string.label_my_collection))) {
            userCourseList(activity, 3);
        } else if (title.equals(activity.getString(R.string.label_learning_log))) {
            userCourseList(activity, 5);
        } else if (title.equals(activity.getString(R.string.label_download))) {
            // the downloads of the user: the certificates, each downloaded to be shown and saved
            activity.startActivity(new Intent(activity, CertificationListActivity.class));
        } else if (title.equals(activity.getString(R.string.label_my_scoiety))) {
            activity.startActivity(new Intent(activity, MyAgricultureServiceActivity.class));
        } else if (title.equals(activity.getString(R.string.label_service_log))) {
            expertRecords(activity, 2);
        } else if (title.equals(activity.getString(R.string.label_agrorecord_update))) {
            expertRecords(activity, 1);
        } else if (title.equals(activity.getString(R.string.label_profarmer_declare))) {
            FlutterModuleTool.getDefault().jumpToDeclareFirstLevelPage(activity);
        } else if (title.equals(activity.getString(R.string.label_my_training_class))) {
            LPRouter.go(activity, "ng_training_class_list");
        } else if (title.equals(activity.getString(R.string.label_expert_evaluate))) {
            // the experts who guide the user, with the services they gave to evaluate
            LPRouter.go(activity, "my_guide_expert");
        } else if (title.equals(activity.getString(R.string.label_learning_time))) {
            // a teacher's row carries the teaching menu's type
            int type = "2".equals(item.getParameter()) ? 2 : 1;
            activity.startActivity(new Intent(activity, MyStudyActivity.class).putExtra("extra_type", type));
        } else if (title.equals(activity.getString(R.string.label_manage_center))) {
            activity.startActivity(new Intent(activity, NewControlCenterActivity.class));
        } else if (title.equals(activity.getString(R.string.btn_set))) {
            settings(activity);
        }
    }

    /**
     * The user's courses: 3 favourites, 5 reading history.
     */
    private void userCourseList(Activity activity, int type) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_type", type);
        LPRouter.go(activity, "course_category_with_user_list", extras);
    }

    /**
     * The expert's own records: 1 the agricultural situations, 2 the service logs.
     */
    private void expertRecords(Activity activity, int type) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_type", type);
        extras.put("extra_id", NormetixApp.getAppComponent().getUserInfo().getExpertId());
        LPRouter.go(activity, "service_log_list", extras);
    }

    /**
     * The settings page with its rows, as the Flutter "my" page gives them (privacy, about us), and
     * the app's language.
     */
    private void settings(Activity activity) {
        List<CommonGridItem> rows = new ArrayList<>();
        rows.add(new CommonGridItem.Builder().setTitle(activity.getString(R.string.label_privacy_management))
                .setRouterConfig("privacy_management").build());
        rows.add(new CommonGridItem.Builder().setTitle(activity.getString(R.string.label_set_language))
                .setRouterConfig("change_language").build());
        rows.add(new CommonGridItem.Builder().setTitle(activity.getString(R.string.label_about_us)).build());
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", rows);
        extras.put("extra_type", 0);
        LPRouter.go(activity, "user_setting", extras);
    }
}

/*
 * Opens what a row of the "my" pages or of the settings page stands for: its router config when it
 * has one, else the page its title names.
 */
package com.normetix.business.user.tool;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.statistical.view.NewControlCenterActivity;
import com.normetix.business.user.view.MyAgricultureServiceActivity;
import com.normetix.business.user.view.MyStudyActivity;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.HashMap;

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
        } else if (title.equals(activity.getString(R.string.label_my_scoiety))) {
            activity.startActivity(new Intent(activity, MyAgricultureServiceActivity.class));
        } else if (title.equals(activity.getString(R.string.label_my_training_class))) {
            LPRouter.go(activity, "ng_training_class_list");
        } else if (title.equals(activity.getString(R.string.label_learning_time))) {
            activity.startActivity(new Intent(activity, MyStudyActivity.class).putExtra("extra_type", 1));
        } else if (title.equals(activity.getString(R.string.label_manage_center))) {
            activity.startActivity(new Intent(activity, NewControlCenterActivity.class));
        } else if (title.equals(activity.getString(R.string.btn_set))) {
            LPRouter.go(activity, "user_setting");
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
}

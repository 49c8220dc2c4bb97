/*
 * Opens what a server-configured entry (banner, discovery menu item, forum item) points at. The
 * target is a type: "1" a course (targetId the course id), "2" a topic page (targetId the topic
 * id), "3" a special subject, "4" a community topic, "5" an app screen (targetId its route name),
 * "6" a web page (value its address, else targetId; signed in); "sns_topic" a community topic by id,
 * "news" a news article by id.
 * A company's menu item names its target the same way (linkType, linkText); its own forum section
 * opens the company's forum page.
 */
package com.normetix.business.cloudservice.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.normetix.apt.LPRouter;
import com.normetix.business.cloudservice.model.viewmodel.CommonRouterViewModel;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.companyregion.model.viewmodel.CompanyMenuItemViewModel;

import java.util.HashMap;

import timber.log.Timber;

public class CommonRouterTool {
    private static final CommonRouterTool TOOL = new CommonRouterTool();

    public static CommonRouterTool getDefault() {
        return TOOL;
    }

    public void jumpToTargetView(Context context, HotInfomationBannaerItemViewModel item) {
        jump(context, item.getTarget(), item.targetId, item.value, item.menuName);
    }

    public void jumpToTargetView(Context context, CommonRouterViewModel item) {
        jump(context, item.target, item.id, item.id, null);
    }

    /**
     * The forum section of a company (its forum id) on the company's forum page.
     */
    public void jumpToCompanyDefinedSection(Context context, int companyUserId, String forumId) {
        Intent intent = new Intent().setClassName(context, "com.normetix.business.companyregion.view.CompanyDefinedActivity")
                .putExtra("extra_data", forumId)
                .putExtra("extra_id", companyUserId);
        context.startActivity(intent);
    }

    public void jumpToCompanyMenuTarget(Context context, int companyUserId, CompanyMenuItemViewModel item) {
        jump(context, String.valueOf(item.linkType), item.linkText, item.linkText, item.name);
    }

    private void jump(Context context, String target, String id, String value, String title) {
        HashMap<String, Object> params = new HashMap<>();
        if (target == null) {
            target = "";
        }
        try {
            switch (target) {
                case "1":
                    params.put("extra_id", Integer.parseInt(id));
                    params.put("extra_code", 0);
                    params.put("extra_search_type", false);
                    LPRouter.go(context, "course_detail_2020", params);
                    break;
                case "2":
                    params.put("extra_id", Integer.parseInt(id));
                    params.put("extra_type", "1");
                    LPRouter.go(context, "new_ng_topic", params);
                    break;
                case "3":
                    params.put("extra_id", id);
                    LPRouter.go(context, "community_special_detail", params);
                    break;
                case "4":
                case "sns_topic":
                    params.put("extra_data", id);
                    LPRouter.go(context, "sns_topic_detail", params);
                    break;
                case "5":
                    LPRouter.go(context, id);
                    break;
                case "news":
                    params.put("extra_id", Integer.parseInt(id));
                    LPRouter.go(context, "news_detail", params);
                    break;
                case "6":
                    value = TextUtils.isEmpty(value) ? id : value;
                    if (!TextUtils.isEmpty(value)) {
                        params.put("extra_data", new WebViewParams.Maker().setUrl(value).setTitle(title)
                                .setNeedPassport(true).setShowToolBar(true).make());
                        LPRouter.go(context, "web_view", params);
                    }
                    break;
                default:
                    Timber.w("no target for %s", target);
                    break;
            }
        } catch (NumberFormatException e) {
            Timber.w("target %s with id %s", target, id);
        }
    }
}

package com.normetix.business.statistical;

import com.google.gson.JsonObject;
import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.statistical.view.NewControlCenterActivity;
import com.normetix.business.user.tool.UserInfoTool;

/**
 * Base of the statistics and training-class tests: logs a user of the stand-in server's data in,
 * as the login screens do once the password is accepted.
 */
public abstract class StatisticalTestCase extends AppTestCase {

    protected static UserInfoModel user() {
        return NormetixApp.getAppComponent().getUserInfo();
    }

    /** Logs the stored user in and waits for the user's info (admin type, level, location). */
    protected static UserInfoModel login(int userId) {
        JsonObject stored = server.store().get("user", userId);
        UserInfoTool.getDefault().userLogin(userId, stored.get("loginPhone").getAsString(), false);
        waitFor(() -> user().getUserId() == userId && user().getUserName() != null);
        return user();
    }

    /** Opens the management centre as an administrator does: the launcher's 我的 tab, its 管理中心 row. */
    protected static NewControlCenterActivity openCentre() {
        return openRow(launchTab("我的"), "管理中心");
    }

    /** Changes a stored user's field (before the login that reads it). */
    protected static void setUserField(int userId, String field, Object value) {
        JsonObject changes = new JsonObject();
        changes.add(field, new com.google.gson.Gson().toJsonTree(value));
        server.store().update("user", userId, changes);
    }
}

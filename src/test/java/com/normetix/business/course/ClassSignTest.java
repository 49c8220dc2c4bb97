/*
 * Checks sign-in on the sign page of declared class 301. signPage puts the device's place on the
 * app's user, announces a login so the user's profile loads, then opens the page. A member's first
 * sign raises the count and lists the place; a second sign that day gets a toast and leaves one
 * record. A non-member's sign is refused and stores nothing.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.course.view.foronline.DeclareClassSignActivity;
import com.normetix.business.user.tool.UserInfoTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in to a declared class from where the device is (which stays at login): once a day,
 * and only as its member.
 */
public class ClassSignTest extends CourseTestCase {

    /**
     * The sign page of a user who signs in where the device has found its place.
     */
    private static DeclareClassSignActivity signPage(int userId) {
        // The place is set on the app's user object before the login announcement, and the wait on
        // the user name shows the login has filled that same object.
        UserInfoModel user = NormetixApp.getAppComponent().getUserInfo();
        user.setUserDeviceProvinceName("北京市");
        user.setUserDeviceCityName("北京市");
        user.setUserDeviceCountyName("朝阳区");
        UserInfoTool.getDefault().announceLogin(RuntimeEnvironment.getApplication(), userId,
                server.store().get("user", userId).get("loginPhone").getAsString(), "phone", "password");
        waitFor(() -> user.getUserName() != null);
        return open("declare_class_sign", "extra_id", 301);
    }

    @Test
    public void aMemberSignsOnceADay() {
        DeclareClassSignActivity page = signPage(1);
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("已签到0次"));
        assertTrue(texts(root).contains("2024年高素质农民培育示范班"));
        page.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> texts(root).contains("已签到1次"));
        // The listed place joins province, city and county with no separator: 北京市 + 北京市 + 朝阳区.
        assertTrue(texts(laidOut(page.findViewById(R.id.recycler_signs))).contains("北京市北京市朝阳区"));

        page.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stored("declareSign", "userId", 1).size());
    }

    @Test
    public void aNonMemberCannotSign() {
        DeclareClassSignActivity page = signPage(2);
        page.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> "您还不是该班级的学员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("declareSign").isEmpty());
    }
}

package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.normetix.business.maintab.MainTabTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Beans for actions: each start of the main screen reports the check-in; the server gives
 * its beans once a day and the app shows the credit notice; app types outside the credit rule
 * report nothing.
 */
public class CheckInCreditTest extends MainTabTestCase {

    @After
    public void defaultAppType() {
        System.clearProperty("app.type");
    }

    private static int checkIns() {
        JsonObject filter = new JsonObject();
        filter.addProperty("userId", 1);
        filter.addProperty("eventCode", "CHECK_IN");
        return server.store().count("coinLog", filter);
    }

    @Test
    public void theCheckInEarnsBeansOnceADayWithANotice() throws Exception {
        signIn(RuntimeEnvironment.getApplication(), 1, "13800138001");
        launch();
        waitFor(() -> checkIns() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> "完成登录打卡\n智农豆 +5".equals(ShadowToast.getTextOfLatestToast()));
        launch();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> true);
        assertEquals(1, checkIns());
        assertEquals(1, ShadowToast.shownToastCount());

        System.setProperty("app.type", "gansu");
        server.reset();
        launch();
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(0, checkIns());
    }
}

package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.normetix.api.ServerUrlUtil;
import com.normetix.business.R;
import com.normetix.business.course.FragmentHost;
import com.normetix.business.course.view.CourseMainFragment;
import com.normetix.business.user.view.login.LoginEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

/**
 * One-key login: where the app has the carrier's key, the login gate (@CheckLogin, here the
 * course home's live classes) offers the device's number; the server takes the carrier's token
 * for it. A device without a number gets the login entry screen.
 */
public class OneKeyLoginTest extends UserTestCase {

    @Before
    public void carrierKey() {
        ServerUrlUtil.APP_ONE_KEY_LOGIN_KEY = "carrier-app-key";
    }

    @After
    public void noCarrierKey() {
        ServerUrlUtil.APP_ONE_KEY_LOGIN_KEY = "";
    }

    private static Activity tapGatedEntry() {
        CourseMainFragment home = FragmentHost.show(CourseMainFragment::newInstance);
        Activity host = home.getActivity();
        host.findViewById(R.id.live_class).performClick();
        return host;
    }

    @Test
    public void theDevicesNumberLogsInAtTheGate() {
        deviceNumber("13800138001");
        tapGatedEntry();
        assertEquals("138****8001", ((android.widget.TextView) dialogWith(R.id.txt_content).findViewById(R.id.txt_content)).getText().toString());
        dialogWith(R.id.txt_confirm).findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> user().getUserId() == 1 && user().getNickName() != null);
        assertEquals("13800138001", user().getLoginPhone());
    }

    @Test
    public void withoutANumberTheGateOpensTheLoginEntry() {
        Activity host = tapGatedEntry();
        assertEquals(LoginEntryActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user().isGuest());
    }
}

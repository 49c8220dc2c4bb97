/*
 * Logs in as an administrator and checks which rows of the management centre are shown, or what a
 * click on one of them does. User 401 is the regional administrator and 403 the organisation
 * administrator. The last test overwrites 401's level with a non-numeric value before logging in.
 */
package com.normetix.business.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.normetix.business.R;
import com.normetix.business.statistical.view.NewControlCenterActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Open the management centre (an administrator's row of the launcher's "my" tab): what an
 * administrator sees depends on the admin type and level.
 */
public class ControlCenterTest extends StatisticalTestCase {

    /**
     * Returns the visibility of the centre's view with that id.
     */
    private static int shown(NewControlCenterActivity centre, int id) {
        return centre.findViewById(id).getVisibility();
    }

    @Test
    public void regionalAdminSeesTheMissionDetailButNoClassManagement() {
        login(401);
        NewControlCenterActivity centre = openCentre();
        // The regional administrator gets the mission detail, while the class, mission and expert
        // group rows stay hidden.
        assertEquals(View.VISIBLE, shown(centre, R.id.llayout_outer_mission_detail));
        assertEquals(View.GONE, shown(centre, R.id.llayout_outer_class));
        assertEquals(View.GONE, shown(centre, R.id.llayout_outer_mission));
        assertEquals(View.GONE, shown(centre, R.id.layout_expert_group));
    }

    @Test
    public void organisationAdminSeesClassAndMissionManagementOnly() {
        login(403);
        NewControlCenterActivity centre = openCentre();
        assertEquals(View.GONE, shown(centre, R.id.llayout_outer_mission_detail));
        assertEquals(View.VISIBLE, shown(centre, R.id.llayout_outer_class));
        assertEquals(View.VISIBLE, shown(centre, R.id.llayout_outer_mission));
    }

    @Test
    public void aLevelThatIsNoNumberIsAPermissionError() {
        // The level is changed before login, so the centre sees the non-numeric value.
        setUserField(401, "adminUserLevel", "省级");
        login(401);
        NewControlCenterActivity centre = openCentre();
        // With a level that is no number, opening the mission detail gives a permission error
        // toast and starts no screen.
        centre.findViewById(R.id.llayout_mission_detail).performClick();
        assertEquals(string(R.string.toast_user_permission_error), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(centre).getNextStartedActivity());
    }
}

package com.normetix.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.maintab.MainTabTestCase;
import com.normetix.business.user.view.login.LoginEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login gate (@CheckLogin, CheckLoginAspect) on the main screen's post menu: a guest is sent
 * to the login entry and the method does not run; a logged-in user gets it.
 */
public class CheckLoginGateTest extends MainTabTestCase {

    @Test
    public void aGuestGoesToTheLoginEntryALoggedInUserThrough() {
        MainTabActivity main = launch();
        main.showPostTypeMenu();
        assertEquals(LoginEntryActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.recycler_items) == null);

        signIn(RuntimeEnvironment.getApplication(), 1, "13800138001");
        main.showPostTypeMenu();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_items) != null);
    }
}

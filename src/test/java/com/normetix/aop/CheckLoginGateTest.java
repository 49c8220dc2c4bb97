/*
 * Tests the login gate two ways: through the main screen's showPostTypeMenu, checking which screen
 * it starts and whether the post-type dialog appears, and by calling CheckLoginAspect's around
 * advice directly with a proxy join point, checking whether the guarded body proceeds.
 */
package com.normetix.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.maintab.MainTabTestCase;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.ModifyUserInfoActivity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

/**
 * The login gate (@CheckLogin, CheckLoginAspect) on the main screen's post menu: a guest is sent
 * to the login entry and the method does not run; a logged-in user gets it; where the annotation
 * asks for complete info, a user without a nickname is sent to complete the profile first.
 */
public class CheckLoginGateTest extends MainTabTestCase {

    @Test
    public void aGuestGoesToTheLoginEntryALoggedInUserThrough() {
        // The first call comes before signIn, so it exercises the guest path.
        MainTabActivity main = launch();
        main.showPostTypeMenu();
        assertEquals(LoginEntryActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Either no dialog or one without recycler_items passes; the post menu is the dialog
        // holding recycler_items, and a guest must not see it.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.recycler_items) == null);

        signIn(RuntimeEnvironment.getApplication(), 1, "13800138001");
        main.showPostTypeMenu();
        // getNextStartedActivity removes the intent it returns, so the guest's login intent read
        // above is gone and null here means the signed-in call started nothing.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_items) != null);
    }

    @CheckLogin(needCompleteInfo = true)
    private void completeInfoNeeded() {
    }

    @Test
    public void aUserWithoutANicknameCompletesTheProfileFirst() throws Throwable {
        MainTabActivity main = launch();
        signIn(RuntimeEnvironment.getApplication(), 1, "13800138001");
        CheckLogin annotation = getClass().getDeclaredMethod("completeInfoNeeded").getAnnotation(CheckLogin.class);
        boolean[] ran = {false};
        // Every call on the proxy goes to the handler, which records whether proceed was called
        // and returns that Boolean; with |=, ran stays true once proceed has been seen.
        ProceedingJoinPoint body = (ProceedingJoinPoint) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ProceedingJoinPoint.class}, (proxy, method, args) -> ran[0] |= method.getName().equals("proceed"));

        // An empty nickname is the incomplete case: the aspect must start ModifyUserInfoActivity
        // and not proceed.
        NormetixApp.getAppComponent().getUserInfo().setNickName("");
        CheckLoginAspect.aspectOf().aroundJoinPoint(body, annotation);
        assertEquals(ModifyUserInfoActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ran[0]);

        // With a nickname set, the same annotation lets the body run.
        NormetixApp.getAppComponent().getUserInfo().setNickName("张三");
        CheckLoginAspect.aspectOf().aroundJoinPoint(body, annotation);
        assertTrue(ran[0]);
    }
}

/*
 * Drives LPRouter from a started LoginEntryActivity and inspects the opened screen by reflection:
 * the route's extras must land in its fields with their own types, and its presenter must be
 * injected and bound back to the screen.
 */
package com.normetix.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.normetix.AppTestCase;
import com.normetix.apt.LPRouter;
import com.normetix.business.user.view.OneKeyModifyUserPwdActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The router hands a screen its extras as the types of its @Extra fields, and the screen's
 * @InjectComponent method is injected through the module component of that name.
 */
public class RouterAndInjectionTest extends AppTestCase {

    /**
     * Reads a private field declared on the given class, which may be a superclass of the target's
     * class, as with BasePresenter's view below.
     */
    private static Object field(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void routeExtrasFillTheScreensFieldsAndTheNamedComponentInjectsIt() throws Exception {
        LoginEntryActivity from = start(LoginEntryActivity.class);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", "13800138001");
        // An Integer extra for userId next to a String for phone checks that each arrives with its
        // own type; accessToken gets no extra and must stay null.
        extras.put("extra_id", 7);
        LPRouter.go(from, "one_key_modify_user_pwd", extras);
        OneKeyModifyUserPwdActivity screen = next(from);

        assertEquals("13800138001", screen.phone);
        assertEquals(7, screen.userId);
        assertNull(screen.accessToken);
        Object presenter = field(screen, OneKeyModifyUserPwdActivity.class, "presenter");
        assertNotNull(presenter);
        // assertSame requires the presenter's view to be this very screen instance.
        assertSame(screen, field(presenter, com.normetix.base.presenter.BasePresenter.class, "view"));
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        Activity from = start(LoginEntryActivity.class);
        // An unknown route name must neither throw nor start any activity.
        LPRouter.go(from, "no_such_route");
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }
}

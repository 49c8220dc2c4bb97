/*
 * Checks the prompts shown after launch for a signed-in user whose notifications are off. The
 * notification prompt's card opens the app's notification settings, and the server records the
 * bean reward for it once. A rejected-certification AlertDialog then follows, and its positive
 * button starts the certification screen. Dialogs are found by a view they contain, waiting until
 * one shows.
 */
package com.normetix.business.maintab;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.shortvideo.view.PersonalCertifyAuthorizeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start-up prompts after the update check: notifications off → the prompt to turn them
 * on (settings opened, beans once), then a rejected certification → certify again.
 */
public class StartupPromptsTest extends MainTabTestCase {

    @Test
    public void notificationPromptThenRejectedCertification() {
        Context app = RuntimeEnvironment.getApplication();
        // Turned off before launch, so the screen's start-up check finds notifications disabled
        // and shows the prompt.
        Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Signed in before launch through the application context, so the prompts are those for
        // user 3.
        signIn(app, 3, "13800138003");
        MainTabActivity main = launch();
        dialogWith(R.id.card_view).findViewById(R.id.card_view).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, Shadows.shadowOf(main).getNextStartedActivity().getAction());
        JsonObject credit = new JsonObject();
        credit.addProperty("userId", 3);
        credit.addProperty("eventCode", "TURN_ON_NOTIFICATION");
        // Matches the stored bean log on both userId and eventCode, and requires exactly one
        // entry, so a reward recorded twice fails the wait.
        waitFor(() -> server.store().count("coinLog", credit) == 1);

        // This dialog appears only after the notification prompt; its message is the rejection
        // reason.
        AlertDialog rejected = (AlertDialog) dialogWith(android.R.id.message);
        assertEquals("您的个人认证未通过：手持证件照不清晰", texts(rejected.findViewById(android.R.id.message)).get(0));
        rejected.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peek waits without taking the intent, which the next line then takes.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PersonalCertifyAuthorizeActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

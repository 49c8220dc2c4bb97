/*
 * Tests language switching reached through the "my" tab, settings and the language row. A chosen
 * language is written to SpUtil under "language" and the launch activity is started again. A later
 * login error is then shown in that language's server messages. Setting the "app.type" system
 * property to the Cambodia type changes the offered list, and the @After method clears that
 * property.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.base.model.AppTypeModel;
import com.normetix.business.R;
import com.normetix.business.user.view.ChangeLanguageActivity;
import com.normetix.business.user.view.UserSettingActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;
import com.normetix.common.utils.language.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * Change the app's language (the launcher's "my" tab → 设置 → 切换语言): kept as a setting,
 * back to the main screen, the server's message texts of the language fetched and shown for its
 * errors; the Cambodia app type offers no Chinese.
 */
public class LanguageTest extends UserTestCase {

    @After
    public void defaultAppType() {
        // Clearing the property keeps the Cambodia type from leaking into later tests.
        System.clearProperty("app.type");
    }

    private static ChangeLanguageActivity languages() {
        UserSettingActivity settings = openRow(launchTab("我的"), "设置");
        RecyclerView rows = settings.findViewById(R.id.recycler_content);
        // Waits until the first row has a height, so the rows are laid out before tapRow looks for
        // the label.
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0);
        tapRow(rows, "切换语言");
        return next(settings);
    }

    @Test
    public void aChosenLanguageIsKeptAndItsMessagesShown() {
        signIn(1, "13800138001");
        ChangeLanguageActivity languages = languages();
        RecyclerView list = languages.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("中文", "English", "ភាសាខ្មែរ", "ไทย"), texts(list));
        // Child 1 is English, stored as "en".
        list.getChildAt(1).performClick();
        SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("en", settings.getString("language"));
        // Choosing a language restarts the app at its launch activity, so the component must match
        // the package's launch intent.
        Intent back = Shadows.shadowOf(languages).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent(), back.getComponent());

        LoginWithPhonePasswordActivity login = phoneLogin("13800138001", "Wrong2024pass");
        TextView error = login.findViewById(R.id.txt_error_msg);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The wrong-password message now comes back in English.
        assertEquals("Wrong password", error.getText().toString());
    }

    @Test
    public void theCambodiaAppTypeOffersNoChinese() {
        // The property is set before signing in and opening settings, so the language list is
        // built for the Cambodia type.
        System.setProperty("app.type", AppTypeModel.TYPE_LANMAI_CAMBODIA);
        signIn(1, "13800138001");
        assertEquals(Arrays.asList("English", "ភាសាខ្មែរ", "ไทย"), texts(languages().findViewById(R.id.recycler_view)));
    }
}

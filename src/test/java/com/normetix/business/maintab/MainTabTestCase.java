package com.normetix.business.maintab;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.user.tool.UserInfoTool;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The main tab's tests: the app started from the manifest's launcher, as a device does, with the
 * location the screen asks for allowed.
 */
public abstract class MainTabTestCase extends AppTestCase {

    /**
     * Dialogs left open are closed (tools that remember the sheet on screen keep it across tests).
     */
    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The latest dialog on screen that has the view.
     */
    protected static Dialog dialogWith(int viewId) {
        waitFor(() -> shownDialogWith(viewId) != null);
        return shownDialogWith(viewId);
    }

    private static Dialog shownDialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected static int page(MainTabActivity main) {
        return ((ViewPager) main.findViewById(R.id.pager_main_tab)).getCurrentItem();
    }

    /**
     * Signs the user in as a login screen does after the server's yes (announced to the screens).
     */
    protected static void signIn(android.content.Context context, int userId, String phone) {
        UserInfoTool.getDefault().announceLogin(context, userId, phone, "phone", "password");
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getUserName() != null);
    }
}

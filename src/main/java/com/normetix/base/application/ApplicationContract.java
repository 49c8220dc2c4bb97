package com.normetix.base.application;

import android.content.Context;

/**
 * What the application class answers for the screens.
 */
public interface ApplicationContract {
    /**
     * True when the app shows its own login view instead of the login entry screen.
     */
    Boolean showCustomLoginView();

    void showAboutAppView();

    void backToMainTabActivity(Context context);
}

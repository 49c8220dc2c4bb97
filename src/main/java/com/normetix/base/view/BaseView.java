package com.normetix.base.view;

import com.normetix.base.injection.BaseModule;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView {
    BaseModule getBaseModule();

    void showProgressText(CharSequence text, boolean cancelable);

    void dismissProgressText();

    void showToast(CharSequence text);

    void showLongToast(CharSequence text);

    void viewFinish();
}

/*
 * One language the user can switch the app to: its code (zh, en, km, th) and its name in that language.
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class ChangeLanguageItemViewModel implements Serializable {
    public String languageCode;
    public String languageName;

    public ChangeLanguageItemViewModel(String languageCode, String languageName) {
        this.languageCode = languageCode;
        this.languageName = languageName;
    }
}

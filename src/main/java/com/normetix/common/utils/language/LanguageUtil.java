/*
 * Applies the chosen app language to resources and reports it in the forms other code needs. A
 * stored "language" preference read through SpUtil takes priority over the system locale.
 * getLocaleByLanguage turns a code into a Locale. changeAppLanguage updates an existing Resources
 * configuration in place, while attachBaseContext returns a new context that carries the locale on
 * API 24 and above.
 */
package com.normetix.common.utils.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.normetix.base.application.NormetixApp;

import java.util.Locale;

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";

    /**
     * An empty or null language leaves the configuration untouched. Otherwise updateConfiguration
     * changes the Resources object itself, so later lookups through it use the new locale.
     */
    public static void changeAppLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocaleByLanguage(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * language must be non-null because equals is called on it. zh and ch give simplified Chinese,
     * th and km give locales built from the tag, and everything else gives English. The starting
     * value is always replaced.
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if (language.equals("zh")
                || language.equals("ch")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("th")) {
            locale = Locale.forLanguageTag(language);
        } else if (language.equals("km")) {
            locale = Locale.forLanguageTag(language);
        } else {
            locale = Locale.ENGLISH;
        }

        Log.d(TAG, "getLocaleByLanguage: " + locale.getDisplayName());
        return locale;
    }

    /**
     * Below API 24 the context is returned unchanged, so this method applies no language on those
     * versions.
     */
    public static Context attachBaseContext(Context context, String language) {
        int sdkVersion = Build.VERSION.SDK_INT;
        Log.d(TAG, "attachBaseContext: " + sdkVersion);
        if (sdkVersion >= 24) {
            return updateResources(context, language);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale = getLocaleByLanguage(language);
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);

        LocaleList localeList = new LocaleList(locale);
        configuration.setLocales(localeList);

        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * Maps the stored or system language to an upper-case code. en, th and km keep their own code,
     * and everything else, zh and ch included, becomes CN. For example, no stored preference on a
     * French system gives "fr", which falls through to CN.
     */
    public static String getServiceMessageLanguageByCode() {
        String language = SpUtil.getInstance(NormetixApp.getAppComponent().getApplication()).getString("language");
        String systemLanguage = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = systemLanguage;
        }

        if (language.equals("en")) {
            return "EN";
        } else if (language.equals("th")) {
            return "TH";
        } else if (language.equals("km")) {
            return "KM";
        }

        return "CN";
    }

    /**
     * Returns the stored preference, or the system locale's language code when nothing is stored.
     */
    public static String getAppCurrentLanguage() {
        String language = SpUtil.getInstance(NormetixApp.getAppComponent().getApplication()).getString("language");
        String systemLanguage = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = systemLanguage;
        }

        return language;
    }

    /**
     * True for every language except ch and zh, so Thai and Khmer count as well. The preference is
     * read twice.
     */
    public static boolean isEnglish() {
        return !getAppCurrentLanguage().equals("ch")
                && !getAppCurrentLanguage().equals("zh");
    }
}

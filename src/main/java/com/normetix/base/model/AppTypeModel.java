package com.normetix.base.model;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;

import java.util.Arrays;
import java.util.List;

/**
 * The app type (flavour) in force. It is a setting: the string resource app_type, which the system
 * property app.type overrides; the default is the NgOnline type.
 */
public class AppTypeModel {
    public static final String TYPE_NGONLINE = "ngonline";
    public static final String TYPE_LPTRAINING = "lptraining";
    public static final String TYPE_ZHENY = "zheny";
    public static final String TYPE_LANMEI = "lanmei";
    public static final String TYPE_LANMAI_CAMBODIA = "lanmai_cambodia";
    public static final String TYPE_GANSU = "gansu";
    public static final String TYPE_WNY = "wny";
    public static final String TYPE_JILINNY = "jilinny";
    public static final String TYPE_XNY = "xny";
    public static final String TYPE_YUNY = "yuny";
    public static final String TYPE_YUNNAN = "yunnan";
    public static final String TYPE_VILLAGE = "village";
    public static final String TYPE_SICHUANNY = "sichuanny";
    public static final String TYPE_SHANXINY = "shanxiny";
    public static final String TYPE_SHAANXI = "shaanxi";
    public static final String TYPE_NINGXIA = "ningxia";
    public static final String TYPE_LONGJIANGNY = "longjiangny";
    public static final String TYPE_LIAONING = "liaoning";
    public static final String TYPE_LEAGUE_OF_SISUAN = "league_of_sisuan";
    public static final String TYPE_HUBEI = "hubei";
    public static final String TYPE_HEBEINY = "hebeiny";
    public static final String TYPE_GUANGXI = "guangxi";
    public static final String TYPE_GUANGDONG = "guangdong";

    /**
     * Types that keep the older (non NgOnline) screens: the Lanmei apps, Gansu, ZheNy and the village app.
     */
    private static final List<String> OLDER_TYPES = Arrays.asList(TYPE_LANMEI, TYPE_LANMAI_CAMBODIA, TYPE_GANSU, TYPE_ZHENY, TYPE_VILLAGE);

    public static String getAppType() {
        return System.getProperty("app.type", NormetixApp.getAppComponent().getApplication().getString(R.string.app_type));
    }

    public static boolean isNgOnlineType() {
        return !OLDER_TYPES.contains(getAppType());
    }
}

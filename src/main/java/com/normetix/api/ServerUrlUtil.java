package com.normetix.api;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LocationModel;
import com.normetix.business.R;

/**
 * Where the app's server is and how its methods are addressed. The host is a setting: the string
 * resource server_host, which the system property server.host overrides. A method is called as
 * router?method=bison.x.y&v=version on that host.
 */
public class ServerUrlUtil {
    public static String APP_CODE = "normetix";
    /**
     * Key of the carrier one-key login; empty, so guests get the login entry screen.
     */
    public static String APP_ONE_KEY_LOGIN_KEY = "";
    public static String appIconUrl = getServerHost() + "files/app_icon.png";
    /**
     * Formatted with the course id, the last segment of the package name and the app code.
     */
    public static String courseShareURL = getServerHost() + "share/course?courseId=%d&app=%s&appCode=%s";
    public static String companyUserShareURL = getServerHost() + "share/company?userId=%d";
    /**
     * The app's fixed region, or null when content follows the user's own location.
     */
    public static LocationModel defaultLocation;
    public static boolean showExpertGroup = true;
    public static boolean showIdentityNumberLogin = true;

    public static String getServerHost() {
        return System.getProperty("server.host", setting(R.string.server_host));
    }

    public static String getUri(String method, String version) {
        return "router?method=" + method + "&v=" + version + "&appCode=" + APP_CODE;
    }

    public static String getUri(String method, String httpMethod, String version) {
        return getUri(method, version) + "&verb=" + httpMethod;
    }

    public static String getAppID() {
        return setting(R.string.app_id);
    }

    public static String getSecretKey() {
        return setting(R.string.app_secret_key);
    }

    public static int getStoreID() {
        return 0;
    }

    /**
     * Area level of the region sent with location-bound requests: 1 province, 2 city, 3 county.
     */
    public static int getRequestLocationLevel() {
        return 3;
    }

    public static String getUserAvatarUrl(int userId) {
        return getServerHost() + "files/avatar/" + userId;
    }

    public static String getWebviewClassUrl(int classId, String page) {
        return getServerHost() + "html/class/" + classId + "/" + page;
    }

    public static String getAppPrivacyUrl() {
        return getServerHost() + "html/privacy.html";
    }

    public static String getAppProtocolUrl() {
        return getServerHost() + "html/protocol.html";
    }

    public static String getEmploymentAgreement() {
        return getServerHost() + "html/employment_agreement.html";
    }

    public static String getPermissionListUrl() {
        return getServerHost() + "html/permission_list.html";
    }

    public static String getPersonalInfoGuidanceSummaryUrl() {
        return getServerHost() + "html/personal_info_summary.html";
    }

    public static String geSdkListUrl() {
        return getServerHost() + "html/sdk_list.html";
    }

    public static String getRefererUrl() {
        return getServerHost();
    }

    public static String getUploadVideoThumbFailedImgUrl() {
        return getServerHost() + "files/video_thumb_failed.png";
    }

    private static String setting(int id) {
        return NormetixApp.getAppComponent().getApplication().getString(id);
    }
}

package com.normetix.apt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.normetix.annotation.apt.Extra;
import com.normetix.business.cloudservice.view.WebViewActivity;
import com.normetix.business.user.view.AccountSecurityActivity;
import com.normetix.business.user.view.ComfirmIDCardActivity;
import com.normetix.business.user.view.OneKeyModifyUserPwdActivity;
import com.normetix.business.user.view.SendVerificationCodeActivity;
import com.normetix.business.user.view.UpdatePasswordWithPhoneActivity;
import com.normetix.business.user.view.UpdatePhoneEntryActivity;
import com.normetix.business.user.view.VerifyIdCardActivity;
import com.normetix.business.shortvideo.view.OrganizationCertifyActivity;
import com.normetix.business.shortvideo.view.PersonalCertifyAuthorizeActivity;
import com.normetix.business.shortvideo.view.SimpleInfoEditActivity;
import com.normetix.business.shortvideo.view.VideoUploadActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.login.LoginWithIdCardActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;
import com.normetix.business.user.view.login.LoginWithUserIdActivity;
import com.normetix.business.yoonop.view.PlantInsectPestListActivity;
import com.normetix.business.yoonop.view.PlantSearchActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Opens screens by route name, handing them extras that their @Extra fields receive.
 */
public class LPRouter {
    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();

    static {
        // common
        // user
        ROUTES.put("login_entry", LoginEntryActivity.class);
        ROUTES.put("login_with_phone_psw", LoginWithPhonePasswordActivity.class);
        ROUTES.put("login_with_id_card", LoginWithIdCardActivity.class);
        ROUTES.put("login_with_user_id", LoginWithUserIdActivity.class);
        ROUTES.put("account_security", AccountSecurityActivity.class);
        ROUTES.put("one_key_modify_user_pwd", OneKeyModifyUserPwdActivity.class);
        ROUTES.put("update_password_with_phone", UpdatePasswordWithPhoneActivity.class);
        ROUTES.put("send_verification_code", SendVerificationCodeActivity.class);
        ROUTES.put("comfirm_id_card", ComfirmIDCardActivity.class);
        ROUTES.put("update_phone_entry", UpdatePhoneEntryActivity.class);
        ROUTES.put("verify_id_card", VerifyIdCardActivity.class);
        // community
        // course
        // cloudservice
        ROUTES.put("web_view", WebViewActivity.class);
        // maintab
        // discovery
        // mall
        // statistical
        // trainclass
        // serviceskill
        // shortvideo
        ROUTES.put("video_upload", VideoUploadActivity.class);
        ROUTES.put("personal_certify_authorize", PersonalCertifyAuthorizeActivity.class);
        ROUTES.put("organization_certify", OrganizationCertifyActivity.class);
        ROUTES.put("simple_info_edit", SimpleInfoEditActivity.class);
        // expertgroup
        // companyregion
        // news
        // yoonop
        ROUTES.put("yoonop_plant_search", PlantSearchActivity.class);
        ROUTES.put("yoonop_plant_insect_pest_list", PlantInsectPestListActivity.class);
        // profarmer
    }

    public static void go(Context context, String route) {
        go(context, route, null);
    }

    public static void go(Context context, String route, Map<String, ?> extras) {
        Class<? extends Activity> target = ROUTES.get(route);
        if (target == null) {
            Timber.w("no screen for route %s", route);
            return;
        }
        Intent intent = new Intent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            for (Map.Entry<String, ?> extra : extras.entrySet()) {
                if (extra.getValue() instanceof Parcelable) {
                    intent.putExtra(extra.getKey(), (Parcelable) extra.getValue());
                } else {
                    intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * Sets each @Extra field of the activity from the extra of its key, when the intent has one.
     */
    public static void bind(Object target) {
        Intent intent = ((Activity) target).getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                if (extra != null && intent.getExtras().containsKey(extra.value())) {
                    field.setAccessible(true);
                    try {
                        field.set(target, intent.getExtras().get(extra.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}

/*
 * The kinds of mail: their names and the screens that list them.
 */
package com.normetix.business.community.view.mailbox;

import android.app.Activity;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;

/**
 * Holds only static helpers; the private constructor stops instances.
 */
final class MailTypes {
    private MailTypes() {
    }

    /**
     * Any kind not named here, including unknown values, gets the online-study name. A null kind
     * throws, because a switch on a null String does. The text is taken from the application, so
     * no activity is needed.
     */
    static String name(String mailType) {
        int name;
        switch (mailType) {
            case "COMMENT":
                name = R.string.label_mail_comment;
                break;
            case "LIKE":
                name = R.string.label_mail_like;
                break;
            case "MENTION":
                name = R.string.label_mail_mention;
                break;
            case "QUESTION":
                name = R.string.label_mail_question;
                break;
            case "SUBSCRIBE":
                name = R.string.label_mail_subscribe;
                break;
            case "NOTICE":
                name = R.string.label_mail_notice;
                break;
            default:
                name = R.string.label_mail_online_study;
                break;
        }
        return NormetixApp.getAppComponent().getApplication().getString(name);
    }

    /**
     * equals is called on the constants, so null or an unknown kind maps to
     * CommunityMailArticleActivity. For example, "LIKE" opens CommunityMailArticleActivity and
     * "NOTICE" opens CommunitySystemMailActivity.
     */
    static Class<? extends Activity> screen(String mailType) {
        return "SUBSCRIBE".equals(mailType) ? CommunityMailSubscribeActivity.class
                : "NOTICE".equals(mailType) ? CommunitySystemMailActivity.class : CommunityMailArticleActivity.class;
    }
}

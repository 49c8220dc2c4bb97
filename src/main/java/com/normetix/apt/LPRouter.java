/*
 * Maps string route names to activity classes and starts those activities, carrying
 * caller-supplied values as intent extras. The started activity then calls bind to copy those
 * extras into its fields annotated with @Extra. go looks up the class, builds an explicit intent
 * and sorts each extra: Parcelable values, Serializable values and null ride in the intent. Any
 * other value is parked in the static IN_MEMORY map, and only a generated token travels in the
 * intent under a prefixed key. bind walks the activity's class hierarchy, resolves tokens back to
 * objects, and registers a lifecycle observer that drops a parked object once the activity
 * finishes.
 */
package com.normetix.apt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.normetix.annotation.apt.Extra;
import com.normetix.business.community.view.CommentDetailActivity;
import com.normetix.business.community.view.CommunityAddSpecialColumnActivity;
import com.normetix.business.community.view.CommunityArticleAddLinkActivity;
import com.normetix.business.community.view.CommunitySearchActivity;
import com.normetix.business.community.view.CommunitySpecialDetailActivity;
import com.normetix.business.community.view.CommunityUserArticleListActivity;
import com.normetix.business.community.view.CommunityUserListActivity;
import com.normetix.business.community.view.SNSSpecialSubjectListActivity;
import com.normetix.business.community.view.SNSTopicDetailActivity;
import com.normetix.business.community.view.SimpleSectionListActivity;
import com.normetix.business.community.view.agricultureservice.ExpertListActivity;
import com.normetix.business.community.view.farmexample.FarmExampleAllTopicActivity;
import com.normetix.business.community.view.farmexample.FarmExampleUserSelectorActivity;
import com.normetix.business.community.view.mailbox.CommunityMailBoxActivity;
import com.normetix.business.community.view.farmexample.FarmExampleTopicDetailActivity;
import com.normetix.business.community.view.farmexample.FarmExampleTopicSelectorActivity;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceSearchActivity;
import com.normetix.business.cloudservice.view.WebViewActivity;
import com.normetix.business.user.view.AccountSecurityActivity;
import com.normetix.business.user.view.CertificationDetailActivity;
import com.normetix.business.user.view.ChangeLanguageActivity;
import com.normetix.business.user.view.ComfirmIDCardActivity;
import com.normetix.business.user.view.ContactUsActivity;
import com.normetix.business.user.view.ModifyUserInfoActivity;
import com.normetix.business.user.view.OneKeyModifyUserPwdActivity;
import com.normetix.business.user.view.PassportAuthActivity;
import com.normetix.business.user.view.PrivacyManagementActivity;
import com.normetix.business.user.view.SendVerificationCodeActivity;
import com.normetix.business.user.view.UpdatePasswordWithCodeActivity;
import com.normetix.business.user.view.UpdatePasswordWithPhoneActivity;
import com.normetix.business.user.view.UpdatePhoneEntryActivity;
import com.normetix.business.user.view.UserFeedbackAlertSaveDialog;
import com.normetix.business.user.view.UserFeedbackAudioActivity;
import com.normetix.business.user.view.UserIdentityInfoActivity;
import com.normetix.business.user.view.UserLearningClassActivity;
import com.normetix.business.user.view.UserLoginActivity;
import com.normetix.business.user.view.UserSettingActivity;
import com.normetix.business.user.view.VerifyAuthCodeActivity;
import com.normetix.business.user.view.VerifyIdCardActivity;
import com.normetix.business.news.view.NewNgTopicActivity;
import com.normetix.business.shortvideo.view.MyShortVideoActivity;
import com.normetix.business.shortvideo.view.OrganizationCertifyActivity;
import com.normetix.business.shortvideo.view.PersonalCertifyAuthorizeActivity;
import com.normetix.business.shortvideo.view.SimpleInfoEditActivity;
import com.normetix.business.shortvideo.view.VideoUploadActivity;
import com.normetix.business.user.view.advice.AdviceEntranceActivity;
import com.normetix.business.user.view.advice.AdviceSubmitActivity;
import com.normetix.business.user.view.login.InputPhoneActivity;
import com.normetix.business.mall.view.ExchangeRecordActivity;
import com.normetix.business.mall.view.MallProductionDetailActivity;
import com.normetix.business.mall.view.MallProdutionListActivity;
import com.normetix.business.mall.view.PhoneRechargeActivity;
import com.normetix.business.mall.view.PhoneRechargeConfirmActivity;
import com.normetix.business.mall.view.PhoneRechargeResultActivity;
import com.normetix.business.mall.view.ProductsExchangeSuccessDialog;
import com.normetix.business.mall.view.RedPocketExchangeConfirmActivity;
import com.normetix.business.mall.view.RedPocketHelpActivity;
import com.normetix.business.mall.view.RedPocketRechargeActivity;
import com.normetix.business.mall.view.ShippingAddressActivity;
import com.normetix.business.mall.view.UserCreditDetailActivity;
import com.normetix.business.mall.view.UserCreditRankingActivity;
import com.normetix.business.mall.view.wallet.BeanExchangeActivity;
import com.normetix.business.mall.view.wallet.TransactionActivity;
import com.normetix.business.mall.view.wallet.WalletToBeanSuccessActivity;
import com.normetix.business.mall.view.wallet.WithdrawActivity;
import com.normetix.business.mall.view.wallet.WithdrawResultActivity;
import com.normetix.business.statistical.view.ClassManagementActivity;
import com.normetix.business.statistical.view.LearnerListActivity;
import com.normetix.business.statistical.view.ManagementClassSectionActivity;
import com.normetix.business.statistical.view.MissionStatisticActivity;
import com.normetix.business.statistical.view.NewStatisticalMainActivity;
import com.normetix.business.statistical.view.StatisticalDateSelectActivity;
import com.normetix.business.statistical.view.StatisticalDetailActivity;
import com.normetix.business.statistical.view.StatisticalDetailLandscapeActivity;
import com.normetix.business.trainclass.view.ClassroomMonitorActivity;
import com.normetix.business.trainclass.view.ClassSectionListActivity;
import com.normetix.business.trainclass.view.CommonClassListActivity;
import com.normetix.business.trainclass.view.MultiEvaluationActivity;
import com.normetix.business.trainclass.view.NGTrainClassDetailActivity;
import com.normetix.business.trainclass.view.OfflineClassActivity;
import com.normetix.business.companyregion.view.CompanyDetailInfoActivity;
import com.normetix.business.companyregion.view.CompanyRegionMainActivity;
import com.normetix.business.expertgroup.view.ExpertGroupAnnouncementActivity;
import com.normetix.business.expertgroup.view.ExpertGroupManagementActivity;
import com.normetix.business.expertgroup.view.ExpertGroupMemberActivity;
import com.normetix.business.expertgroup.view.ExpertGroupMoreInfoActivity;
import com.normetix.business.expertgroup.view.GroupExpertScreenActivity;
import com.normetix.business.expertgroup.view.MyExpertGroupActivity;
import com.normetix.business.expertgroup.view.MyExpertGroupProjectActivity;
import com.normetix.business.expertgroup.view.MyGuideExpertActivity;
import com.normetix.business.location.view.LocationSelectorActivity;
import com.normetix.business.serviceskill.view.AddServiceTargetActivity;
import com.normetix.business.serviceskill.view.AgriculturalConditionAddActivity;
import com.normetix.business.serviceskill.view.EvaluateServiceActivity;
import com.normetix.business.serviceskill.view.ServiceLogDetailActivity;
import com.normetix.business.serviceskill.view.ServiceLogListActivity;
import com.normetix.business.serviceskill.view.ServiceTargetPickerActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.login.LoginWithAuthCodeActivity;
import com.normetix.business.user.view.login.LoginWithIdCardActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;
import com.normetix.business.user.view.login.LoginWithUserIdActivity;
import com.normetix.business.yoonop.view.PlantInsectPestListActivity;
import com.normetix.business.yoonop.view.PlantListActivity;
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
    /**
     * Route table from name to activity class, filled once in the static block and only read
     * afterwards by go. The value type Class<? extends Activity> makes the compiler reject any
     * mapped class that is not an Activity subclass. Several names map to the same class.
     */
    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();

    static {
        // common
        // user
        ROUTES.put("login_entry", LoginEntryActivity.class);
        // Keys are matched by HashMap.get, so they are exact and case-sensitive. Putting a key
        // that is already present replaces its earlier class, so only the last mapping for a
        // repeated name is kept.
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
        ROUTES.put("user_identity_info", UserIdentityInfoActivity.class);
        ROUTES.put("privacy_management", PrivacyManagementActivity.class);
        ROUTES.put("login_with_auth_code", LoginWithAuthCodeActivity.class);
        ROUTES.put("input_phone", InputPhoneActivity.class);
        ROUTES.put("verify_auth_code", VerifyAuthCodeActivity.class);
        // Both "verify_auth_code" and this key open VerifyAuthCodeActivity. Callers must pass the
        // key exactly as written here, "reset_passowrd", or go logs a warning and starts nothing.
        ROUTES.put("reset_passowrd", VerifyAuthCodeActivity.class);
        ROUTES.put("update_password_with_code", UpdatePasswordWithCodeActivity.class);
        ROUTES.put("login", UserLoginActivity.class);
        ROUTES.put("certification_detail", CertificationDetailActivity.class);
        ROUTES.put("user_feed_back_audio", UserFeedbackAudioActivity.class);
        // The dialog class sits in a map of Activity classes, so it is an Activity subclass, and
        // go starts it with startActivity like any other screen.
        ROUTES.put("user_feedback_alert_save", UserFeedbackAlertSaveDialog.class);
        ROUTES.put("user_advice", AdviceEntranceActivity.class);
        ROUTES.put("user_advice_submit", AdviceSubmitActivity.class);
        ROUTES.put("user_learning_class", UserLearningClassActivity.class);
        ROUTES.put("contact_us", ContactUsActivity.class);
        ROUTES.put("passport_auth", PassportAuthActivity.class);
        ROUTES.put("user_setting", UserSettingActivity.class);
        ROUTES.put("modify_user_info", ModifyUserInfoActivity.class);
        // These two names open the same activity, and go puts no route name into the intent. The
        // screen can tell the two routes apart only by the extras it was given.
        ROUTES.put("update_community_user_info", ModifyUserInfoActivity.class);
        ROUTES.put("change_language", ChangeLanguageActivity.class);
        // community
        ROUTES.put("farm_example_topic_detail", FarmExampleTopicDetailActivity.class);
        ROUTES.put("farm_example_topic_selector", FarmExampleTopicSelectorActivity.class);
        ROUTES.put("agriculture_service_search", AgricultureServiceSearchActivity.class);
        ROUTES.put("community_search", CommunitySearchActivity.class);
        ROUTES.put("community_user_list", CommunityUserListActivity.class);
        ROUTES.put("community_user_article_list", CommunityUserArticleListActivity.class);
        ROUTES.put("community_mail_box", CommunityMailBoxActivity.class);
        ROUTES.put("community_special_detail", CommunitySpecialDetailActivity.class);
        ROUTES.put("sns_special_subject_list", SNSSpecialSubjectListActivity.class);
        ROUTES.put("farm_example_all_topic", FarmExampleAllTopicActivity.class);
        ROUTES.put("farm_example_followed_user_selector", FarmExampleUserSelectorActivity.class);
        ROUTES.put("community_add_specialcolumn", CommunityAddSpecialColumnActivity.class);
        ROUTES.put("community_article_add_link", CommunityArticleAddLinkActivity.class);
        ROUTES.put("community_simple_section_list", SimpleSectionListActivity.class);
        ROUTES.put("community_expert_list", ExpertListActivity.class);
        // Another pair of names shares one class, ExpertListActivity; "course_student_live" and
        // "ng_live_course" below likewise share StudentLiveActivity.
        ROUTES.put("agriculture_service_expert_list", ExpertListActivity.class);
        ROUTES.put("sns_comment_detail", CommentDetailActivity.class);
        ROUTES.put("sns_topic_detail", SNSTopicDetailActivity.class);
        // Classes referenced by fully qualified name here behave the same as imported ones.
        ROUTES.put("community_post_article", com.normetix.business.community.view.PostArticleActivity.class);
        ROUTES.put("crop_main", com.normetix.business.community.view.CropMainActivity.class);
        // course
        ROUTES.put("ng_course_category_select", com.normetix.business.course.view.foronline.NgCourseCategorySelectActivity.class);
        ROUTES.put("course_category_select", com.normetix.business.course.view.CourseCategorySelectActivity.class);
        ROUTES.put("course_category_with_user_list", com.normetix.business.course.view.CategoryCourseListActivity.class);
        ROUTES.put("course_topic_list", com.normetix.business.course.view.CourseTopicListActivity.class);
        ROUTES.put("course_topic_detail", com.normetix.business.course.view.CourseTopicDetailActivity.class);
        ROUTES.put("class_live_broadcast", com.normetix.business.course.view.LiveCourseListActivity.class);
        ROUTES.put("course_category_menu", com.normetix.business.course.view.CourseCategoryMenuActivity.class);
        ROUTES.put("course_exam_page", com.normetix.business.course.view.CourseExamPageActivity.class);
        ROUTES.put("course_exam_result", com.normetix.business.course.view.CourseExamResultActivity.class);
        ROUTES.put("gansu_category_detail", com.normetix.business.course.view.gansu.GansuCategoryDetailActivity.class);
        ROUTES.put("ng_course_list", com.normetix.business.course.view.foronline.NgCourseListActivity.class);
        ROUTES.put("ng_course_search", com.normetix.business.course.view.foronline.NgCourseSearchActivity.class);
        ROUTES.put("course_search", com.normetix.business.course.view.CourseSearchActivity.class);
        ROUTES.put("course_evalution", com.normetix.business.course.view.CourseEvaluationActivity.class);
        ROUTES.put("ng_course_evaluate", com.normetix.business.course.view.foronline.NgCourseEvaluateActivity.class);
        ROUTES.put("course_teacher_live", com.normetix.business.course.view.CourseTeacherInteractionActivity.class);
        ROUTES.put("course_change_image", com.normetix.business.course.view.CourseChangeImageActivity.class);
        ROUTES.put("course_student_live", com.normetix.business.course.view.StudentLiveActivity.class);
        ROUTES.put("ng_live_course", com.normetix.business.course.view.StudentLiveActivity.class);
        ROUTES.put("declare_base_info_update", com.normetix.business.course.view.foronline.UpdateUserInfoActivity.class);
        ROUTES.put("class_dynamic_list", com.normetix.business.course.view.foronline.ClassDynamicListActivity.class);
        ROUTES.put("declare_class_sign", com.normetix.business.course.view.foronline.DeclareClassSignActivity.class);
        ROUTES.put("ng_training_class_list", com.normetix.business.course.view.foronline.NgTrainingClassListActivity.class);
        ROUTES.put("scan_code_join_class_confirm", com.normetix.business.course.view.foronline.ScanCodeJoinClassConfirmActivity.class);
        ROUTES.put("course_detail", com.normetix.business.course.view.CourseDetailActivity.class);
        ROUTES.put("course_detail_2020", com.normetix.business.course.view.foronline.CourseDetail2020Activity.class);
        ROUTES.put("ng_course_detail", com.normetix.business.course.view.foronline.NgCourseDetailActivity.class);
        ROUTES.put("country_speech", com.normetix.business.course.view.foronline.CountrySpeechActivity.class);
        ROUTES.put("ng_course_teachers", com.normetix.business.course.view.foronline.NgCourseTeachersActivity.class);
        ROUTES.put("class_exam_entry", com.normetix.business.course.view.examination.ExamEntryActivity.class);
        ROUTES.put("class_study_rule", com.normetix.business.user.view.StudyRuleActivity.class);
        ROUTES.put("class_exam_paper", com.normetix.business.course.view.examination.ExamActivity.class);
        ROUTES.put("class_exam_record", com.normetix.business.course.view.examination.ExamRecordActivity.class);
        // cloudservice
        ROUTES.put("web_view", WebViewActivity.class);
        // maintab
        // discovery
        // mall
        ROUTES.put("user_credit_detail", UserCreditDetailActivity.class);
        ROUTES.put("mall_prodution_list", MallProdutionListActivity.class);
        ROUTES.put("mall_prodution_detail", MallProductionDetailActivity.class);
        ROUTES.put("red_pocket_recharge", RedPocketRechargeActivity.class);
        ROUTES.put("withdraw", WithdrawActivity.class);
        ROUTES.put("phone_recharge", PhoneRechargeActivity.class);
        ROUTES.put("phone_recharge_confirm", PhoneRechargeConfirmActivity.class);
        ROUTES.put("red_pocket_recharge_confirm", RedPocketExchangeConfirmActivity.class);
        ROUTES.put("red_pocket_help", RedPocketHelpActivity.class);
        ROUTES.put("products_shipping_address", ShippingAddressActivity.class);
        ROUTES.put("products_exchange_success", ProductsExchangeSuccessDialog.class);
        ROUTES.put("exchange_record", ExchangeRecordActivity.class);
        ROUTES.put("exchange_bean", BeanExchangeActivity.class);
        ROUTES.put("transaction", TransactionActivity.class);
        ROUTES.put("phone_recharge_result", PhoneRechargeResultActivity.class);
        ROUTES.put("exchange_bean_success", WalletToBeanSuccessActivity.class);
        ROUTES.put("withdraw_result", WithdrawResultActivity.class);
        ROUTES.put("user_credit_ranking", UserCreditRankingActivity.class);
        // statistical
        ROUTES.put("class_management", ClassManagementActivity.class);
        ROUTES.put("management_class_section", ManagementClassSectionActivity.class);
        ROUTES.put("mission_statistic", MissionStatisticActivity.class);
        ROUTES.put("new_statistical_main", NewStatisticalMainActivity.class);
        ROUTES.put("new_learner_list", LearnerListActivity.class);
        ROUTES.put("new_statistical_date_select", StatisticalDateSelectActivity.class);
        ROUTES.put("statistical_detail", StatisticalDetailActivity.class);
        ROUTES.put("statistical_detail_landscape", StatisticalDetailLandscapeActivity.class);
        // trainclass
        ROUTES.put("train_classroom_monitor", ClassroomMonitorActivity.class);
        ROUTES.put("offline_class_list", OfflineClassActivity.class);
        ROUTES.put("new_multi_evaluation", MultiEvaluationActivity.class);
        ROUTES.put("train_class_detail", NGTrainClassDetailActivity.class);
        ROUTES.put("class_list", CommonClassListActivity.class);
        // Each of these five routes names a different nested class of ClassSectionListActivity.
        // Each nested class is its own Activity subclass, so each route launches a separate screen
        // type.
        ROUTES.put("ngtrain_class_teacher_list", ClassSectionListActivity.Teachers.class);
        ROUTES.put("ngtrain_class_schedule_list", ClassSectionListActivity.Schedule.class);
        ROUTES.put("ngtrain_class_materail_list", ClassSectionListActivity.Materials.class);
        ROUTES.put("ngtrain_class_base_list", ClassSectionListActivity.Bases.class);
        ROUTES.put("ngtrain_class_class_mate_list", ClassSectionListActivity.Classmates.class);
        // serviceskill
        ROUTES.put("agricultural_condition_add", AgriculturalConditionAddActivity.class);
        ROUTES.put("service_log_detail", ServiceLogDetailActivity.class);
        ROUTES.put("services_contacts_picker", ServiceTargetPickerActivity.class);
        ROUTES.put("services_add_service_target", AddServiceTargetActivity.class);
        ROUTES.put("service_log_list", ServiceLogListActivity.class);
        ROUTES.put("service_evaluate", EvaluateServiceActivity.class);
        // shortvideo
        ROUTES.put("video_upload", VideoUploadActivity.class);
        ROUTES.put("personal_certify_authorize", PersonalCertifyAuthorizeActivity.class);
        ROUTES.put("organization_certify", OrganizationCertifyActivity.class);
        ROUTES.put("simple_info_edit", SimpleInfoEditActivity.class);
        ROUTES.put("my_short_video", MyShortVideoActivity.class);
        // expertgroup
        ROUTES.put("expert_group_announcement", ExpertGroupAnnouncementActivity.class);
        ROUTES.put("my_expert_group", MyExpertGroupActivity.class);
        ROUTES.put("my_expert_group_project", MyExpertGroupProjectActivity.class);
        ROUTES.put("my_guide_expert", MyGuideExpertActivity.class);
        ROUTES.put("expert_group_member", ExpertGroupMemberActivity.class);
        ROUTES.put("expert_group_more_info", ExpertGroupMoreInfoActivity.class);
        ROUTES.put("expert_group_management", ExpertGroupManagementActivity.class);
        ROUTES.put("expert_group_survey", GroupExpertScreenActivity.class);
        ROUTES.put("location_selector", LocationSelectorActivity.class);
        // companyregion
        ROUTES.put("company_detail_info", CompanyDetailInfoActivity.class);
        ROUTES.put("company_region_main", CompanyRegionMainActivity.class);
        // news
        ROUTES.put("new_ng_topic", NewNgTopicActivity.class);
        ROUTES.put("news_section", com.normetix.business.news.view.NewsSectionActivity.class);
        ROUTES.put("news_detail", com.normetix.business.news.view.NewsDetailActivity.class);
        // yoonop
        ROUTES.put("yoonop_plant_search", PlantSearchActivity.class);
        ROUTES.put("yoonop_plant_insect_pest_list", PlantInsectPestListActivity.class);
        // This is the last put. ROUTES is private and neither go nor bind adds entries, so a new
        // route has to be added inside this static block.
        ROUTES.put("yoonop_plant_list", PlantListActivity.class);
        // profarmer
    }

    /** Extras that an intent cannot carry, by token. */
    private static final Map<String, Object> IN_MEMORY = new java.util.HashMap<>();
    /**
     * Marks an extra as a token for IN_MEMORY rather than the value itself. go writes it and bind
     * checks for it, so both must use this one constant; for key "pair" the intent extra becomes
     * "lprouter_in_memory_pair". IN_MEMORY is static, so a parked value lives until the process
     * ends or the observer in bind removes it.
     */
    private static final String IN_MEMORY_PREFIX = "lprouter_in_memory_";

    /**
     * Starts the route with no extras, with the same lookup and flag handling as the
     * three-argument form.
     */
    public static void go(Context context, String route) {
        go(context, route, null);
    }

    public static void go(Context context, String route, Map<String, ?> extras) {
        // HashMap.get accepts a null route and returns null, since no null key is stored. A null
        // route therefore takes the warning path and logs "no screen for route null".
        Class<? extends Activity> target = ROUTES.get(route);
        if (target == null) {
            Timber.w("no screen for route %s", route);
            return;
        }
        Intent intent = new Intent(context, target);
        // On Android, starting an activity from a non-Activity context such as the application or
        // a service requires FLAG_ACTIVITY_NEW_TASK. The flag is added only in that case; started
        // from an activity, the new screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            for (Map.Entry<String, ?> extra : extras.entrySet()) {
                // Parcelable is tested first, so a value that is both Parcelable and Serializable
                // goes through the Parcelable overload of putExtra.
                if (extra.getValue() instanceof Parcelable) {
                    intent.putExtra(extra.getKey(), (Parcelable) extra.getValue());
                } else if (extra.getValue() == null || extra.getValue() instanceof Serializable) {
                    // A null value also lands here: casting null succeeds, the intent gets the key
                    // with a null value, and bind later finds the key and sets the field to null,
                    // overwriting its initializer. Strings and boxed numbers are Serializable, so
                    // they take this branch too; for example, "id" mapped to 42 arrives as an
                    // Integer.
                    intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
                } else {
                    // neither (a Pair): it travels in memory, the intent carries its token
                    String token = extra.getKey() + "#" + System.nanoTime();
                    // The token is the extra key plus System.nanoTime, for example
                    // "pair#123456789". Repeated launches with the same key get separate map
                    // entries unless two launches read the same nanoTime. The object stays in
                    // IN_MEMORY until the observer added in bind removes it.
                    IN_MEMORY.put(token, extra.getValue());
                    // The intent gets only the token, under the prefixed key. The plain key is
                    // absent, so bind takes its in-memory branch for this field.
                    intent.putExtra(IN_MEMORY_PREFIX + extra.getKey(), token);
                }
            }
        }
        // Parked values are already stored before the activity starts, so its bind can find them.
        // If the class is not declared in the manifest, startActivity throws
        // ActivityNotFoundException, which go does not catch, and any value parked above stays in
        // IN_MEMORY.
        context.startActivity(intent);
    }

    /**
     * Sets each @Extra field of the activity from the extra of its key, when the intent has one.
     */
    public static void bind(Object target) {
        // target must be an Activity, or the cast throws ClassCastException. Call bind once the
        // activity has its intent, such as in onCreate, and before its @Extra fields are read.
        Intent intent = ((Activity) target).getIntent();
        // Without an intent or extras, every @Extra field keeps its declared default or
        // initializer.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // Walks from the runtime class up through each superclass to Object, whose null superclass
        // ends the loop. @Extra fields declared in a base activity are therefore bound too,
        // subclass fields first. getDeclaredFields also returns private fields, which
        // setAccessible then opens.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // getAnnotation sees @Extra only if that annotation is retained at run time. A
                // field without it is skipped.
                Extra extra = field.getAnnotation(Extra.class);
                // The in-memory key is checked first, so when an intent carries both the prefixed
                // and the plain key for one name, the parked object wins. For example, an extra
                // "pair" sent as a Pair arrives as "lprouter_in_memory_pair" and is handled here.
                if (extra != null && intent.getExtras().containsKey(IN_MEMORY_PREFIX + extra.value())) {
                    field.setAccessible(true);
                    String token = intent.getStringExtra(IN_MEMORY_PREFIX + extra.value());
                    try {
                        // If the token is no longer in IN_MEMORY, for instance after the process
                        // restarted and the activity was recreated from its saved intent,
                        // HashMap.get returns null and the field is set to null.
                        field.set(target, IN_MEMORY.get(token));
                    } catch (IllegalAccessException e) {
                        // The exception is wrapped in IllegalStateException, so bind declares no
                        // checked exception. An IllegalArgumentException from Field.set, thrown
                        // when the value's type does not fit the field, is not caught.
                        throw new IllegalStateException(e);
                    }
                    // kept while the screen lives (made again from its intent, it reads it again),
                    // dropped when the screen finishes
                    if (target instanceof LifecycleOwner) {
                        ((LifecycleOwner) target).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                            // A destroy with isFinishing false happens when the activity is
                            // recreated, for example on rotation. The recreated instance binds the
                            // token again and adds its own observer. The observer is added only
                            // for LifecycleOwner targets, such as AndroidX activities; for any
                            // other activity, nothing in this class removes the token.
                            if (event == Lifecycle.Event.ON_DESTROY && ((Activity) target).isFinishing()) {
                                // Removal is by token, so another launch's entry for the same key
                                // is unaffected.
                                IN_MEMORY.remove(token);
                            }
                        });
                    }
                } else if (extra != null && intent.getExtras().containsKey(extra.value())) {
                    // In this plain branch the bundle value is assigned as is, so its runtime type
                    // must fit the field. For example, "id" sent as 42 is an Integer and fits an
                    // Integer or int field, because Field.set unboxes for primitives. A String
                    // field would make Field.set throw IllegalArgumentException.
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

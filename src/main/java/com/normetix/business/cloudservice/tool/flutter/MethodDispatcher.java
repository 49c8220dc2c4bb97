/*
 * Receives method calls from a Flutter MethodChannel and turns each one into native Android work.
 * methodDispatch compares call.method against the name constants, pulls the nested "extra_data"
 * map from the call arguments when a branch needs one, and hands it to a private helper. Most
 * helpers read typed values out of that map, fill a HashMap of "extra_*" keys and open a native
 * page through LPRouter, often recording a SensorEventTool event first. Only getUserInfo and
 * configService reply through the Result, each with a Gson JSON string. followUser is gated by a
 * CheckLogin rule: the static initializer prepares its AspectJ join point, and followUserAdvice
 * chooses between a login prompt, a profile-completion page and followUserBody.
 */
package com.normetix.business.cloudservice.tool.flutter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.aop.CheckLoginAspect;
import com.normetix.aop.RouterTool;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.ApplicationContract;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.FlutterServerInfo;
import com.normetix.business.cloudservice.model.viewmodel.FlutterUserInfo;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.tool.RefreshRecommendExpertContract;
import com.normetix.business.course.tool.ClassInfoTool;
import com.normetix.business.course.tool.ScanQRCodeTool;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.tool.CertifyInfoTool;
import com.normetix.business.shortvideo.view.UserCertifyStatusDialog;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.GsonFactory;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.Utility;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * Every member is static, so there is no per-instance state; the only mutable shared state is the
 * cached join point and annotation that followUser uses.
 */
public class MethodDispatcher {

    static {
        // Must run before any followUser call because followUser hands followUserJoinPoint to
        // Factory.makeJP. The fields it assigns are declared further down without initializers;
        // adding "= null" there would reset them, since static initializers run in textual order.
        initJoinPoints();
    }

    /**
     * Each constant must equal, character for character, the name the Dart side passes to
     * invokeMethod, because methodDispatch matches with equals. Spellings such as "FollowUser",
     * "jumpCourseDetailPage" and "jumpToPostArticledPage" are exactly what Flutter has to send.
     */
    private static final String METHOD_NAME_NATIVE_SHOW_LOGIN_PAGE = "nativeShowLoginPage";
    private static final String METHOD_NAME_USER_INFO = "getUserInfo";
    private static final String METHOD_NAME_CONFIG_SERVICE = "configService";
    private static final String METHOD_NAME_JUMP_TO_USER_INFO_PAGE = "jumpToUserInfoPage";
    private static final String METHOD_NAME_JUMP_TO_MESSAGE_BOX_PAGE = "jumpToMessageBoxPage";
    private static final String METHOD_NAME_JUMP_TO_BEAN_MALL_PAGE = "jumpToBeanMallPage";
    private static final String METHOD_NAME_JUMP_TO_WALLET_PAGE = "jumpToWalletPage";
    private static final String METHOD_NAME_JUMP_TO_USER_COLLECT_PAGE = "jumpToUserCollectPage";
    private static final String METHOD_NAME_JUMP_TO_USER_HISTORY_PAGE = "jumpToUserHistoryPage";
    private static final String METHOD_NAME_JUMP_TO_USER_DECLARE_PAGE = "jumpToUserDeclarePage";
    private static final String METHOD_NAME_JUMP_TO_FEEDBACK_PAGE = "jumpToFeedbackPage";
    private static final String METHOD_NAME_JUMP_TO_SETTING_PAGE = "jumpToSettingPage";
    private static final String METHOD_NAME_JUMP_TO_CONTACT_US_PAGE = "jumpToContactUsPage";
    private static final String METHOD_NAME_JUMP_TO_USER_DYNAMIC_ARTICLE_PAGE = "jumpToUserDynamicArticlePage";
    private static final String METHOD_NAME_JUMP_TO_FOLLOW_USER_ARTICLE_PAGE = "jumpToFollowUserArticlePage";
    private static final String METHOD_NAME_JUMP_TO_FANS_LIST_PAGE = "jumpToFansListPage";
    private static final String METHOD_NAME_JUMP_TO_IDENTITY_INFO_PAGE = "jumpToIdentityInfoPage";
    private static final String METHOD_NAME_JUMP_TO_SCAN_CONFIRM_PAGE = "jumpToScanConfirmPage";
    private static final String METHOD_NAME_JUMP_TO_ARTICLE_DETAIL_PAGE = "jumpToArticleDetailPage";
    private static final String METHOD_NAME_JUMP_TO_USER_DETAIL_PAGE = "jumpToUserDetailPage";
    private static final String METHOD_NAME_FOLLOW_USER = "FollowUser";
    private static final String METHOD_NAME_SHOW_BLOCK_DIALOG = "showBlockDialog";
    private static final String METHOD_NAME_JUMP_TO_CLASS_LIST_PAGE = "jumpToClassListPage";
    private static final String METHOD_NAME_JUMP_TO_CLASS_DETAIL_PAGE = "jumpToClassDetailPage";
    private static final String METHOD_NAME_EVALUATE_BTN_CLICK = "evaluateBtnClick";
    private static final String METHOD_NAME_JUMP_TO_SEARCH_PAGE = "jumpToSearchPage";
    private static final String METHOD_NAME_BANNER_CLICK = "bannerItemClick";
    private static final String METHOD_NAME_JUMP_TO_COURSE_DETAIL_PAGE = "jumpCourseDetailPage";
    private static final String METHOD_NAME_SCAN_QRCODE = "scanQRCode";

    /**
     * These names lead to content-creation and course-list pages and follow the same exact-match
     * rule.
     */
    private static final String METHOD_NAME_JUMP_TO_AGRICULTURE_ADD_PAGE = "jumpToAgricultureAddPage";
    private static final String METHOD_NAME_JUMP_TO_SERVICE_LOG_ADD_PAGE = "jumpToServiceLogAddPage";
    private static final String METHOD_NAME_JUMP_TO_POST_ARTICLE_PAGE = "jumpToPostArticledPage";
    private static final String METHOD_NAME_MAKE_SHORT_VIDEO = "makeShortVideo";
    private static final String METHOD_NAME_JUMP_TO_RECOMMENDED_COURSE_LIST_PAGE = "jumpRecommendedCourseListPage";
    private static final String METHOD_NAME_JUMP_TO_USER_COURSE_LIST_PAGE = "jumpUserCourseListPage";
    private static final String METHOD_NAME_JUMP_TO_ADVICE_PAGE = "jumpToAdvicePage";
    private static final String METHOD_NAME_JUMP_TO_TOPIC_LIST_PAGE = "jumpToTopicListPage";
    private static final String METHOD_NAME_JUMP_TO_TOPIC_DETAIL_PAGE = "jumpToTopicDetailPage";

    /**
     * "topicId" may arrive from Dart as an Integer or a String, so it goes through String.valueOf
     * and then parseInt; a missing key leaves 0. A Dart double such as 4.0 becomes "4.0" and makes
     * parseInt throw NumberFormatException. extra_type is the string "1", not an int.
     */
    private static void jumpTopicDetailPage(Context context, Map<String, Object> extra) {
        int topicId = 0;
        if (extra.get("topicId") != null) {
            topicId = Integer.parseInt(String.valueOf(extra.get("topicId")));
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("extra_id", topicId);
        param.put("extra_type", "1");
        LPRouter.go(context, "new_ng_topic", param);
    }

    /**
     * Opens the subject list for the category in "topPositionId", or 0 when that key is absent,
     * with an empty list as extra_data.
     */
    private static void jumpTopicListPage(Context context, Map<String, Object> extra) {
        Timber.e("_jordan_lee >>> jumpTopicListPage");
        int categoryId = 0;
        if (extra.get("topPositionId") != null) {
            categoryId = Integer.parseInt(String.valueOf(extra.get("topPositionId")));
        }
        Timber.e("_jordan_lee >>> categoryId = " + categoryId);
        String categoryName = "";
        if (extra.get("topPosition") != null) {
            categoryName = String.valueOf(extra.get("topPosition"));
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("extra_data", new ArrayList<>());
        param.put("extra_id", categoryId);
        LPRouter.go(context, "sns_special_subject_list", param);
    }

    private static void jumpToAdvicePage(Context context) {
        LPRouter.go(context, "user_advice");
    }

    /**
     * Uses only fixed values: title "本地特色", id 0 and extra_data 0, with the app code. It always
     * opens the same list, unlike jumpToUserCourseListPage, which takes title and id from Flutter.
     */
    private static void jumpToRecommendedCourseListPage(Context context) {
        String title = "本地特色";
        HashMap<String, Object> param = new HashMap<>();
        param.put("extra_title", title);
        param.put("extra_id", 0);
        param.put("extra_data", 0);
        param.put("extra_code", ServerUrlUtil.APP_CODE);
        LPRouter.go(context, "ng_course_list", param);
    }

    /**
     * Same route and keys as jumpToRecommendedCourseListPage, but title and category come from the
     * map. For example, {"title":"X","categoryId":"7"} gives extra_title "X" and extra_id 7, and
     * missing keys fall back to "" and 0.
     */
    private static void jumpToUserCourseListPage(Context context, Map<String, Object> extra) {
        String title = "";
        if (extra.get("title") != null) {
            title = String.valueOf(extra.get("title"));
        }
        int categoryId = 0;
        if (extra.get("categoryId") != null) {
            categoryId = Integer.parseInt(String.valueOf(extra.get("categoryId")));
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("extra_title", title);
        param.put("extra_id", categoryId);
        param.put("extra_data", 0);
        param.put("extra_code", ServerUrlUtil.APP_CODE);
        LPRouter.go(context, "ng_course_list", param);
    }

    /**
     * Asynchronous: queries the certify status for the current user id and continues in
     * analyzeUserInfoSuccess only from the listener, so this method returns before any dialog or
     * picker appears.
     */
    private static void analyzeUserCertifyInfo(Context context) {
        CertifyInfoTool.newInstance().queryCertifyInfo(NormetixApp.getAppComponent().getUserInfo().getUserId(), new CertifyInfoTool.OnQueryUserCertifyInfoListener() {
            @Override
            public void analyzeUserCertifyInfo(CertifyViewModel certifyViewModel) {
                MethodDispatcher.analyzeUserInfoSuccess(context, certifyViewModel);
            }
        });
    }

    /**
     * Branches on personal.certifyStatus. WAIT_APPROVE shows a waiting dialog. REJECTED shows the
     * reject reason with an action that opens the certify page carrying the personal record. A
     * missing personal record or an empty status shows the not-started dialog. Any other non-empty
     * status leads to the storage permission request and the video picker.
     */
    public static void analyzeUserInfoSuccess(Context context, CertifyViewModel certifyViewModel) {
        if (certifyViewModel.personal != null && !TextUtils.isEmpty(certifyViewModel.personal.certifyStatus)) {
            if (certifyViewModel.personal.certifyStatus.equals("WAIT_APPROVE")) {
                UserCertifyStatusDialog.getDefault().showWaitApproveDialog(context, null);
            } else if (certifyViewModel.personal.certifyStatus.equals("REJECTED")) {
                UserCertifyStatusDialog.getDefault().showUserRejectedDialog(context, certifyViewModel.personal.rejectReason, () -> {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("extra_data", certifyViewModel.personal);
                    LPRouter.go(context, "personal_certify_authorize", param);
                });
            } else {
                // The permission request is bound to NormetixApp.getCurrentActivity() rather than the
                // given context because RxPermissions is built from an activity; the picker and
                // colours still use context.
                new RxPermissions(NormetixApp.getCurrentActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            // If the permission is denied the flow simply ends and nothing is
                            // routed.
                            if (granted) {
                                // Opens a single-choice video picker with the camera entry
                                // enabled, three columns and app-coloured bars and check marks.
                                Album.video(context).singleChoice().camera(true).columnCount(3).widget(Widget.newLightBuilder(context)
                                        .bucketItemCheckSelector(context.getResources().getColor(R.color.normetix_text_color_title), context.getResources().getColor(R.color.colorPrimary))
                                        .statusBarColor(context.getResources().getColor(R.color.normetix_bg_content))
                                        .toolBarColor(context.getResources().getColor(R.color.normetix_bg_content))
                                        .build()).onResult(result -> {
                                    // Only the first picked item is used: its path goes as
                                    // extra_data and its add date, turned into a string, as
                                    // extra_id for video_upload. When listHasElement reports no
                                    // items, nothing opens.
                                    if (Utility.listHasElement(result)) {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("extra_data", result.get(0).getPath());
                                        params.put("extra_id", String.valueOf(result.get(0).getAddDate()));
                                        LPRouter.go(context, "video_upload", params);
                                    }
                                }).start();
                            }
                        });
            }
        } else {
            UserCertifyStatusDialog.getDefault().showNotStartedDialog(context, null);
        }
    }

    /**
     * A missing or zero "tag" returns before anything is built, so Flutter must send a non-zero
     * post type. postMode is fixed at 11 and the author is the logged-in user's id.
     */
    private static void jumpToPostArticlePage(Context context, Map<String, Object> extra) {
        int postTag = 0;
        if (extra.get("tag") != null) {
            postTag = Integer.parseInt(String.valueOf(extra.get("tag")));
        }
        if (postTag == 0) {
            return;
        }
        CommunityArticlePostViewModel model = new CommunityArticlePostViewModel();
        model.postType = postTag;
        model.postMode = 11;
        model.userID = NormetixApp.getAppComponent().getUserInfo().getUserId();
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("extra_data", model);
        params.put("extra_id", 0);
        params.put("extra_is_special_cloumn", true);
        // Routes from the current activity, not from the supplied context.
        LPRouter.go(NormetixApp.getCurrentActivity(), "community_post_article", params);
    }

    /**
     * Shares the agricultural_condition_add route with jumpToAgricultureAddPage; only extra_type
     * differs, 2 here.
     */
    private static void jumpToServiceLogAddPage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_type", 2);
        LPRouter.go(context, "agricultural_condition_add", params);
    }

    /**
     * extra_type 1 on the same route that jumpToServiceLogAddPage opens with 2.
     */
    private static void jumpToAgricultureAddPage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_type", 1);
        LPRouter.go(context, "agricultural_condition_add", params);
    }

    /**
     * Non-positive ids are rejected: an absent "courseId" gives 0, and 0 or less returns before
     * routing. extra_code 0 and extra_search_type false are fixed values.
     */
    private static void jumpToCourseDetailPage(Context context, Map<String, Object> extra) {
        int courseId = 0;
        if (extra.get("courseId") != null) {
            courseId = Integer.parseInt(String.valueOf(extra.get("courseId")));
        }
        if(courseId <= 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_id", courseId);
        params.put("extra_code", 0);
        params.put("extra_search_type", false);
        LPRouter.go(context, "course_detail_2020", params);
    }

    /**
     * An absent title defaults to "" and an absent declareId to 0; any further checking is left to
     * ClassInfoTool.
     */
    private static void onClassEvaluateBtnClick(Context context, Map<String, Object> extra) {
        String evaluateTitle = "";
        if (extra.get("evaluateTitle") != null) {
            evaluateTitle = String.valueOf(extra.get("evaluateTitle"));
        }
        int declareId = 0;
        if (extra.get("declareId") != null) {
            declareId = Integer.parseInt(String.valueOf(extra.get("declareId")));
        }
        ClassInfoTool.getDefault().evaluateBtnClick(context, evaluateTitle, declareId);
    }

    /**
     * All three values are required. An empty nickname, an empty article id or a user id of 0 or
     * less returns silently. For example,
     * {"articleUserNickName":"a","articleUserId":5,"articleId":"9"} passes and shows the operation
     * view.
     */
    private static void showBlockDialog(Context context, Map<String, Object> extra) {
        String articleUserNickName = "";
        if (extra.get("articleUserNickName") != null) {
            articleUserNickName = String.valueOf(extra.get("articleUserNickName"));
        }
        int articleUserId = 0;
        if (extra.get("articleUserId") != null) {
            articleUserId = Integer.parseInt(String.valueOf(extra.get("articleUserId")));
        }
        String articleId = "";
        if (extra.get("articleId") != null) {
            articleId = String.valueOf(extra.get("articleId"));
        }
        if (TextUtils.isEmpty(articleUserNickName) || TextUtils.isEmpty(articleId) || articleUserId <= 0) {
            return;
        }
        // The view is attached to the current activity, not to context.
        ArticleItemTool.getDefault().showArticleOperationView(NormetixApp.getCurrentActivity(), articleUserNickName, articleUserId, articleId);
    }

    /**
     * For a guest it returns "" instead of JSON, so Flutter has to read an empty string as logged
     * out. Otherwise it copies seven profile fields into FlutterUserInfo and serialises them with
     * GsonFactory's Gson. appLoginResultCallback reuses it.
     */
    public static String configUserInfo() {
        UserInfoModel userInfoModel = NormetixApp.getAppComponent().getUserInfo();
        if (userInfoModel.isGuest()) return "";
        FlutterUserInfo userInfo = new FlutterUserInfo();
        userInfo.userId = userInfoModel.getUserId();
        userInfo.userName = userInfoModel.getUserName();
        userInfo.userNickName = userInfoModel.getNickName();
        userInfo.userMobile = userInfoModel.getLoginPhone();
        userInfo.userAvatar = userInfoModel.getAvatarUrl();
        userInfo.identityNumber = userInfoModel.getIdentityNumber();
        userInfo.expertId = userInfoModel.getExpertId();
        Gson gson = GsonFactory.newGson();
        return gson.toJson(userInfo);
    }

    /**
     * Packs the app code, app id, secret key and server host from ServerUrlUtil into
     * FlutterServerInfo JSON; this is the reply to configService.
     */
    private static String serverConfig() {
        FlutterServerInfo serverInfo = new FlutterServerInfo();
        serverInfo.appCode = ServerUrlUtil.APP_CODE;
        serverInfo.appId = ServerUrlUtil.getAppID();
        serverInfo.secretKey = ServerUrlUtil.getSecretKey();
        serverInfo.server = ServerUrlUtil.getServerHost();
        Gson gson = GsonFactory.newGson();
        return gson.toJson(serverInfo);
    }

    /**
     * Public hook for answering a Result held elsewhere with the current user JSON; a null result
     * is ignored. A MethodChannel.Result can be answered only once, so callers must not pass one
     * that has already been replied to.
     */
    public static void appLoginResultCallback(MethodChannel.Result result) {
        if(result == null) {
            return;
        }
        result.success(configUserInfo());
    }

    /**
     * Each "my page" helper from here on records a SensorEventTool mypageClick with a fixed label
     * before routing; the label is the only thing that tells these events apart.
     */
    private static void modifyUserInfo(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("个人信息");
        LPRouter.go(context, "modify_user_info");
    }

    private static void jumpToMessageBox(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("消息盒子");
        LPRouter.go(context, "community_mail_box");
    }
    /**
     * Records two events, the my-page click and applyClick, then hands off to FlutterModuleTool
     * rather than LPRouter. It is reached through the jumpToUserDeclarePage name.
     */
    private static void jumpToProFarmerPage(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("农民教育申请");
        // 点击入口的数据埋点
        SensorEventTool.getDefault().applyClick();
        FlutterModuleTool.getDefault().jumpToDeclareFirstLevelPage(context);
    }
    private static void jumpToBeanMallPage(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("智农豆");
        LPRouter.go(context, "user_credit_detail");
    }
    /**
     * Wallet navigation goes through RouterTool.goToWalletPage, not through a route name.
     */
    private static void jumpToWalletPage(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("钱包");
        RouterTool.goToWalletPage(context);
    }
    /**
     * Shares course_category_with_user_list with the history page; only extra_type separates the
     * two lists.
     */
    private static void jumpToUserCollectPage(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("我的收藏");
        HashMap<String, Object> params = new HashMap<>();
        // 3表示用户收藏
        params.put("extra_type", 3);
        LPRouter.go(context, "course_category_with_user_list", params);
    }
    private static void jumpToUserHistoryPage(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("浏览记录");
        HashMap<String, Object> params = new HashMap<>();
        // 5表示用户历史
        params.put("extra_type", 5);
        LPRouter.go(context, "course_category_with_user_list", params);
    }
    private static void jumpToUserFeedbackPage(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("用户反馈");
        LPRouter.go(context, "user_feed_back_audio");
    }
    /**
     * Builds the setting page's grid here: a privacy item carrying the privacy_management route,
     * then an about-us item with no route. The list goes as extra_data with extra_type 0, and its
     * order is the order the page receives the items.
     */
    private static void jumpToSettingPage(Context context) {
        // 点击我的页面资产栏目的神策数据
        SensorEventTool.getDefault().mypageClick("设置");
        List<CommonGridItem> dataList = new ArrayList<>();
        dataList.add(new CommonGridItem.Builder().setTitle(context.getString(R.string.label_privacy_management))
                .setRouterConfig("privacy_management")
                .build());
        dataList.add(new CommonGridItem.Builder().setTitle(context.getResources().getString(R.string.label_about_us)).build());
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_data", dataList);
        params.put("extra_type", 0);
        LPRouter.go(context, "user_setting", params);
    }
    /**
     * Public, and sends the fixed label "我的" as extra_data to the contact page.
     */
    public static void jumpToContactUsPage(Context context) {
        SensorEventTool.getDefault().mypageClick("联系我们");
        HashMap<String, Object> param = new HashMap<>();
        param.put("extra_data", "我的");
        LPRouter.go(context, "contact_us", param);
    }
    private static void jumpToIdentityInfoPage(Context context) {
        LPRouter.go(context, "user_identity_info");
    }
    /**
     * type comes straight from methodDispatch. The user id is always the logged-in user's own, so
     * only that user's relations can be listed here.
     */
    private static void jumpToUserListPage(int type, Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_id", NormetixApp.getAppComponent().getUserInfo().getUserId());
        params.put("extra_type", type);
        LPRouter.go(context, "community_user_list", params);
    }
    /**
     * Opens the logged-in user's own article list with a fixed extra_type of 5.
     */
    private static void jumpToCurrentUserDynamicListPage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_id", NormetixApp.getAppComponent().getUserInfo().getUserId());
        params.put("extra_type", 5);
        LPRouter.go(context, "community_user_article_list", params);
    }

    /**
     * Copies only the keys that are present into a fresh view model, so absent keys keep the
     * model's defaults. postMode and threadType go through toString and then parseInt, so both 3
     * and "3" work.
     */
    private static void jumpToArticleDetailPage(Context context, Map<String, Object> extra) {
        Timber.e("_jordan_lee >>> jumpToArticleDetailPage >>> " + extra.toString());
        CommunityArticleRecyclerViewModel articleViewModel = new CommunityArticleRecyclerViewModel();
        if (extra.get("articleId") != null) {
            articleViewModel.articleId = String.valueOf(extra.get("articleId"));
        }
        if (extra.get("videoUrl") != null) {
            articleViewModel.videoUrl = String.valueOf(extra.get("videoUrl"));
        }
        if (extra.get("threadUrl") != null) {
            articleViewModel.threadUrl = String.valueOf(extra.get("threadUrl"));
        }
        if (extra.get("postMode") != null) {
            articleViewModel.postMode = Integer.parseInt(extra.get("postMode").toString());
        }
        if (extra.get("threadType") != null) {
            articleViewModel.threadType = Integer.parseInt(extra.get("threadType").toString());
        }
        if (extra.get("source") != null) {
            articleViewModel.source = String.valueOf(extra.get("source"));
        }
        if (extra.get("relevantArticleId") != null) {
            articleViewModel.relevantArticleId = String.valueOf(extra.get("relevantArticleId"));
        }
        ArticleItemTool.getDefault().jumpToArticleDetail(context, articleViewModel);
    }
    /**
     * A null map or a missing userId leaves 0, and nothing opens.
     */
    private static void jumpToUserDetailPage(Context context, Map<String, Object> extra) {
        int userId = 0;
        if (extra != null) {
            if (extra.get("userId") != null) {
                userId = Integer.parseInt(String.valueOf(extra.get("userId")));
            }
        }
        if (userId == 0) {
            return;
        }
        CommunityUserInfoTool.newInstance().jumpToUserDetailView(context, userId);
    }
    private static void jumpToScanConfirmPage(Context context, Object extra) {
        Timber.e("_jordan_lee >>> " + extra.toString());
        HashMap<String, Object> params = new HashMap<>();
        if (extra instanceof Map) {
            params.putAll((Map<String, Object>) extra);
        }
        // The scanned code comes as extra_data, itself or as its "qrCode"; the confirm step is the
        // one a native scan leads to.
        Object code = params.get("extra_data") instanceof Map ? ((Map<?, ?>) params.get("extra_data")).get("qrCode") : params.get("extra_data");
        if (code != null) {
            ScanQRCodeTool.getDefault().handleQRCodeResult(String.valueOf(code));
        }
    }
    // Woven entry point: runs the login check advice before the actual follow logic
    @CheckLogin
    private static void followUser(Context context, Map<String, Object> extra, MethodChannel.Result result) {
        // Builds a runtime JoinPoint carrying the three arguments, takes the CheckLoginAspect
        // singleton and this method's CheckLogin annotation, and passes them all to
        // followUserAdvice, which alone decides whether followUserBody runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(followUserJoinPoint, null, null, new Object[]{context, extra, result});
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            Annotation annotation = followUserAnnotation;
            // The annotation is read by reflection on the first call and cached in
            // followUserAnnotation. getDeclaredMethod needs the exact parameter types, so any
            // change to followUser's signature must be mirrored here. Two first calls at the same
            // time would only repeat the same lookup.
            if (annotation == null) {
                annotation = MethodDispatcher.class
                        .getDeclaredMethod("followUser", Context.class, Map.class, MethodChannel.Result.class)
                        .getAnnotation(CheckLogin.class);
                followUserAnnotation = annotation;
            }
            followUserAdvice(context, extra, result, joinPoint, aspect, (CheckLogin) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave unwrapped, so callers see
            // the original exception.
            throw rethrow(throwable);
        }
    }
    /**
     * Runs only after the login and profile checks pass. "follow" is read only when "userId" is
     * present, and it must then be a Boolean. The value requested is its inverse: {userId: 8,
     * follow: true} calls subscribeExpert(8, listener, 0).
     */
    private static void followUserBody(Context context, Map<String, Object> extra, MethodChannel.Result result, JoinPoint joinPoint) {
        int userId = 0;
        boolean subscribeValue = true;
        if (extra != null) {
            if (extra.get("userId") != null) {
                userId = Integer.parseInt(String.valueOf(extra.get("userId")));
                subscribeValue = (boolean) extra.get("follow");
            }
        }
        if (userId == 0) {
            return;
        }
        // userId is reassigned above and so cannot be captured by the anonymous listener; this
        // final copy is what the success callback reports to Flutter.
        final int targetUserId = userId;
        ArticleItemTool.getDefault().subscribeExpert(userId, new RefreshRecommendExpertContract() {
            @Override
            public void subscribeUserSuccess(int subscribeValue) {
                // This subscribeValue parameter shadows the outer boolean. It is the value
                // reported to the callback: 0 shows the unfollowed toast and 1 the followed toast,
                // and it is forwarded to FlutterZheNyModuleTool as a boolean, true only for 1.
                UIAction.showToast(context, subscribeValue == 0 ? "取消关注成功" : "关注成功");
                FlutterZheNyModuleTool.getDefault().subscribeUserCallback(targetUserId, subscribeValue == 1);
            }

            @Override
            public void refreshExpertListFailed(String msg) {
                // Any failure shows the same generic toast; Flutter gets no callback on this path.
                UIAction.showToast(context, "操作失败");
            }

            @Override
            public void getSubscribeStatusSuccess(List<Integer> list) {

            }

            @Override
            public void refreshExpertListSuccess(List<CommunityUserViewModel> list) {

            }
        }, subscribeValue ? 0 : 1);
    }
    private static void jumpToClassListPage(Context context) {
        LPRouter.go(context, "ng_training_class_list");
    }
    /**
     * A positive "yunClassId" opens the class detail directly. Otherwise the "declareId" is passed
     * to checkUserNGTrainingClassInfo, which receives no context. For example, {yunClassId: 0,
     * declareId: 12} takes the second path with classId 12.
     */
    private static void jumpToClassDetail(Context context, Map<String, Object> extra) {
        MyNGClassTrainingSimpleViewModel viewModel = new MyNGClassTrainingSimpleViewModel();
        viewModel.yunClassId = extra.get("yunClassId") == null ? 0 : Integer.parseInt(String.valueOf(extra.get("yunClassId")));
        viewModel.classId = extra.get("declareId") == null ? 0 : Integer.parseInt(String.valueOf(extra.get("declareId")));
        viewModel.isForNGNewClassDetail = true;
        if (viewModel.yunClassId > 0) {
            UserInfoTool.getDefault().showTrainingClassDetail(context, viewModel);
        } else {
            UserInfoTool.getDefault().checkUserNGTrainingClassInfo(viewModel.classId);
        }
    }

    /**
     * The search page is scoped by the app code only; Flutter passes no query.
     */
    private static void jumpToSearchPage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_code", ServerUrlUtil.APP_CODE);
        LPRouter.go(context, "ng_course_search", params);
    }

    /**
     * An absent or negative "index" returns before both the navigation and the tapCourseBanner
     * event, so Flutter must always send the banner position. target is set through its setter,
     * while targetId and imageURL are plain fields; each defaults to "".
     */
    private static void showBannerItemDetail(Context context, Map<String, Object> extra) {
        Timber.e("_jordan_lee >>> " + extra.toString());
        HotInfomationBannaerItemViewModel viewModel = new HotInfomationBannaerItemViewModel();
        viewModel.setTarget(extra.get("target") != null ? String.valueOf(extra.get("target")) : "");
        viewModel.targetId = extra.get("targetId") != null ? String.valueOf(extra.get("targetId")) : "";
        viewModel.imageURL = extra.get("imageUrl") != null ? String.valueOf(extra.get("imageUrl")) : "";
        int index = -1;
        if(extra.get("index") != null) {
            index = Integer.parseInt(String.valueOf(extra.get("index")));
        }
        if(index < 0) {
            return;
        }
        CommonRouterTool.getDefault().jumpToTargetView(context, viewModel);
        // Recorded after navigation, with the index turned into a string; index 2 is sent as "2".
        SensorEventTool.getDefault().tapCourseBanner(viewModel, String.valueOf(index));

    }

    /**
     * Scanning is handed entirely to the ScanQRCodeTool singleton.
     */
    private static void scanQRCode(Context context) {
        ScanQRCodeTool.getDefault().scanQRCode();
    }

    /**
     * Applies the CheckLogin rule for followUser. A guest, when the annotation is absent or
     * needLogin is true, gets a login flow and followUserBody never runs. A logged-in user may
     * first be required to have an avatar and a nickname; only then does the body run.
     */
    private static void followUserAdvice(Context context, Map<String, Object> extra, MethodChannel.Result result,
            JoinPoint joinPoint, CheckLoginAspect aspect, CheckLogin annotation) {
        // The userInfoOf and applicationOf accessors read the aspect's userInfo and application
        // fields, so the guest check uses the aspect's user state rather than the one in NormetixApp.
        if (CheckLoginAspect.userInfoOf(aspect).isGuest()) {
            if (annotation == null || annotation.needLogin()) {
                // 如果调用统一登录入口方法，返回true。
                Boolean useCustomLogin = false;
                // Any application that does not implement ApplicationContract leaves
                // useCustomLogin false.
                if (CheckLoginAspect.applicationOf(aspect) instanceof ApplicationContract) {
                    useCustomLogin = ((ApplicationContract) CheckLoginAspect.applicationOf(aspect)).showCustomLoginView();
                }
                // 如果可以调用一键登录，则走一键登录的逻辑
                if (!useCustomLogin && !TextUtils.isEmpty(ServerUrlUtil.APP_ONE_KEY_LOGIN_KEY)) {
                    // When no custom login view was shown, a non-empty one-key login key takes
                    // priority over the unified login page.
                    NormetixOneKeyLoginUITool.getDefault().getMobileAndUserId();
                } else {
                    // 既没有重写统一登录接口，也没有打开统一登录界面。统一登录UI。
                    if (!useCustomLogin) {
                        if (NormetixApp.getCurrentActivity() != null) {
                            // App在前台
                            NormetixApp.getCurrentActivity().startActivity(new Intent(NormetixApp.getCurrentActivity(), LoginEntryActivity.class));
                        } else {
                            // App在后台
                            Intent intent = new Intent(NormetixApp.getAppComponent().getApplication(), LoginEntryActivity.class);
                            // Starting an activity from the application context needs
                            // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the start.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            NormetixApp.getAppComponent().getApplication().startActivity(intent);
                        }
                    }
                }
            }
        } else {
            // 检查是否需要完善信息
            if (annotation.needCompleteInfo()) {
                // An empty avatar or an empty nickname sends the user to
                // update_community_user_info and skips the follow entirely; Flutter has to call
                // FollowUser again afterwards.
                if (TextUtils.isEmpty(CheckLoginAspect.userInfoOf(aspect).getAvatarUrl()) || TextUtils.isEmpty(CheckLoginAspect.userInfoOf(aspect).getNickName())) {
                    LPRouter.go(NormetixApp.getCurrentActivity(), "update_community_user_info");
                    return;
                }
            }
            followUserBody(context, extra, result, joinPoint);
        }
    }

    /**
     * Checks the constants in order and the first match wins. An unknown name falls through with
     * nothing done and no reply sent. Only the two query branches answer result; followUser
     * carries result into the follow flow, and the remaining branches leave it unanswered.
     */
    public static void methodDispatch(Context context, @NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals(MethodDispatcher.METHOD_NAME_USER_INFO)) {
            result.success(MethodDispatcher.configUserInfo());
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_CONFIG_SERVICE)) {
            result.success(MethodDispatcher.serverConfig());
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_NATIVE_SHOW_LOGIN_PAGE)) {
            // This login goes through zheNyGetMobileAndUserId, a different entry from the
            // getMobileAndUserId used in followUserAdvice.
            NormetixOneKeyLoginUITool.getDefault().zheNyGetMobileAndUserId();
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_USER_INFO_PAGE)) {
            MethodDispatcher.modifyUserInfo(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_MESSAGE_BOX_PAGE)) {
            MethodDispatcher.jumpToMessageBox(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_BEAN_MALL_PAGE)) {
            MethodDispatcher.jumpToBeanMallPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_WALLET_PAGE)) {
            MethodDispatcher.jumpToWalletPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_USER_COLLECT_PAGE)) {
            MethodDispatcher.jumpToUserCollectPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_USER_HISTORY_PAGE)) {
            MethodDispatcher.jumpToUserHistoryPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_USER_DECLARE_PAGE)) {
            MethodDispatcher.jumpToProFarmerPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_FEEDBACK_PAGE)) {
            MethodDispatcher.jumpToUserFeedbackPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_SETTING_PAGE)) {
            MethodDispatcher.jumpToSettingPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_CONTACT_US_PAGE)) {
            MethodDispatcher.jumpToContactUsPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_USER_DYNAMIC_ARTICLE_PAGE)) {
            MethodDispatcher.jumpToCurrentUserDynamicListPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_FOLLOW_USER_ARTICLE_PAGE)) {
            // 跳转到关注用户页面
            MethodDispatcher.jumpToUserListPage(1, context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_FANS_LIST_PAGE)) {
            // 跳转到粉丝用户页面
            MethodDispatcher.jumpToUserListPage(0, context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_IDENTITY_INFO_PAGE)) {
            MethodDispatcher.jumpToIdentityInfoPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_SCAN_CONFIRM_PAGE)) {
            // Passes the raw call.arguments, not the extra_data map.
            MethodDispatcher.jumpToScanConfirmPage(context, call.arguments);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_ARTICLE_DETAIL_PAGE)) {
            // Map-taking branches read the nested "extra_data" argument. call.argument returns
            // null when the key is absent, and that null reaches the helper unchanged.
            Map<String, Object> extra = call.argument("extra_data");
            MethodDispatcher.jumpToArticleDetailPage(context, extra);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_USER_DETAIL_PAGE)) {
            Map<String, Object> extra = call.argument("extra_data");
            MethodDispatcher.jumpToUserDetailPage(context, extra);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_FOLLOW_USER)) {
            Map<String, Object> extra = call.argument("extra_data");
            MethodDispatcher.followUser(context, extra, result);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_SHOW_BLOCK_DIALOG)) {
            Map<String, Object> extra = call.argument("extra_data");
            MethodDispatcher.showBlockDialog(context, extra);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_CLASS_LIST_PAGE)) {
            jumpToClassListPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_CLASS_DETAIL_PAGE)) {
            Map<String, Object> params = call.argument("extra_data");
            jumpToClassDetail(context, params);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_EVALUATE_BTN_CLICK)) {
            Map<String, Object> params = call.argument("extra_data");
            onClassEvaluateBtnClick(context, params);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_SEARCH_PAGE)) {
            jumpToSearchPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_BANNER_CLICK)) {
            Map<String, Object> params = call.argument("extra_data");
            showBannerItemDetail(context, params);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_COURSE_DETAIL_PAGE)) {
            Map<String, Object> params = call.argument("extra_data");
            jumpToCourseDetailPage(context, params);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_SCAN_QRCODE)) {
            scanQRCode(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_AGRICULTURE_ADD_PAGE)) {
            MethodDispatcher.jumpToAgricultureAddPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_SERVICE_LOG_ADD_PAGE)) {
            MethodDispatcher.jumpToServiceLogAddPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_POST_ARTICLE_PAGE)) {
            Map<String, Object> params = call.argument("extra_data");
            jumpToPostArticlePage(context, params);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_MAKE_SHORT_VIDEO)) {
            analyzeUserCertifyInfo(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_RECOMMENDED_COURSE_LIST_PAGE)) {
            jumpToRecommendedCourseListPage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_USER_COURSE_LIST_PAGE)) {
            Map<String, Object> params = call.argument("extra_data");
            jumpToUserCourseListPage(context, params);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_ADVICE_PAGE)) {
            jumpToAdvicePage(context);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_TOPIC_LIST_PAGE)) {
            Map<String, Object> params = call.argument("extra_data");
            jumpTopicListPage(context, params);
        } else if (call.method.equals(MethodDispatcher.METHOD_NAME_JUMP_TO_TOPIC_DETAIL_PAGE)) {
            Map<String, Object> params = call.argument("extra_data");
            jumpTopicDetailPage(context, params);
        }
    }

    /**
     * Static part of followUser's join point, assigned once by initJoinPoints from the static
     * block and reused on every call.
     */
    private static JoinPoint.StaticPart followUserJoinPoint;
    /**
     * Cache for followUser's CheckLogin annotation; it stays null until the first followUser call
     * fills it.
     */
    private static Annotation followUserAnnotation ;

    /**
     * Describes followUser to the AspectJ runtime as a method-execution join point: declaring
     * type, ':'-separated parameter types, parameter names and void return. The signature must
     * stay in step with the real method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MethodDispatcher.java", MethodDispatcher.class);
        followUserJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION,  factory.makeMethodSig("a", "followUser", "com.normetix.business.cloudservice.tool.flutter.MethodDispatcher", "android.content.Context:java.util.Map:io.flutter.plugin.common.MethodChannel$Result", "context:map:result", "", "void"), 500);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original Throwable is
        // thrown unchanged. The RuntimeException return type only lets callers write "throw
        // rethrow(...)".
        throw (T) thrown;
    }
}

/*
 * The app's analytics events: each method names one Sensors Data event and its properties and
 * hands them to the SDK's shared instance (which drops them while the SDK is not started).
 */
package com.normetix.business.maintab.tool;

import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.shortvideo.model.ShortVideoSensorModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Keeps no state of its own; every public method sends exactly one event.
 */
public class SensorEventTool {
    private static final SensorEventTool TOOL = new SensorEventTool();

    public static SensorEventTool getDefault() {
        return TOOL;
    }

    /**
     * Sends the event with the properties given as name, value, name, value...
     */
    private void track(String event, Object... properties) {
        // Names sit at even positions and values right after them. The loop stops while i + 1 is
        // still in range, so a trailing name with no value is dropped; e.g. ("a", 1, "b") sends
        // only a=1. A null value is sent as "".
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < properties.length; i += 2) {
                // Each name is cast to String, so a non-String name throws ClassCastException,
                // which the catch below does not handle.
                json.put((String) properties[i], properties[i + 1] == null ? "" : properties[i + 1]);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        SensorsDataAPI.sharedInstance().track(event, json);
    }

    private void trackCourse(String event, CourseDetailInfoViewModel course, String courseId, CourseLessonViewModel lesson, Object... more) {
        // Room for the four fixed pairs (8 slots) plus the caller's extras; e.g. courseShare adds
        // two items, so the array has 10 slots.
        Object[] properties = new Object[8 + more.length];
        properties[0] = "course_id";
        properties[1] = courseId;
        properties[2] = "course_name";
        // A missing course or lesson sends "" for its fields instead of failing.
        properties[3] = course == null ? "" : course.title;
        properties[4] = "course_category";
        properties[5] = course == null ? "" : course.categoryName;
        properties[6] = "lesson_id";
        properties[7] = lesson == null ? "" : lesson.id;
        // Extras are appended after the fixed pairs and are paired by track in the same way.
        System.arraycopy(more, 0, properties, 8, more.length);
        track(event, properties);
    }

    public void applyClick() {
        // Sent with an empty property object.
        track("ApplyClick");
    }

    public void beanShopView() {
        track("BeanShopView");
    }

    public void beanView(String beanNumber) {
        track("BeanView", "bean_number", beanNumber);
    }

    public void commentFeed(String articleId, int userType, boolean isSpider, int threadType) {
        // author_type goes out as a number and is_spider as a boolean; the JSON keeps each value's
        // type.
        track("CommentFeed", "feed_id", articleId, "author_type", userType, "is_spider", isSpider, "feed_type", threadType);
    }

    public void repostFeed(String articleId, int userType, boolean isSpider, int threadType) {
        track("RepostFeed", "feed_id", articleId, "author_type", userType, "is_spider", isSpider, "feed_type", threadType);
    }

    public void postFeed(String articleId, String feedType, boolean isVideo) {
        track("PostFeed", "feed_id", articleId, "feed_type", feedType, "is_video", isVideo);
    }

    public void contactUsView(String sourcePage) {
        track("ContactUsView", "source_page", sourcePage);
    }

    public void courseButtonClick(String buttonName) {
        track("CourseButtonClick", "button_name", buttonName);
    }

    public void courseListClick(String courseId, String courseName, int rank, String firstCategory, String secondCategory) {
        track("CourseListClick", "course_id", courseId, "course_name", courseName, "rank", rank,
                "first_category", firstCategory, "second_category", secondCategory);
    }

    public void courseShare(CourseDetailInfoViewModel course, String courseId, CourseLessonViewModel lesson, String platform) {
        trackCourse("CourseShare", course, courseId, lesson, "platform", platform);
    }

    public void joinCourse(CourseDetailInfoViewModel course, String courseId, CourseLessonViewModel lesson) {
        trackCourse("JoinCourse", course, courseId, lesson);
    }

    /**
     * Takes courseId before course, unlike joinCourse and courseShare; all three fill the same
     * properties.
     */
    public void studyCourse(String courseId, CourseDetailInfoViewModel course, CourseLessonViewModel lesson) {
        trackCourse("StudyCourse", course, courseId, lesson);
    }

    /**
     * beanPrice is an Integer, so a null price is sent as "".
     */
    public void itemDetailView(String productName, String productId, Integer beanPrice, int productMode) {
        track("ItemDetailView", "item_name", productName, "item_id", productId, "bean_price", beanPrice, "item_mode", productMode);
    }

    public void exchangeClick(String productName, String productId, Integer beanPrice, int productMode, int count) {
        track("ExchangeClick", "item_name", productName, "item_id", productId, "bean_price", beanPrice,
                "item_mode", productMode, "count", count);
    }

    public void getCode(String sourcePage, String purpose) {
        track("GetCode", "source_page", sourcePage, "purpose", purpose);
    }

    public void modelClick() {
        // Reads the module and tab names from TabModuleTool at the moment of the click.
        track("ModelClick", "model_name", TabModuleTool.getDefault().getModuleName(),
                "tab_name", TabModuleTool.getDefault().getBottomTabName());
    }

    public void myTrainView(String className, String classId, String source) {
        track("MyTrainView", "class_name", className, "class_id", classId, "source", source);
    }

    public void mypageClick(String buttonName) {
        track("MypageClick", "button_name", buttonName);
    }

    public void publishClick(String tabName) {
        track("PublishClick", "tab_name", tabName);
    }

    public void registerDeclareInformation(String province, String city, String district, boolean isSuccess, String trainingType) {
        track("RegisterDeclareInformation", "province", province, "city", city, "district", district,
                "is_success", isSuccess, "training_type", trainingType);
    }

    public void saveTrainingInformation(String province, String city, String district, boolean isSuccess) {
        track("SaveTrainingInformation", "province", province, "city", city, "district", district, "is_success", isSuccess);
    }

    public void shortVideoPlayEnd(ShortVideoSensorModel model) {
        // Reads the model's fields directly, so the model must not be null.
        track("ShortVideoPlayEnd", "feed_id", model.articleId, "title", model.title, "author_id", model.authorId,
                "author_name", model.authorName, "comment_count", model.commentCount, "duration", model.videoDuration,
                "position", model.position, "is_recommend", model.isRecommend, "place", model.recommendPlace);
    }

    public void shortVideoPlaying() {
        track("ShortVideoPlaying");
    }

    public void tabClick(String tabName) {
        track("TabClick", "tab_name", tabName);
    }

    public void tapCourseBanner(HotInfomationBannaerItemViewModel banner, String rank) {
        // The banner must not be null; rank is sent as the string given.
        track("TapCourseBanner", "banner_name", banner.menuName, "banner_target", banner.targetId, "rank", rank);
    }

    public void topicButtonClick(String topicName) {
        track("TopicButtonClick", "topic_name", topicName);
    }

    public void trackViewScreen(String pageName, String screenName) {
        track("ViewScreen", "page_name", pageName, "screen_name", screenName);
    }

    public void userFollow(int userId, int userType, int follow) {
        // is_follow is true only when follow is 1; e.g. 0 or 2 send false.
        track("UserFollow", "user_id", userId, "user_type", userType, "is_follow", follow == 1);
    }
}

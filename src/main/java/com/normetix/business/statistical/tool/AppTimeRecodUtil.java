/*
 * Records how long the logged-in user uses the app and each lesson. A record is stored locally
 * (TimeRecordDBFactory) when it starts and again, with its end time, when it ends; every ended
 * record is then uploaded by AppTimeRecordPresenter, which drops it once the server has it. Times
 * are milliseconds as text; the start time is the record's key.
 */
package com.normetix.business.statistical.tool;

import com.normetix.api.service.StatisticalService;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.statistical.interactor.StatisticalInteractorImpl;
import com.normetix.business.statistical.presenter.AppTimeRecordPresenter;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.VersionInfoUtil;
import com.normetix.dbutil.TimeRecordDBFactory;
import com.normetix.dbutil.model.TimeRecordModel;

public class AppTimeRecodUtil {
    private static AppTimeRecodUtil instance;

    private final Object application = NormetixApp.getAppComponent().getApplication();
    private TimeRecordModel appRecord;
    private TimeRecordModel lessonRecord;

    public static AppTimeRecodUtil getDefault() {
        if (instance == null || instance.application != NormetixApp.getAppComponent().getApplication()) {
            instance = new AppTimeRecodUtil();
        }
        return instance;
    }

    /** Starts the app record of the logged-in user (the app came to the front). */
    public void recordAppStart() {
        if (appRecord == null) {
            appRecord = start("app", 0, 0);
        }
    }

    /** Ends the app record (the app went to the back, or the user logs out) and uploads. */
    public void recordAppEnd() {
        if (isRecordingLessonLog()) {
            recordLessonEnd();
        }
        appRecord = end(appRecord);
    }

    public void recordLessonStart(String courseId, String lessonId) {
        lessonRecord = start("lesson", number(courseId), number(lessonId));
    }

    public void recordLessonEnd() {
        lessonRecord = end(lessonRecord);
    }

    public boolean isRecordingLessonLog() {
        return lessonRecord != null;
    }

    private static int number(String id) {
        return StringUtil.canStringTransformToInteger(id) ? Integer.parseInt(id) : 0;
    }

    /** A stored record of the activity from now, or null for a guest. */
    private TimeRecordModel start(String activities, int courseId, int lessonId) {
        UserInfoModel user = NormetixApp.getAppComponent().getUserInfo();
        if (user.isGuest()) {
            return null;
        }
        TimeRecordModel record = new TimeRecordModel();
        record.realmSet$startTime(String.valueOf(System.currentTimeMillis()));
        record.realmSet$userId(user.getUserId());
        record.realmSet$activities(activities);
        record.realmSet$courseId(courseId);
        record.realmSet$lessonId(lessonId);
        record.realmSet$version(VersionInfoUtil.getVersionName(NormetixApp.getAppComponent().getApplication()));
        TimeRecordDBFactory.saveTimeRecordModel(record);
        return record;
    }

    /** Ends and stores the record, uploads every ended record; returns null (no open record). */
    private TimeRecordModel end(TimeRecordModel record) {
        if (record != null) {
            record.realmSet$endTime(String.valueOf(System.currentTimeMillis()));
            TimeRecordDBFactory.saveTimeRecordModel(record);
            new AppTimeRecordPresenter(new StatisticalInteractorImpl(NormetixApp.getAppComponent().getRetrofit()
                    .create(StatisticalService.class))).uploadAllLocalModel();
        }
        return null;
    }
}

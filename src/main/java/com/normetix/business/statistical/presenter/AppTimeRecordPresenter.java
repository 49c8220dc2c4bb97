/*
 * Uploads app usage-time records and removes each from local storage once the server confirms it.
 * uploadAllLocalModel reads every stored TimeRecordModel, converts it with transToPostModel and
 * passes it to uploadLogModel. uploadLogModel skips records with no endTime and deletes the stored
 * row, keyed by startTime, when the response reports success. Each record is sent as its own
 * request without waiting for the others, and a record whose response is not a success stays
 * stored for a later pass.
 */
package com.normetix.business.statistical.presenter;

import android.text.TextUtils;

import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.model.AppTimeRecordPostModel;
import com.normetix.business.statistical.model.AppTimeRecordViewModel;
import com.normetix.common.utils.Utility;
import com.normetix.dbutil.TimeRecordDBFactory;
import com.normetix.dbutil.model.TimeRecordModel;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * APP时长上传预设处理
 */
public class AppTimeRecordPresenter {
    private StatisticalInteractor interactor;

    public AppTimeRecordPresenter(StatisticalInteractor interactor) {
        this.interactor = interactor;
    }

    public void uploadLogModel(AppTimeRecordPostModel recordModel) {
        // A record with an empty endTime is not uploaded and is not deleted, so it stays in the
        // database.
        if (recordModel != null && !TextUtils.isEmpty(recordModel.endTime)) {// endTime没有保存的model，数据有误
            interactor.appTimeRecord(recordModel).subscribe(new Consumer<AppTimeRecordViewModel>() {
                @Override
                public void accept(AppTimeRecordViewModel appTimeRecordViewModel) throws Exception {
                    if (appTimeRecordViewModel.isUploadSuccess) {
                        // startTime is the key used to find and delete the stored record.
                        TimeRecordDBFactory.deleteTimeRecordModel(recordModel.startTime);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // The record stays stored for a later pass.
                }
            });
        }
    }

    public void uploadAllLocalModel() {
        List<TimeRecordModel> list = TimeRecordDBFactory.getAllTimeRecordModel();
        // A null or empty list means nothing to upload.
        if (!Utility.listHasElement(list)) {
            return;
        }
        for (TimeRecordModel model : list) {
            AppTimeRecordPostModel postModel = transToPostModel(model);
            uploadLogModel(postModel);
        }
    }

    /**
     * Copies every field one to one with no checks; a null field stays null.
     */
    public AppTimeRecordPostModel transToPostModel(TimeRecordModel model) {
        AppTimeRecordPostModel postModel = new AppTimeRecordPostModel();
        postModel.startTime = model.realmGet$startTime();
        postModel.endTime = model.realmGet$endTime();
        postModel.userId = model.realmGet$userId();
        postModel.passort_id = model.realmGet$passort_id();
        postModel.activities = model.realmGet$activities();
        postModel.version = model.realmGet$version();
        postModel.deviceid = model.realmGet$deviceid();
        postModel.clientIp = model.realmGet$clientIp();
        postModel.lessonId = model.realmGet$lessonId();
        postModel.courseId = model.realmGet$courseId();
        return postModel;
    }
}

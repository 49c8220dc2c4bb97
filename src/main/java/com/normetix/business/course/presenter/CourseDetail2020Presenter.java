/*
 * Loads course details, pages of lesson comments and lesson image files for a course page, and
 * records study behavior without reporting back. Comment pages use a page number supplied by the
 * caller, with a fixed size of 10.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.requestmodel.UserStudyBehaviorRequestModel;
import com.normetix.business.course.view.foronline.CourseDetail2020View;

import java.util.HashMap;

import timber.log.Timber;

public class CourseDetail2020Presenter extends BasePresenter<CourseInteractor, CourseDetail2020View> {
    @Inject
    public CourseDetail2020Presenter() {
    }

    private final int pageSize = 10;

    public void loadCourseInfo(int courseID, String pageRoute) {
        interactor.loadNgCourseDetail(courseID, userInfoModel.getUserId(), pageRoute).subscribe(data -> {
            view.loadCourseDetailSuccess(data);
        }, error -> {
            Timber.e(error);
            view.loadDataFailed(error.getMessage());
        });
    }

    public void getLessonCommentList(int courseId, int pageNum) {
        HashMap<String, Object> modelMap = new HashMap<>();
        modelMap.put("pageNum", pageNum);
        modelMap.put("pageSize", pageSize);
        modelMap.put("courseId", courseId);
        modelMap.put("isPageResult", 1);
        interactor.getLessonCommentListWithTotalCount(modelMap).subscribe(data -> {
            view.receiveData(data);
            // The end is detected from the comment list inside the reply: fewer than 10 entries
            // means no more data.
            if (data.evalutionInfoList.size() < pageSize) {
                view.noMoreData();
            }
        }, error -> {
            Timber.e(error);
            view.loadDataFailed(error.getMessage());
        });
    }

    /**
     * Success is ignored and errors are only logged, so the view is never told the outcome.
     */
    public void recordUserStudyBehavior(UserStudyBehaviorRequestModel requestModel) {
        interactor.recordUserStudyBehavior(requestModel).subscribe(data -> {
        }, error -> {
            Timber.e(error);
        });
    }

    public void getCourseImageFile(int lessonId, String source) {
        // Guests are sent an empty user id instead of their numeric id. The file type is fixed to
        // "image_ppt" and the lesson id is sent as a string.
        interactor.getCourseLessonFile(userInfoModel.isGuest() ? "" : String.valueOf(userInfoModel.getUserId()), "image_ppt", source, String.valueOf(lessonId)).subscribe(list -> {
            view.receiveImageFile(list);
        }, error -> {
            Timber.e(error);
            view.loadDataFailed(error.getMessage());
        });
    }
}

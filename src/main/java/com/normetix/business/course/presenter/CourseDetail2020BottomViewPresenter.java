/*
 * Carries out the bottom-bar actions of a course detail page, posting a lesson review and adding
 * or removing a course favorite, and reports each outcome to the view.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.foronline.CourseDetail2020BottomView;

import java.util.HashMap;

import timber.log.Timber;

public class CourseDetail2020BottomViewPresenter extends BasePresenter<CourseInteractor, CourseDetail2020BottomView> {
    @Inject
    public CourseDetail2020BottomViewPresenter() {
    }

    public void createNgCourseLessonReview(int lessonId, String message) {
        HashMap<String, Object> commentMap = new HashMap<>();
        commentMap.put("lessonId", lessonId);
        commentMap.put("userId", userInfoModel.getUserId());
        commentMap.put("comment", message);
        // The review always carries a fixed score of 5.
        commentMap.put("score", 5f);
        interactor.addLessonComment(commentMap).subscribe(jsonModel -> {
            if (jsonModel.isSuccess) {
                view.commitSuccess();
            } else {
                view.commitFailed(jsonModel.message);
            }
        }, error -> {
            Timber.e(error);
            view.commitFailed(error.getMessage());
        });
    }

    public void eduCourseFavorite(int eduCourseId) {
        HashMap<String, Object> model = new HashMap<>();
        model.put("userId", userInfoModel.getUserId());
        model.put("courseId", eduCourseId);
        interactor.eduCourseFavorite(model).subscribe(jsonModel -> {
            if (jsonModel.isSuccess) {
                // Successful favoriting calls courseFavoriteStatueChange with false plus the
                // response message; successful removal calls it with true and an empty message.
                view.courseFavoriteStatueChange(false, jsonModel.message);
            } else {
                // A server refusal and a transport error are both reported with the same localized
                // failure text.
                view.commitFailed(currentContext().getString(R.string.toast_edu_course_favorite_failed));
            }
        }, error -> {
            Timber.e(error);
            view.commitFailed(currentContext().getString(R.string.toast_edu_course_favorite_failed));
        });
    }

    /**
     * Removal is keyed by the favoriteId string rather than by the course id used for adding.
     */
    public void eduCourseUnFavorite(String favoriteId) {
        HashMap<String, Object> model = new HashMap<>();
        model.put("favoriteId", favoriteId);
        interactor.eduCourseUnFavorite(model).subscribe(jsonModel -> {
            if (jsonModel.isSuccess) {
                view.courseFavoriteStatueChange(true, "");
            } else {
                // As with adding, a refusal and an error share one localized message.
                view.commitFailed(currentContext().getString(R.string.toast_edu_course_favorite_remove_failed));
            }
        }, error -> {
            Timber.e(error);
            view.commitFailed(currentContext().getString(R.string.toast_edu_course_favorite_remove_failed));
        });
    }
}

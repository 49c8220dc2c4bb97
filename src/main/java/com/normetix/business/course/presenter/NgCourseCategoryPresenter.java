/*
 * Adds and removes lesson favorites for the current user and reports the result to the view. Two
 * request styles are used: collection create/remove keyed by course and lesson id, and favorite
 * add/remove built from a parameter map. Every success calls courseLessonCollectionOperation with
 * 1 for an add and 0 for a removal. Failures are logged and reported through operationFailed.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.apt.LPRouter;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.foronline.NgCourseCategoryView;

import io.reactivex.Observable;

import java.util.HashMap;

import timber.log.Timber;

public class NgCourseCategoryPresenter extends BasePresenter<CourseInteractor, NgCourseCategoryView> {
    @Inject
    public NgCourseCategoryPresenter() {
    }


    public void loadCourseLesson(int courseId, int chapterId, int lessonId) {
        // Opens the course's page at that lesson; the page finds the lesson among its own.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_id", courseId);
        extras.put("extra_lesson_id", lessonId);
        LPRouter.go(currentContext(), "course_detail_2020", extras);
    }

    public void courseLessonCollectionOperation(int operation, int courseId, int lessonId) {
        Observable<SimpleViewModel> observable;
        // Only an operation of exactly 1 creates a favorite. Any other value, such as 0 or 2,
        // removes one.
        if (operation == 1) {
            // The user, course and lesson ids are converted to strings for the request.
            observable = interactor.courseLessonCollectionCreate(String.valueOf(userInfoModel.getUserId()), String.valueOf(courseId), String.valueOf(lessonId));
        } else {
            observable = interactor.courseLessonCollectionRemove(String.valueOf(userInfoModel.getUserId()), String.valueOf(courseId), String.valueOf(lessonId));
        }
        observable.subscribe(
                viewModel -> {
                    // Echoes the caller's operation code with an empty message, whatever the
                    // response holds.
                    view.courseLessonCollectionOperation(operation, "");
                },
                throwable -> {
                    Timber.e(throwable);
                    view.operationFailed(throwable.getMessage());
                });
    }

    public void lessonFavoriteAdd(int lessonId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userInfoModel.getUserId());
        params.put("lessonId", lessonId);
        interactor.lessonFavoriteAdd(params).subscribe(
                viewModel -> {
                    // A failure the server reports through isSuccess goes to operationFailed with
                    // the server's message, the same callback used for thrown errors.
                    if (viewModel.isSuccess) {
                        view.courseLessonCollectionOperation(1, viewModel.message);
                    } else {
                        view.operationFailed(viewModel.message);
                    }
                },
                throwable -> {
                    Timber.e(throwable);
                    view.operationFailed(throwable.getMessage());
                });
    }

    public void lessonFavoriteRemove(String collectionId) {
        HashMap<String, Object> params = new HashMap<>();
        // Removal is keyed by the favorite's id, not by lesson id.
        params.put("favoriteId", collectionId);
        interactor.lessonFavoriteRemove(params).subscribe(
                viewModel -> {
                    // Always reports 0 with an empty message, whatever the response holds.
                    view.courseLessonCollectionOperation(0, "");
                },
                throwable -> {
                    Timber.e(throwable);
                    view.operationFailed(throwable.getMessage());
                });
    }

    private void courseLessonStatistics(int courseId, int lessonId) {
        interactor.courseLessonStatistics(courseId, lessonId, "favorite")
                .subscribe(
                        viewModel -> {

                        },
                        throwable -> Timber.e(throwable));
    }
}

/*
 * Drives the course detail screen. Each public method reads the current user from the inherited
 * userInfoModel, asks the inherited interactor for one course operation and subscribes to the
 * returned stream. It then forwards the outcome to a matching success or failure callback on the
 * view. No state is kept between calls, so the methods can be called in any order and each request
 * reports on its own. Every error is logged with Timber before the view is told.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.view.CourseDetailInfoView;

import java.util.List;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class CourseDetailPresenter extends BasePresenter<CourseInteractor, CourseDetailInfoView> {
    @Inject
    public CourseDetailPresenter() {
    }

    /**
     * Sends the current user's id along with courseId and passes the returned model to the view
     * unchanged, with no null or content check.
     */
    public void loadCourseInfo(int courseId) {
        interactor.loadCourseDetail(courseId, userInfoModel.getUserId())
                .subscribe(new Consumer<CourseDetailInfoViewModel>() {
                    @Override
                    public void accept(CourseDetailInfoViewModel model) throws Exception {
                        view.receiveData(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                        view.receiveDataError(e.getMessage());
                    }
                });
    }

    public void getCourseImageFile(int lessonId, String courseCode) {
        // Guests send an empty string instead of a user id. The file type is fixed to "image_ppt"
        // and the lesson id is turned into text, so callers supply only the lesson and the course
        // code. Failures share receiveDataError with loadCourseInfo, so the view cannot tell from
        // that callback alone which request failed.
        interactor.getCourseLessonFile(userInfoModel.isGuest()? "" : String.valueOf(userInfoModel.getUserId()), "image_ppt", courseCode, String.valueOf(lessonId))
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        view.receiveImageFile(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                        view.receiveDataError(e.getMessage());
                    }
                });
    }

    public void joinCourse(int courseId) {
        interactor.joinCourse(userInfoModel.getUserId(), courseId).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                // Two cases both end in joinCourseFailed: a reply that arrives with isSuccess
                // false, which passes the server's message, and a transport error, which passes
                // the exception's message.
                if (simpleViewModel.isSuccess) {
                    view.joinCourseSuccess();
                } else {
                    view.joinCourseFailed(simpleViewModel.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.joinCourseFailed(e.getMessage());
            }
        });
    }

    public void reservedCourse(String courseId, String reserveTime) {
        interactor.reservedCourse(courseId, userInfoModel.getUserId(), reserveTime).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if (model.isSuccess) {
                    // Unlike joinCourse, the success callback also receives the server message, so
                    // the view has text to show on success too.
                    view.reservedCourseSuccess(model.message);
                } else {
                    view.reservedCourseFailed(model.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.reservedCourseFailed(e.getMessage());
            }
        });
    }

    public void favoriteCourse(int courseId, boolean isFavorite) {
        interactor.favoriteCourse(userInfoModel.getUserId(), courseId, isFavorite).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if (model.isSuccess) {
                    // The requested isFavorite value is echoed back on success rather than read
                    // from the reply. For example, a call with true that succeeds reports
                    // favoriteCourseSuccess(true), so the view learns the new state without
                    // querying again.
                    view.favoriteCourseSuccess(isFavorite);
                } else {
                    view.favoriteCourseFailed(model.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.favoriteCourseFailed(e.getMessage());
            }
        });
    }
}

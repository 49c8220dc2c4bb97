/*
 * Serves a live teaching screen in two ways. It loads the slide images for a lesson, and it tells
 * the server which slide page is showing on a channel. The image request reports to the view. Page
 * notices are sent without waiting on the result, and their failures are only logged.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.CourseTeacherInteractionView;

import java.util.List;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class CourseTeacherInteractionPresenter extends BasePresenter<CourseInteractor, CourseTeacherInteractionView> {
    @Inject
    public CourseTeacherInteractionPresenter() {
    }


    public void getCourseImageFile(int lessonId, String courseCode) {
        // Makes the same request as CourseDetailPresenter.getCourseImageFile, with guests sending
        // an empty user id. Failures, however, go to a separate receiveImageFileFailed callback,
        // so the view can handle a missing slide set on its own.
        interactor.getCourseLessonFile(userInfoModel.isGuest() ? "" : String.valueOf(userInfoModel.getUserId()), "image_ppt", courseCode, String.valueOf(lessonId))
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        view.receiveImageFile(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                        view.receiveImageFileFailed(e.getMessage());
                    }
                });
    }

    public void notifyPPTChange(String channelId, String lessonId, String page) {
        // Channel, lesson and page all travel as strings. A rejected notice or a thrown error is
        // only logged, so the view is never informed.
        interactor.notifyPPTChange(userInfoModel.getUserId(), channelId, lessonId, page).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if (!model.isSuccess) {
                    Timber.e("course.live.ppt.notify错误：" + model.message);
                }
            }
        }, Timber::e);
    }
}

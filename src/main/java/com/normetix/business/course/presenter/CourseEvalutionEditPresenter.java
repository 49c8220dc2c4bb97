/*
 * Submits a rating and a comment for a course, a lesson or a classroom on behalf of the current
 * user. All three paths report back through the same view pair, commitSuccess and commitFailed. A
 * reply whose isSuccess is false and a thrown error are handled alike, apart from the source of
 * the message. The two newer endpoints take a parameter map built here, while the course review
 * passes its values to the interactor directly.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.CourseEvalutionEditView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class CourseEvalutionEditPresenter extends BasePresenter<CourseInteractor, CourseEvalutionEditView> {
    @Inject
    public CourseEvalutionEditPresenter() {
    }

    public void createEvalution(int courseId, String evalutionContent, String score) {
        // The score stays a string here and is passed to the interactor unchanged.
        interactor.createCourseReview(userInfoModel.getUserId(), courseId, evalutionContent, score).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if(model.isSuccess) {
                    view.commitSuccess();
                } else {
                    view.commitFailed(model.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.commitFailed(e.getMessage());
            }
        });
    }

    public void createNgCourseLessonReview(int lessonId, String evalutionContent, String score) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("userId", userInfoModel.getUserId());
        params.put("comment", evalutionContent);
        // The score text is parsed before any request is made. A non-numeric or null string throws
        // from this method itself, outside the error consumer, so no request goes out and
        // commitFailed is never called.
        params.put("score", Double.valueOf(score));

        interactor.addLessonComment(params).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if(model.isSuccess) {
                    view.commitSuccess();
                } else {
                    view.commitFailed(model.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.commitFailed(e.getMessage());
            }
        });
    }

    public void saveClassroomComment(int classId, String evalutionContent, double score) {

        Map<String, Object> params = new HashMap<>();
        // Here the score already arrives as a double, and the class is sent under the key
        // classroomId, the same key ExamEntryPresenter uses for classroom requests.
        params.put("userId", userInfoModel.getUserId());
        params.put("classroomId", classId); // 班级mid
        params.put("comment", evalutionContent); // 评论内容
        params.put("score", score); // 评分

        interactor.saveClassroomComment(params).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if (model.isSuccess) {
                    view.commitSuccess();
                } else {
                    view.commitFailed(model.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.commitFailed(e.getMessage());
            }
        });
    }

    private void courseLessonStatistics(int courseId, int courseLessonId){
        // Records a "comment" action against a course lesson without waiting on the outcome.
        // Success is ignored and errors are only logged, so the view is never told either way.
        interactor.courseLessonStatistics(courseId, courseLessonId, "comment")
                .subscribe(new Consumer<SimpleViewModel>() {

                    @Override
                    public void accept(SimpleViewModel simpleViewModel) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                    }
                });
    }
}

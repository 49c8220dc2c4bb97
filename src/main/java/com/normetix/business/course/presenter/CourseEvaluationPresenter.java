/*
 * Pages through comments for a course, a lesson or a class and feeds each page to a generic data
 * view. All three loaders share one fixed page size. They end paging by calling noMoreData
 * whenever a reply holds fewer items than that size. Errors are logged and their message is sent
 * to receiveDataError.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.common.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class CourseEvaluationPresenter extends BasePresenter<CourseInteractor, BaseDataView<CourseEvalutionViewModel>> {
    @Inject
    public CourseEvaluationPresenter() {
    }


    /**
     * Six items per page. The value is both the page size sent to the server and the threshold for
     * ending pagination, so any page shorter than six is treated as the last one.
     */
    private final int pageSize = 6;

    public void loadCourseEvaluation(int courseId, int pageIndex) {
        // pageIndex is zero-based and is turned into an item offset. For example, pageIndex 2
        // requests six items starting at offset 12.
        interactor.getCourseEvalution(courseId, pageIndex * pageSize, pageSize)
                .subscribe(new Consumer<CourseEvalutionViewModel>() {
                    @Override
                    public void accept(CourseEvalutionViewModel model) throws Exception {
                        // A null model or an empty list yields only noMoreData, so the view
                        // receives nothing to display. A non-empty list shorter than pageSize is
                        // shown first and then closes paging.
                        if (model != null && Utility.listHasElement(model.evalutionInfoList)) {
                            view.receiveData(model);
                            if (model.evalutionInfoList.size() < pageSize) {
                                view.noMoreData();
                            }
                        } else {
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                        view.receiveDataError(e.getMessage());
                    }
                });
    }

    public void getLessonCommentList(int courseId, int lessonId, int pageNum) {
        Map<String, Object> params = new HashMap<>();
        // Unlike loadCourseEvaluation, the page number is sent as is rather than turned into an
        // offset. The reply is passed on without a null or empty check.
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("courseId", courseId);
        interactor.getLessonCommentList(params).subscribe(new Consumer<CourseEvalutionViewModel>() {
            @Override
            public void accept(CourseEvalutionViewModel model) throws Exception {
                view.receiveData(model);
                if (model.evalutionInfoList.size() < pageSize) {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.receiveDataError(e.getMessage());
            }
        });
    }


    public void getClassCommentList(int classId, int pageNum) {
        // Follows the same end-of-data rule as loadCourseEvaluation and sends pageNum unchanged,
        // as getLessonCommentList does.
        interactor.getClassCommentList(classId, pageSize, pageNum).subscribe(new Consumer<CourseEvalutionViewModel>() {
            @Override
            public void accept(CourseEvalutionViewModel model) throws Exception {
                if (model != null && Utility.listHasElement(model.evalutionInfoList)) {
                    view.receiveData(model);
                    if (model.evalutionInfoList.size() < pageSize) {
                        view.noMoreData();
                    }
                } else {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.receiveDataError(e.getMessage());
            }
        });
    }
}

/*
 * The live courses for the live class list, a page at a time.
 */
package com.normetix.business.course.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Requests live courses from the recommend call and hands each page to a BaseDataView. A short
 * page ends the paging.
 */
public class LiveCourseListPresenter extends BasePresenter<CourseInteractor, BaseDataView<List<CourseListViewModel>>> {
    /**
     * The same size is sent with the request and used to spot the last page.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    public LiveCourseListPresenter() {
    }

    /**
     * pageNumber goes to the server unchanged, so the caller keeps track of which page comes next.
     */
    public void loadLiveCourses(int pageNumber) {
        RecomendInfoListRequestModel request = new RecomendInfoListRequestModel();
        request.appCode = ServerUrlUtil.APP_CODE;
        request.recommendType = "LIVE";
        request.pageNumber = pageNumber;
        request.pageSize = PAGE_SIZE;
        interactor.getRecommendLiveCourse(request).subscribe(courses -> {
            view.receiveData(courses);
            // A page shorter than PAGE_SIZE is taken as the last one: 7 courses give receiveData
            // and then noMoreData. If the last page holds exactly 10, one more request returns
            // fewer than 10, and noMoreData follows that one.
            if (courses.size() < PAGE_SIZE) {
                view.noMoreData();
            }
        }, e -> {
            // On failure only receiveDataError is called, so noMoreData is not signalled.
            Timber.e(e);
            view.receiveDataError(e.getMessage());
        });
    }
}

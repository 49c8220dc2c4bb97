/*
 * Loads the course topic list page by page for the current default location. A refresh restarts
 * paging at page 1, and a load-more continues from the stored page counter. A page shorter than
 * ten items marks the end of the data.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.CourseTopicListView;

import java.util.List;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class CourseTopicListPresenter extends BasePresenter<CourseInteractor, CourseTopicListView> {
    @Inject
    public CourseTopicListPresenter() {
    }

    private final int pageSize = 10;
    /**
     * Holds the next page to request, counting from one. It advances when a request is sent and
     * steps back after a failed load, so loadMoreCourseTopic then asks for the same page again.
     */
    private int currentPage = 1;

    public void refreshCourseTopic() {
        currentPage = 1;
        loadCourseTopicData(currentPage);
    }

    public void loadMoreCourseTopic() {
        loadCourseTopicData(currentPage);
    }

    private void loadCourseTopicData(final int pageNum) {
        // The counter moves when the request is sent. Two loadMore calls made before the first
        // returns therefore ask for consecutive pages. For example, a refresh loads page 1 and
        // sets currentPage to 2, so loadMore then asks for page 2.
        currentPage = pageNum + 1;
        LocationModel locationModel = ServerUrlUtil.defaultLocation;
        // When no default location is set, the fixed code "000000" is sent instead.
        String locationCode = null == locationModel ? "000000" : locationModel.getLocationCode();
        interactor.getCourseTopicList(pageNum, pageSize, locationCode).subscribe(new Consumer<List>() {
            @Override
            public void accept(List list) throws Exception {
                view.receiveData(list);
                if (list.size() < pageSize) {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                currentPage = Math.min(currentPage, pageNum);
                view.receiveDataError(e.getMessage());
            }
        });
    }
}

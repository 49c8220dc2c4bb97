/*
 * Loads one course topic for display and separately logs views of items inside it. The detail load
 * reports success or error to the view. The view log runs without waiting on the result and never
 * touches the view. The two calls are independent, so logging an item does not require the detail
 * to have loaded.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseTopicDetailViewModel;
import com.normetix.business.course.view.CourseTopicDetailView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class CourseTopicDetailPresenter extends BasePresenter<CourseInteractor, CourseTopicDetailView> {
    @Inject
    public CourseTopicDetailPresenter() {
    }

    public void loadTopicDetail(int topicId) {
        // The returned model is passed to the view as is, with no null check.
        interactor.getCourseTopicDetail(topicId)
                .subscribe(new Consumer<CourseTopicDetailViewModel>() {
                    @Override
                    public void accept(CourseTopicDetailViewModel model) throws Exception {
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

    public void logTopicItemView(int topicId, long topicItemId, String resourceType) {
        // Records that an item of the given resource type inside the topic was viewed. The view is
        // not informed either way, and the server's message is logged at error level even when the
        // call succeeds.
        interactor.viewTopicCourseItem(topicId, topicItemId, resourceType)
                .subscribe(new Consumer<SimpleViewModel>() {
                    @Override
                    public void accept(SimpleViewModel model) throws Exception {
                        Timber.e(model.message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                    }
                });
    }

}

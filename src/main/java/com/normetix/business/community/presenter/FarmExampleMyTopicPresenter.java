/*
 * Pages of topics for the topic lists: the hot topics (most subscribed first) or the topics whose
 * name has the keyword.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.SNSSubjectListRequestModel;
import com.normetix.business.community.view.farmexample.TopicListView;

import javax.inject.Inject;

public class FarmExampleMyTopicPresenter extends BasePresenter<CommunityInteractor, TopicListView> {
    /**
     * The number of rows asked for per page. load also compares each reply against it to find the
     * last page.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    public FarmExampleMyTopicPresenter() {
    }

    public void loadHotTopic(int pageNum) {
        SNSSubjectListRequestModel request = new SNSSubjectListRequestModel();
        // The hot list asks for ranking order 1 and leaves subjectName null.
        request.orderByRanking = 1;
        load(request, pageNum);
    }

    public void searchTopic(String keyword, int pageNum) {
        SNSSubjectListRequestModel request = new SNSSubjectListRequestModel();
        // The keyword is sent as given, with no trimming or empty check, and orderByRanking stays
        // 0.
        request.subjectName = keyword;
        load(request, pageNum);
    }

    private void load(SNSSubjectListRequestModel request, int pageNum) {
        request.pageNum = pageNum;
        request.pageSize = PAGE_SIZE;
        interactor.loadSNSSubjectList(request).subscribe(topics -> {
            view.receiveData(topics);
            // A page shorter than PAGE_SIZE counts as the last one. For example, 7 topics on page
            // 3 call noMoreData right after receiveData. A full page of 10 does not end the list,
            // so when the total is a multiple of 10, the next request returns 0 rows and that
            // empty page ends it.
            if (topics.size() < PAGE_SIZE) {
                view.noMoreData();
            }
        }, throwable -> view.receiveDataError(throwable.getMessage()));
    }
}

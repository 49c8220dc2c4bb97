/*
 * What the presenter reports to the community search screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SimpleSectionViewModel;

import java.util.List;

/**
 * Results for the search screen, page by page, with an end signal and an error message.
 */
public interface CommunitySearchView extends BaseView {
    void loadDataError(String message);

    void noMoreContent();

    /**
     * Crops together with the topics found for them.
     */
    void showCropSearchResult(List<SimpleSectionViewModel> list, List<SNSTopicItemViewModel> subjectListModels);

    /**
     * Two user lists, which the search screen shows as one list, the first list before the second.
     */
    void showFollowUserList(List<CommunityUserViewModel> first, List<CommunityUserViewModel> second);

    /**
     * Users, topics and a page of posts from one mixed search.
     */
    void showMixSearchContent(List<CommunityUserViewModel> userList, List<SNSTopicItemViewModel> sectionList, List<IInfomationItem> data);
}

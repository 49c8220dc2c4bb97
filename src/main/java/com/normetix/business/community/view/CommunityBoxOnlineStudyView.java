/*
 * What the presenter reports to the community box online study screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;

import java.util.List;

public interface CommunityBoxOnlineStudyView extends BaseView {
    void noMoreData();

    void receiveData(List<CommunityArticleRecyclerViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}

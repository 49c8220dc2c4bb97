/*
 * The hot-information feed: the most liked and commented posts page by page, with the banner
 * and expert cards the home feed has.
 */
package com.normetix.business.community.view.feed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HomeSubjectCourseItemViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.HotInfoPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.HotInfomationView;
import com.normetix.business.community.view.adapter.HotInfomationRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The base pager calls load with each page number, and loadThreadList's results arrive through
 * receiveData into the pager. updateLikeStatus resets the like state of every article row from a
 * map keyed by article id. receiveRandomThreadList puts extra items at the top of the data, and
 * doubleClickRefresh restarts the list through the pager. noMoreData and receiveDataError only set
 * the pager's end or failure state.
 */
public class HotInfoFragment extends CommunityFeedFragment implements HotInfomationView {
    @Inject
    HotInfoPresenter presenter;
    /**
     * Typed reference to the adapter the base pager holds, used for like updates and inserts.
     */
    private HotInfomationRecyclerAdapter adapter;

    @Override
    @InjectComponent("CommunityComponent")
    protected void inject() {
    }

    @Override
    protected BaseQuickAdapter<IInfomationItem, ?> createAdapter() {
        adapter = new HotInfomationRecyclerAdapter(getContext(), new ArrayList<>());
        adapter.setArticleItemActionListener(ArticleItemTool.getDefault().buildItemActionListener(getContext(), adapter, true));
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        return adapter;
    }

    @Override
    protected void load(int page) {
        // Only the page varies; the other arguments are fixed for this feed.
        presenter.loadThreadList(0, page, "", 0);
    }

    @Override
    public void receiveData(List<IInfomationItem> list) {
        pager.receive(list);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        // The message is not shown; only the pager's failure state is set.
        pager.fail();
    }

    @Override
    public void updateLikeStatus(HashMap<String, Integer> likeStates) {
        for (IInfomationItem item : adapter.getData()) {
            if (item instanceof CommunityArticleRecyclerViewModel) {
                // Unlike the recommended page, rows with no entry become unliked: a null or non-1
                // state gives false, e.g. {"a1":1} over rows a1 and a2 leaves only a1 liked. Rows
                // that aren't articles are skipped.
                Integer state = likeStates.get(((CommunityArticleRecyclerViewModel) item).articleId);
                ((CommunityArticleRecyclerViewModel) item).hasClickedLike = state != null && state == 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void receiveRandomThreadList(List<IInfomationItem> list) {
        // Inserted at the start of the data, so the new items lead the list below any headers;
        // e.g. 2 items on 10 give 12 with the new ones first.
        adapter.addData(0, list);
    }

    @Override
    public void doubleClickRefresh() {
        // Goes through the pager so its refresh and loading state stay in step with the request.
        pager.refresh();
    }

    @Override
    public void getThreadListTotalCount(int totalCount) {
    }

    @Override
    public void receiveUserBannerViewMode(List<HotInfomationBannaerItemViewModel> list) {
    }

    @Override
    public void loadCompanyRecommendTopic(List<IInfomationItem> list) {
    }

    @Override
    public void loadRecommendExpertListSuccess(List<CommunityUserViewModel> list) {
    }

    @Override
    public void loadRecommendCourseListSuccess(List<HomeSubjectCourseItemViewModel> list) {
    }
}

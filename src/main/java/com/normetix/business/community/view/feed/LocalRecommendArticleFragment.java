/*
 * Local recommendations: the pinned posts and special topic of the user's region first, then
 * the recommended posts of the province with their like, follow and topic states.
 */
package com.normetix.business.community.view.feed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.LocalRecommendArticlePresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.HotInfomationRecyclerAdapter;
import com.normetix.business.community.view.forngonline.LocalRecommendArticleView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The base pager calls load with each page number; load reads the user's province from the
 * injected UserInfoModel and asks the presenter for that page. Results go to the pager through
 * receiveData, noMoreData and receiveDataError. Child taps on a row go to the adapter's
 * globalClickAction, and the item action listener is built around the same adapter.
 */
public class LocalRecommendArticleFragment extends CommunityFeedFragment implements LocalRecommendArticleView {
    @Inject
    LocalRecommendArticlePresenter presenter;
    /**
     * Read on every load, so a changed location applies from the next page request on.
     */
    @Inject
    UserInfoModel userInfoModel;

    @Override
    @InjectComponent("CommunityComponent")
    protected void inject() {
    }

    @Override
    protected BaseQuickAdapter<IInfomationItem, ?> createAdapter() {
        HotInfomationRecyclerAdapter adapter = new HotInfomationRecyclerAdapter(getContext(), new ArrayList<>());
        adapter.setArticleItemActionListener(ArticleItemTool.getDefault().buildItemActionListener(getContext(), adapter, true));
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        return adapter;
    }

    @Override
    protected void load(int page) {
        // A missing location or province sends an empty string instead of throwing; e.g. with no
        // saved location the call is loadNormalLocalArticles(page, "", 0).
        String province = userInfoModel.getLocation() == null || userInfoModel.getLocation().getProvince() == null
                ? "" : userInfoModel.getLocation().getProvince().areaName;
        presenter.loadNormalLocalArticles(page, province, 0);
    }

    @Override
    public void receiveData(List<IInfomationItem> items) {
        pager.receive(items);
    }

    @Override
    public void loadTopTopics(List<IInfomationItem> topItems) {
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
}

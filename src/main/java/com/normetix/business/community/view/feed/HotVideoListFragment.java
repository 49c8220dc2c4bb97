/*
 * Hot videos: approved video posts page by page, played in the list; a tap opens the video's
 * page with its comments.
 */
package com.normetix.business.community.view.feed;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.HotVideoListPresenter;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.community.view.forngonline.CompanyVideoDetailActivity;
import com.normetix.business.community.view.forngonline.HotVideoListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * createAdapter builds a post adapter where a tap on a row's root view opens
 * CompanyVideoDetailActivity with that post as extra_data, and any other child tap goes to the
 * adapter's globalClickAction. load passes the pager's page number straight to the presenter.
 * Results, the end of the list and failures all go to the base pager.
 */
public class HotVideoListFragment extends CommunityFeedFragment implements HotVideoListView {
    @Inject
    HotVideoListPresenter presenter;

    @Override
    @InjectComponent("CommunityComponent")
    protected void inject() {
    }

    @Override
    protected BaseQuickAdapter<IInfomationItem, ?> createAdapter() {
        // A local is enough: the click lambda captures it and the base keeps the returned
        // reference.
        NewListArticleItemAdapter adapter = new NewListArticleItemAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((a, view, position) -> {
            IInfomationItem item = adapter.getData().get(position);
            // Only the root view opens the detail page; every other child view falls through to
            // the adapter's shared handling.
            if (view.getId() == R.id.llayout_root) {
                startActivity(new Intent(getContext(), CompanyVideoDetailActivity.class)
                        .putExtra("extra_data", (CommunityArticleRecyclerViewModel) item));
            } else {
                adapter.globalClickAction(view, position, item);
            }
        });
        return adapter;
    }

    @Override
    protected void load(int page) {
        presenter.loadHotVideoList(page);
    }

    @Override
    public void receiveData(List<IInfomationItem> videos) {
        pager.receive(videos);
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

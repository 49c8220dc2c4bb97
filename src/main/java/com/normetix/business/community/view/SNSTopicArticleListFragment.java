/*
 * A topic's posts of some types (articles, or questions), as compact rows with their pictures and
 * views; pull to refresh, page at the end.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.SNSTopicArticleListPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.SNSTopicArticleRecyclerAdapter;
import com.normetix.business.databinding.FragmentCommunityListBinding;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The subject, the post types and the heat flag live in the fragment arguments. Each page load
 * rereads them instead of caching them in fields.
 */
public class SNSTopicArticleListFragment extends BaseFragment<FragmentCommunityListBinding> implements SNSTopicArticleListView {
    @Inject
    SNSTopicArticleListPresenter presenter;
    private ListPager<IInfomationItem> pager;
    private CommunityArticleListFragment.RefreshListener refreshListener;

    /**
     * threadTypes is stored as an int array under "types". load() converts it for the presenter on
     * every request.
     */
    public static SNSTopicArticleListFragment newInstance(int subjectId, int[] threadTypes, boolean showHeat) {
        Bundle args = new Bundle();
        args.putInt("subjectId", subjectId);
        args.putIntArray("types", threadTypes);
        args.putBoolean("showHeat", showHeat);
        SNSTopicArticleListFragment fragment = new SNSTopicArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRefreshListener(CommunityArticleListFragment.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SNSTopicArticleRecyclerAdapter adapter = new SNSTopicArticleRecyclerAdapter(getContext(), new ArrayList<>());
        adapter.setShowHeat(getArguments().getBoolean("showHeat"));
        // Row actions come from the shared ArticleItemTool default, built for this adapter with
        // the flag true.
        adapter.setArticleItemActionListener(ArticleItemTool.getDefault().buildItemActionListener(getContext(), adapter, true));
        // The ListPager constructor installs its own swipe listener, which the next statement
        // replaces.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, this::load);
        // This must come after the ListPager is built, or the pager's listener would overwrite it.
        // A user pull both resets paging and notifies the optional RefreshListener.
        viewBinding.swipeLayout.setOnRefreshListener(() -> {
            pager.refresh();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    /**
     * The first load waits until BaseFragment calls lazyLoad, not view creation. That load does
     * not notify refreshListener.
     */
    @Override
    protected void lazyLoad() {
        pager.refresh();
    }

    /**
     * The int array is boxed into a List<Integer>, so {1, 3} becomes [1, 3]. The list is sent with
     * the subject id and the page.
     */
    private void load(int page) {
        List<Integer> types = new ArrayList<>();
        for (int type : getArguments().getIntArray("types")) {
            types.add(type);
        }
        presenter.loadTopicArticle(getArguments().getInt("subjectId"), page, types);
    }

    @Override
    public void receiveData(List<IInfomationItem> list) {
        pager.receive(list);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    /**
     * This only calls fail(), which stops the spinner and moves the page back when above 1, so the
     * next scroll retries that page. No toast is shown here.
     */
    @Override
    public void receiveDataError(String message) {
        pager.fail();
    }
}

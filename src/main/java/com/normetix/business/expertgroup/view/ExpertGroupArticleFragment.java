/*
 * Questions and articles ten at a time: of an expert group, an expert or a user's questions to the
 * experts (TYPE_EXPERT_GROUP), or a user's own posts (TYPE_COMMUNITY_DYNAMIC, the posts tab of a
 * company's page, which can be refreshed through #refresh_community_region_dymaic). Rows are the
 * community's article rows, with the like state the server reports for the user.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.databinding.FragmentServiceLogBinding;
import com.normetix.business.expertgroup.presenter.ExpertGroupArticlePresenter;
import com.normetix.common.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages through one of two sources chosen by the type argument and keeps the next page to ask for
 * in pageNum. lazyLoad and the adapter's load-more listener both go through loadPage. The
 * presenter answers through receiveData, noMoreData, receiveDataError and updataLikeStatus.
 * receiveData replaces the rows on page 1, appends them otherwise, and then advances pageNum. On a
 * refreshable page, a refresh event resets pageNum to 1 and sets isRefreshing until the next
 * answer.
 */
public class ExpertGroupArticleFragment extends BaseFragment<FragmentServiceLogBinding> implements ExpertGroupArticleView {
    public static final int TYPE_EXPERT_GROUP = 1;
    public static final int TYPE_COMMUNITY_DYNAMIC = 2;
    @Inject
    ExpertGroupArticlePresenter presenter;
    private NewListArticleItemAdapter adapter;
    /**
     * Grows by one for each received page and returns to 1 only on refresh. noMoreData and errors
     * leave it as it is, so a retried load-more asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Set by refresh and cleared by any of the three answers; exposed through getIsRefreshing.
     */
    private boolean isRefreshing;

    /**
     * refreshable and showTopicInfo stay false here.
     */
    public static ExpertGroupArticleFragment newInstance(int type, int userId, int expertId, int groupId) {
        return newInstance(type, userId, expertId, groupId, false, false);
    }

    /**
     * groupId is sent as 0 and the page does not listen for refresh events.
     */
    public static ExpertGroupArticleFragment newInstance(int type, int userId, int expertId, boolean showTopicInfo) {
        return newInstance(type, userId, expertId, 0, false, showTopicInfo);
    }

    /**
     * refreshable: the page reloads on #refresh_community_region_dymaic.
     */
    public static ExpertGroupArticleFragment newInstance(int type, int userId, boolean refreshable, boolean showTopicInfo) {
        return newInstance(type, userId, 0, 0, refreshable, showTopicInfo);
    }

    /**
     * Every public factory ends here, so all six arguments are always in the bundle. The other
     * methods read them from getArguments instead of keeping copies.
     */
    private static ExpertGroupArticleFragment newInstance(int type, int userId, int expertId, int groupId, boolean refreshable, boolean showTopicInfo) {
        ExpertGroupArticleFragment fragment = new ExpertGroupArticleFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putInt("userId", userId);
        arguments.putInt("expertId", expertId);
        arguments.putInt("groupId", groupId);
        arguments.putBoolean("refreshable", refreshable);
        arguments.putBoolean("showTopicInfo", showTopicInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    public boolean getIsRefreshing() {
        return isRefreshing;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_log;
    }

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView checks the same argument, so each registration is paired with an
        // unregistration.
        if (getArguments().getBoolean("refreshable")) {
            RxBus.getDefault().register(this);
        }
        adapter = new NewListArticleItemAdapter(new ArrayList<>());
        adapter.setShowTopicInfo(getArguments().getBoolean("showTopicInfo"));
        viewBinding.recyclerServiceLog.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerServiceLog.setAdapter(adapter);
        // The empty layout shows while the adapter holds no rows, for example after page 1 comes
        // back empty.
        adapter.setEmptyView(R.layout.view_empty, viewBinding.recyclerServiceLog);
        // Near the end of the list the adapter calls loadPage with the current pageNum. It does
        // not ask again until loadMoreComplete, loadMoreEnd or loadMoreFail is reported.
        adapter.setOnLoadMoreListener(this::loadPage, viewBinding.recyclerServiceLog);
        // Taps on views inside a row are handed back to the adapter together with that row's item,
        // and the adapter picks the action.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) ->
                adapter.globalClickAction(view, position, adapter.getData().get(position)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getArguments().getBoolean("refreshable")) {
            RxBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // The first request uses pageNum as it stands, which is 1 on a new fragment.
        loadPage();
    }

    private void loadPage() {
        Bundle arguments = getArguments();
        // Any other type value, including 0, takes the expert group branch.
        if (arguments.getInt("type") == TYPE_COMMUNITY_DYNAMIC) {
            presenter.loadUserDynamicList(pageNum, arguments.getInt("userId"));
        } else {
            presenter.loadExpertGroupArticle(pageNum, arguments.getInt("userId"), arguments.getInt("expertId"), arguments.getInt("groupId"));
        }
    }

    /**
     * Runs on the main thread for each post under this tag while the page is registered. The
     * posted string is not read.
     */
    @Subscribe(tags = {@Tag("refresh_community_region_dymaic")}, thread = EventThread.MAIN_THREAD)
    public void refresh(String event) {
        isRefreshing = true;
        // Example: with pages 1 to 3 loaded, pageNum is 4. A refresh sets it to 1, and the answer
        // replaces the list instead of appending to it.
        pageNum = 1;
        loadPage();
    }

    @Override
    public void receiveData(List<IInfomationItem> items) {
        if (pageNum == 1) {
            // Page 1 gets a copy of the list; later pages are appended.
            adapter.setNewData(new ArrayList<>(items));
        } else {
            adapter.addData(items);
        }
        isRefreshing = false;
        pageNum++;
        // Reopens load-more, so scrolling can request the page pageNum now points at.
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        isRefreshing = false;
        // The adapter stops offering load-more and shows its end state.
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        isRefreshing = false;
        // The adapter offers a retry, and that retry requests the same pageNum again.
        adapter.loadMoreFail();
        showToast(message);
    }

    @Override
    public void updataLikeStatus(HashMap<String, Integer> map) {
        for (IInfomationItem item : adapter.getData()) {
            // Only article rows whose articleId is a key in the map change. Every other row keeps
            // its like state.
            if (item instanceof CommunityArticleRecyclerViewModel && map.containsKey(((CommunityArticleRecyclerViewModel) item).articleId)) {
                CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
                // A value of 1 means liked; any other value clears the flag.
                article.hasClickedLike = map.get(article.articleId) == 1;
            }
        }
        // The whole list is redrawn because the changed rows are not tracked by position.
        adapter.notifyDataSetChanged();
    }
}

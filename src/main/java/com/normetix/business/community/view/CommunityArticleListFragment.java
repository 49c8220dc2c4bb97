/*
 * A page of posts: a topic's posts (recommended, all, or its articles), the questions to experts,
 * the expert's own answers, situation reports or service logs (public, or all of an expert), or a
 * user's posts. Pull to refresh, page at the end; deleted posts leave the list.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.CommunityArticleListPresenter;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.databinding.FragmentCommunityListBinding;
import com.normetix.common.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Everything the fragment needs lives in its arguments bundle under kind, id, type and public.
 * load() reads them again for every page.
 */
public class CommunityArticleListFragment extends BaseFragment<FragmentCommunityListBinding> implements CommunityArticleListView {
    /** Told when the list is pulled down, so that a page above it can refresh too. */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Kind codes used in the arguments. SITUATIONS and SERVICE_LOGS share the default branch of
     * load() and are told apart only by type, 22 or 23.
     */
    private static final int TOPIC = 0, ANSWERS = 1, MY_ANSWERS = 2, SITUATIONS = 3, SERVICE_LOGS = 4, USER = 5;

    @Inject
    CommunityArticleListPresenter presenter;
    private NewListArticleItemAdapter adapter;
    private ListPager<IInfomationItem> pager;
    private RefreshListener refreshListener;

    /**
     * Storing the values as fragment arguments lets them survive the fragment being recreated by
     * the system.
     */
    private static CommunityArticleListFragment of(int kind, int id, int type, boolean isPublic) {
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        args.putInt("id", id);
        args.putInt("type", type);
        args.putBoolean("public", isPublic);
        CommunityArticleListFragment fragment = new CommunityArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** listType 0 recommended, 1 all, 2 articles, of the topic. */
    public static CommunityArticleListFragment newInstance(int subjectId, int listType) {
        return of(TOPIC, subjectId, listType, true);
    }

    public static CommunityArticleListFragment answerInstance() {
        return of(ANSWERS, 0, 0, true);
    }

    public static CommunityArticleListFragment serviceAnswerInstance() {
        return of(MY_ANSWERS, 0, 0, true);
    }

    /** expertId 0: the public reports of the region. */
    public static CommunityArticleListFragment agricultureInstance(int expertId, boolean isPublic) {
        return of(SITUATIONS, expertId, 22, isPublic);
    }

    /**
     * The type is fixed at 23. Otherwise this matches agricultureInstance.
     */
    public static CommunityArticleListFragment serviceLogInstance(int expertId, boolean isPublic) {
        return of(SERVICE_LOGS, expertId, 23, isPublic);
    }

    /**
     * The type argument is 0 and is not read for USER. Only the user id and the page reach the
     * presenter.
     */
    public static CommunityArticleListFragment userInstance(int userId) {
        return of(USER, userId, 0, true);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the postDeleted and likeChanged handlers. onDestroyView unregisters them.
        RxBus.getDefault().register(this);
        adapter = new NewListArticleItemAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        // The pager receives this::load as its page loader. The presenter callbacks below forward
        // their results to it through receive, end and fail.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, this::load);
        // Refreshes this list first, then lets a page above react, when one is set.
        viewBinding.swipeLayout.setOnRefreshListener(() -> {
            pager.refresh();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        pager.refresh();
    }

    private void load(int page) {
        // Assumes arguments exist, which holds for every factory method above.
        Bundle args = getArguments();
        int id = args.getInt("id");
        switch (args.getInt("kind")) {
            case TOPIC:
                presenter.loadArticleList(id, args.getInt("type"), page);
                break;
            case ANSWERS:
                presenter.loadServiceAnswerList(page);
                break;
            case MY_ANSWERS:
                presenter.loadMyServiceAnswerList(page);
                break;
            case USER:
                // the presenter sends its first argument as the page, its second as the user (loadDynamicList)
                presenter.loadUserArticleList(page, id, "", 0);
                break;
            default:
                presenter.loadAgriculturalThreadList(page, args.getInt("type"), id, args.getBoolean("public"));
                break;
        }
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
        // The message is dropped, and only the pager is told that the load failed.
        pager.fail();
    }

    @Override
    public void getWaitAnswerThreadCount(int count) {
    }

    /** Like and follow states of the page that came last, in its order. */
    @Override
    public void updateLikeStatus(List<Integer> likeStatusList, List<Integer> subscribeStatusList) {
        List<IInfomationItem> data = adapter.getData();
        // The statuses are matched to the tail of the data. For example, 25 rows and 10 statuses
        // map to rows 15 to 24. If there are more statuses than rows, first is negative and the
        // loop does nothing. A non-article row still uses up its index.
        int first = data.size() - likeStatusList.size();
        for (int i = 0; i < likeStatusList.size() && first + i >= 0; i++) {
            IInfomationItem item = data.get(first + i);
            if (item instanceof CommunityArticleRecyclerViewModel) {
                ((CommunityArticleRecyclerViewModel) item).hasClickedLike = likeStatusList.get(i) == 1;
                ((CommunityArticleRecyclerViewModel) item).hasSubscribed = i < subscribeStatusList.size() && subscribeStatusList.get(i) == 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("farm_example_refresh_list_delete")}, thread = EventThread.MAIN_THREAD)
    public void postDeleted(CommunityArticleRecyclerViewModel deleted) {
        // indexOf relies on equals, so only the first equal row is removed. A post missing from
        // the list is ignored.
        int index = adapter.getData().indexOf(deleted);
        if (index >= 0) {
            adapter.remove(index);
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe(tags = {@Tag("farm_example_refresh_list_praise_status")}, thread = EventThread.MAIN_THREAD)
    public void likeChanged(HashMap<String, Object> change) {
        for (IInfomationItem item : adapter.getData()) {
            // Comparing String.valueOf of the threadId matches whatever type the sender put in the
            // map. Every matching row is updated, not just the first.
            if (item instanceof CommunityArticleRecyclerViewModel && String.valueOf(change.get("threadId")).equals(((CommunityArticleRecyclerViewModel) item).articleId)) {
                CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
                // The cast unboxes the operation, which must be an Integer. A value of 1 means
                // liked and adds 1 to the count; any other value subtracts 1.
                article.hasClickedLike = (int) change.get("operation") == 1;
                article.likeCount += article.hasClickedLike ? 1 : -1;
            }
        }
        adapter.notifyDataSetChanged();
    }
}

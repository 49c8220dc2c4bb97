/*
 * All topics: the user's subscribed topics first, then the pinned and hot ones page by page,
 * each with its subscribe button; the search bar finds topics by name; a tap opens the topic.
 */
package com.normetix.business.community.view.farmexample;

import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.presenter.FarmExampleAllTopicPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.ListPager;
import com.normetix.business.community.view.adapter.SNSTopicListAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.common.RxBus;
import com.normetix.common.view.NormetixSearchBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists topics with a ListPager. A search bar in the header sets keyword and restarts paging. The
 * loader asks the presenter for all topics when keyword is empty and for a name search otherwise.
 * The presenter answers through showAllTopicData, showSearchResult, noMoreData and
 * receiveDataError. Each row's subscribe button toggles the subscription through ArticleItemTool.
 * subscriptionChanged keeps the rows in step with "sns_subscribe_status_change" events on the
 * RxBus. The activity registers on the bus in onCreateSubView and unregisters in onDestroy.
 */
public class FarmExampleAllTopicActivity extends BaseActivity<ActivityCommunityListBinding> implements FarmExampleAllTopicView {
    @Inject
    FarmExampleAllTopicPresenter presenter;
    private SNSTopicListAdapter adapter;
    private ListPager<SNSTopicItemViewModel> pager;
    /**
     * An empty string means no search, so searching for empty text brings back the full list.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_all_topics);
        // Registration is undone in onDestroy; without that, the bus would keep delivering to a
        // destroyed screen.
        RxBus.getDefault().register(this);
        NormetixSearchBar searchBar = new NormetixSearchBar(this);
        searchBar.setEditable(true);
        searchBar.setHintText(getString(R.string.label_topic_keyword));
        searchBar.setSearchListener(text -> {
            keyword = text;
            // refresh starts again from the first page, so search results replace the list instead
            // of being appended to it.
            pager.refresh();
        });
        viewBinding.flayoutHeader.addView(searchBar);
        adapter = new SNSTopicListAdapter();
        // A row tap passes the whole topic model to the topic page as extra_data.
        adapter.setOnItemClickListener((a, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_data", adapter.getItem(position));
            LPRouter.go(this, "farm_example_topic_detail", extras);
        });
        // Only the subscribe label is registered as a child view, so every child tap here is a
        // subscribe toggle.
        adapter.setOnItemChildClickListener((a, view, position) -> subscribe(adapter.getItem(position)));
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> {
            if (TextUtils.isEmpty(keyword)) {
                // The second argument is always 0.
                presenter.loadAllTopicData(page, 0);
            } else {
                presenter.searchTopic(keyword, page);
            }
        });
        pager.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void showAllTopicData(List<SNSTopicItemViewModel> myTopicList, List<SNSTopicItemViewModel> recommendTopicList) {
        // The user's topics come first, then each recommended topic whose subjectId is not already
        // in the merged list. Because added topics join that list, duplicates within the
        // recommended list are dropped too. For example, mine {3, 5} and recommended {5, 7, 7}
        // give 3, 5, 7.
        List<SNSTopicItemViewModel> topics = new ArrayList<>();
        if (myTopicList != null) {
            topics.addAll(myTopicList);
        }
        for (SNSTopicItemViewModel topic : recommendTopicList) {
            boolean seen = false;
            for (SNSTopicItemViewModel mine : topics) {
                // Every entry is checked with no early exit; seen ends up true if any id matches.
                seen |= mine.subjectId == topic.subjectId;
            }
            if (!seen) {
                topics.add(topic);
            }
        }
        // The merged list reaches the pager as a single page.
        pager.receive(topics);
    }

    @Override
    public void showSearchResult(List<SNSTopicItemViewModel> topics) {
        // Search results pass to the pager unchanged, with no merging.
        pager.receive(topics);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        pager.fail();
    }

    @CheckLogin
    private void subscribe(SNSTopicItemViewModel topic) {
        // Sends 0 to unsubscribe when already subscribed and 1 otherwise. On success the local
        // flag is flipped rather than read back from the server; on failure the result's message
        // is toasted.
        ArticleItemTool.getDefault().subscribeSNSTopic(topic.subjectId, topic.hasSubscribed ? 0 : 1, result -> {
            if (result.isSuccess) {
                topic.hasSubscribed = !topic.hasSubscribed;
                adapter.notifyDataSetChanged();
            } else {
                showToast(result.message);
            }
        });
    }

    /** A topic's page changed its subscription. */
    @Subscribe(tags = {@Tag("sns_subscribe_status_change")}, thread = EventThread.MAIN_THREAD)
    public void subscriptionChanged(HashMap<String, Object> change) {
        for (SNSTopicItemViewModel topic : adapter.getData()) {
            // The event is expected to carry the topic's int subjectId under extra_id and the new
            // boolean state under extra_data. Every row with that id is updated, and then the
            // whole list is redrawn.
            if (topic.subjectId == (int) change.get("extra_id")) {
                topic.hasSubscribed = (boolean) change.get("extra_data");
            }
        }
        adapter.notifyDataSetChanged();
    }
}

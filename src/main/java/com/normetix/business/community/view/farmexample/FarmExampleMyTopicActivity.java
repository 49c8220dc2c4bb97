/*
 * Base of the topic list screens: a list of topics that pages at its end; a tap on a topic is the
 * subclass's to handle. The hot topics seen so far stay in myTopicList.
 */
package com.normetix.business.community.view.farmexample;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.view.adapter.SNSTopicListAdapter;
import com.normetix.business.databinding.ActivityFarmExampleMyTopicBinding;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses call configRecyclerView once the binding exists, then supply loadTopicData to fetch
 * the page in currentPage and selectedTopicAction for taps. Reaching the end of the list raises
 * currentPage and calls loadTopicData. The presenter answers through receiveData, noMoreData or
 * receiveDataError, which drive the adapter's load-more footer. currentPage is shared state:
 * receiveData clears myTopicList only when it is 1, so restarting the list needs currentPage set
 * back to 1 before the load.
 */
public abstract class FarmExampleMyTopicActivity extends BaseActivity<ActivityFarmExampleMyTopicBinding>
        implements TopicListView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * One-based page of the latest request; raised before each load-more and lowered again when
     * that load fails.
     */
    protected int currentPage = 1;
    protected SNSTopicListAdapter myAdapter;
    protected final List<SNSTopicItemViewModel> myTopicList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_example_my_topic;
    }

    protected void configRecyclerView() {
        myAdapter = new SNSTopicListAdapter();
        myAdapter.setShowSubscribe(false);
        myAdapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        // Registers this activity as the load-more listener, so scrolling to the end of the list
        // calls onLoadMoreRequested.
        myAdapter.setOnLoadMoreListener(this, viewBinding.recyclerView);
        // The topic is looked up in the adapter at tap time, so the position maps to the item
        // currently shown.
        myAdapter.setOnItemClickListener((adapter, view, position) -> selectedTopicAction(myAdapter.getItem(position)));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(myAdapter);
    }

    protected abstract void loadTopicData();

    protected abstract void selectedTopicAction(SNSTopicItemViewModel topic);

    @Override
    public void onLoadMoreRequested() {
        // Raised before loading so loadTopicData asks for the next page; receiveDataError undoes
        // this on failure.
        currentPage++;
        loadTopicData();
    }

    /** A page of hot topics (page 1 starts the list again), or myTopicList itself shown again. */
    @Override
    public void receiveData(List<SNSTopicItemViewModel> topics) {
        // Identity check: when myTopicList itself comes back, appending it would double every
        // entry (10 topics would become 20), so only the redisplay runs.
        if (topics != myTopicList) {
            if (currentPage == 1) {
                myTopicList.clear();
            }
            myTopicList.addAll(topics);
        }
        // The adapter gets a copy, so later clears and appends on myTopicList don't change the
        // adapter's data list directly.
        myAdapter.setNewData(new ArrayList<>(myTopicList));
        myAdapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // false keeps the end-of-list footer visible instead of hiding it.
        myAdapter.loadMoreEnd(false);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        // Rolls back the page raised in onLoadMoreRequested so a retry asks for the same page;
        // e.g. a failed page 3 leaves currentPage at 2, while page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        myAdapter.loadMoreFail();
    }
}

/*
 * Topic picker built on the my-topic list screen. It swaps the action bar for a search bar with
 * cancel and search buttons. With an empty keyword it pages through hot topics, and with a keyword
 * it pages through presenter.searchTopic results. The fields currentPage and searchKeyword
 * together decide what receiveData does with each page that comes back. Picking a topic posts it
 * on RxBus under "farm_example_selected_topic" and closes the screen.
 */
package com.normetix.business.community.view.farmexample;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.presenter.FarmExampleMyTopicPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixSearchBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import javax.inject.Inject;

public class FarmExampleTopicSelectorActivity extends FarmExampleMyTopicActivity {

    @Inject
    FarmExampleMyTopicPresenter presenter;
    private NormetixSearchBar searchBar;
    private String searchKeyword = "";

    @InjectComponent("CommunityComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_topic));
        configRecyclerView();
        // The new-count badge is turned off in this picker, and then the first page of hot topics
        // is requested.
        myAdapter.setShowNewCountInfo(false);
        loadTopicData();
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            // Action bar elevation can only be set from Lollipop onward, so the call is guarded by
            // the SDK version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(1);
            }
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.view_normetix_search_bar_with_button);
            View view = actionBar.getCustomView();
            searchBar = view.findViewById(R.id.view_searchbar);
            searchBar.setEditable(true);
            searchBar.setHintText(getString(R.string.label_topic_keyword));
            // Typing and submitting in the search bar, and tapping the search button, both go
            // through searchAction.
            searchBar.setSearchListener(this::searchAction);
            ImageView imgBackSpace = view.findViewById(R.id.img_back_button);
            TextView btnCancel = view.findViewById(R.id.txt_cancel);
            imgBackSpace.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(v -> {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            TextView btnSearch = view.findViewById(R.id.txt_search);
            btnSearch.setOnClickListener(v -> {
                // The keyboard is hidden before the search runs so the results are not covered.
                UIUtil.hideSoftInputFromWindow(searchBar.getEdtSearchInput());
                searchAction(searchBar.getSearchText());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    @Override
    protected void loadTopicData() {
        presenter.loadHotTopic(currentPage);
    }

    private void searchAction(String keyWord) {
        // Nothing happens if the keyword has not changed. Because searchKeyword starts as "",
        // submitting an empty box first does nothing.
        if (keyWord.equals(searchKeyword)) {
            return;
        }
        searchKeyword = keyWord;
        // Clearing the keyword goes back to page 1 and shows myTopicList again. With searchKeyword
        // now empty, receiveData hands that list to the parent class.
        if (TextUtils.isEmpty(keyWord)) {
            currentPage = 1;
            receiveData(myTopicList);
        } else {
            currentPage = 1;
            presenter.searchTopic(keyWord, currentPage);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request, so the next response is treated as an
        // append. For example, page 1 becomes 2 and the adapter's addData runs.
        currentPage++;
        if (TextUtils.isEmpty(searchKeyword)) {
            loadTopicData();
        } else {
            presenter.searchTopic(searchKeyword, currentPage);
        }
    }

    @Override
    public void receiveData(List<SNSTopicItemViewModel> modelList) {
        if (TextUtils.isEmpty(searchKeyword)) {
            super.receiveData(modelList);
        } else {
            // Page 1 replaces the list and later pages are appended. loadMoreComplete is called
            // only after an append, and load-more is then turned back on in both cases.
            if (currentPage == 1) {
                myAdapter.setNewData(modelList);
            } else {
                myAdapter.addData(modelList);
                myAdapter.loadMoreComplete();
            }
            myAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    protected void selectedTopicAction(SNSTopicItemViewModel topicItemViewModel) {
        //选择返回
        RxBus.getDefault().post("farm_example_selected_topic", topicItemViewModel);
        // The post is made before closing, so listeners receive the topic while this screen is
        // being dismissed.
        onBackPressed();
    }
}

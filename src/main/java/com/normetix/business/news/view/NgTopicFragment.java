/*
 * The content of a topic page: the topic's head and the posts of its sections, loaded each time
 * the screen comes to the front; sharing sends the topic's title and guide.
 */
package com.normetix.business.news.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.databinding.FragmentNgTopicBinding;
import com.normetix.business.news.model.NgTopicDetailViewModel;
import com.normetix.business.news.presenter.NewNgTopicPresenter;
import com.normetix.business.news.view.adapter.NgTopicAdapter;
import com.normetix.common.utils.share.NormetixShareParams;

import java.util.List;

import javax.inject.Inject;

/**
 * Loading runs in two steps. lazyLoad asks for the topic detail; loadTopicDetailSuccess keeps it
 * and asks for the section list. The items then fill the adapter through loadTopicSuccess.
 */
public class NgTopicFragment extends BaseFragment<FragmentNgTopicBinding> implements NewNgTopicView {
    @Inject
    NewNgTopicPresenter presenter;
    private final NgTopicAdapter adapter = new NgTopicAdapter();
    /**
     * Stays null until the detail arrives. shareArticleToSNS returns early while it is null.
     */
    private NgTopicDetailViewModel topic;

    /**
     * embedded and album are the host's flags; this page shows a topic's sections in either case
     * (albums have their own page).
     */
    public static NgTopicFragment newInstance(int topicId, boolean embedded, boolean album) {
        // The topic id is the only value stored in the arguments, under extra_id, which lazyLoad
        // reads back.
        NgTopicFragment fragment = new NgTopicFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("extra_id", topicId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ng_topic;
    }

    @InjectComponent("NewsComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        // Needs the arguments set by newInstance, so instances must be created through it. Each
        // time this runs, the detail and then the sections are fetched again.
        presenter.loadTopicDetail(getArguments().getInt("extra_id"));
    }

    public void shareArticleToSNS(int shareType) {
        if (topic == null) {
            return;
        }
        // This share sends the topic picture, is not marked as a web page, and sends the topic id
        // as a string (for example 15 becomes "15").
        new NormetixShareParams.Builder()
                .setTitle(topic.topicTitle)
                .setText(topic.description)
                .setImgUrl(topic.topicPicUrl)
                .setArticleId(String.valueOf(topic.topicId))
                .setType(shareType)
                .share();
    }

    @Override
    public void loadTopicDetailSuccess(NgTopicDetailViewModel detailViewModel) {
        topic = detailViewModel;
        // The detail model goes along with its id. NgTopicAdapter draws an item of this type as
        // the head row, because its item type is 32.
        presenter.loadTopicSectionList(detailViewModel.topicId, detailViewModel);
    }

    @Override
    public void loadTopicSuccess(List<IInfomationItem> iInfomationItems) {
        // Replaces the rows wholesale, so each reload redraws the page rather than adding to it.
        adapter.setNewData(iInfomationItems);
    }

    @Override
    public void loadInfoFailed(String message) {
        showToast(message);
    }

    @Override
    public void loadAlubmDataSuccess(List<HotInfomationBannaerItemViewModel> albumEntityModels) {
    }
}

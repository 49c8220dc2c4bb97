/*
 * The farm-example feed: the topic strip (hot topics and the user's), then the posts with
 * pinned ones first and their like, follow and topic states; a post's topic chip subscribes the
 * topic, its follow button follows the author.
 */
package com.normetix.business.community.view.feed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.presenter.FarmExamplePresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.community.view.farmexample.FarmExampleTopicHeaderView;
import com.normetix.business.community.view.farmexample.FarmExampleView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * createAdapter builds a post adapter whose child-view taps go to its globalClickAction, with a
 * topic header view above the posts. The base pager calls load: page 1 also asks for the user's
 * favourite topics, which come back through showUserTopicData into the header, and every page
 * fetches posts through loadSNSThread. A follow success marks each post by that author as
 * followed. subscribeTopic receives bus events because the base registers the fragment itself with
 * RxBus.
 */
public class FarmExampleFragment extends CommunityFeedFragment implements FarmExampleView {
    @Inject
    FarmExamplePresenter presenter;
    /**
     * Typed reference to the adapter the base pager holds, used for the follow and topic updates.
     */
    private NewListArticleItemAdapter adapter;
    private FarmExampleTopicHeaderView topicHeader;

    @Override
    @InjectComponent("CommunityComponent")
    protected void inject() {
    }

    @Override
    protected BaseQuickAdapter<IInfomationItem, ?> createAdapter() {
        adapter = new NewListArticleItemAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        topicHeader = new FarmExampleTopicHeaderView(getContext());
        adapter.addHeaderView(topicHeader);
        return adapter;
    }

    @Override
    protected void load(int page) {
        if (page == 1) {
            // Favourite topics are fetched only on page 1, posts on every page.
            presenter.loadUserFavoriteTopic();
        }
        presenter.loadSNSThread(page);
    }

    @Override
    public void showUserTopicData(List<SNSTopicItemViewModel> hotTopics, List<SNSTopicItemViewModel> userTopics) {
        topicHeader.showTopicData(hotTopics, userTopics);
    }

    @Override
    public void receiveData(List<CommunityArticleRecyclerViewModel> posts) {
        pager.receive(posts);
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
    public void subscribeUserSuccess(int toUserId) {
        for (IInfomationItem item : adapter.getData()) {
            // Matches by author id, so every post of that user flips; e.g. three posts by user 42
            // all show as followed after subscribeUserSuccess(42). Rows that aren't articles are
            // skipped.
            if (item instanceof CommunityArticleRecyclerViewModel && ((CommunityArticleRecyclerViewModel) item).userID == toUserId) {
                ((CommunityArticleRecyclerViewModel) item).hasSubscribed = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A post's topic chip asks to subscribe its topic. */
    @Subscribe(tags = {@Tag("farm_example_subscribe_topic")}, thread = EventThread.MAIN_THREAD)
    public void subscribeTopic(CommunityArticleRecyclerViewModel post) {
        // Sends 0 when the topic is already subscribed and 1 otherwise, so each chip tap toggles
        // the subscription.
        ArticleItemTool.getDefault().subscribeSNSTopic(post.topicInfo.subjectId, post.topicInfo.hasSubscribed ? 0 : 1, result -> {
            if (result.isSuccess) {
                // Local state flips only on success, so a failed request leaves the chip as it
                // was.
                post.topicInfo.hasSubscribed = !post.topicInfo.hasSubscribed;
                adapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Mails about posts: comments, likes, mentions, questions to me, or online-study notices
 * (extra_type), eight a page; each shows who, what and the post, a tap opens the post. The menu
 * clears the kind.
 */
package com.normetix.business.community.view.mailbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.presenter.CommunityBoxOnlineStudyPresenter;
import com.normetix.business.community.presenter.CommunityMailArticlePresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.CommunityBoxOnlineStudyView;
import com.normetix.business.community.view.CommunityMailArticleView;
import com.normetix.business.community.view.ListPager;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.List;

import javax.inject.Inject;

public class CommunityMailArticleActivity extends BaseActivity<ActivityCommunityListBinding>
        implements CommunityMailArticleView, CommunityBoxOnlineStudyView {
    /**
     * Decides the title, which list loads and which kind the menu clears. load switches on it, and
     * a switch on a null String throws, so the intent must set it.
     */
    @Extra("extra_type")
    public String mailType;
    @Inject
    CommunityMailArticlePresenter presenter;
    @Inject
    CommunityBoxOnlineStudyPresenter onlineStudyPresenter;
    private ListPager<CommunityArticleRecyclerViewModel> pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(MailTypes.name(mailType));
        BaseQuickAdapter<CommunityArticleRecyclerViewModel, RecyclerViewBaseViewHolder> adapter =
                new BaseQuickAdapter<CommunityArticleRecyclerViewModel, RecyclerViewBaseViewHolder>(R.layout.item_my_service_answer) {
                    @Override
                    protected void convert(RecyclerViewBaseViewHolder helper, CommunityArticleRecyclerViewModel mail) {
                        helper.setUrlAvatar(R.id.image_avatar, mail.userAvatarUrl);
                        // Falls back to the mail's title when there is no user name.
                        helper.setText(R.id.txt_name, TextUtils.isEmpty(mail.userName) ? mail.title : mail.userName);
                        helper.setText(R.id.txt_time, mail.publishTime);
                        helper.setGone(R.id.image_vip, false);
                        helper.setGone(R.id.image_comment_picture, false);
                        ArticleItemTool.getDefault().setHtmlText(helper.getView(R.id.txt_content), mail.content);
                        // The replied-to block shows only when the mail carries a related post.
                        // Its text is the post's title, or its content when the title is empty.
                        CommunityArticleRecyclerViewModel post = mail.relevantArticle;
                        helper.setGone(R.id.txt_reply, post != null);
                        helper.setGone(R.id.image_reply_avatar, post != null);
                        helper.setGone(R.id.txt_reply_username, post != null);
                        if (post != null) {
                            helper.setUrlAvatar(R.id.image_reply_avatar, post.userAvatarUrl);
                            helper.setText(R.id.txt_reply_username, post.userName);
                            ArticleItemTool.getDefault().setHtmlText(helper.getView(R.id.txt_reply), TextUtils.isEmpty(post.title) ? post.content : post.title);
                        }
                    }
                };
        // A tap opens the related post; rows without one ignore the tap.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (adapter.getItem(position).relevantArticle != null) {
                ArticleItemTool.getDefault().jumpToArticleDetail(this, adapter.getItem(position).relevantArticle);
            }
        });
        // ListPager calls load with a page number, and receiveData, noMoreData and
        // receiveDataError report back to it through receive, end and fail.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, this::load);
        pager.refresh();
    }

    /**
     * For the four named kinds only whether the page is 1 is passed on: page 1 picks the reload
     * method and any other page the load method. For example, "LIKE" with page 3 calls
     * loadClickLikeMailList. Any other value, the online-study kind included, goes to
     * onlineStudyPresenter with the page number itself.
     */
    private void load(int page) {
        boolean first = page == 1;
        switch (mailType) {
            case "COMMENT":
                if (first) presenter.reloadCommentMailList(); else presenter.loadCommentMailList();
                break;
            case "LIKE":
                if (first) presenter.reloadClickLikeMailList(); else presenter.loadClickLikeMailList();
                break;
            case "MENTION":
                if (first) presenter.reloadMentionMailList(); else presenter.loadMentionMailList();
                break;
            case "QUESTION":
                if (first) presenter.reloadAskMeMailList(); else presenter.loadAskMeMailList();
                break;
            default:
                onlineStudyPresenter.loadData(page);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.action_clear, 0, R.string.label_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // Clears whatever kind this screen shows, the online-study value included.
            presenter.clearMailBox(mailType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void receiveData(List<CommunityArticleRecyclerViewModel> mails) {
        pager.receive(mails);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        // The toast comes first, then the pager is told the page failed.
        pager.fail();
    }

    @Override
    public void clearBoxSuccess() {
        showToast(getString(R.string.toast_clear_success));
        // all mails of the kind are gone (a page that comes back empty would leave the old rows)
        ((BaseQuickAdapter<?, ?>) viewBinding.recyclerView.getAdapter()).setNewData(null);
    }

    @Override
    public void clearBoxFail(String message) {
        showToast(message);
    }
}

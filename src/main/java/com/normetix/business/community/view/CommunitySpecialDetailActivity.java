/*
 * A special topic: its picture, title and guide, its pictures page by page (a tap shows them
 * large), its sections, and the posts it gathers with their like states; the user can collect it.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunitySpecialDetailViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.NgTopicSectionModel;
import com.normetix.business.community.presenter.CommunitySpecialDetailPresenter;
import com.normetix.business.community.presenter.CommunitySpecialImagePresenter;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.business.databinding.ViewSpecialDetailHeaderBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.view.PinchImageView.PinchImagePagerActivity;
import com.normetix.common.viewModel.PictureViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Both views declare receiveDataError, so one method handles errors from the detail presenter and
 * from the picture presenter.
 */
public class CommunitySpecialDetailActivity extends BaseActivity<ActivityCommunityListBinding>
        implements CommunitySpecialDetailView, CommunitySpecialPictureView {
    @Extra("extra_id")
    public int topicId;
    @Inject
    CommunitySpecialDetailPresenter presenter;
    @Inject
    CommunitySpecialImagePresenter imagePresenter;
    @Inject
    UserInfoModel userInfoModel;
    private ViewSpecialDetailHeaderBinding header;
    private NewListArticleItemAdapter adapter;
    private final PictureAdapter pictures = new PictureAdapter();
    private CommunitySpecialDetailViewModel detail;
    /**
     * The picture page last requested; load resets it to 1, a load-more raises it before its
     * request, and a failed load-more lowers it again.
     */
    private int picturePage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        header = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_special_detail_header, viewBinding.flayoutHeader, true);
        header.recyclerPictures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The pre-increment asks for the page after the last one: after page 1 the request is for
        // page 2.
        pictures.setOnLoadMoreListener(() -> imagePresenter.loadTopicImage(topicId, ++picturePage), header.recyclerPictures);
        pictures.setOnItemClickListener((a, view, position) -> {
            // Builds the full-size list from every picture loaded so far, one model per picture in
            // order, so the tapped position points at the same picture there.
            ArrayList<PictureViewModel> large = new ArrayList<>();
            for (HotInfomationBannaerItemViewModel picture : pictures.getData()) {
                PictureViewModel model = new PictureViewModel();
                model.imageUrl = picture.imageURL;
                large.add(model);
            }
            PinchImagePagerActivity.startActivity(this, large, ImageView.ScaleType.FIT_CENTER, position);
        });
        header.recyclerPictures.setAdapter(pictures);
        header.btnFavorite.setOnClickListener(v -> favorite());
        adapter = new NewListArticleItemAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        // A pull refreshes the detail and the pictures together.
        viewBinding.swipeLayout.setOnRefreshListener(this::load);
        load();
    }

    private void load() {
        // Reset before the requests, so the first picture page replaces the strip instead of being
        // appended.
        picturePage = 1;
        presenter.loadDetailInfo(topicId);
        imagePresenter.loadTopicImage(topicId, picturePage);
    }

    @Override
    public void receiveData(CommunitySpecialDetailViewModel detail) {
        this.detail = detail;
        // Only the detail answer (or an error) stops the refresh spinner; the picture answer does
        // not.
        viewBinding.swipeLayout.setRefreshing(false);
        setTitle(detail.topicTitle);
        ImageUtil.showLargeImage(this, header.imgSpecial, detail.topicImage);
        header.txtSpecialTitle.setText(detail.topicTitle);
        header.txtSpecialGuide.setText(detail.topicGuide);
        List<String> sections = new ArrayList<>();
        if (detail.topicSectionList != null) {
            for (NgTopicSectionModel section : detail.topicSectionList) {
                sections.add(section.sectionTitle);
            }
        }
        // Sections "A" and "B" show as "A · B"; a null section list leaves the text empty.
        header.txtSections.setText(TextUtils.join(" · ", sections));
        showFavorite();
        // The posts are copied into a new list typed as IInfomationItem for the adapter; postList
        // must not be null, since the ArrayList constructor throws on null.
        adapter.setNewData(new ArrayList<IInfomationItem>(detail.postList));
    }

    private void showFavorite() {
        // A collected topic shows the toast_collect_success text on its button.
        header.btnFavorite.setText(detail.isFavorite ? R.string.toast_collect_success : R.string.label_collect);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void updateLikeStatus(HashMap likeStates) {
        for (IInfomationItem item : adapter.getData()) {
            Object state = likeStates.get(((CommunityArticleRecyclerViewModel) item).articleId);
            ((CommunityArticleRecyclerViewModel) item).hasClickedLike = state != null && ((Number) state).intValue() == 1;
        }
        // Every row is redrawn, since any of them may have changed.
        adapter.notifyDataSetChanged();
    }

    @CheckLogin
    private void favorite() {
        if (detail != null) {
            // Sends 1 to collect and 0 to remove, from the current state, with the user id as a
            // string.
            presenter.favoriteTopic(topicId, String.valueOf(userInfoModel.getUserId()), detail.isFavorite ? 0 : 1);
        }
    }

    @Override
    public void favoriteResult(SimpleViewModel result) {
        if (result.isSuccess) {
            // Toggled on success instead of read from the result; a failure keeps the state and
            // shows the message.
            detail.isFavorite = !detail.isFavorite;
            showFavorite();
        } else {
            showToast(result.message);
        }
    }

    @Override
    public void receiveData(List<HotInfomationBannaerItemViewModel> page) {
        // Page 1 replaces the strip, and later pages append.
        if (picturePage == 1) {
            pictures.setNewData(page);
        } else {
            pictures.addData(page);
        }
        pictures.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        pictures.loadMoreEnd(true);
        // Once the last page is in, the strip hides if no picture was loaded at all.
        header.recyclerPictures.setVisibility(pictures.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void receiveDataError(String message) {
        viewBinding.swipeLayout.setRefreshing(false);
        // Rolls the page back only while a load-more is running, so a failed detail request does
        // not touch it: if page 3 fails, picturePage goes back to 2 and the next load-more asks
        // for 3 again.
        if (picturePage > 1 && pictures.isLoading()) {
            picturePage--;
            pictures.loadMoreFail();
        }
        showToast(message);
    }

    private static class PictureAdapter extends BaseQuickAdapter<HotInfomationBannaerItemViewModel, RecyclerViewBaseViewHolder> {
        PictureAdapter() {
            super(R.layout.item_special_picture);
        }

        @Override
        protected void convert(RecyclerViewBaseViewHolder helper, HotInfomationBannaerItemViewModel picture) {
            helper.setUrlImage(R.id.img_picture, picture.imageURL, true);
        }
    }
}

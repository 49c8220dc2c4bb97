/*
 * A topic that is a photo album: its pictures one under another, each with its place in the
 * album; sharing sends the album's first picture.
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.databinding.FragmentTopicAlbumBinding;
import com.normetix.business.news.model.NgTopicDetailViewModel;
import com.normetix.business.news.presenter.NewNgTopicPresenter;
import com.normetix.business.news.view.NewNgTopicView;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.share.NormetixShareParams;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment implementing NewNgTopicView for albums only: onCreateViewInner sets up the list,
 * lazyLoad asks the presenter for the pictures, and loadAlubmDataSuccess fills the adapter that
 * shareArticleToSNS reads.
 */
public class TopicAlbumFragment extends BaseFragment<FragmentTopicAlbumBinding> implements NewNgTopicView {
    @Inject
    NewNgTopicPresenter presenter;
    /**
     * Each picture row shows the image and its position in the form index/total.
     */
    private final BaseQuickAdapter<HotInfomationBannaerItemViewModel, BaseViewHolder> adapter =
            new BaseQuickAdapter<HotInfomationBannaerItemViewModel, BaseViewHolder>(R.layout.item_topic_album_picture) {
                @Override
                protected void convert(BaseViewHolder holder, HotInfomationBannaerItemViewModel item) {
                    // The adapter position is zero-based, hence + 1: the third of five pictures
                    // shows "3/5".
                    holder.setText(R.id.txt_picture_index, (holder.getAdapterPosition() + 1) + "/" + getData().size());
                    ImageUtil.showImage(holder.itemView.getContext(), (ImageView) holder.getView(R.id.img_picture), item.imageURL);
                }
            };

    /**
     * embedded is the host's flag; the album always fills its page.
     */
    public static TopicAlbumFragment newInstance(int topicId, boolean embedded) {
        // Only the topic id goes into the arguments; lazyLoad and shareArticleToSNS read it back
        // under "extra_id".
        TopicAlbumFragment fragment = new TopicAlbumFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("extra_id", topicId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_album;
    }

    @InjectComponent("NewsComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        // The request is made from lazyLoad rather than from onCreateViewInner, with the topic id
        // from the arguments set in newInstance.
        presenter.loadAlbumData(getArguments().getInt("extra_id"));
    }

    public void shareArticleToSNS(int shareType) {
        // Nothing is shared before the album has loaded or when it is empty, since the first
        // picture supplies the share image.
        if (adapter.getData().isEmpty()) {
            return;
        }
        // Shares with the first picture's address, the topic id as the article id, and the share
        // type the caller passed.
        new NormetixShareParams.Builder()
                .setImgUrl(adapter.getData().get(0).imageURL)
                .setArticleId(String.valueOf(getArguments().getInt("extra_id")))
                .setType(shareType)
                .share();
    }

    @Override
    public void loadAlubmDataSuccess(List<HotInfomationBannaerItemViewModel> albumEntityModels) {
        // Replaces the pictures; every index text is then computed against the new list size.
        adapter.setNewData(albumEntityModels);
    }

    @Override
    public void loadInfoFailed(String message) {
        showToast(message);
    }

    /**
     * Topic detail and topic list answers belong to other kinds of topic and are ignored here.
     */
    @Override
    public void loadTopicDetailSuccess(NgTopicDetailViewModel detailViewModel) {
    }

    @Override
    public void loadTopicSuccess(List<IInfomationItem> iInfomationItems) {
    }
}

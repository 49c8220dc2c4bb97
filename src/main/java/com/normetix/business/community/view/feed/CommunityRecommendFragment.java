/*
 * The community's recommended page: the banners, the topics as a grid, then the recommended
 * posts eight a page with the user's like states (guests get none).
 */
package com.normetix.business.community.view.feed;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.IndustrySectionPageViewModel;
import com.normetix.business.community.presenter.CommunityMainPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.CommunityMainView;
import com.normetix.business.community.view.HotInfomationCarouseView;
import com.normetix.business.community.view.adapter.HotInfomationRecyclerAdapter;
import com.normetix.business.databinding.ViewCommunityTopicGridBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * createAdapter builds one article adapter with two header views: a banner carousel and a
 * four-column topic grid that has its own adapter. The base pager calls load: page 1 requests
 * banners and restarts the post list, later pages continue it. The presenter answers through the
 * two receiveMainPageData overloads (one also refills the topic grid), receiveUserBannerViewMode,
 * updateLikeStatus, noMoreData and receiveDataError. The carousel autoplays once banners arrive
 * and is stopped when the view is destroyed.
 */
public class CommunityRecommendFragment extends CommunityFeedFragment implements CommunityMainView {
    @Inject
    CommunityMainPresenter presenter;
    /**
     * Typed reference to the same adapter the base pager holds, used for the headers and the
     * like-state loop.
     */
    private HotInfomationRecyclerAdapter adapter;
    private HotInfomationCarouseView carousel;
    /**
     * Created as a field so the grid adapter exists before createAdapter wires it into the grid
     * header.
     */
    private final BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder> topics =
            new BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder>(R.layout.item_topic_grid) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, CommonGridItem item) {
                    helper.setText(R.id.txt_grid_title, item.getItemTitle());
                    helper.setUrlImage(R.id.img_grid_icon, item.getIconUrl());
                }
            };

    /**
     * The body is empty; the base calls this before createAdapter, so whatever the annotation sets
     * up is ready when the adapter is built.
     */
    @Override
    @InjectComponent("CommunityComponent")
    protected void inject() {
    }

    @Override
    protected BaseQuickAdapter<IInfomationItem, ?> createAdapter() {
        adapter = new HotInfomationRecyclerAdapter(getContext(), new ArrayList<>());
        adapter.setArticleItemActionListener(ArticleItemTool.getDefault().buildItemActionListener(getContext(), adapter, true));
        carousel = new HotInfomationCarouseView(getContext());
        // The cast holds because the carousel's data only ever comes from
        // receiveUserBannerViewMode, which supplies banner view models.
        carousel.setOnCarouselItemClickListener(banner -> CommonRouterTool.getDefault().jumpToTargetView(getContext(), (HotInfomationBannaerItemViewModel) banner));
        // Headers appear in the order added: the carousel sits above the topic grid.
        adapter.addHeaderView(carousel);
        // Inflated with no parent because the adapter attaches the root as a header.
        ViewCommunityTopicGridBinding grid = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_community_topic_grid, null, false);
        // Four columns; e.g. 10 topics fill two full rows and two cells of a third.
        grid.recyclerTopicGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        grid.recyclerTopicGrid.setAdapter(topics);
        topics.setOnItemClickListener((a, view, position) -> {
            CommonGridItem item = topics.getItem(position);
            HashMap<String, Object> extras = new HashMap<>();
            // The target screen receives the item's parameter under extra_data.
            extras.put("extra_data", item.getParameter());
            LPRouter.go(getContext(), item.getRouterConfig(), extras);
        });
        adapter.addHeaderView(grid.getRoot());
        return adapter;
    }

    @Override
    protected void load(int page) {
        // Page 1 reloads banners and restarts the presenter's list; later pages pass no page
        // number, so the presenter tracks its own position.
        if (page == 1) {
            presenter.loadBannerList();
            presenter.refreshMainPageInfoList();
        } else {
            presenter.loadMainPageInfoList();
        }
    }

    @Override
    public void receiveMainPageData(List<IndustrySectionPageViewModel> topicPages, List<CommunityArticleRecyclerViewModel> posts) {
        // Every topic page is flattened into one grid list; e.g. pages of 8 and 4 items give 12
        // cells, three rows of four.
        List<CommonGridItem> items = new ArrayList<>();
        for (IndustrySectionPageViewModel page : topicPages) {
            items.addAll(page.getItemList());
        }
        topics.setNewData(items);
        // The grid is refilled before the posts reach the pager.
        pager.receive(posts);
    }

    @Override
    public void receiveMainPageData(List<CommunityArticleRecyclerViewModel> posts) {
        pager.receive(posts);
    }

    @Override
    public void updateLikeStatus(HashMap<String, Integer> likeStates) {
        // Rows with no entry in the map keep their current state; 1 means liked and any other
        // value unliked, e.g. {"a1":1, "a2":0} marks a1 liked and a2 not.
        for (IInfomationItem item : adapter.getData()) {
            Integer state = likeStates.get(((CommunityArticleRecyclerViewModel) item).articleId);
            if (state != null) {
                ((CommunityArticleRecyclerViewModel) item).hasClickedLike = state == 1;
            }
        }
        // One full refresh after every row is updated rather than one per row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void receiveUserBannerViewMode(List<HotInfomationBannaerItemViewModel> banners) {
        // Autoplay restarts each time banners arrive; onDestroyView stops it.
        carousel.setData(banners);
        carousel.startAutoPlay();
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
    public void receiveArticleListForExternalInterface(List<CommunityArticleRecyclerViewModel> posts) {
    }

    @Override
    public void receiveFailedForExternalInterface() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped after super so autoplay doesn't outlive the view.
        carousel.stopAutoPlay();
    }
}

/*
 * Shows a refreshable, paged feed of community articles with a header of shortcut entries, an
 * optional banner carousel and inserted expert and course cards. A pull-to-refresh or an RxBus
 * event makes the injected presenter load data, and the presenter answers through the
 * HotInfomationView callbacks, which fill the adapter and switch the swipe and load-more controls
 * back on. The first refresh loads recommended page 1; later refreshes load a random batch and
 * insert it at the top of the list. The "showHomeRecommend" cache entry written in onRefresh
 * decides whether the later expert and course callbacks may insert their cards. currentPage,
 * allContent and the header views are shared by these callbacks, and their order matters.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.cloudservice.tool.flutter.FlutterModuleTool;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HomeRecommendCourseViewModel;
import com.normetix.business.community.model.HomeSubjectCourseItemViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.RecommendExpertItemViewModel;
import com.normetix.business.community.presenter.HotInfomationPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.CommunityArticleVideoItemTool;
import com.normetix.business.community.view.adapter.HotInfomationRecyclerAdapter;
import com.normetix.business.databinding.FragmentHotInfomationBinding;
import com.normetix.business.databinding.ViewHotInformationTopBinding;
import com.normetix.business.maintab.DoubleClickRefreshProtocal;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ACache;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NormetixRecyclerRefreshTipsViewAnimation;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter callbacks and RxBus handlers run on the main thread and all work on the same adapter
 * data list, so index-based inserts depend on what was added before them.
 */
public class HotInfomationFragment extends BaseFragment<FragmentHotInfomationBinding> implements HotInfomationView, DoubleClickRefreshProtocal, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled when onCreateViewInner runs with the CommunityComponent injection, so presenter calls
     * are only valid after the view is created.
     */
    @Inject
    HotInfomationPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    private HotInfomationRecyclerAdapter adapter;//适配器

    /**
     * 1 means a full reload; receiveData replaces the data on 1 and appends otherwise, so this
     * must be set before each presenter request.
     */
    private int currentPage; // 当前页

    private NormetixRecyclerRefreshTipsViewAnimation viewAnimation;

    /**
     * Passed to loadRecommendThreadList; it stays empty until locationChanged supplies a value.
     */
    private String location = "";
    /**
     * Starts true so the first refresh writes "show" to the cache. Every successful load clears
     * it, so later plain refreshes write "hide" unless locationChanged sets it again.
     */
    private boolean isLocationChanged = true;
    /**
     * True only until the first onRefresh; after that, pull-to-refresh calls loadRandomThreadList
     * instead of the paged recommend list.
     */
    private boolean firstLoadThread = true;
    /**
     * Cleared by showCourseTips after the tip has been shown, so the recent-course tip appears at
     * most once per fragment instance.
     */
    private boolean showCourseTips = true;
    /**
     * Set once the expert card is inserted; it moves the course card from position 5 to 7.
     */
    private boolean hasRecommendExpert = false;

    /**
     * Holds the adapter's data list after each load, so onCreateViewInner can restore the list
     * when the view is rebuilt without a new request.
     */
    private List<IInfomationItem> allContent = new ArrayList<>();//全部的资讯
    private List<HotInfomationBannaerItemViewModel> bannerList = new ArrayList<>();

    @Override
    @InjectComponent(value = "CommunityComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDetach; without it none of the @Subscribe handlers below
        // receive events.
        RxBus.getDefault().register(this);
        viewBinding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.swipeLayout.setOnRefreshListener(this);//初始化下拉刷新
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        initAdapter();//初始化适配器

        this.viewAnimation = new NormetixRecyclerRefreshTipsViewAnimation.Builder()
                .setContext(getActivity())
                .setSwipeRefreshLayout(viewBinding.swipeLayout)
                .setRecyclerViewParent(viewBinding.rlayoutRecyclerParent)
                .setRecyclerView(viewBinding.recyclerList)
                .build();

        //向下滑动时显示最近学习课程的提示
        viewBinding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of more than 10 pixels means a deliberate downward scroll; small jitters
                // and upward scrolls (negative dy) do not trigger the tip.
                if(showCourseTips && dy> 10){
                    showCourseTips();
                }
            }
        });

        //已有数据时直接恢复列表
        if(Utility.listHasElement(allContent)){
           String appType = AppTypeModel.getAppType();
            if(topView !=null){
                adapter.removeHeaderView(topView);
            }
            // WNY and JILINNY app types never get the shortcut header; every other type does.
            if (!appType.equals(AppTypeModel.TYPE_WNY) && !appType.equals(AppTypeModel.TYPE_JILINNY)) {
                configHeaderView();
            }
            adapter.setNewData(allContent);
            adapter.notifyDataSetChanged();
            // Puts the cached bannerList back in; the carousel from the old view is dropped, so a
            // new instance is made and added at header position 1.
            if(carouselView != null){
                carouselView.stopAutoPlay();
                carouselView = null;
            }
            refreshBannerList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_infomation;
    }

    @Override
    protected void lazyLoad() {
        // On lazy load the progress text and the spinner are shown together, then the same path as
        // a manual pull-down runs.
        showProgressText(getString(R.string.toast_loading), false);//设置控件显示加载中样式
        viewBinding.swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new HotInfomationRecyclerAdapter(getContext(), new ArrayList<>());
        adapter.setOnLoadMoreListener(this);//设置加载更多监听
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty layout is attached to flayoutRoot and is shown only while the adapter has no
        // data.
        adapter.setEmptyView(R.layout.view_empty, viewBinding.flayoutRoot);//配置空布局
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());//自定义加载结束的样式
        viewBinding.recyclerList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the clicked item from the adapter's current data, so positions must match
                // the data list, including cards inserted by the expert and course callbacks.
                HotInfomationFragment.this.adapter.globalClickAction(view, position, HotInfomationFragment.this.adapter.getData().get(position));
            }
        });
        //绑定文章item的事件，包括点赞、关注、评论列表
        adapter.setArticleItemActionListener(ArticleItemTool.getDefault().buildItemActionListener(getContext(), adapter, true));

        // Attaches the shared video player handling to this list; setUserVisibleHint releases that
        // player when the fragment is hidden.
        CommunityArticleVideoItemTool.getDefault().configRecyclerViewPlayer(getContext(), viewBinding.recyclerList);
    }

    /**
     * 切换fragment的隐藏和显示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //统计部分
            SensorEventTool.getDefault().trackViewScreen("热门", getClass().getSimpleName());
            // The Flutter module cache is cleared each time the tab becomes visible and again in
            // onDestroy.
            FlutterModuleTool.getDefault().cleanCache();
        } else {
            // Releasing the player on hide stops a video from playing in a tab the user has left.
            CommunityArticleVideoItemTool.getDefault().releaseVideoPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // A progress text left over from a load is removed when the fragment pauses, so it cannot
        // stay on screen while the fragment is paused.
        dismissProgressText();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here, and stopping the carousel timer, keeps bus events and auto-play from
        // reaching a detached fragment.
        RxBus.getDefault().unregister(this);
        if(carouselView != null){
            carouselView.stopAutoPlay();
        }
        viewAnimation.removeAllAnimator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlutterModuleTool.getDefault().cleanCache();
    }

    @Override
    public void doubleClickRefresh() {
    }

    /**
     * 列表刷新
     */
    @Override
    public void onRefresh() {
        // Auto-play stops during a refresh; refreshBannerList restarts it when banner data comes
        // in.
        if(carouselView!= null){
            carouselView.stopAutoPlay();
        }
        presenter.loadBannerList();
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Written before the request, so the expert and course callbacks read the value that was
        // current when the refresh began. For example, after locationChanged this is "show" and
        // the cards may be inserted; a plain second pull-down writes "hide" and they are skipped.
        ACache.get(getActivity()).put("showHomeRecommend", isLocationChanged? "show":"hide");
        // Only the first refresh takes the recommend path; its result arrives in receiveData with
        // currentPage 1. Later refreshes arrive in receiveRandomThreadList.
        if(firstLoadThread){
            currentPage = 1; //页码变为1
            presenter.loadRecommendThreadList(currentPage, location);
            firstLoadThread = false;
        }else{
            presenter.loadRandomThreadList();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-down is blocked while the next page loads, so a refresh cannot reset currentPage in
        // the middle of a page load; receiveData, noMoreData and receiveDataError all enable it
        // again.
        viewBinding.swipeLayout.setEnabled(false);
        // For example, after page 1 the first load-more asks for page 2, with the same location.
        currentPage++;
        presenter.loadRecommendThreadList(currentPage, location);
    }

    @Override
    public void getThreadListTotalCount(int totalCount) {

    }

    @Override
    public void noMoreData() {
        dismissProgressText();
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // The false argument keeps the bottom view visible as an end-of-list marker instead of
        // hiding it.
        adapter.loadMoreEnd(false);
    }

    /**
     * 加载数据成功返回
     *
     * @param list
     */
    @Override
    public void receiveData(List<IInfomationItem> list) {
        dismissProgressText();
        String appType = AppTypeModel.getAppType();
        // The header is rebuilt on every load; removing the old topView first keeps only one
        // shortcut header in the list.
        if(topView !=null){
            adapter.removeHeaderView(topView);
        }
        if (!appType.equals(AppTypeModel.TYPE_WNY) && !appType.equals(AppTypeModel.TYPE_JILINNY)) {
            configHeaderView();
        }
        //判断页码是否为1，设置列表数据
        if (currentPage == 1) {
            adapter.setNewData(list);
            viewBinding.swipeLayout.setRefreshing(false);

            //首次加载完成后获取的推荐专家
            presenter.loadRecommendExpertList();
        } else { // 不是刷新
            //数据添加到data里
            adapter.addData(list);
            adapter.loadMoreComplete();//加载完成
        }

        adapter.setEnableLoadMore(true); //开启上拉
        viewBinding.swipeLayout.setEnabled(true); //开启下拉
        // getData returns the adapter's own list, so allContent follows later inserts and
        // removals.
        allContent = adapter.getData();//存数据
        // Like states are asked for only the items in this batch; the reply comes back through
        // updateLikeStatus.
        presenter.loadArticleLikeStatus(list);
        isLocationChanged = false;
    }

    private View topView;
    private void configHeaderView() {
        String appType = AppTypeModel.getAppType();
        // Inflated without a parent and added at header position 0, ahead of the carousel at
        // position 1.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.view_hot_information_top, null);
        adapter.addHeaderView(topView, 0);

        ViewHotInformationTopBinding topBinding = DataBindingUtil.bind(topView);

        // When the server flag is off, the expert-group entry is hidden but its click listener is
        // still set.
        if(!ServerUrlUtil.showExpertGroup) {
            topBinding.llayoutExpertsGroup.setVisibility(View.GONE);
        }
        topBinding.llayoutSpecialCourse.setOnClickListener(v -> {
            LPRouter.go(getActivity(), "sns_special_subject_list");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);;
        });
        topBinding.llayoutStudyOnline.setOnClickListener(v -> {
            LPRouter.go(getActivity(), "course_category_menu");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);;
        });
        topBinding.llayoutExpertsGroup.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("extra_type", 1);
            map.put("extra_data", "");
            map.put("extra_id", 0);
            LPRouter.go(getActivity(), "agriculture_service_search", map);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);;
        });

        // XNY shows the shop entry; every other app type shows the expert search entry in the same
        // place.
        if (appType.equals(AppTypeModel.TYPE_XNY)) {
            topBinding.llayoutYouzanCloudShop.setVisibility(View.VISIBLE);
            topBinding.llayoutSearchExpert.setVisibility(View.GONE);
            topBinding.llayoutYouzanCloudShop.setOnClickListener(v -> {
                showYouzanCloudPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);;
            });
        } else {
            topBinding.llayoutYouzanCloudShop.setVisibility(View.GONE);
            topBinding.llayoutSearchExpert.setVisibility(View.VISIBLE);
            topBinding.llayoutSearchExpert.setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>(1);
                Pair pair = new Pair(12, "");
                map.put("extra_data", pair);
                LPRouter.go(getActivity(), "community_expert_list", map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);;
            });
        }
        topBinding.llayoutTrainingApply.setOnClickListener(v -> {
            jumpToProFarmerPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);;
        });
    }

    @Override
    public void receiveDataError(String errorMessage) {
        dismissProgressText();
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Marks the load-more footer as failed; on a failed refresh the data already in the list
        // stays as it was.
        if (adapter.isLoading()) {
            currentPage--;
        }
        adapter.loadMoreFail();
    }

    /**
     * 点赞
     *
     * @param articleLster
     */
    @Override
    public void updateLikeStatus(HashMap<String, Integer> articleLster) {
        List<IInfomationItem> data = adapter.getData();
        // Each key is an articleId; a value that is missing or 0 means not liked and any other
        // value means liked. Every article with a matching id is updated, and one full redraw
        // follows.
        for (String key : articleLster.keySet()) {
            for (IInfomationItem item : data) {
                if (item instanceof CommunityArticleRecyclerViewModel){
                    CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
                    if (key.equals(article.articleId)) {
                        article.hasClickedLike = articleLster.get(article.articleId) != null && articleLster.get(article.articleId) != 0;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the new location and marks it changed, so the refresh below writes "show" and the
     * expert and course cards may appear again.
     */
    public void locationChanged(String newLocation){
        location = newLocation;
        isLocationChanged = true;
        viewBinding.swipeLayout.setRefreshing(true);
        onRefresh();
    }

    private HotInfomationCarouseView carouselView;

    /**
     * 接受banner数据
     */
    @Override
    public void receiveUserBannerViewMode(List<HotInfomationBannaerItemViewModel> list) {
        bannerList = list;
        refreshBannerList();
    }

    /**
     * An empty or null banner list takes the carousel out of the headers and drops it; data comes
     * back into a newly made carousel.
     */
    private void refreshBannerList(){
        if(!Utility.listHasElement(bannerList)){
            if(carouselView!=null){
                adapter.removeHeaderView(carouselView);
                carouselView = null;
            }
            return;
        }
        if(carouselView == null){
            carouselView = new HotInfomationCarouseView(getActivity());
            carouselView.setOnCarouselItemClickListener(model -> {
                showBannerItemDetail((HotInfomationBannaerItemViewModel) model);
            });
            carouselView.setIndicatorPaddingBottom(20);
            // Index 1 places the carousel just below the shortcut header at index 0.
            adapter.addHeaderView(carouselView, 1);
        }
        carouselView.setData(bannerList);
        carouselView.startAutoPlay();
    }

    @Override
    public void loadCompanyRecommendTopic(List<IInfomationItem> list) {

    }

    @Override
    public void receiveRandomThreadList(List<IInfomationItem> list) {
        String appType = AppTypeModel.getAppType();
        // Unlike receiveData, the header is built here only if it does not exist yet.
        if(topView == null){
            if (!appType.equals(AppTypeModel.TYPE_WNY) && !appType.equals(AppTypeModel.TYPE_JILINNY)) {
                configHeaderView();
            }
        }

        List<IInfomationItem> contentList = adapter.getData();
        // If the first item reports item type 13, the new batch goes in after it at index 1;
        // otherwise at index 0, ahead of the existing items.
        boolean hasExpertItem = Utility.listHasElement(contentList) && contentList.get(0).getItemType() == 13;
        int index = hasExpertItem? 1 : 0;
        adapter.addData(index, list);
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(true); //开启上拉
        viewBinding.swipeLayout.setEnabled(true); //开启下拉
        viewBinding.swipeLayout.setRefreshing(false);
        allContent = adapter.getData();
        isLocationChanged = false;
        // Runs the refresh-tips animation once the random batch is in the list.
        viewAnimation.start();
    }

    @Override
    public void loadRecommendExpertListSuccess(List<CommunityUserViewModel> list) {
        // Reads the cache value written by onRefresh; anything other than "show" (including the
        // empty string when nothing is stored) skips the insert.
        boolean canShowRandomList = getACacheString("showHomeRecommend").equals("show");
        List<IInfomationItem> contentList = adapter.getData();
        if(!Utility.listHasElement(list) || !canShowRandomList){
            return;
        }
        RecommendExpertItemViewModel expertItem = new RecommendExpertItemViewModel();
        expertItem.setExpertList(list);
        // Inserts straight into the adapter's data list at position 2, or at the end of a shorter
        // list, and then redraws everything.
        contentList.add(Math.min(2, contentList.size()), expertItem);
        adapter.notifyDataSetChanged();
        hasRecommendExpert = true;
    }

    @Override
    public void loadRecommendCourseListSuccess(List<HomeSubjectCourseItemViewModel> list) {
        boolean canShowRandomList = getACacheString("showHomeRecommend").equals("show");
        List<IInfomationItem> contentList = adapter.getData();
        if(!Utility.listHasElement(list) || !canShowRandomList){
            return;
        }
        HomeRecommendCourseViewModel courseItem = new HomeRecommendCourseViewModel();
        courseItem.setItemList(list);
        // Position 7 when the expert card was inserted earlier, otherwise 5; for example, with the
        // expert card present the course card lands after it and the next items.
        contentList.add(Math.min(hasRecommendExpert? 7 : 5, contentList.size()), courseItem);
        adapter.notifyDataSetChanged();
    }

    private void showBannerItemDetail(HotInfomationBannaerItemViewModel bannaerModel) {
        CommonRouterTool.getDefault().jumpToTargetView(getContext(),bannaerModel);
    }

    /**
     * 用户关注状态变化后，更新列表
     *
     * @param message
     */
    @Subscribe(tags = {@Tag("community_user_subscribe")}, thread = EventThread.MAIN_THREAD)
    public void rxBusRefresh(String message) {
        // The message is parsed as an Integer before it reaches the adapter; an empty message is
        // ignored.
        if (!TextUtils.isEmpty(message)) {
            adapter.updateUserSubscribeStatus(Integer.valueOf(message));
        }
    }

    /**
     * 监听登录状态发生变化后，状态为1时刷新
     *
     * @param loginEvent
     */
    @Subscribe(tags = {@Tag("rx_login_state_change")}, thread = EventThread.MAIN_THREAD)
    public void logoutRefresh(LoginEvent loginEvent) {
        // Only state 1 reloads page 1. Load-more is switched off first so a page load still in
        // progress cannot append to the reloaded list; receiveData switches it back on.
        if (loginEvent.getState() == 1) {
            //正在加载更多时关闭加载更多
            if (adapter.isLoading()) {
                adapter.setEnableLoadMore(false);//下载更多功能关闭
            }
            currentPage = 1;
            presenter.loadRecommendThreadList(1, location);
        }
    }

    /**
     * 文章信息变化后，重新加载文章列表
     *
     * @param refreshModel
     */
    @Subscribe(tags = {@Tag("community_article_info_change")}, thread = EventThread.MAIN_THREAD)
    public void articleInfoChanged(ArticleDetailViewModel refreshModel) {
        // Same reload as after login: page 1 with the current location, which replaces the list in
        // receiveData.
        if(refreshModel!=null){
            if (adapter.isLoading()) {
                adapter.setEnableLoadMore(false);//下载更多功能关闭
            }
            currentPage = 1;
            presenter.loadRecommendThreadList(1, location);
        }
    }

    /**
     * 发布文章成功之后，刷新数据
     *
     * @param message
     */
    @Subscribe(tags = {@Tag("community_add_article_success")}, thread = EventThread.MAIN_THREAD)
    public void postArticleSuccess(String message) {
        if (adapter.isLoading()) {
            adapter.setEnableLoadMore(false);//下载更多功能关闭
        }
        currentPage = 1;
        presenter.loadRecommendThreadList(1, location);
    }

    /**
     * 接受刷新页面通知
     *
     * @param message
     */
    @Subscribe(tags = {@Tag("refresh_home_page")}, thread = EventThread.MAIN_THREAD)
    public void refreshPage(String message) {
        // Routes to doubleClickRefresh whenever the message is not empty.
        if (!TextUtils.isEmpty(message)) {
            doubleClickRefresh();
        }
    }

    /**
     * 接受点赞列表通知的信息后，刷新列表
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    @Subscribe(tags = {@Tag("farm_example_refresh_list_praise_status")}, thread = EventThread.MAIN_THREAD)
    public void updateArticleClickLikeStatus(HashMap<String, Object> data) {
        if (data == null || adapter == null || !Utility.listHasElement(adapter.getData())) {
            return;
        }
        // threadId is turned into a String to compare with articleId; operation 1 marks a like and
        // adds one to likeCount, and any other value clears the mark and subtracts one.
        String threadId = String.valueOf(data.get("threadId"));
        int operation = (int) data.get("operation");
        for (IInfomationItem item : adapter.getData()) {
            if(!(item instanceof CommunityArticleRecyclerViewModel)){
                continue;
            }
            CommunityArticleRecyclerViewModel articleModel = (CommunityArticleRecyclerViewModel) item;
            if(articleModel.articleId.equals(threadId)){
                articleModel.hasClickedLike = operation == 1;
                if (operation == 1) {
                    articleModel.likeCount++;
                } else {
                    articleModel.likeCount--;
                }
                // Only the first article with a matching id is changed.
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showCourseTips(){
        // Nothing happens if no recent course id is cached, and showCourseTips stays true, so
        // later scrolls try again.
        String recentlyCourseId = getACacheString("recentlyCourseId");
        if(TextUtils.isEmpty(recentlyCourseId)){
            return;
        }
        String recentlyCourseImage = getACacheString("recentlyCourseImage");
        String recentlyCourseTitle = getACacheString("recentlyCourseTitle");
        viewBinding.courseTipsView.setVisibility(View.VISIBLE);
        viewBinding.llayoutRecentCourseTips.setVisibility(View.VISIBLE);
        ImageUtil.showImage(getActivity(), viewBinding.imageRecentLearnCourse, recentlyCourseImage);
        viewBinding.txtRecentLearnCourse.setText("上次在学 "+recentlyCourseTitle);
        viewBinding.llayoutRecentCourseTips.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            // The id is read from the cache again when the user clicks, not taken from the value
            // read when the tip was shown.
            map.put("extra_id", Integer.valueOf(getACacheString("recentlyCourseId")));
            map.put("extra_code", 0);
            map.put("extra_search_type", false);
            LPRouter.go(getActivity(), "course_detail_2020", map);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);;
        });
        // Cleared before the timer so further scrolls during the five seconds do not show the tip
        // again.
        showCourseTips = false;
        // After 5000 ms both tip views are hidden again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               viewBinding.courseTipsView.setVisibility(View.GONE);
               viewBinding.llayoutRecentCourseTips.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @CheckLogin
    private void showYouzanCloudPage(){
        LPRouter.go(getActivity(), "you_zan_cloud");
    }

    @CheckLogin
    private void jumpToProFarmerPage(){
        FlutterModuleTool.getDefault().jumpToDeclareFirstLevelPage(getActivity());
    }

    private String getACacheString(String key){
        ACache aCache = ACache.get(NormetixApp.getCurrentActivity());
        // Missing entries come back as "" rather than null, so callers can compare with equals
        // without checking for null.
        return TextUtils.isEmpty(aCache.getAsString(key))?"":aCache.getAsString(key);
    }
}

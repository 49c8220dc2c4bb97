/*
 * Lists the user's short videos and courses with pull-to-refresh and paged load-more, driven by
 * ShortVideoAndCoursePresenter, which answers through receiveData, noMoreData, receiveDataError,
 * deleteThreadSuccess, getShortVideoDemoSuccess and operationFailed. pageNum is the shared state:
 * refresh resets it to 1, load-more increments it, and receiveData reads it to choose between
 * replacing and appending rows. While a load-more runs, swipe refresh is disabled, and every
 * response callback re-enables it. Demo views fill the screen when a response has no rows. RxBus
 * play events are forwarded to SensorEventTool, and an accelerometer listener is registered on
 * resume and removed on detach.
 */
package com.normetix.business.shortvideo.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.databinding.FragmentShortVideoAndCourseBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;
import com.normetix.business.shortvideo.model.ShortVideoSensorModel;
import com.normetix.business.shortvideo.presenter.ShortVideoAndCoursePresenter;
import com.normetix.business.shortvideo.view.adapter.ShortVideoAndCourseAdapter;
import com.normetix.common.NormetixOrientationSensorListener;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShortVideoAndCourseFragment extends BaseFragment<FragmentShortVideoAndCourseBinding> implements ShortVideoAndCourseView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    ShortVideoAndCoursePresenter presenter;

    private ShortVideoAndCourseAdapter adapter;
    /**
     * 1-based page index of the most recently requested page.
     */
    private int pageNum = 1;
    private boolean hasData = false;
    private boolean isVideoPlaying = false;
    private NormetixOrientationSensorListener normetixOrientationSensorListener;
    SensorManager sensorManager;

    public static ShortVideoAndCourseFragment newInstance() {
        return new ShortVideoAndCourseFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video_and_course;
    }

    @InjectComponent("ShortVideoComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bus registration is paired with the unregister in onDetach, so the @Subscribe methods
        // fire only while the fragment is attached.
        RxBus.getDefault().register(this);

        initAdapter();
        // sensorManager must be set here, because onResume, onPause and onDetach use it without a
        // null check.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        viewBinding.swipeLayout.setOnRefreshListener(this);
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void lazyLoad() {
        // Calling onRefresh from code does not show the SwipeRefreshLayout spinner, so the spinner
        // is switched on by hand first.
        viewBinding.swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh listener is created on each resume, and the field always holds the latest one.
        normetixOrientationSensorListener = new NormetixOrientationSensorListener();
        Sensor sensor  = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(normetixOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player when the page is no longer in front, so playback does
        // not continue in the background.
        Jzvd.releaseAllVideos();
        sensorManager.unregisterListener(normetixOrientationSensorListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.getDefault().unregister(this);
        sensorManager.unregisterListener(normetixOrientationSensorListener);
    }

    private void initAdapter() {
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShortVideoAndCourseAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        // Deletion always goes through a confirmation dialog, and the row position travels with
        // the request.
        adapter.setOnItemDeleteListener(new ShortVideoAndCourseAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String threadId) {
                showDeleteDialog(position, threadId);
            }
        });
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(getContext())
                .setPadding(ValueUtil.dp2px(getContext(),12.0F))
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setDeviderSpace(UIUtil.dip2pixel(getContext(), 0.5F))
                .setColor(getContext().getResources().getColor(R.color.normetix_div_item))
                .build());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    private void showDeleteDialog(int position, String threadId) {
        new NormetixSimpleDialog.Builder()
                .setContext(getActivity())
                .setMessage("确认删除此内容?")
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onCancel() { }

                    @Override
                    public void onConfirm() {
                        // The position is passed through so deleteThreadSuccess can remove the
                        // matching row. The progress text stays up until deleteThreadSuccess or
                        // operationFailed dismisses it.
                        presenter.threadDelete(threadId, position);
                        showProgressText("正在删除...", true);
                    }
                }).show();
    }

    private void configView(boolean hasData) {
        // An empty result shows both demo views. getShortVideoDemoSuccess can hide each one again
        // when its URL is empty.
        viewBinding.cardView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        viewBinding.image.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        presenter.getShortVideoList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is disabled so a pull cannot reset pageNum while this page is loading.
        viewBinding.swipeLayout.setEnabled(false);
        pageNum++;
        presenter.getShortVideoList(pageNum);
    }

    @Override
    public void noMoreData() {
        // The refresh spinner is cleared here too, for the case where the first page itself had no
        // more data.
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<IRecommendCourse> list) {
        // Runs on every response, so an empty page toggles the demo views even when earlier rows
        // exist.
        configView(Utility.listHasElement(list));
        if(Utility.listHasElement(list)) {
            hasData = true;
        }
        // Example: refresh sets pageNum to 1 and the rows are replaced; one load-more sets it
        // to 2 and the rows are appended, then the footer is marked complete.
        if(pageNum == 1) {
            adapter.setNewData(list);
            viewBinding.swipeLayout.setRefreshing(false);
        } else {
            if(Utility.listHasElement(list)) {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
        }
        // Load-more and refresh are re-enabled after every response, including an empty one.
        adapter.setEnableLoadMore(true);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveDataError(String errorID) {
        if(pageNum > 1) {
            pageNum--;
        }
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Both refresh and load-more end here: the spinner stops and the footer switches to its
        // failure state.
        adapter.loadMoreFail();
    }

    @Override
    public void deleteThreadSuccess(int position) {
        // The row is removed from the backing list and then reported, so the adapter animates just
        // that item. This relies on positions not changing while the dialog was open.
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        dismissProgressText();
        showHUD("删除成功", 1);
    }

    @Override
    public void getShortVideoDemoSuccess(ShortVideoDemoViewModel demoViewModel) {
        // The demo video card appears only for a non-empty URL, and its thumbnail loads into the
        // player's own thumb view.
        if(!TextUtils.isEmpty(demoViewModel.videoUrl)) {
            viewBinding.cardView.setVisibility(View.VISIBLE);
            viewBinding.videoPlayer.setUp(demoViewModel.videoUrl, "", 0);
            ImageUtil.showLargeImage(getContext(), viewBinding.videoPlayer.thumbImageView, demoViewModel.videoImage);
        } else {
            viewBinding.cardView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(demoViewModel.image)) {
            viewBinding.image.setVisibility(View.VISIBLE);
            ImageUtil.showLargeImage(getContext(), viewBinding.image, demoViewModel.image);
        } else {
            viewBinding.image.setVisibility(View.GONE);
        }
    }

    @Override
    public void operationFailed(String errorMsg) {
        dismissProgressText();
        showToast(errorMsg);
    }

    @Subscribe(
            tags = {
                    @Tag("short_video_playing")
            },
            thread = EventThread.MAIN_THREAD)
    public void shortVideoPlaying(String videoId) {
        // An empty id is ignored. Otherwise the playing flag is set and a sensor event is
        // recorded.
        if(!TextUtils.isEmpty(videoId)) {
            isVideoPlaying = true;
            SensorEventTool.getDefault().shortVideoPlaying();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("short_video_play_end")
            },
            thread = EventThread.MAIN_THREAD)
    public void shortVideoPlayEnd(ShortVideoSensorModel sensorModel) {
        // A null model is ignored, so SensorEventTool only receives populated play-end data.
        if(sensorModel != null) {
            SensorEventTool.getDefault().shortVideoPlayEnd(sensorModel);
        }
    }
}

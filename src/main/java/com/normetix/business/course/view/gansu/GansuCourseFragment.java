/*
 * Shows a vertical category list beside a child fragment that shows content for the chosen
 * category. The presenter is asked for categories on lazy load, and again when user info or login
 * state changes; it replies through loadEduCategoriesSuccess or loadFailed. Each successful load
 * prepends a selected "recommend" entry with id 0 and replaces categoryList. It then passes the
 * whole list plus currentCategoryPosition to the child fragment, and category clicks do the same
 * with the new position. RxBus registration in onCreateViewInner is paired with unregistering in
 * onDestroy.
 */
package com.normetix.business.course.view.gansu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.presenter.GansuCoursePresenter;
import com.normetix.business.course.view.adapter.GansuCategoryItemAdapter;
import com.normetix.business.databinding.FragmentGansuCourseBinding;
import com.normetix.common.RxBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class GansuCourseFragment extends BaseFragment<FragmentGansuCourseBinding> implements GansuCourseView {
    @Inject
    GansuCoursePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    private GansuCategoryItemAdapter categoryItemAdapter;
    private GansuCategoryContentFragment gansuCategoryContentFragment;

    /**
     * Index into categoryList; 0 is the inserted recommend entry, and both event handlers return
     * to it before reloading.
     */
    private int currentCategoryPosition = 0;
    /**
     * Starts empty and is replaced, not merged, by each successful load.
     */
    private List<CourseCategoryViewModel> categoryList = new ArrayList<>();

    public static GansuCourseFragment newInstance() {
        return new GansuCourseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gansu_course;
    }

    @InjectComponent(value = "CourseComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the @Subscribe methods below; onDestroy unregisters them.
        RxBus.getDefault().register(this);

        initCategoryAdapter();
        initChildCategoryFragment();

        viewBinding.llayoutSearchGansu.setOnClickListener(v -> {
            HashMap<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("extra_code", ServerUrlUtil.APP_CODE);
            LPRouter.go(getActivity(), "ng_course_search", extraInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void lazyLoad(){
        showProgressText(getString(R.string.toast_loading), true);
        // The progress text stays until loadEduCategoriesSuccess or loadFailed dismisses it.
        presenter.getCategoryList(userInfoModel.getUserId(), ServerUrlUtil.APP_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initChildCategoryFragment(){
        // The content fragment is created once with an empty argument; later changes reach it only
        // through refreshChildCategoryListAndId.
        gansuCategoryContentFragment = GansuCategoryContentFragment.newInstance("");
        getChildFragmentManager().beginTransaction().add(R.id.flayout_container, gansuCategoryContentFragment).commit();
    }

    private void initCategoryAdapter(){
        categoryItemAdapter = new GansuCategoryItemAdapter();
        viewBinding.recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewBinding.recyclerViewCategory.setAdapter(categoryItemAdapter);
        // A click marks the new category and hands the full list and position to the content
        // fragment.
        categoryItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentCategoryPosition = position;
            changeSelectCategory();
            refreshCourseList();
        });
    }

    /**
     * Clears only the first selected entry and then marks currentCategoryPosition, relying on at
     * most one entry being selected.
     */
    private void changeSelectCategory(){
        for (CourseCategoryViewModel viewModel:categoryList){
            if (viewModel.isSelect){
                viewModel.isSelect = false;
                break;
            }
        }
        // Throws if the position is past the end of categoryList, so it is valid only once a load
        // has filled the list.
        categoryList.get(currentCategoryPosition).isSelect = true;
        categoryItemAdapter.notifyDataSetChanged();
    }

    private void refreshCourseList(){
        if (gansuCategoryContentFragment != null) {
            gansuCategoryContentFragment.refreshChildCategoryListAndId(categoryList, currentCategoryPosition);
        }
    }

    @Override
    public void loadEduCategoriesSuccess(List<CourseCategoryViewModel> list) {
        dismissProgressText();

        String title = getResources().getString(R.string.title_recommend);
        CourseCategoryViewModel courseCategoryViewModel = new CourseCategoryViewModel();
        courseCategoryViewModel.isSelect = true;
        courseCategoryViewModel.categoryId = "0";
        courseCategoryViewModel.categoryName = title;
        // The presenter's list is modified in place; after this the server categories start at
        // index 1.
        list.add(0, courseCategoryViewModel);

        categoryList = list;
        if (categoryItemAdapter != null){
            categoryItemAdapter.setNewData(list);
        }

        // The content fragment gets the list before selection is recomputed; changeSelectCategory
        // then clears the recommend flag and re-marks index 0 when the position is 0, or marks the
        // other current entry.
        refreshCourseList();
        changeSelectCategory();
    }

    @Override
    public void loadFailed(String msg) {
        dismissProgressText();
        showHUD(msg, -1);
    }

    /***
     * 监听其他页面修改了用户信息
     *
     * @param event 用户信息
     */
    @Subscribe(
        tags = {
            @Tag("user_info_query_success")
        },
        thread = EventThread.MAIN_THREAD
    )
    public void userInfoQuerySuccess(UserInfoModel event) {
        // Reloads for the user in the event and returns the selection to the recommend entry.
        if (event != null) {
            currentCategoryPosition = 0;
            presenter.getCategoryList(event.getUserId(), ServerUrlUtil.APP_CODE);
        }
    }

    /**
     * 当APP在其他地方被登出时，刷新数据
     */
    @Subscribe(
        tags = {
            @Tag("rx_login_state_change")
        },
        thread = EventThread.MAIN_THREAD
    )
    public void logoutRefresh(LoginEvent event) {
        // Only state 1 triggers a reload, which uses the injected user model rather than the
        // event.
        if (event.getState() == 1) {
            currentCategoryPosition = 0;
            presenter.getCategoryList(userInfoModel.getUserId(), ServerUrlUtil.APP_CODE);
        }
    }
}

/*
 * The "my" tab of the Gansu app type: the user's header (avatar, name, account, phone, region of
 * the declaration) with the way to edit it, the always-used entries as a grid, the first two
 * training classes and the system menu. MyInfoPresenter loads each part.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.databinding.FragmentUserInfoBinding;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.business.user.presenter.MyInfoPresenter;
import com.normetix.business.user.tool.UserConfigModuleRouter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.adapter.MyClassItemAdapter;
import com.normetix.business.user.view.adapter.MyInfoItemAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds and refreshes the Gansu "my" tab from the shared UserInfoModel and the MyInfoPresenter
 * callbacks. onCreateViewInner wires the two lists and the grid, registers with RxBus and calls
 * loadDefaultUI. lazyLoad then draws the header and, for a user who is not a guest, calls
 * getUserNgClassDetailInfo and getCourseUserInfo, whose results arrive in getUserNgClissList and
 * setCourseUserView. The header is redrawn from the model on each resume, on user-info update
 * events and on base-info loads, and login-state events reset user data before reloading.
 */
public class GannyUserFragment extends BaseFragment<FragmentUserInfoBinding> implements UserInfoView {
    @Inject
    MyInfoPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    private final MyInfoItemAdapter menuAdapter = new MyInfoItemAdapter();
    private final MyClassItemAdapter classAdapter = new MyClassItemAdapter();
    /**
     * Holds the grid's items in the same order as its titles: a grid tap at position n routes with
     * the nth item here, so this list and the grid adapter are replaced together in
     * setMainSectionItem.
     */
    private List<CommonGridItem> mainSectionItems = new ArrayList<>();

    public static GannyUserFragment newInstance() {
        return new GannyUserFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // between the two.
        RxBus.getDefault().register(this);
        viewBinding.recyclerUserMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerUserMenu.setNestedScrollingEnabled(false);
        viewBinding.recyclerUserMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener((adapter, view, position) ->
                UserConfigModuleRouter.getDefault().jumpToUserConfigModule(getActivity(), menuAdapter.getData().get(position)));
        viewBinding.recyclerUserClass.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerUserClass.setNestedScrollingEnabled(false);
        viewBinding.recyclerUserClass.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener((adapter, view, position) ->
                UserInfoTool.getDefault().showTrainingClassDetail(getActivity(), classAdapter.getData().get(position)));
        viewBinding.gridConfig.setOnItemClickListener((parent, view, position, id) ->
                UserConfigModuleRouter.getDefault().jumpToUserConfigModule(getActivity(), mainSectionItems.get(position)));
        viewBinding.imgModifyInfo.setOnClickListener(v -> LPRouter.go(getActivity(), "modify_user_info"));
        viewBinding.llayoutCheckMoreClass.setOnClickListener(v -> LPRouter.go(getActivity(), "ng_training_class_list"));
        // Runs once per view creation; the per-user parts load later, from lazyLoad.
        presenter.loadDefaultUI();
    }

    @Override
    protected void lazyLoad() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        showHeader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void refresh() {
        showHeader();
        // Guests get only the header; the class list and the course-user record are requested only
        // when the user is not a guest.
        if (!userInfoModel.isGuest()) {
            presenter.getUserNgClassDetailInfo();
            presenter.getCourseUserInfo();
        }
    }

    private void showHeader() {
        // Guards the calls from onResume and from the bus handlers, which may arrive when no view
        // binding exists.
        if (viewBinding == null) {
            return;
        }
        // A null nickname falls back to the user name; an empty but non-null nickname is shown as
        // empty.
        viewBinding.txtUserName.setText(userInfoModel.getNickName() != null ? userInfoModel.getNickName() : userInfoModel.getUserName());
        viewBinding.txtUserAccount.setText(userInfoModel.getUserName());
        viewBinding.txtUserPhone.setText(StringUtil.maskPhoneNumber(userInfoModel.getLoginPhone()));
        ImageUtil.showUserAvatar(getContext(), viewBinding.imgAvatar, userInfoModel.getAvatarUrl());
    }

    @Subscribe(tags = {@Tag("user_info_update")}, thread = EventThread.MAIN_THREAD)
    public void userInfoUpdated(SimpleViewModel result) {
        showHeader();
        // The expert id may have changed with the update, so the menu's rows are worked out again
        // from it.
        menuAdapter.showRowsOf(userInfoModel.getExpertId());
    }

    @Subscribe(tags = {@Tag("rx_login_state_change")}, thread = EventThread.MAIN_THREAD)
    public void loginStateChanged(LoginEvent event) {
        // On state 1, the class list, its section, the region text and the menu's role rows are
        // reset to an empty user (expert id 0 and a blank course record); every state then ends in
        // refresh.
        if (event.getState() == 1) {
            classAdapter.setNewData(new ArrayList<>());
            viewBinding.llayoutUserClass.setVisibility(View.GONE);
            viewBinding.txtRegion.setText("");
            menuAdapter.showRowsOf(0, new CourseUserViewModel());
        }
        refresh();
    }

    /**
     * The region of the user's declaration; the rows of an expert, an administrator or a teacher.
     */
    @Override
    public void setCourseUserView(CourseUserViewModel courseUserViewModel) {
        // Nulls become empty strings before joining, so province "A", city null and region "C"
        // show as "AC", with no separator.
        viewBinding.txtRegion.setText(text(courseUserViewModel.declareProvince) + text(courseUserViewModel.declareCity)
                + text(courseUserViewModel.declareRegion));
        menuAdapter.showRowsOf(userInfoModel.getExpertId(), courseUserViewModel);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The evaluation list is not asked for on this page.
     */
    @Override
    public void loadDeclareClassEvaluateStatusSuccess(MyNGClassTrainingSimpleViewModel viewModel, int evaluateStatus) {
    }

    @Override
    public void getUserNgClissList(int classCount, List<MyNGClassTrainingSimpleViewModel> modelList) {
        // The section hides when the list is empty; the count label uses classCount as given,
        // which need not equal the list size.
        viewBinding.llayoutUserClass.setVisibility(modelList.isEmpty() ? View.GONE : View.VISIBLE);
        viewBinding.txtClassCount.setText(getString(R.string.label_class_count, classCount));
        classAdapter.setNewData(modelList);
    }

    /**
     * A class's learning time is not asked for on this page.
     */
    @Override
    public void getUserLearningTimeSuccess(CourseUserViewModel courseUserViewModel, int userId) {
    }

    @Override
    public void showCourseLearningTime(String learningTime) {
    }

    @Override
    public void setSettingItems(List<CommonGridItem> itemList) {
        menuAdapter.setNewData(itemList);
    }

    @Override
    public void setMainSectionItem(List<CommonGridItem> itemList) {
        // Only the titles go to the grid; the full items stay in mainSectionItems for click
        // routing.
        mainSectionItems = itemList;
        List<String> titles = new ArrayList<>();
        for (CommonGridItem item : itemList) {
            titles.add(item.getItemTitle());
        }
        viewBinding.gridConfig.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_my_grid_title, titles));
    }

    /**
     * The counts are not shown on this page.
     */
    @Override
    public void loadUserSnsInfoSuccess() {
    }

    @Override
    public void loadUserBaseInfoSuccess(UserInfoModel userInfo) {
        // A base-info load only redraws the header from the shared model; the passed userInfo is
        // not read.
        showHeader();
    }
}

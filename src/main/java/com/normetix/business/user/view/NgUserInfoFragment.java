/*
 * The "my" tab of the NgOnline app types: the signed-in user's header (avatar, name, masked phone,
 * identity info), the counts of posts, follows and fans, the first two training classes with
 * their evaluation state, the always-used entries and the system menu (with the rows of experts,
 * administrators and teachers for those users). MyInfoPresenter loads each part; the rows open
 * their pages through UserConfigModuleRouter.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.normetix.business.databinding.FragmentNgUserInfoBinding;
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
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds and refreshes the NgOnline "my" tab from the shared UserInfoModel and the MyInfoPresenter
 * callbacks. onCreateViewInner sets up the three lists through one helper, routes taps to LPRouter
 * pages or UserConfigModuleRouter, registers with RxBus and calls loadDefaultUI. lazyLoad then
 * draws the header and, for a user who is not a guest, calls loadUserSnsInfo,
 * getUserNgClassDetailInfo and getCourseUserInfo. The counts are drawn from the model rather than
 * from any callback argument, so every header redraw refreshes them too. Login-state events reset
 * user data before reloading, and the fragment stays registered until onDestroy.
 */
public class NgUserInfoFragment extends BaseFragment<FragmentNgUserInfoBinding> implements UserInfoView {
    @Inject
    MyInfoPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    private final MyInfoItemAdapter alwaysUseAdapter = new MyInfoItemAdapter();
    private final MyInfoItemAdapter systemMenuAdapter = new MyInfoItemAdapter();
    private final MyClassItemAdapter classAdapter = new MyClassItemAdapter();

    public static NgUserInfoFragment newInstance() {
        return new NgUserInfoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ng_user_info;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        list(viewBinding.recyclerAlwaysUse, alwaysUseAdapter);
        list(viewBinding.recyclerSystemMenu, systemMenuAdapter);
        list(viewBinding.recyclerUserClass, classAdapter);
        classAdapter.setOnItemClickListener((adapter, view, position) ->
                UserInfoTool.getDefault().showTrainingClassDetail(getActivity(), classAdapter.getData().get(position)));
        viewBinding.llayoutUserInfo.setOnClickListener(v -> LPRouter.go(getActivity(), "modify_user_info"));
        viewBinding.txtIdentityInfo.setOnClickListener(v -> LPRouter.go(getActivity(), "user_identity_info"));
        viewBinding.rlayoutMessageBox.setOnClickListener(v -> LPRouter.go(getActivity(), "community_mail_box"));
        viewBinding.llayoutCheckMoreClass.setOnClickListener(v -> LPRouter.go(getActivity(), "ng_training_class_list"));
        viewBinding.llayoutDynamics.setOnClickListener(v -> {
            // Routes with the signed-in user's id and the fixed type 5.
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_id", userInfoModel.getUserId());
            extras.put("extra_type", 5);
            LPRouter.go(getActivity(), "community_user_article_list", extras);
        });
        // Follows and fans share one page and are told apart only by extra_type.
        viewBinding.llayoutSubscribe.setOnClickListener(v -> userList(1));
        viewBinding.llayoutFans.setOnClickListener(v -> userList(0));
        // Runs once per view creation; the per-user parts load later, from lazyLoad.
        presenter.loadDefaultUI();
    }

    /**
     * Gives each list the same vertical, non-nested-scrolling setup; only the two
     * MyInfoItemAdapter menus get router click handling here, and the class list gets its own
     * listener right after.
     */
    private void list(RecyclerView recycler, com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter) {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
        if (adapter instanceof MyInfoItemAdapter) {
            MyInfoItemAdapter rows = (MyInfoItemAdapter) adapter;
            rows.setOnItemClickListener((a, view, position) ->
                    UserConfigModuleRouter.getDefault().jumpToUserConfigModule(getActivity(), rows.getData().get(position)));
        }
    }

    /**
     * 0 the user's fans, 1 whom the user follows.
     */
    private void userList(int type) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_type", type);
        LPRouter.go(getActivity(), "community_user_list", extras);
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
        // Guests get only the header; the counts, classes and course-user record are requested
        // only when the user is not a guest.
        if (!userInfoModel.isGuest()) {
            presenter.loadUserSnsInfo();
            presenter.getUserNgClassDetailInfo();
            presenter.getCourseUserInfo();
        }
    }

    private void showHeader() {
        // Guards the calls from onResume and from the bus handlers, which may arrive when no view
        // binding exists; loadUserSnsInfoSuccess relies on this check when it is called from here.
        if (viewBinding == null) {
            return;
        }
        // A null nickname falls back to the user name; an empty but non-null nickname is shown as
        // empty.
        viewBinding.txtUserName.setText(userInfoModel.getNickName() != null ? userInfoModel.getNickName() : userInfoModel.getUserName());
        viewBinding.txtPhoneNumber.setText(StringUtil.maskPhoneNumber(userInfoModel.getLoginPhone()));
        ImageUtil.showUserAvatar(getContext(), viewBinding.imgAvatar, userInfoModel.getAvatarUrl());
        // Redraws the counts from the model's current values, so they follow any model update
        // without a new request.
        loadUserSnsInfoSuccess();
    }

    @Subscribe(tags = {@Tag("user_info_update")}, thread = EventThread.MAIN_THREAD)
    public void userInfoUpdated(SimpleViewModel result) {
        showHeader();
        // The expert id may have changed with the update, so the system menu's rows are worked out
        // again from it.
        systemMenuAdapter.showRowsOf(userInfoModel.getExpertId());
    }

    @Subscribe(tags = {@Tag("rx_login_state_change")}, thread = EventThread.MAIN_THREAD)
    public void loginStateChanged(LoginEvent event) {
        // On state 1, the class list, its section and the system menu's role rows are reset to an
        // empty user (expert id 0 and a blank course record); every state then ends in refresh.
        if (event.getState() == 1) {
            classAdapter.setNewData(new ArrayList<>());
            viewBinding.llayoutUserClass.setVisibility(View.GONE);
            systemMenuAdapter.showRowsOf(0, new CourseUserViewModel());
        }
        refresh();
    }

    /**
     * The rows of an expert, an administrator or a teacher.
     */
    @Override
    public void setCourseUserView(CourseUserViewModel courseUserViewModel) {
        // Only the system menu depends on the user's roles; the always-used list is left as it is.
        systemMenuAdapter.showRowsOf(userInfoModel.getExpertId(), courseUserViewModel);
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
        systemMenuAdapter.setNewData(itemList);
    }

    @Override
    public void setMainSectionItem(List<CommonGridItem> itemList) {
        // The always-used entries are a second MyInfoItemAdapter, so they route through
        // UserConfigModuleRouter in the same way as the system menu.
        alwaysUseAdapter.setNewData(itemList);
    }

    @Override
    public void loadUserSnsInfoSuccess() {
        // Reads the counts from userInfoModel rather than from any argument, so the labels show
        // whatever the model holds at the time of the call.
        viewBinding.txtDynamicsCount.setText(String.valueOf(userInfoModel.getPostArticleCount()));
        viewBinding.txtSubscribeCount.setText(String.valueOf(userInfoModel.getSubscribeCount()));
        viewBinding.txtFansCount.setText(String.valueOf(userInfoModel.getBeFollowedCount()));
    }

    @Override
    public void loadUserBaseInfoSuccess(UserInfoModel userInfo) {
        // A base-info load only redraws the header from the shared model; the passed userInfo is
        // not read.
        showHeader();
    }
}

/*
 * Shows the discovery menu as a three-column grid and swaps the host's toolbar for a search bar
 * while this page is visible. On view creation it sets up the grid, adapter and tap routing, then
 * asks the presenter for the menu; answers come back through receiveDataSuccess or
 * receiveDataFailed. The toolbar is installed from onStart when the page is already visible, and
 * from setUserVisibleHint once the fragment has started, so whichever of the two happens last sets
 * up the bar. getCourseUrl builds a signed link for users who are logged in.
 */
package com.normetix.business.discovery.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.community.model.CommunitySearchModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.databinding.FragmentDiscoveryMainBinding;
import com.normetix.business.databinding.ViewCourseMainActionBarBinding;
import com.normetix.business.discovery.presenter.DiscoveryMainPresenter;
import com.normetix.business.discovery.view.adapter.DiscoveryMainAdapter;
import com.normetix.common.utils.DividerItemDecoration;
import com.normetix.common.utils.SecurityUtil;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class DiscoveryMainFragment extends BaseFragment<FragmentDiscoveryMainBinding> implements DiscoveryMainView{
    /**
     * Injected fields; the presenter must be in place before onCreateViewInner reaches its final
     * call.
     */
    @Inject
    DiscoveryMainPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private DiscoveryMainAdapter adapter;
    private Toolbar toolbar;

    /**
     * The toolbar belongs to the host and is kept as a plain field. It is cleared and refilled
     * each time this page's bar is installed.
     */
    public static DiscoveryMainFragment newInstance(Toolbar toolbar) {
        DiscoveryMainFragment fragment = new DiscoveryMainFragment();
        fragment.toolbar = toolbar;
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery_main;
    }

    @InjectComponent("DiscoveryComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Three equal columns, so the menu is laid out three items per row.
        viewBinding.recyclerDiscovery.setLayoutManager(new GridLayoutManager(getActivity(),3));
        adapter = new DiscoveryMainAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext());
        viewBinding.recyclerDiscovery.addItemDecoration(dividerItemDecoration);
        viewBinding.recyclerDiscovery.setAdapter(adapter);
        // Position i indexes the adapter's current data, which receiveDataSuccess fills only with
        // HotInfomationBannaerItemViewModel, so the cast holds. CommonRouterTool picks the
        // destination from that item.
        viewBinding.recyclerDiscovery.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                HotInfomationBannaerItemViewModel item = (HotInfomationBannaerItemViewModel)baseQuickAdapter.getData().get(i);
                CommonRouterTool.getDefault().jumpToTargetView(getActivity(), item);
            }
        });
        // Loading starts as soon as the view is built rather than in lazyLoad. The result arrives
        // through receiveDataSuccess or receiveDataFailed.
        presenter.loadDiscoveryMenuList(ServerUrlUtil.APP_CODE);
    }

    /**
     * Empty because the menu request is already made in onCreateViewInner.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where the page is already visible when the fragment starts;
        // setUserVisibleHint covers the opposite order.
        if (isVisible && toolbar != null) {
            setCustomToolbar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isStarted ensures the activity and context used by setCustomBarView exist, and the null
        // check skips hosts that passed no toolbar.
        if (isStarted && isVisibleToUser && toolbar != null) {
            setCustomToolbar();
        }
    }

    private void setCustomToolbar() {
        setCustomBarView(LayoutInflater.from(getContext()));
    }

    private void setCustomBarView(LayoutInflater layoutInflater) {
        // Removing the old children first keeps repeated calls, one per visibility change, from
        // stacking several bars in the same toolbar.
        toolbar.removeAllViews();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The throwaway LinearLayout only supplies layout params for inflation. Because
        // attachToRoot is false, the view stays detached and can be handed to setCustomView.
        View actionView = layoutInflater.inflate(R.layout.view_course_main_action_bar, new LinearLayout(getContext()), false);
        actionView.setBackgroundColor(NormetixApp.primaryColor());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(actionView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Binds the already inflated view so its children can be reached by field.
        ViewCourseMainActionBarBinding barBinding = DataBindingUtil.bind(actionView);
        barBinding.viewSearchbar.setOnClickListener(v -> {
            // Opens the "community_search" route with a search-type-2 model that needs no result
            // selection and does not search an empty keyword. overridePendingTransition(0, 0)
            // removes the opening animation.
            HashMap<String, Object> params = new HashMap<>(1);
            CommunitySearchModel searchModel = new CommunitySearchModel.Builder()
                    .setSearchType(2)
                    .setNeedSelectResult(false)
                    .setSearchEmptyKeyword(false)
                    .build();
            params.put("extra_data", searchModel);
            LPRouter.go(getActivity(), "community_search", params);
            getActivity().overridePendingTransition(0, 0);
        });
        // The shared bar layout is reused here with its category and live icons hidden.
        barBinding.categoryImg.setVisibility(View.GONE);
        barBinding.liveImg.setVisibility(View.GONE);
        // The cast requires the search bar's parent in this layout to be a LinearLayout. The 16dp
        // right margin is converted to pixels through UIUtil.dip2pixel.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barBinding.viewSearchbar.getLayoutParams();
        layoutParams.setMargins(0, 0, UIUtil.dip2pixel(getContext(), 16), 0);
        barBinding.viewSearchbar.setLayoutParams(layoutParams);
    }

    @Override
    public void receiveDataSuccess(List<HotInfomationBannaerItemViewModel> data) {
        // A null or empty list is ignored, so the grid keeps whatever it already shows instead of
        // being cleared.
        if(!Utility.listHasElement(data)) {
            return;
        }
        adapter.setNewData(data);
    }

    @Override
    public void receiveDataFailed(String message) {
        showToast(message);
    }

    /**
     * Returns "" for guests. Otherwise it builds a query from the login phone, the nickname (or
     * the masked phone when the nickname is empty) and the current time in seconds. It then
     * appends a SHA-1 signature over those fields joined with "&" plus a fixed key. Hashing
     * exceptions are logged through Timber.
     */
    private String getCourseUrl() {
        String url = "";
        if (!NormetixApp.getAppComponent().getUserInfo().isGuest()) {
            // Integer division drops the milliseconds, so 123456789 ms becomes 123456.
            long timestamp = System.currentTimeMillis() / 1000;
            String telephone = NormetixApp.getAppComponent().getUserInfo().getLoginPhone();
            String name = NormetixApp.getAppComponent().getUserInfo().getNickName();
            if (TextUtils.isEmpty(name)) {
                name = StringUtil.maskPhoneNumber(telephone);
            }
            String prefix = "http://course-partner.example/webApp/api.htm?" +
                    "mobile=" + Uri.encode(telephone) +
                    "&name=" + Uri.encode(name) +
                    "&timestamp=" + timestamp + "&partner=PARTNER_ID&signature=";
            String originalText = telephone + "&" + name + "&" + "PARTNER_ID" + "&" + timestamp + "SIGNING_SECRET";
            try {
                originalText = SecurityUtil.SHA1(originalText);
            } catch (Exception e) {
                Timber.e(e.toString());
            }
            url = prefix + originalText;
        }
        return url;
    }
}

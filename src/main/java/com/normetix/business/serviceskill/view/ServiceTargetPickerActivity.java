/*
 * Shows a group's service targets as a list grouped by letter, either read-only or as a
 * multi-select picker. The mode depends on whether the selectedViewModels extra is present: when
 * it is null, the add button, letter side bar and confirm menu are all hidden. onCreateSubView
 * asks the presenter for page 1. getServiceTargetSuccess passes the result to sortRecycleViewData,
 * which orders it, builds the letter index and restores earlier selections. Confirming posts the
 * ticked items on RxBus and closes the screen, and an add-target RxBus event clears the list and
 * reloads it from page 1.
 */
package com.normetix.business.serviceskill.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityServiceTargetPickerBinding;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;
import com.normetix.business.serviceskill.presenter.ServiceTargetPickerPresenter;
import com.normetix.business.serviceskill.view.adapter.ContactRecyclerAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.Utility;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ServiceTargetPickerActivity extends BaseActivity<ActivityServiceTargetPickerBinding>
        implements OnQuickSideBarTouchListener,
        ServiceTargetPickerView, BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    ServiceTargetPickerPresenter presenter;
    @Inject
    UserInfoModel userInfo;

    private ContactRecyclerAdapter adapter;
    @Extra("extra_id")
    public int groupId;
    @Extra("extra_service_selected_target")
    public List<ServiceTargetViewModel> selectedViewModels;
    private List<ServiceTargetViewModel> viewModels;
    /**
     * Page number of the latest request. It is reset to 1 on reload and raised before each
     * load-more request, so the first load-more asks for page 2.
     */
    private int currentPage = 1;


    /**
     * Maps each firstLetter to the index of the first sorted item that carries it; onLetterChanged
     * scrolls to that index.
     */
    HashMap<String, Integer> letters = new HashMap<>();

    private StickyRecyclerHeadersDecoration headerItemDecoration;

    @Override
    @InjectComponent("ServiceSkillComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Runs before anything reads groupId or selectedViewModels, the @Extra fields the rest of
        // this method depends on.
        RouterConfig.bindLPRouter(this);

        // A null selected list means read-only browsing. A non-null list, even an empty one, turns
        // on picker mode.
        if (selectedViewModels == null) {
            setTitle(getString(R.string.label_service_target));
            viewBinding.flayoutAddService.setVisibility(View.GONE);
            viewBinding.quickSideBarTipsView.setVisibility(View.GONE);
            viewBinding.quickSideBarView.setVisibility(View.GONE);
        } else {
            setTitle("选择服务对象");
            viewBinding.flayoutAddService.setVisibility(View.VISIBLE);
            viewBinding.quickSideBarTipsView.setVisibility(View.VISIBLE);
            viewBinding.quickSideBarView.setVisibility(View.VISIBLE);
        }
        // Registering lets reloadServiceTargetList receive add-target events. onDestroy undoes it
        // so a destroyed activity is not called.
        RxBus.getDefault().register(this);

        viewBinding.quickSideBarView.setOnQuickSideBarTouchListener(this);
        adapter = new ContactRecyclerAdapter(selectedViewModels == null);
        viewBinding.recyclerContact.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerContact.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        viewBinding.flayoutAddService.setOnClickListener(view -> goAddServiceTarget());
        // The progress text stays until getServiceTargetSuccess or receiveError dismisses it.
        showProgressText(getString(R.string.toast_loading), true);
        presenter.getServiceTargetList(currentPage, groupId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_target_picker;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        viewBinding.quickSideBarTipsView.setText(letter, position, y);
        // A letter that has no item only updates the bubble and does not scroll.
        if (this.letters.containsKey(letter)) {
            viewBinding.recyclerContact.scrollToPosition(this.letters.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // INVISIBLE rather than GONE keeps the tips view's layout space while it is hidden.
        viewBinding.quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    //////////////////////// presenter
    @Override
    public void getServiceTargetSuccess(List<ServiceTargetViewModel> viewModels) {
        dismissProgressText();
        this.viewModels = viewModels;
        // A null or empty result skips sortRecycleViewData, so neither the empty view nor the
        // adapter is set up for this response.
        if (viewModels != null && viewModels.size() > 0) {
            sortRecycleViewData();
        }
    }

    @Override
    public void receiveError(String description) {
        dismissProgressText();
        showLongToast("加载失败：" + description);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (selectedViewModels != null) {
            getMenuInflater().inflate(R.menu.menu_confirm_info, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                confrimSelectTarget();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Sorts viewModels in place, builds the side-bar letters, marks entries that were already
     * selected, then hands the list to the adapter with sticky headers.
     */
    private void sortRecycleViewData() {
        Collections.sort(viewModels, new Comparator<ServiceTargetViewModel>() {
            @Override
            public int compare(ServiceTargetViewModel lhs, ServiceTargetViewModel rhs) {
                // The sort key is the first pinyin letter of the uppercased first character of
                // userName, so a Latin initial such as 'b' gives 'B'. An empty name gives 0.
                char a = !TextUtils.isEmpty(lhs.userName) ? Pinyin.toPinyin(lhs.userName.toUpperCase().charAt(0)).substring(0, 1).charAt(0) : 0;
                char b = !TextUtils.isEmpty(rhs.userName) ? Pinyin.toPinyin(rhs.userName.toUpperCase().charAt(0)).substring(0, 1).charAt(0) : 0;
                // Any key outside A–Z, such as a digit, becomes 0 and sorts ahead of 'A'.
                // Collections.sort is stable, so items with equal keys keep the server's order.
                a = (a >= 'A' && a <= 'Z') ? a : 0;
                b = (b >= 'A' && b <= 'Z') ? b : 0;
                return a > b ? 1 : a == b ? 0 : -1;
            }
        });

        List<String> sideLetters = new ArrayList<>();
        letters.clear();
        int index = 0;
        for (ServiceTargetViewModel viewModel : viewModels) {
            // Only the first occurrence of a letter is recorded: for sorted letters A, A, B the
            // map gets A→0 and B→2.
            if (!letters.containsKey(viewModel.firstLetter)) {
                letters.put(viewModel.firstLetter, index);
                sideLetters.add(viewModel.firstLetter);
            }
            index++;
        }

        if (Utility.listHasElement(sideLetters)) {
            // Side-bar letters are sorted as plain strings, separately from the item order above.
            Collections.sort(sideLetters);
        }

        HashMap<Integer, ServiceTargetViewModel> selectedMap = new HashMap<>();
        // Earlier choices are matched by userId and flagged isSelected, so they show as ticked
        // when the picker reopens. A repeated userId overwrites the same map key.
        if (selectedViewModels != null && selectedViewModels.size() > 0) {
            for (ServiceTargetViewModel viewModel : selectedViewModels) {
                selectedMap.put(viewModel.userId, viewModel);
            }
            for (ServiceTargetViewModel viewModel : viewModels) {
                if (selectedMap.get(viewModel.userId) != null) {
                    viewModel.isSelected = true;
                }
            }
        }

        viewBinding.quickSideBarView.setLetters(sideLetters);
        adapter.setEmptyView(R.layout.view_empty, viewBinding.rlayoutRoot);
        // addData appends to what the adapter already holds, which is why reloadServiceTargetList
        // clears the adapter data first.
        adapter.addData(viewModels);
        viewBinding.recyclerContact.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (headerItemDecoration != null) {
            viewBinding.recyclerContact.removeItemDecoration(headerItemDecoration);
        }
        headerItemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        viewBinding.recyclerContact.addItemDecoration(headerItemDecoration);
    }

    /**
     * Once a list has loaded, rebuilds the selection from the isSelected flags, replacing the list
     * that was passed in, and posts it under skill_service_select_target before finishing.
     */
    private void confrimSelectTarget() {
        if (viewModels != null) {
            selectedViewModels = new ArrayList<>();
            for (ServiceTargetViewModel viewModel : viewModels) {
                if (viewModel.isSelected) {
                    selectedViewModels.add(viewModel);
                }
            }
        }
        RxBus.getDefault().post("skill_service_select_target", selectedViewModels);
        finish();
    }

    /**
     * Runs on the main thread. The event string is ignored, and the list restarts from page 1 with
     * the loading text shown.
     */
    @Subscribe(tags = {
            @Tag("skill_service_add_target")
    }, thread = EventThread.MAIN_THREAD)
    public void reloadServiceTargetList(String rxBusEvent) {
        showProgressText(getString(R.string.toast_loading), true);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.getServiceTargetList(currentPage, groupId);
    }

    public void goAddServiceTarget() {
        LPRouter.go(this, "services_add_service_target", new HashMap<>());
    }

    @Override
    public void onLoadMoreRequested() {
        // The pre-increment stores the new page in currentPage before the request, so the next
        // load-more continues from it.
        int newPage = ++currentPage;
        presenter.getServiceTargetList(newPage, groupId);
    }
}

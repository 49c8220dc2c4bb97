/*
 * Shows a company forum as sections of content items and opens whatever a tapped item points to.
 * onCreateSubView binds the router extras, registers with RxBus, shows progress and asks the
 * presenter for the forum. getForumListSuccess builds one section per module, marks the first two
 * items of the first section as top, and attaches the adapter. A tap stores the item in
 * currentClickItem and queries the thread. threadQuerySuccess then picks a destination from the
 * result's source or the stored item's content type. onPause clears the stored item.
 */
package com.normetix.business.companyregion.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.RxBus;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.CommonRouterViewModel;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.tool.CommunityThreadInfoTool;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.companyregion.model.CompanyForumContentModel;
import com.normetix.business.companyregion.model.CompanyForumModel;
import com.normetix.business.companyregion.model.CompanyModuleModel;
import com.normetix.business.companyregion.model.ICompanyItem;
import com.normetix.business.companyregion.model.viewmodel.CompanySectionItemViewModel;
import com.normetix.business.companyregion.presenter.CompanyDefinedPresenter;
import com.normetix.business.companyregion.view.adapter.CompanySectionAdapter;
import com.normetix.business.databinding.ActivityCompanyDefinedBinding;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CompanyDefinedActivity extends BaseActivity<ActivityCompanyDefinedBinding> implements CompanyDefinedView {

    /**
     * forumId and userId are filled by RouterConfig.bindLPRouter from the launching extras.
     */
    @Extra("extra_data")
    public String forumId;
    @Extra("extra_id")
    public int userId;

    @Inject
    CompanyDefinedPresenter presenter;

    @Inject
    UserInfoModel userInfoModel;

    private List<ICompanyItem> mList = new ArrayList<>();

    private CompanySectionAdapter adapter;

    /**
     * Set on tap, read when the thread query returns, and cleared in onPause.
     */
    private CompanyForumContentModel currentClickItem=null;

    @Override
    @InjectComponent("CompanyRegionComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Binding must come before the load call below, because that call uses forumId and userId.
        RouterConfig.bindLPRouter(this);
        RxBus.get().register(this);
        viewBinding.recyclerActivity.setLayoutManager(new LinearLayoutManager(this));
        showProgressText(getString(R.string.toast_loading), true);
        presenter.loadActivityList(forumId, userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_defined;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the remembered tap once the screen leaves the foreground; threadQuerySuccess reads
        // it for every non-EDU result.
        currentClickItem=null;
    }

    @Override
    public void getForumListSuccess(CompanyForumModel companyForumModel) {
        dismissProgressText();
        setTitle(companyForumModel.getName());
        // mList is only appended to here, so a second successful load would add the modules again
        // after the first set.
        for (CompanyModuleModel companyModuleModel : companyForumModel.getModuleList()) {
            CompanySectionItemViewModel model = new CompanySectionItemViewModel();
            model.setMode(companyModuleModel.getModuleStyle());
            model.setName(companyModuleModel.getModuleName());
            model.setList(companyModuleModel.getForumContentList());
            mList.add(model);
        }
        if (Utility.listHasElement(mList)) {
            CompanySectionItemViewModel headModel = (CompanySectionItemViewModel) mList.get(0);
            // A first section with one item marks only that item; with three or more items,
            // exactly the first two are marked top.
            if (Utility.listHasElement(headModel.getList())) {
                ((CompanyForumContentModel) headModel.getList().get(0)).setTop(true);
                if (headModel.getList().size() > 1) {
                    ((CompanyForumContentModel) headModel.getList().get(1)).setTop(true);
                }
            }
        }
        adapter = new CompanySectionAdapter(mList);
        // The empty layout is shown when the forum has no modules, because mList then holds no
        // sections.
        adapter.setEmptyView(R.layout.view_empty,viewBinding.llayoutRoot);
        viewBinding.recyclerActivity.setAdapter(adapter);
        adapter.setOnInnerAdapterItemClickListener(new CompanySectionAdapter.OnInnerAdapterItemClickListener() {
            @Override
            public void onInnerItemClick(CompanyForumContentModel model) {
                if (model!=null){
                    currentClickItem=model;
                    // The item's content string is sent as the thread id. The same string is later
                    // reused as a URL, a thread id, a column id or a topic id, depending on the
                    // content type.
                    presenter.threadQuery(model.getContent());
                }
            }
        });
    }

    @Override
    public void threadQuerySuccess(ArticleDetailViewModel detailViewModel) {
        // EDU results go to course detail whatever the stored item is. relevantArticleId is parsed
        // as an int, so "123" gives 123 and a non-numeric value throws NumberFormatException.
        if (detailViewModel.source.equals("EDU")) {
            Map<String, Object> params = new HashMap<>();
            params.put("extra_id", Integer.parseInt(detailViewModel.communityViewModel.relevantArticleId));
            params.put("extra_code", 0);
            params.put("extra_search_type", false);
            LPRouter.go(this, "course_detail_2020", params);
            return;
        }
        if (currentClickItem == null) {
            return;
        }
        // Content types other than OUTER, THREAD, COLUMN and TOPIC lead nowhere.
        if (currentClickItem.getContentType().equals("OUTER")) {
            Map<String, Object> params = new HashMap<>();
            params.put("extra_data", new WebViewParams.Maker().setUrl(currentClickItem.getContent()).make());
            LPRouter.go(this, "web_view", params);
        } else if (currentClickItem.getContentType().equals("THREAD")) {
            CommunityThreadInfoTool.newInstance().jumpToThreadDetailInfoView(this,currentClickItem.getContent(),"section",false);
        } else if (currentClickItem.getContentType().equals("COLUMN")) {
            // COLUMN content is parsed with Integer.valueOf, so it must be a numeric string.
            CommunityUserInfoTool.newInstance().jumpToUserColumnView(this, Integer.valueOf(currentClickItem.getContent()), userInfoModel.getUserId());
        } else if (currentClickItem.getContentType().equals("TOPIC")) {
            CommonRouterViewModel routerViewModel = new CommonRouterViewModel();
            routerViewModel.target = "sns_topic";
            routerViewModel.id = currentClickItem.getContent();
            CommonRouterTool.getDefault().jumpToTargetView(this, routerViewModel);
        }
    }

    @Override
    public void getListFailed(String errorMessage) {
        // Shared by list and thread failures, so the progress dialog is also dismissed after a
        // failed thread query.
        dismissProgressText();
        showToast(errorMessage);
    }
}

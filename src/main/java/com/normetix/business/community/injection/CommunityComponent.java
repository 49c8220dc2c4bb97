package com.normetix.business.community.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.community.view.CommunityArticleListFragment;
import com.normetix.business.community.view.CommunityBottomToolBar;
import com.normetix.business.community.view.CommunityPostCommentActivity;
import com.normetix.business.community.view.CommunitySpecialColumnActivity;
import com.normetix.business.community.view.CommunityUserDetailActivity;
import com.normetix.business.community.view.CropMainActivity;
import com.normetix.business.community.view.ReportActivity;
import com.normetix.business.community.view.SNSTopicArticleListFragment;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceMainFragment;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceSearchActivity;
import com.normetix.business.community.view.farmexample.FarmExampleTopicDetailActivity;
import com.normetix.business.community.view.farmexample.FarmExampleTopicSelectorActivity;

import dagger.Component;

/**
 * Injects the community module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CommunityModule.class})
public interface CommunityComponent {
    void inject(ArticleDetailActivity activity);

    void inject(CommunityArticleListFragment fragment);

    void inject(CommunityBottomToolBar view);

    void inject(CommunityPostCommentActivity activity);

    void inject(CommunitySpecialColumnActivity activity);

    void inject(CommunityUserDetailActivity activity);

    void inject(CropMainActivity activity);

    void inject(ReportActivity activity);

    void inject(SNSTopicArticleListFragment fragment);

    void inject(AgricultureServiceMainFragment fragment);

    void inject(AgricultureServiceSearchActivity activity);

    void inject(FarmExampleTopicDetailActivity activity);

    void inject(FarmExampleTopicSelectorActivity activity);
}

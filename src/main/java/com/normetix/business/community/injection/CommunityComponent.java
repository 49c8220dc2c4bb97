/*
 * Dagger component that fills the @Inject fields of the community screens and fragments listed
 * below, and of CommunityBottomToolBar. Bindings come from BaseModule, from CommunityModule (which
 * yields CommunityInteractor) and from whatever AppComponent exposes, so the Retrofit that
 * CommunityModule asks for must be available from one of these. Being @ActivityScope, any binding
 * with that scope is made once per built component, so two screens that each build their own
 * component do not share those objects. Dagger generates DaggerCommunityComponent, whose builder
 * takes the AppComponent and the module instances, as WebViewActivity does for its cloud-service
 * component.
 */
package com.normetix.business.community.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.community.view.CommentDetailActivity;
import com.normetix.business.community.view.CommunityAddSpecialColumnActivity;
import com.normetix.business.community.view.CommunityArticleListFragment;
import com.normetix.business.community.view.CommunityBottomToolBar;
import com.normetix.business.community.view.CommunityPostCommentActivity;
import com.normetix.business.community.view.CommunitySearchActivity;
import com.normetix.business.community.view.CommunitySpecialColumnActivity;
import com.normetix.business.community.view.CommunitySpecialDetailActivity;
import com.normetix.business.community.view.CommunityUserDetailActivity;
import com.normetix.business.community.view.CommunityUserListActivity;
import com.normetix.business.community.view.CropMainActivity;
import com.normetix.business.community.view.HotInfomationFragment;
import com.normetix.business.community.view.PostArticleActivity;
import com.normetix.business.community.view.ReportActivity;
import com.normetix.business.community.view.SNSSpecialSubjectListActivity;
import com.normetix.business.community.view.SNSTopicArticleListFragment;
import com.normetix.business.community.view.SNSTopicDetailActivity;
import com.normetix.business.community.view.SimpleSectionListActivity;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceMainFragment;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceSearchActivity;
import com.normetix.business.community.view.agricultureservice.ExpertListActivity;
import com.normetix.business.community.view.farmexample.FarmExampleAllTopicActivity;
import com.normetix.business.community.view.farmexample.FarmExampleTopicDetailActivity;
import com.normetix.business.community.view.farmexample.FarmExampleTopicSelectorActivity;
import com.normetix.business.community.view.farmexample.FarmExampleUserSelectorActivity;
import com.normetix.business.community.view.feed.CommunityRecommendFragment;
import com.normetix.business.community.view.feed.FarmExampleFragment;
import com.normetix.business.community.view.feed.HotInfoFragment;
import com.normetix.business.community.view.feed.HotVideoListFragment;
import com.normetix.business.community.view.feed.LocalRecommendArticleFragment;
import com.normetix.business.community.view.forngonline.CompanyVideoDetailActivity;
import com.normetix.business.community.view.mailbox.CommunityMailArticleActivity;
import com.normetix.business.community.view.mailbox.CommunityMailBoxActivity;
import com.normetix.business.community.view.mailbox.CommunityMailSubscribeActivity;
import com.normetix.business.community.view.mailbox.CommunitySystemMailActivity;
import com.normetix.business.maintab.NgOnlineHomeFragment;

import dagger.Component;

/**
 * Injects the community module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CommunityModule.class})
public interface CommunityComponent {
    // Dagger fills only the fields visible on the exact parameter type and its supertypes. A
    // subclass passed here leaves its own @Inject fields empty, so every new screen needs a method
    // of its own.
    void inject(AgricultureServiceMainFragment fragment);

    void inject(AgricultureServiceSearchActivity activity);

    void inject(ArticleDetailActivity activity);

    void inject(CommentDetailActivity activity);

    void inject(CommunityAddSpecialColumnActivity activity);

    void inject(CommunityArticleListFragment fragment);

    // A custom view is injected like the screens. Members injection never happens by itself, so
    // the view's owner must hold a built component and pass the view in.
    void inject(CommunityBottomToolBar view);

    void inject(CommunityMailArticleActivity activity);

    void inject(CommunityMailBoxActivity activity);

    void inject(CommunityMailSubscribeActivity activity);

    void inject(CommunityPostCommentActivity activity);

    void inject(CommunityRecommendFragment fragment);

    void inject(CommunitySearchActivity activity);

    void inject(CommunitySpecialColumnActivity activity);

    void inject(CommunitySpecialDetailActivity activity);

    void inject(CommunitySystemMailActivity activity);

    void inject(CommunityUserDetailActivity activity);

    void inject(CommunityUserListActivity activity);

    void inject(CompanyVideoDetailActivity activity);

    void inject(CropMainActivity activity);

    void inject(ExpertListActivity activity);

    void inject(FarmExampleAllTopicActivity activity);

    void inject(FarmExampleFragment fragment);

    void inject(FarmExampleTopicDetailActivity activity);

    void inject(FarmExampleTopicSelectorActivity activity);

    void inject(FarmExampleUserSelectorActivity activity);

    void inject(HotInfoFragment fragment);

    void inject(HotVideoListFragment fragment);

    void inject(LocalRecommendArticleFragment fragment);

    // NgOnlineHomeFragment belongs to the maintab package but takes its community bindings from
    // this component.
    void inject(NgOnlineHomeFragment fragment);

    void inject(ReportActivity activity);

    void inject(SNSSpecialSubjectListActivity activity);

    void inject(SNSTopicArticleListFragment fragment);

    void inject(SNSTopicDetailActivity activity);

    void inject(SimpleSectionListActivity activity);

    // PostArticleActivity and HotInfomationFragment sit outside the alphabetical order above; the
    // order of these methods has no effect on Dagger.
    void inject(PostArticleActivity activity);

    void inject(HotInfomationFragment fragment);
}

/*
 * Dagger component for the news screens, scoped to @ActivityScope. It draws on AppComponent,
 * BaseModule and NewsModule, which together must supply the Retrofit that NewsModule needs. Each
 * inject method fills the @Inject fields of one screen type, including TopicAlbumFragment from the
 * statistical package.
 */
package com.normetix.business.news.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.news.view.CommentListActivity;
import com.normetix.business.news.view.NewsDetailActivity;
import com.normetix.business.news.view.NewsSectionActivity;
import com.normetix.business.news.view.NgTopicFragment;
import com.normetix.business.statistical.view.TopicAlbumFragment;

import dagger.Component;

/**
 * Injects the news module's screens.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, NewsModule.class})
public interface NewsComponent {
    void inject(CommentListActivity activity);

    void inject(NewsDetailActivity activity);

    void inject(NewsSectionActivity activity);

    void inject(NgTopicFragment fragment);

    void inject(TopicAlbumFragment fragment);
}

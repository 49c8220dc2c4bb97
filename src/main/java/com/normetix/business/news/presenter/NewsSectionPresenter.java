/*
 * Loads news sections, choosing the full list or a search by query, and gives the resulting
 * sectionList to the view.
 */
package com.normetix.business.news.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.news.interactor.NewsInteractor;
import com.normetix.business.news.model.NewsCategoryViewModel;
import com.normetix.business.news.view.NewsSectionView;

import io.reactivex.Observable;

import javax.inject.Inject;

import timber.log.Timber;

public class NewsSectionPresenter extends BasePresenter<NewsInteractor, NewsSectionView> {

    @Inject
    public NewsSectionPresenter() {
    }

    public void loadSectionList(String queryString) {
        Observable<NewsCategoryViewModel> observable;
        // A null or empty query loads every section; errors are only logged.
        if (TextUtils.isEmpty(queryString)) {
            observable = interactor.loadSectionList();
        } else {
            observable = interactor.queryArticleSection(queryString);
        }

        observable.subscribe(newsCategoryViewModel -> {
            view.setData(newsCategoryViewModel.sectionList);
        }, Timber::e);
    }
}

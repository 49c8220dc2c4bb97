/*
 * The languages the app can be switched to (MultipleLanguageData's list), for the language page
 * when it has none of its own.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.ChangeLanguageItemViewModel;
import com.normetix.business.user.model.MultipleLanguageData;
import com.normetix.business.user.view.ChangeLanguageView;

import java.util.List;

import javax.inject.Inject;

public class ChangeLanguagePresenter extends BasePresenter<UserInteractor, ChangeLanguageView> {
    @Inject
    public ChangeLanguagePresenter() {
    }

    public void loadLanguageList() {
        List<ChangeLanguageItemViewModel> languages = new MultipleLanguageData.Builder().setNeedChinese(true).build().getLanguageSetting();
        if (languages.isEmpty()) {
            view.loadFailed();
        } else {
            view.loadLanguageListSuccess(languages);
        }
    }
}

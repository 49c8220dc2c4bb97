/*
 * Lets the user pick the app language from a list and switches the app to it. The list comes from
 * MultipleLanguageData and leaves out Chinese for the Cambodia app type. Only when that list is
 * empty is the presenter asked, and it answers through loadLanguageListSuccess or loadFailed. A
 * tap maps the item's code through getLanguage, applies and saves it, returns to the main tab
 * screen and broadcasts the change.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.application.ApplicationContract;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.ServiceMessageTool;
import com.normetix.business.databinding.ActivityChangeLanguageBinding;
import com.normetix.business.user.model.ChangeLanguageItemViewModel;
import com.normetix.business.user.model.MultipleLanguageData;
import com.normetix.business.user.presenter.ChangeLanguagePresenter;
import com.normetix.business.user.view.adapter.ChangeLanguageAdapter;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.utils.language.LanguageUtil;
import com.normetix.common.utils.language.SpUtil;
import com.normetix.common.view.NormetixItemDecoration;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ChangeLanguageActivity extends BaseActivity<ActivityChangeLanguageBinding> implements ChangeLanguageView {

    private ChangeLanguageAdapter languageAdapter;
    private List<ChangeLanguageItemViewModel> languageSetting;
    @Inject
    ChangeLanguagePresenter presenter;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(getString(R.string.label_set_language));
        // Chinese is offered for every app type except the Cambodia one.
        boolean showChinese = !AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA);
        languageSetting = new MultipleLanguageData.Builder().setNeedChinese(showChinese).build().getLanguageSetting();
        initAdapter();
        // The presenter is only a fallback for an empty local list; a filled list is shown without
        // any request.
        if (!Utility.listHasElement(languageSetting)) {
            presenter.loadLanguageList();
        } else {
            languageAdapter.setNewData(languageSetting);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_language;
    }

    private void initAdapter() {
        languageAdapter = new ChangeLanguageAdapter();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(languageAdapter);
        viewBinding.recyclerView.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setColor(getResources().getColor(R.color.statistic_color_text_20))
                .setDeviderSpace(ValueUtil.dp2px(this, 0.5f))
                .build());
        languageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's languageCode is passed as it is; getLanguage normalises it later.
                changeLanguage(languageAdapter.getData().get(position).languageCode);
            }
        });

    }

    @Override
    public void loadLanguageListSuccess(List<ChangeLanguageItemViewModel> data) {
        languageAdapter.setNewData(data);
    }

    @Override
    public void loadFailed() {
        showHUD(getString(R.string.toast_load_list_failed), 0);
    }

    private void changeLanguage(String languageCode) {
        // The mapped code is what gets applied and saved, but the broadcast below carries the
        // original languageCode, so listeners can receive a code that was replaced here.
        String language = getLanguage(languageCode);
        LanguageUtil.changeAppLanguage(this, language);
        // Saved under the language key so the choice outlasts the current process.
        SpUtil.getInstance(this).putString("language", language);
        ((ApplicationContract) NormetixApp.getAppComponent().getApplication()).backToMainTabActivity(this);
        ServiceMessageTool.getDefault().changeLanguageRefreshMessage(languageCode);
    }

    /**
     * The known codes ch, en, km, th and zh pass through unchanged; any other code falls back to
     * the device's default language, e.g. fr on a device whose default is en returns en.
     */
    public String getLanguage(String languageCode) {
        switch (languageCode) {
            case "ch":
            case "en":
            case "km":
            case "th":
            case "zh":
                break;
            default:
                languageCode = Locale.getDefault().getLanguage();
                break;
        }
        return languageCode;
    }
}

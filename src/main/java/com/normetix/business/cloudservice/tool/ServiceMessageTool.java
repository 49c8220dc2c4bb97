/*
 * The server's message texts in the app's language: after the language changes, the texts of the
 * new language are fetched (ServiceMessagePresenter) and kept with the app's settings, under
 * "service_messages" as JSON; a server error shows the kept text of its code.
 */
package com.normetix.business.cloudservice.tool;

import com.google.gson.reflect.TypeToken;
import com.normetix.api.service.CloudService;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.business.cloudservice.interactor.CloudServiceInteractorImpl;
import com.normetix.business.cloudservice.presenter.ServiceMessagePresenter;
import com.normetix.common.utils.GsonFactory;
import com.normetix.common.utils.language.SpUtil;

import java.util.List;

import timber.log.Timber;

public class ServiceMessageTool implements ServiceMessageToolCallBack {
    private static final ServiceMessageTool TOOL = new ServiceMessageTool();

    public static ServiceMessageTool getDefault() {
        return TOOL;
    }

    public void changeLanguageRefreshMessage(String languageCode) {
        new ServiceMessagePresenter(new CloudServiceInteractorImpl(NormetixApp.getAppComponent().getRetrofit().create(CloudService.class)), this)
                .getServiceMessageList(languageCode);
    }

    @Override
    public void getServiceMessageListSuccess(List<SimpleKeyValueModel> serviceMessageListViewModels) {
        SpUtil.getInstance(NormetixApp.getAppComponent().getApplication())
                .putString("service_messages", GsonFactory.newGson().toJson(serviceMessageListViewModels));
    }

    /**
     * The kept text of the server's message code, or null when none is kept.
     */
    public String getServiceMessage(int code) {
        String kept = SpUtil.getInstance(NormetixApp.getAppComponent().getApplication()).getString("service_messages");
        if (kept.isEmpty()) {
            return null;
        }
        List<SimpleKeyValueModel> messages = GsonFactory.newGson().fromJson(kept, new TypeToken<List<SimpleKeyValueModel>>() {
        }.getType());
        for (SimpleKeyValueModel message : messages) {
            if (String.valueOf(code).equals(message.key)) {
                return message.value;
            }
        }
        return null;
    }

    @Override
    public void getServiceMessageListFailed(String message) {
        Timber.e(message);
    }
}

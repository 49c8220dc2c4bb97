/*
 * Loads the discovery menu of the app for its page.
 */
package com.normetix.business.discovery.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.discovery.interactor.DiscoveryInterator;
import com.normetix.business.discovery.view.DiscoveryMainView;

import java.util.HashMap;

import javax.inject.Inject;

public class DiscoveryMainPresenter extends BasePresenter<DiscoveryInterator, DiscoveryMainView> {
    @Inject
    public DiscoveryMainPresenter() {
    }

    /**
     * Sends appCode as the only request field and forwards the emitted list to receiveDataSuccess.
     * On error the view gets the throwable's message, which may be null. Both lambdas read the
     * view field when they run, not when subscribed.
     */
    public void loadDiscoveryMenuList(String appCode) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("appCode", appCode);
        interactor.loadDiscoveryMenuList(body).subscribe(
                list -> view.receiveDataSuccess(list),
                throwable -> view.receiveDataFailed(throwable.getMessage()));
    }
}

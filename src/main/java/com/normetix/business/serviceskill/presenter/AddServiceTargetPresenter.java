/*
 * Sends a new service target for an expert, with phone, address and region, to the interactor and
 * reports the outcome to the view. A reply whose success flag is set calls
 * addServiceTargetSuccess. A reply with the flag cleared shows the server's message through
 * receiveError, and so does a stream error, which is also logged with Timber.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.AddServiceTargetView;

import javax.inject.Inject;

import timber.log.Timber;

public class AddServiceTargetPresenter extends BasePresenter<ServiceSkillInteractor, AddServiceTargetView> {
    @Inject
    public AddServiceTargetPresenter() {
    }

    public void commitServiceTarget(int expertId, String serviceTarget, String phone, String address, String province, String city, String region) {
        interactor.addServiceTarget(expertId, serviceTarget, phone, address, province, city, region)
                .subscribe(
                        (SimpleViewModel result) -> {
                            if (result.isSuccess) {
                                view.addServiceTargetSuccess();
                            } else {
                                view.receiveError(result.message);
                            }
                        }, (Throwable throwable) -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }
}

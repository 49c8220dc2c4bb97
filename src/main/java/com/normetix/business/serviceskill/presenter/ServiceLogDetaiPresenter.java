/*
 * Loads the detail of either a service log or an agricultural situation into the same
 * ServiceLogDetailViewModel and the same getServiceSuccess callback, and removes service logs. An
 * empty result becomes the toast_load_info_failed string, read through currentContext(). A stream
 * error passes the throwable's message and is logged with Timber. Both kinds of failure reach
 * receiveError.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.view.ServiceLogDetailView;

import javax.inject.Inject;

import timber.log.Timber;

public class ServiceLogDetaiPresenter extends BasePresenter<ServiceSkillInteractor, ServiceLogDetailView> {
    @Inject
    public ServiceLogDetaiPresenter() {
    }


    public void getServiceLogDetail(int serviceId, int expertId) {
        interactor.getServieLogDetail(serviceId, expertId)
                .subscribe(
                        (ServiceLogDetailViewModel serviceDetail) -> {
                            // A service log counts as missing when the model is null or its
                            // serviceId is 0, so a model with a zero id is reported as a load
                            // failure instead of being shown.
                            if (serviceDetail == null || serviceDetail.serviceId == 0) {
                                view.receiveError(currentContext().getString(R.string.toast_load_info_failed));
                            } else {
                                view.getServiceSuccess(serviceDetail);
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }

    public void getAgriculturaSituationDetail(int situationId) {
        interactor.getAgriculturalConditionDetail(situationId)
                .subscribe(
                        (ServiceLogDetailViewModel situationDetail) -> {
                            // Situation details are checked only for null, not for a zero id, so
                            // any non-null model is shown.
                            if (situationDetail != null) {
                                view.getServiceSuccess(situationDetail);
                            } else {
                                view.receiveError(currentContext().getString(R.string.toast_load_info_failed));
                            }
                        }, (Throwable throwable) -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }


    /**
     * A refusal from the server reaches receiveError with its message, as a stream error does.
     */
    public void removeLogremoveServiceLog(int serviceId, int expertId) {
        interactor.removeServiceLog(serviceId, expertId)
                .subscribe(
                        (SimpleViewModel result) -> {
                            if (result.isSuccess) {
                                view.removeServiceLogSuccess();
                            } else {
                                view.receiveError(result.message);
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }
}

/*
 * Submits an expert's evaluation of one service, with text and a float score, and reports the
 * outcome to the view. A rejected reply and a stream error both go to evaluteFail, carrying the
 * server message or the throwable's message, so the view has a single failure path.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.EvaluateServiceView;

import javax.inject.Inject;

import timber.log.Timber;

public class EvaluateServicePresenter extends BasePresenter<ServiceSkillInteractor, EvaluateServiceView> {
    @Inject
    public EvaluateServicePresenter() {
    }

    public void evaluateService(int expertId,int serviceId, String evaluateContent, float score) {
        interactor.expertEvaluate(expertId,serviceId, evaluateContent, score)
                .subscribe(
                        (SimpleViewModel result) -> {
                            if (result.isSuccess) {
                                view.evaluteSuccess();
                            } else {
                                view.evaluteFail(result.message);
                            }
                        }, (Throwable throwable) -> {
                            Timber.e(throwable);
                            view.evaluteFail(throwable.getMessage());
                        }
                );
    }
}

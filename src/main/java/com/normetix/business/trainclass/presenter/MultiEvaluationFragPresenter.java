/*
 * Submits a teaching evaluation for a class teacher, either plain or tied to a plan, and reports
 * the outcome to MultiEvaluationFragView. Both methods forward their arguments unchanged to the
 * interactor and handle its single result the same way. Success gives a fixed success message, a
 * server refusal gives the server's message, and a thrown error gives the throwable's message. The
 * authCode argument is passed back with every callback, success or failure.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.view.MultiEvaluationFragView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class MultiEvaluationFragPresenter extends BasePresenter<TrainClassInteractor, MultiEvaluationFragView> {
    @Inject
    public MultiEvaluationFragPresenter() {
    }

    /**
     * Forwards the arguments in order to commitClassEvaluateItems. Content, remark and
     * teacherPPTIdList go as given, with no checking here.
     */
    public void submitEvaluation(int classId, int teacherId, String userId, String authCode, String content, String remark, String personalType, String teacherPPTIdList) {
        interactor.commitClassEvaluateItems(classId, teacherId, userId, authCode, content, remark, personalType, teacherPPTIdList).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if (simpleViewModel.isSuccess) {
                    view.commitSuccess("评教成功", authCode);
                } else {
                    view.commitFailed(simpleViewModel.message, authCode);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only the message is logged, not the stack trace, before the view is told of the
                // failure.
                Timber.e(throwable.getMessage());
                view.commitFailed(throwable.getMessage(), authCode);
            }
        });
    }

    /**
     * Same flow as submitEvaluation, adding planId and sending selectJE and type to
     * commitClassPlanEvaluateItems.
     */
    public void submitPlanEvaluation(int classId, int teacherId, int planId, String userId, String authCode, String content, String remark, String selectJE, String type, String teacherPPTIdList) {
        interactor.commitClassPlanEvaluateItems(classId, teacherId, planId, userId, authCode, content, remark, selectJE, type, teacherPPTIdList).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if (simpleViewModel.isSuccess) {
                    view.commitSuccess("评教成功", authCode);
                } else {
                    view.commitFailed(simpleViewModel.message, authCode);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getMessage());
                view.commitFailed(throwable.getMessage(), authCode);
            }
        });
    }
}

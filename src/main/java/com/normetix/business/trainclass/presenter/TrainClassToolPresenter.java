/*
 * Checks a user's evaluation status for a class and loads evaluation detail for a course,
 * reporting to TrainClassToolView. Unlike the other presenters here, it does not extend
 * BasePresenter. The interactor and view are given through the constructor and kept for its
 * lifetime, so both must be non-null before either method runs. Every failure, whether a refused
 * reply or a thrown error, goes through judgeFailure.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.tool.TrainClassToolView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class TrainClassToolPresenter {

    private TrainClassInteractor interactor;

    private TrainClassToolView view;

    public TrainClassToolPresenter(TrainClassInteractor interactor, TrainClassToolView view) {
        this.interactor = interactor;
        this.view = view;
    }

    public void judgeEvaluate(int classId, String userId) {
        interactor.judgeEvaluate(classId, userId).subscribe(evalutionJudgeViewModel -> {
            if (evalutionJudgeViewModel.isSuccess){
                view.judgeSuccess();
            }
            else {
                view.judgeFailure(evalutionJudgeViewModel.message);
            }

        }, throwable -> {
            // The error is turned into text with toString, which includes the exception's class
            // name, and it is not logged.
            view.judgeFailure(throwable.toString());
        });
    }

    public void loadNGClassDetailInfo(int courseId, int classType){
        // The third argument is fixed at 3. A successful reply is handed whole to the view.
        interactor.getCeclareClassEvaluateStatus(courseId, classType, 3)
                .subscribe(new Consumer<NGClassDetailViewModel>() {
                    @Override
                    public void accept(NGClassDetailViewModel ngClassDetailViewModel) throws Exception {
                        if (!ngClassDetailViewModel.isSuccess) {
                            view.judgeFailure(ngClassDetailViewModel.message);
                        } else {
                            view.loadNgClassDetailInfoSuccess(ngClassDetailViewModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Here the error is logged, and only its message reaches judgeFailure.
                        Timber.e(throwable);
                        view.judgeFailure(throwable.getMessage());
                    }
                });
    }
}

package com.normetix.business.trainclass.tool;

import com.normetix.api.service.TrainClassService;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.trainclass.interactor.TrainClassInteractorImpl;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.presenter.TrainClassToolPresenter;

/**
 * Training-class calls for screens of other modules (the class tools of the course module): loads
 * a class with the user's evaluation state and hands the outcome to the caller's callback.
 */
public class TrainClassTool implements TrainClassToolView {
    private static TrainClassTool tool;

    private final Object application = NormetixApp.getAppComponent().getApplication();
    private final TrainClassToolPresenter presenter = new TrainClassToolPresenter(new TrainClassInteractorImpl(
            NormetixApp.getAppComponent().getRetrofit().create(TrainClassService.class)), this);
    private TrainClassToolCallBack callBack;

    public static TrainClassTool getDefault() {
        if (tool == null || tool.application != NormetixApp.getAppComponent().getApplication()) {
            tool = new TrainClassTool();
        }
        return tool;
    }

    /** The class for the user; a user who is no learner of it gets failure with the reason. */
    public void loadNGClassDetailInfo(int userId, int classId, TrainClassToolCallBack callBack) {
        this.callBack = callBack;
        presenter.loadNGClassDetailInfo(userId, classId);
    }

    @Override
    public void judgeFailure(String message) {
        callBack.failure(message);
    }

    @Override
    public void judgeSuccess() {
        callBack.success();
    }

    @Override
    public void loadNgClassDetailInfoSuccess(NGClassDetailViewModel ngClassDetailViewModel) {
        callBack.loadNgClassDetailSuccess(ngClassDetailViewModel);
    }
}

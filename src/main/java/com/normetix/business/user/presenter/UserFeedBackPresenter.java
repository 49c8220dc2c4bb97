/*
 * Submits user feedback through the interactor in two forms, a UserFeedBackViewModel or a
 * UserFeedbackMediaModel, and reports the result to the view. Both methods use the same pair of
 * view callbacks, so the view cannot tell from the callback which submission finished.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.UserFeedBackViewModel;
import com.normetix.business.user.model.UserFeedbackMediaModel;
import com.normetix.business.user.view.UserFeedBackView;

import timber.log.Timber;

import javax.inject.Inject;

public class UserFeedBackPresenter extends BasePresenter<UserInteractor, UserFeedBackView> {
    @Inject
    public UserFeedBackPresenter() {
    }

    public void feedBack(UserFeedBackViewModel userFeedBackViewModel) {
        interactor.userFeedBack(userFeedBackViewModel)
                .subscribe(simpleViewModel -> {
                    if (simpleViewModel.isSuccess) {
                        view.feedBackSuccess();
                    } else {
                        view.feedBackFailure(simpleViewModel.message);
                    }
                }, throwable -> {
                    // The error is logged and then sent to the same failure callback as a reported
                    // failure, passing the throwable's message, which may be null.
                    Timber.e(throwable);
                    view.feedBackFailure(throwable.getMessage());
                });
    }

    public void feedbackMediaInfo(UserFeedbackMediaModel model) {
        interactor.saveUserFeedback(model).subscribe(result -> {
            if (result.isSuccess) {
                view.feedBackSuccess();
            } else {
                view.feedBackFailure(result.message);
            }
        }, throwable -> {
            Timber.e(throwable);
            view.feedBackFailure(throwable.getMessage());
        });
    }
}

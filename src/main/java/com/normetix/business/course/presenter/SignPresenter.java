/*
 * Loads a user's sign-in summary and sign records together, and submits a new sign-in for a
 * declared class. Results and failures are reported to the view.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.DeclareClassSignRequestModel;
import com.normetix.business.course.model.viewmodel.SignItemViewModel;
import com.normetix.business.course.model.viewmodel.UserSignViewModel;
import com.normetix.business.course.view.foronline.SignView;

import io.reactivex.Observable;
import io.realm.internal.util.Pair;

import timber.log.Timber;

public class SignPresenter extends BasePresenter<CourseInteractor, SignView> {
    @Inject
    public SignPresenter() {
    }


    public void loadUserSignData(DeclareClassSignRequestModel requestModel) {
        // Both requests use the same request model; zip emits only once both have returned, and a
        // failure in either goes to loadFailed.
        Observable.zip(interactor.declareClassSignSummary(requestModel), interactor.declareClassSignList(requestModel),
                (Pair<UserSignViewModel, UserSignViewModel>::new))
                .subscribe(userSignViewModelPair -> {
                    UserSignViewModel userSignViewModel = userSignViewModelPair.first;
                    // The summary result is what the view receives; only its signList is replaced
                    // with the list from the second request.
                    userSignViewModel.signList = userSignViewModelPair.second.signList;
                    view.loadUserSignDataSuccess(userSignViewModel);
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                    view.loadFailed(e.getLocalizedMessage());
                });
    }

    public void sign(DeclareClassSignRequestModel requestModel) {
        interactor.declareClassSign(requestModel).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                SignItemViewModel signItemViewModel = new SignItemViewModel();
                // On success the message field is parsed as a long sign time. The new item is
                // built locally from it, a fixed success status and the request address, without
                // reloading the list.
                signItemViewModel.signTime = Long.valueOf(simpleViewModel.message);
                signItemViewModel.signStatus = "签到成功";
                signItemViewModel.address = requestModel.address;
                view.signSuccess(signItemViewModel);
            } else {
                view.loadFailed(simpleViewModel.message);
            }
        }, e -> {
            Timber.e(e.getLocalizedMessage());
            view.loadFailed(e.getLocalizedMessage());
        });
    }
}

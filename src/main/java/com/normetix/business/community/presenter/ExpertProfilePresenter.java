/*
 * Loads one agricultural expert's detail by expertId through CommunityInteractor and hands it to
 * an ExpertProfileView, showing a localized failure text both when the response is null and when
 * the call errors.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.community.view.farmexample.ExpertProfileView;

import java.util.HashMap;

import timber.log.Timber;
import javax.inject.Inject;

public class ExpertProfilePresenter extends BasePresenter<CommunityInteractor, ExpertProfileView> {
    @Inject
    public ExpertProfilePresenter() {
    }


    public void getUserProfileDetail(int userId) {
        ((CommunityInteractor) interactor).getExpertInfo(userId).subscribe(expert -> {
            if (expert.expertId != 0) {
                getExpertProfileDetail(expert.expertId);
            } else {
                view.getProfileFailed(currentContext().getString(R.string.toast_load_info_failed));
            }
        }, throwable -> view.getProfileFailed(currentContext().getString(R.string.toast_load_info_failed)));
    }

    /**
     * The request map carries only expertId, and a null model and a thrown error reach the view
     * with the same failure string, so the view cannot tell the two apart.
     */
    public void getExpertProfileDetail(int expertId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("expertId", expertId);
        ((CommunityInteractor) interactor).loadAgriculturalExpertDetail(map)
                .subscribe((AgriculturalExpertDetailViewModel responseModel) -> {
                    if (responseModel != null) {
                        view.getProfileSuccess(responseModel);
                    } else {
                        view.getProfileFailed(currentContext().getString(R.string.toast_load_info_failed));
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.getProfileFailed(currentContext().getString(R.string.toast_load_info_failed));
                });
    }

}

/*
 * Fetches the service targets for a picker in one large page and hands the view a copied
 * ArrayList. The query map is filtered by group when a group id is given and by the current expert
 * otherwise. Errors are logged and passed to receiveError.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.ServiceTargetPickerView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class ServiceTargetPickerPresenter extends BasePresenter<ServiceSkillInteractor, ServiceTargetPickerView> {
    @Inject
    public ServiceTargetPickerPresenter() {
    }

    /**
     * 999 items per request, so one page normally holds the whole list. The page number comes from
     * the caller and is not tracked here.
     */
    private int pageSize = 999;

    public void getServiceTargetList(int pageNumber, int groupId) {
        HashMap<String, Object> queryForm = new HashMap<>();
        // A groupId of 0 means no group, and the query then uses the expertId from the inherited
        // userInfoModel. groupId and expertId are never sent together.
        if (groupId != 0) {
            queryForm.put("groupId", groupId);
        } else {
            queryForm.put("expertId", userInfoModel.getExpertId());
        }
        queryForm.put("pageNum", pageNumber);
        queryForm.put("pageSize", pageSize);
        interactor.getServiceTargetList(queryForm)
                .subscribe(
                        groupList -> {
                            view.getServiceTargetSuccess(new ArrayList<>(groupList));
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }
}

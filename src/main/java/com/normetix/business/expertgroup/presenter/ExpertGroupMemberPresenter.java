/*
 * Pages through expert members for ExpertGroupMemberView, ten at a time: a group's experts (type 1,
 * all groups' when the group id is 0) or the user's guide experts (type 3), in the region last asked
 * for. reload starts again from page 1.
 */
package com.normetix.business.expertgroup.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.view.ExpertGroupMemberView;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class ExpertGroupMemberPresenter extends BasePresenter<ExpertGroupInteractor, ExpertGroupMemberView> {
    /**
     * pageNumber is the next page to ask for. It advances only on a successful, current response,
     * so a failed page is retried with the same number.
     */
    private final int pageSize = 10;
    private int pageNumber = 1;
    /**
     * Each reload bumps loadGeneration, and a response whose captured generation no longer matches
     * is dropped. This keeps a slow page from an earlier filter out of the new list.
     */
    private int loadGeneration = 0;

    @Inject
    public ExpertGroupMemberPresenter() {
    }

    public void reload(int type, int groupId, String province, String city, String region) {
        pageNumber = 1;
        loadGeneration++;
        loadMore(type, groupId, province, city, region);
    }

    public void loadMore(int type, int groupId, String province, String city, String region) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("type", type);
        parameters.put("groupId", groupId);
        parameters.put("userId", userInfoModel.getUserId());
        parameters.put("province", province);
        parameters.put("city", city);
        parameters.put("region", region);
        parameters.put("pageNum", pageNumber);
        parameters.put("pageSize", pageSize);
        // firstPage and generation are captured before the request, because pageNumber and
        // loadGeneration may change before the reply arrives.
        boolean firstPage = pageNumber == 1;
        int generation = loadGeneration;
        interactor.loadExpertMemberList(parameters)
                .subscribe(members -> {
                    if (generation != loadGeneration) {
                        return;
                    }
                    pageNumber++;
                    // A short page marks the end. After reload, 10 members set pageNumber to 2 and
                    // report false; the next call sends pageNum 2, gets 4, sets pageNumber to 3
                    // and reports true. A page of exactly 10 needs one more request to find the
                    // end.
                    view.loadMembersSuccess(members, firstPage, members.size() < pageSize);
                }, throwable -> {
                    Timber.e(throwable);
                    if (generation != loadGeneration) {
                        return;
                    }
                    view.loadFailed(throwable.getMessage());
                });
    }
}

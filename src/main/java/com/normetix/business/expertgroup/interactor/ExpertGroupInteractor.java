/*
 * The ExpertGroup module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.expertgroup.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ExpertGroupInteractor extends BaseInteractor {
    Observable<List<IInfomationItem>> getExpertGroupQuestionList(HashMap<String, Object> parameters);

    Observable<List<ServiceLogDetailViewModel>> getServiceLogList(int groupId, int pageSize, int pageNumber, int expertId, int userId);

    Observable<ExpertGroupDetailViewModel> loadExpertGroupInfo(int groupId);

    /**
     * Experts of a group (type 1; all groups' experts when groupId is 0) or a user's guide experts
     * (type 3), in the region given by province, city and region names (empty = anywhere).
     */
    Observable<List<CommunityUserViewModel>> loadExpertMemberList(HashMap<String, Object> parameters);

    /**
     * The group's leader (userId) changes its introduction and announcement.
     */
    Observable<SimpleViewModel> updateExpertGroupInfo(int groupId, int userId, String introduction, String announcement);
}

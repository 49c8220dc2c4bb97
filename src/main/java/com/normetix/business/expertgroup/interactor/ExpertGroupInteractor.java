/*
 * The ExpertGroup module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.expertgroup.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ExpertGroupInteractor extends BaseInteractor {
    Observable<List<IInfomationItem>> getExpertGroupQuestionList(HashMap<String, Object> parameters);

    Observable<List<ServiceLogDetailViewModel>> getServiceLogList(int groupId, int pageSize, int pageNumber, int expertId, int userId);
}

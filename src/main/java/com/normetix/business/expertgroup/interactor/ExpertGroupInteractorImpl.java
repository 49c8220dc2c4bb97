/*
 * Turns each expert-group call into a request on ExpertGroupService. The method name goes through
 * url() to build the request URI, and the arguments either go into a new HashMap body or are
 * passed through as given. The reply is passed through ApiResult's content() or simple()
 * transformer. The service is the only state and is set once in the constructor.
 */
package com.normetix.business.expertgroup.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.ExpertGroupService;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the expert-group module's calls on the server through ExpertGroupService.
 */
public class ExpertGroupInteractorImpl implements ExpertGroupInteractor {
    private final ExpertGroupService service;

    public ExpertGroupInteractorImpl(ExpertGroupService service) {
        this.service = service;
    }

    /**
     * Every call uses POST and the fixed value 1.1 alongside its method name, so only the method
     * string differs between requests.
     */
    private static String url(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    @Override
    public Observable<List<IInfomationItem>> getExpertGroupQuestionList(HashMap<String, Object> parameters) {
        // Copying into a new ArrayList<IInfomationItem> gives the declared list type, since Java
        // does not let a list with a narrower element type stand in for it.
        return service.threadList(url("bison.expertGroup.questionList"), parameters).compose(ApiResult.content())
                .map(threads -> new ArrayList<IInfomationItem>(threads));
    }

    @Override
    public Observable<List<ServiceLogDetailViewModel>> getServiceLogList(int groupId, int pageSize, int pageNumber, int expertId, int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("pageSize", pageSize);
        // The body key is pageNum even though the parameter is pageNumber; the server sees only
        // the key.
        body.put("pageNum", pageNumber);
        body.put("expertId", expertId);
        body.put("userId", userId);
        return service.serviceLogList(url("bison.serviceLog.detailList"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<ExpertGroupDetailViewModel> loadExpertGroupInfo(int groupId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        return service.groupDetail(url("bison.expertGroup.detail"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityUserViewModel>> loadExpertMemberList(HashMap<String, Object> parameters) {
        return service.userList(url("bison.expertGroupMember.list"), parameters).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> updateExpertGroupInfo(int groupId, int userId, String introduction, String announcement) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("userId", userId);
        body.put("introduction", introduction);
        body.put("groupAnnouncement", announcement);
        // The announcement travels under the key groupAnnouncement, and this reply goes through
        // ApiResult.simple() instead of content().
        return service.update(url("bison.expertGroup.update"), body).compose(ApiResult.simple());
    }
}

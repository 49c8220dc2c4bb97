/*
 * Saves a third-party account binding for a user by sending a parameter map through the
 * interactor. It then reports success, or a failure message from the server or the error, to the
 * tool.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.IPlatformBind;
import com.normetix.common.utils.IpHelper;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class PlatformBindPresenter {

    private CloudServiceInteracor interacor;
    private IPlatformBind serviceTool;

    public PlatformBindPresenter(CloudServiceInteracor interacor, IPlatformBind serviceTool) {
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    /**
     * The map keys are the field names sent in the request. The nick name reported on success is
     * the one the caller passed in, not a value from the response.
     */
    public void thirdAuthSave(int userId, String outerUserId, String nickName, String data, String token) {
        Map<String,Object> param = new HashMap<>();
        param.put("appCode",ServerUrlUtil.APP_CODE);
        param.put("userId",userId);
        // The auth type is the same fixed value on every call.
        param.put("authType", 26);
        param.put("outerUserId", outerUserId);
        param.put("outerNickName", nickName);
        // The caller's token travels in the generic "field1" slot.
        param.put("field1", token);
        param.put("ipAddress", IpHelper.getIp(NormetixApp.getCurrentActivity()));

        interacor.newThirdBind(param).subscribe(
                SimpleViewModel ->{
                    if (SimpleViewModel.isSuccess) {
                        // The first argument is always an empty string here.
                        serviceTool.getAuthInfoSuccess("", nickName);
                    } else {
                        // The server's message is reported when the call succeeds but isSuccess is
                        // false.
                        serviceTool.failed(SimpleViewModel.message);
                    }
                },
                Throwable ->{
                        Timber.e(Throwable.getLocalizedMessage());
                        serviceTool.failed(Throwable.getLocalizedMessage());
                }
        );
    }
}

/*
 * Pushes user credit events for a small set of app types. After a successful push, it waits one
 * second and then queries the account log so it can show a credit notice in the HUD. The push, the
 * delayed query and the message building run in that order. The message is built from the
 * request's eventCode and infoType, and the query only runs after a successful push.
 */
package com.normetix.business.cloudservice.presenter;

import android.os.Handler;

import com.normetix.base.model.AppTypeModel;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.model.reqmodel.UserCreditEventPushRequestModel;
import com.normetix.business.cloudservice.tool.IUserCreditTool;
import com.normetix.common.view.hud.HudManagementTool;

import timber.log.Timber;

public class UserCreditPresenter {

    private IUserCreditTool tool;
    private CloudServiceInteracor interacor;

    public UserCreditPresenter(CloudServiceInteracor interacor, IUserCreditTool tool) {
        this.interacor = interacor;
        this.tool = tool;
    }

    /**
     * 推送用户事件
     *
     * @param requestModel 请求参数
     */
    public void pushUserCreditEvent(final UserCreditEventPushRequestModel requestModel) {
        // Any other app type returns at once, with no request sent.
        if (!AppTypeModel.getAppType().equals(AppTypeModel.TYPE_NGONLINE)
                && !AppTypeModel.getAppType().equals(AppTypeModel.TYPE_XNY)
                && !AppTypeModel.getAppType().equals(AppTypeModel.TYPE_YUNY)
                && !AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING))
            return;

        // A user id of zero or below is skipped, so no event is pushed.
        if (requestModel.userId <= 0)
            return;

        interacor.pushUserCreditEvent(requestModel).subscribe(
                simpleViewModel -> {
                    if (simpleViewModel.isSuccess) {
                        Timber.i("新增用户积分触发事件成功");
                        // new Handler() binds to the Looper of the thread running this subscriber,
                        // so that thread must have one. The query runs 1000 ms after the push
                        // succeeds.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUserAccountLog(requestModel);
                            }
                        }, 1000);
                    } else {
                        Timber.e("新增用户积分触发事件失败:" + simpleViewModel.message);
                    }
                },
                throwable -> {
                    Timber.e("新增用户积分触发事件失败:" + throwable.getMessage());
                }
        );

    }

    /**
     * Queries the log for the same request model. When the query succeeds, every app type except
     * LPTRAINING shows a HUD element with the built text and the server's message. A failure is
     * only logged.
     */
    private void getUserAccountLog(UserCreditEventPushRequestModel requestModel) {
        interacor.getUserAccountLog(requestModel).subscribe(
                simpleViewModel -> {
                    if (simpleViewModel.isSuccess) {
                        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)) {
                            // 云培不需要做提示
                        } else {
                            HudManagementTool.getInstance().addElementForCredit(buildCreditEventMessage(requestModel), simpleViewModel.message);
                        }

                    } else {
                        Timber.e("查询用户事件失败");
                    }
                },
                throwable -> {
                    Timber.e(throwable);
                }
        );
    }

    /**
     * The message is "完成" plus an action word chosen by eventCode and an optional content word
     * chosen by infoType. For example, "SHARE" with 182 gives "完成分享视频", and "ANSWER" with 180
     * gives "完成回答农户提问". An unknown eventCode adds no action word. eventCode must be non-null,
     * because both switching on it and equals on it throw on null.
     */
    private String buildCreditEventMessage(UserCreditEventPushRequestModel requestModel) {
        String creditMeesage = "";

        switch (requestModel.eventCode) {
            case "SHARE":
                creditMeesage += "分享";
                break;
            case "CLICK":
                creditMeesage += "浏览";
                break;
            case "REVIEW":
                creditMeesage += "评论";
                break;
            case "AGRICULTURAL_CONDITION":
                creditMeesage += "发布农情信息";
                break;
            case "SERVICE_LOG":
                creditMeesage += "发布服务日志";
                break;
            case "TURN_ON_NOTIFICATION":
                creditMeesage += "打开通知推送";
                break;
            case "CHECK_IN":
                creditMeesage += "登录打卡";
                break;
            case "ANSWER":
                creditMeesage += "回答农户提问";
                break;
        }


        // 180 adds "图文", and 182, 261 and 262 add "视频". Neither is added for ANSWER, and any other
        // infoType adds nothing.
        switch (requestModel.infoType) {
            case 180:
                if (!requestModel.eventCode.equals("ANSWER")) {
                    creditMeesage += "图文";
                }
                break;
            case 182:
            case 261:
            case 262:
                if (!requestModel.eventCode.equals("ANSWER")) {
                    creditMeesage += "视频";
                }
                break;
        }

        return "完成" + creditMeesage;
    }
}

/*
 * Loads the unread mail count for a user and reports the count, or the error message, to the tool.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.MailBoxToolCallBack;

import timber.log.Timber;

public class MailBoxPresenter {
    private MailBoxToolCallBack mailBoxTool;
    private CloudServiceInteracor interacor;

    public MailBoxPresenter(CloudServiceInteracor interacor, MailBoxToolCallBack mailBoxTool){
        this.interacor = interacor;
        this.mailBoxTool = mailBoxTool;
    }

    public void loadMailBoxUnReadMailCount(int userId) {
        // The message box category is always "SNS". The count is forwarded as received.
        interacor.pigeonMessageBox(userId, "SNS").subscribe(
                Integer -> {
                    mailBoxTool.getUnReadMailCountSuccess(Integer);
                },
                throwable -> {
                    Timber.e(throwable);
                    mailBoxTool.getUnReadMailCountFailed(throwable.getMessage());
                }
        );
    }
}

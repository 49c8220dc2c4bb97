/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

public interface MailBoxToolCallBack {
    void getUnReadMailCountFailed(String message);

    void getUnReadMailCountSuccess(int integer);
}

/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

public interface IVerificationCodeTool {
    void sendAuthCodeFailed(String message);

    void sendAuthCodeSuccess();

    void verifyAuthCodeFailed(String message);

    void verifyAuthCodeSuccess();
}

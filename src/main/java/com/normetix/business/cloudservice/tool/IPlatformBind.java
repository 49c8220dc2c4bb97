/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

public interface IPlatformBind {
    void failed(String localizedMessage);

    void getAuthInfoSuccess(String text, String message);
}

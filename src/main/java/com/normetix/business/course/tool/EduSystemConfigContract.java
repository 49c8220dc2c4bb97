/*
 * Callback through which results reach the caller (implemented by ClassInfoTool).
 */
package com.normetix.business.course.tool;

public interface EduSystemConfigContract {
    void loadConfigSuccess(String data);

    void loadFailed(String message);
}

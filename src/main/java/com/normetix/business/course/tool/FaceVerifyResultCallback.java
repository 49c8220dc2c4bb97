/*
 * Callback through which results reach the caller (implemented by ClassInfoTool).
 */
package com.normetix.business.course.tool;

public interface FaceVerifyResultCallback {
    void resultMessage(String message);
}

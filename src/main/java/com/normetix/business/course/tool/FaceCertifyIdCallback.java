/*
 * Callback through which results reach the caller (implemented by ClassInfoTool).
 */
package com.normetix.business.course.tool;

public interface FaceCertifyIdCallback {
    void getCertifyIdSuccess(String faceCertifyId);

    void faceVerifyDuplicate();

    void failed(String errorInfo);
}

/*
 * Callback through which results reach the caller (implemented by CertificationListActivity).
 */
package com.normetix.business.user.tool;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String errorInfo);
}

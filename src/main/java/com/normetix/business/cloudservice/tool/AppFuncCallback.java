/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;

public interface AppFuncCallback {
    void failed();

    void success(UserReleaseConfigModel model);
}

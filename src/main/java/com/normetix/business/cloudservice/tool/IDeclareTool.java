/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.UserDeclareModel;

public interface IDeclareTool {
    void getUserDeclareStatus(UserDeclareModel model, IDeclareInfoCallback callback);
}

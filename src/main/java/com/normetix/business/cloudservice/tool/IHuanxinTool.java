/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.HXAccountViewModel;

public interface IHuanxinTool {
    void getHXAccountFailed(String message);

    void getHXAccountSuccess(HXAccountViewModel hxAccountViewModel);
}

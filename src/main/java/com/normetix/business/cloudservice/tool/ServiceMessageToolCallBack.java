/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.base.model.SimpleKeyValueModel;

import java.util.List;

public interface ServiceMessageToolCallBack {
    void getServiceMessageListFailed(String message);

    void getServiceMessageListSuccess(List<SimpleKeyValueModel> serviceMessageListViewModels);
}

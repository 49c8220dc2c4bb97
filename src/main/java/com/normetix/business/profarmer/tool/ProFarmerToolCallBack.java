/*
 * Callback through which results reach the caller (implemented by AdviceSubmitActivity).
 */
package com.normetix.business.profarmer.tool;

import com.normetix.common.view.jdselector.ISelectAble;

import java.util.List;

public interface ProFarmerToolCallBack {
    void onSelect(List<ISelectAble> entity);

    void failure(String message);
}

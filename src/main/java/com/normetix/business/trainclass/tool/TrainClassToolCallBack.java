/*
 * Callback through which results reach the caller (implemented by ClassInfoTool).
 */
package com.normetix.business.trainclass.tool;

import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;

public interface TrainClassToolCallBack {
    void success();

    void failure(String message);

    void loadNgClassDetailSuccess(NGClassDetailViewModel viewModel);
}

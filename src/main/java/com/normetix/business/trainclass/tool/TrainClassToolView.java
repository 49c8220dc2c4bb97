/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.trainclass.tool;

import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;

public interface TrainClassToolView {
    void judgeFailure(String message);

    void judgeSuccess();

    void loadNgClassDetailInfoSuccess(NGClassDetailViewModel ngClassDetailViewModel);
}

/*
 * What the presenter reports to the ng train class detail screen (implemented by NGTrainClassDetailActivity).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;

public interface NGTrainClassDetailView extends BaseView {
    void noMoreData();

    void receiveData(NGClassDetailViewModel viewModel);

    void receiveDataError(String errorMsg);
}

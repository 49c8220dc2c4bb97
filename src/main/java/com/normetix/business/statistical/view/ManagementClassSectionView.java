/*
 * What the presenter reports to the management class section screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.statistical.view;

import com.normetix.base.view.BaseView;

import java.util.List;

public interface ManagementClassSectionView extends BaseView {
    void noMoreData();

    void receiveData(List<?> arrayList);

    void receiveDataError(String localizedMessage);
}

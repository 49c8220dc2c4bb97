/*
 * What the presenter reports to the gansu category detail screen (implemented by GansuCategoryDetailActivity).
 */
package com.normetix.business.course.view.gansu;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;

import java.util.List;

public interface GansuCategoryDetailView extends BaseView {
    void noMoreData();

    void receiveData(List<IRecommendCourse> list);

    void receiveDataError(String msg);
}

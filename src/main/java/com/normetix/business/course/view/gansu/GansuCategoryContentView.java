/*
 * What the presenter reports to the gansu category content screen (implemented by GansuCategoryContentFragment).
 */
package com.normetix.business.course.view.gansu;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;

import java.util.List;

public interface GansuCategoryContentView extends BaseView {
    void loadRecommendCourseSuccess(List<IRecommendCourse> ngCourseList);

    void loadBannerInfoSuccess(List<HotInfomationBannaerItemViewModel> bannerList);

    void loadFailed(String message);
}

/*
 * What the presenter reports to the news section screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.news.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.SimpleSectionViewModel;

import java.util.List;

public interface NewsSectionView extends BaseView {
    void setData(List<SimpleSectionViewModel> bannerList);
}

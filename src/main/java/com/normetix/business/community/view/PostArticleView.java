/*
 * What the presenter reports to the post article screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.SpecialColumnViewModel;

public interface PostArticleView extends BaseView {
    void getSpecialColunmnFailure(String message);

    void getSpecialColunmnSuccess(SpecialColumnViewModel specialColumnViewModel);

    void postFailed(String message);

    void postSuccess(String message);
}

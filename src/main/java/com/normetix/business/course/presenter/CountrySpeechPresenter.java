/*
 * Loads the course category tree for a user and app, then hands the view both the tree and the ids
 * of the sub-categories marked selected.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.view.foronline.CountrySpeechView;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class CountrySpeechPresenter extends BasePresenter<CourseInteractor, CountrySpeechView> {
    @Inject
    public CountrySpeechPresenter() {
    }

    public void getCategoryList(int userId, String appCode) {
        HashMap<String, Object> model= new HashMap<>();
        model.put("userId", userId);
        model.put("appCode", appCode);
        interactor.getCategoryList(model).subscribe(list -> {
            view.loadCourseCategoryList(list, buildUserInterestingCategoryList(list));
        }, e -> {
            Timber.e(e);
            view.receiveDataError(e.getMessage());
        });
    }

    /**
     * Only second-level entries are scanned, and a top-level entry's own isSelect is ignored. For
     * example, a parent with children A (selected) and B (not) contributes only A's id, while
     * parents without children add nothing.
     */
    private List<String> buildUserInterestingCategoryList(List<CourseCategoryViewModel> list) {
        List<String> userInterestingCategoryList = new ArrayList<>();
        for (CourseCategoryViewModel model : list) {
            if (Utility.listHasElement(model.childCategoryModels)) {
                for (CourseCategoryViewModel subModel: model.childCategoryModels) {
                    if (subModel.isSelect) {
                        userInterestingCategoryList.add(subModel.getCategoryId());
                    }
                }
            }
        }
        return userInterestingCategoryList;
    }
}

/*
 * Saves the categories a user selected as interests, together with an app code, and tells the view
 * whether the save succeeded. Category ids arrive as strings and are turned into integers before
 * sending.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.NgCourseCategorySelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class NgCourseCategorySelectPresenter extends BasePresenter<CourseInteractor, NgCourseCategorySelectView> {
    @Inject
    public NgCourseCategorySelectPresenter() {
    }

    public void updateUserInterest(int userId, List<String> categoryId, String appCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The category ids are converted before the request is built. A string that is not a
        // number throws here, in the caller, and never reaches the error callback.
        params.put("categoryIdList", buildCategoryIds(categoryId));
        params.put("appCode", appCode);
        interactor.saveFavoriteCategory(params)
                .subscribe(
                        viewModel -> {
                            // A save the server rejects goes to the same failure callback as a
                            // thrown error, with the server's message.
                            if (viewModel.isSuccess) {
                                view.userInterestUpdateSuccess();
                            } else {
                                view.userInterestUpdateFailed(viewModel.message);
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.userInterestUpdateFailed(throwable.getMessage());
                        }
                );
    }

    /**
     * Parses each string with Integer.valueOf and keeps the order, so ["3", "12"] becomes [3, 12].
     * An empty input gives an empty list.
     */
    private List<Integer> buildCategoryIds(List<String> categoryId) {
        List<Integer> intList = new ArrayList<>();
        for (String s : categoryId) {
            intList.add(Integer.valueOf(s));
        }
        return intList;
    }
}

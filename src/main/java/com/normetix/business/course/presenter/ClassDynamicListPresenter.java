/*
 * Fetches one page of class dynamics for a classroom, ordered by priority and then by creation
 * time, and hands it to the view after tagging every item with type 2. The caller supplies the
 * page number, so no paging state is kept here.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemView;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemViewModel;
import com.normetix.business.course.view.foronline.ClassDynamicListView;
import com.normetix.common.utils.Utility;

import java.util.HashMap;

import timber.log.Timber;

public class ClassDynamicListPresenter extends BasePresenter<CourseInteractor, ClassDynamicListView> {
    @Inject
    public ClassDynamicListPresenter() {
    }

    private static final int pageSize = 10;

    public void loadClassDynamicList(int classroomId, int pageNum) {
        HashMap<String, Object> modelMap = new HashMap<>();
        modelMap.put("pageNum", pageNum);
        modelMap.put("pageSize", pageSize);
        modelMap.put("classroomId", classroomId);
        modelMap.put("likeUserId", userInfoModel.getUserId());
        modelMap.put("isPageResult", 1);
        modelMap.put("orderBy", "priority desc,create_time desc");
        interactor.loadClassDynamicList(modelMap).subscribe(data -> {
            if (Utility.listHasElement(data)) {
                // Each item is cast to the view model class to set its type before the list
                // reaches the view.
                for (ClassDynamicItemView v : data) {
                    ((ClassDynamicItemViewModel) v).type = 2;
                }
                view.receiveData(data);
                if (data.size() < pageSize) {
                    view.noMoreData();
                }
            } else {
                // A null or empty reply sends noMoreData without calling receiveData.
                view.noMoreData();
            }
        }, error -> {
            Timber.e(error.getLocalizedMessage());
            // Errors show a fixed localized message rather than the exception text, which is only
            // logged.
            view.receiveDataError(currentContext().getResources().getString(R.string.toast_load_list_failed));
        });
    }
}

/*
 * Loads one page of public, approved classrooms the current user has joined and hands them to the
 * list view as simplified class items. Paging is driven by the caller's page number, and a page
 * shorter than pageSize tells the view there is nothing more to load.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.CommonClassListViewModel;
import com.normetix.business.trainclass.model.viewmodel.CommonClassViewModel;
import com.normetix.business.trainclass.view.ClassCourseListView;
import com.normetix.business.user.model.UserLearningClassItemViewModel;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ClassCourseListPresenter extends BasePresenter<TrainClassInteractor, ClassCourseListView> {
    @Inject
    public ClassCourseListPresenter() {
    }


    /**
     * Page length sent with every request and also used to detect the last page.
     */
    private final int pageSize = 8;

    public void getJoinClassList(int page){
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNum", page);
        param.put("pageSize", pageSize);
        param.put("studentId", String.valueOf(userInfoModel.getUserId()));
        //公开
        param.put("publicStatus", "PUBLIC");
        //审核内容通过
        param.put("classroomStatus", "APPROVED");
        param.put("classroomFrom", 1);
        interactor.getClassroomList(param)
                .subscribe(new Consumer<CommonClassListViewModel>() {
                    @Override
                    public void accept(CommonClassListViewModel model) throws Exception {
                        // An empty page sends no data, only the end signal below.
                        if (Utility.listHasElement(model.getClassList())){
                            view.receiveData(transClassModel(model.getClassList()));
                        }

                        // With pageSize 8, a page of 5 classes is delivered and then marks the
                        // end. A full page of exactly 8 leaves further loading possible.
                        if (model.getClassList().size() < pageSize){
                            view.noMoreData();
                        }
                    }
                }, throwable -> {
                    // Errors reach the view only as their message text.
                    throwable.printStackTrace();
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Copies only id, course count, title and picture. classId is parsed with Integer.valueOf, so
     * a non-numeric id throws inside the subscriber.
     */
    private List<UserLearningClassItemViewModel> transClassModel(List<CommonClassViewModel> list){
        List<UserLearningClassItemViewModel> modelList = new ArrayList<>();
        for (CommonClassViewModel tmp : list){
            UserLearningClassItemViewModel model = new UserLearningClassItemViewModel();
            model.classId = Integer.valueOf(tmp.classId);
            model.classCourseNumber = tmp.courseCount;
            model.className = tmp.classTitle;
            model.picture = tmp.picUrl;

            modelList.add(model);
        }
        return modelList;
    }

    /**
     * The first page of the classrooms the user has joined (the list starting over).
     */
    public void getClassCourseList(){
        getJoinClassList(1);
    }
}

/*
 * Presenter for the class detail screen. Each public method starts one request through the class,
 * community, course or user interactor and routes the result or the error message to a
 * ClassDetailView callback. Methods that need another interactor fetch it with
 * getAnotherInteractor and do nothing when it is null. loadYunClassDetailInfo combines the
 * classroom info and its full lesson list into one CourseDetailInfoViewModel, built by the private
 * transform helpers. Several loaders report failures through joinClassFailed rather than
 * receiveDataError.
 */
package com.normetix.business.trainclass.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.requestmodel.UserStudyBehaviorRequestModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NewClassDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.trainclass.view.ClassDetailView;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.realm.internal.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

import javax.inject.Inject;

public class ClassDetailPresenter extends BasePresenter<TrainClassInteractor, ClassDetailView> {
    @Inject
    public ClassDetailPresenter() {
    }


    /**
     * Ids are sent as strings. A null result is turned into the load-failed message from resources
     * instead of reaching receiveData.
     */
    public void loadClassDetail(int userId, int classId){
        interactor.getOnlineClassroomDetail(String.valueOf(classId), String.valueOf(userId))
                .subscribe(new Consumer<NewClassDetailViewModel>() {
                    @Override
                    public void accept(NewClassDetailViewModel newClassDetailViewModel) throws Exception {
                        if (newClassDetailViewModel != null){
                            view.receiveData(newClassDetailViewModel);
                        }else {
                            view.receiveDataError(currentContext().getString(R.string.toast_load_info_failed));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    }
                });
    }

    /**
     * Asks for a single thread of the given type for this class, so only the first returned item
     * can ever be shown.
     */
    public void loadClassAnnouncement(int classId){
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = 1;
        requestModel.pageSize = 1;
        requestModel.threadType = String.valueOf(11);
        requestModel.classId = classId;
        CommunityInteractor communityInteractor = this.getAnotherInteractor(CommunityInteractor.class);
        if (communityInteractor != null){
            communityInteractor.loadThreadList(requestModel)
                    .subscribe(new Consumer<List<CommunityArticleRecyclerViewModel>>() {
                        @Override
                        public void accept(List<CommunityArticleRecyclerViewModel> list) throws Exception {
                            // The announcement is forwarded only when the list has an item and its
                            // content is non-empty; otherwise the view gets no callback at all.
                            if (Utility.listHasElement(list) && !TextUtils.isEmpty(list.get(0).content)){
                                view.receiveClassAnnouncement(list.get(0).title, list.get(0).content);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Timber.e(throwable);
                            view.receiveDataError(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * classroomId arrives as text and is parsed to an Integer before sending, so a non-numeric
     * value throws before any request is made.
     */
    public void joinClass(String classroomId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("classroomId", Integer.valueOf(classroomId));
        params.put("studentId", userInfoModel.getUserId());
        interactor.classroomEnroll(params)
                .subscribe(model -> {
                    // A response with isSuccess false carries the server's message, which is
                    // passed to the view as the failure reason.
                    if (model.isSuccess){
                        view.joinClassSuccess();
                    }else {
                        view.joinClassFailed(model.message);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.joinClassFailed(throwable.getMessage());
                });
    }

    /**
     * Uses two parameter maps. map identifies the classroom and user for the info request, and
     * params asks for the approved lessons of the same classroom.
     */
    public void loadYunClassDetailInfo(int classId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("classroomId", classId);
        map.put("userId", userInfoModel.getUserId());

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        // Page 1 with a page size of 999 lets the lesson list come back in one request.
        params.put("pageSize", 999);
        params.put("classroomId", classId);
        params.put("userId", userInfoModel.getUserId());
        params.put("hasFavorite", 1);
        params.put("courseStatus", "APPROVED");

        CourseInteractor courseInteractor = this.getAnotherInteractor(CourseInteractor.class);
        if (courseInteractor != null){
            // zip waits for both requests and emits one Pair. If either request fails, only the
            // error handler runs and the view gets joinClassFailed.
            Observable.zip(courseInteractor.getSingleClassroomInfo(map),
                    courseInteractor.getClassroomAllLessons(params),
                    Pair::new)
                    .subscribe(zipModel -> {
                        // The pair keeps both items' types. Because responseModel is
                        // declared as MyNGClassTrainingSimpleViewModel, the transform overload
                        // taking that type is the one called.
                        MyNGClassTrainingSimpleViewModel responseModel = zipModel.first;
                        List<NgCourseCategoryItemViewModel> lessonList = zipModel.second;
                        view.loadNgCourseDetailSuccess(transformClassModelToCourseModel(responseModel, lessonList));

                    }, throwable -> {
                        Timber.e(throwable);
                        view.joinClassFailed(throwable.getMessage());
                    });
        }

    }

    public void loadClassSchedule(int classId){
        interactor.getTrainingClassManageInfo(classId)
                .subscribe(model -> {
                    view.loadClassScheduleSuccess(model);
                }, throwable -> {
                    Timber.e(throwable);
                    view.joinClassFailed(throwable.getMessage());
                });
    }

    public void loadUserTrainingClassInfo(int classId){
        UserInteractor userInteractor = this.getAnotherInteractor(UserInteractor.class);
        if (userInteractor != null){
            userInteractor.getMyTrainingClassInfo(classId, userInfoModel.getUserId(), 3)
                    .subscribe(model -> {
                        view.loadUserTrainingClassInfoSuccess(model);
                    }, throwable -> {
                        Timber.e(throwable);
                        view.joinClassFailed(throwable.getMessage());
                    });
        }
    }

    /**
     * The result is ignored and errors are only logged, so the caller gets no feedback either way.
     */
    public void recordUserStudyBehavior(UserStudyBehaviorRequestModel requestModel){
        CourseInteractor courseInteractor = this.getAnotherInteractor(CourseInteractor.class);
        if (courseInteractor  != null){
            courseInteractor.recordUserStudyBehavior(requestModel)
                    .subscribe(requestResponseModel -> {

                    }, throwable -> {
                        Timber.e(throwable);
                    });

        }
    }


    /**
     * Builds a course detail from a SimpleCourseViewModel by copying course fields one to one,
     * with classStatus mapped to joinClassMode.
     */
    private CourseDetailInfoViewModel transformClassModelToCourseModel(SimpleCourseViewModel model, List<NgCourseCategoryItemViewModel> lessonList){
        CourseDetailInfoViewModel viewModel = new CourseDetailInfoViewModel();
        viewModel.courseId = Integer.valueOf(model.courseId);
        viewModel.about = model.about;
        viewModel.teachers = model.teachers;
        viewModel.title = model.courseTitle;
        viewModel.largePicture = model.picUrl;
        viewModel.yunClassCourseLessons = lessonList;
        viewModel.studentNum = model.studentCount;
        viewModel.joinClassMode = model.classStatus;
        viewModel.declareId = model.declareId;

        return viewModel;
    }

    /**
     * Maps class fields onto course fields: the introduction becomes about, the cover becomes
     * largePicture, and the teacher list is always empty.
     */
    private CourseDetailInfoViewModel transformClassModelToCourseModel(MyNGClassTrainingSimpleViewModel model, List<NgCourseCategoryItemViewModel> lessonList){
        CourseDetailInfoViewModel viewModel = new CourseDetailInfoViewModel();
        // courseId is taken from declareId only when one is present; otherwise it keeps the view
        // model's default.
        if (!TextUtils.isEmpty(model.declareId)){
            viewModel.courseId = Integer.valueOf(model.declareId);
        }
        viewModel.about = model.classIntroduction;
        viewModel.teachers = new ArrayList<>();
        viewModel.title = model.className;
        viewModel.largePicture = model.classCover;
        viewModel.evaluateTitle = model.evaluateTitle;
        viewModel.classStatus = model.classStatus;
        viewModel.yunClassCourseLessons = lessonList;
        // courseIdList follows the lesson order, one id per lesson.
        viewModel.courseIdList = buildCourseIdList(lessonList);

        return viewModel;
    }

    /**
     * Returns an empty list when Utility.listHasElement reports no lessons. Each courseId goes
     * through Integer.valueOf, so a non-numeric id throws, and duplicate ids are kept.
     */
    private List<Integer> buildCourseIdList(List<NgCourseCategoryItemViewModel> lessonList){
        List<Integer> courseIdList = new ArrayList<>();
        if (Utility.listHasElement(lessonList)){
            for (NgCourseCategoryItemViewModel item : lessonList) {
                courseIdList.add(Integer.valueOf(item.courseId));
            }

        }
        return courseIdList;
    }
}

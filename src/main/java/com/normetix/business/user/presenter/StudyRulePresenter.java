/*
 * Loads one classroom's details for the current user so the view can show its study rules. The
 * request goes through a CourseInteractor obtained from getAnotherInteractor, not the presenter's
 * own UserInteractor.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.StudyRuleView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import javax.inject.Inject;

public class StudyRulePresenter extends BasePresenter<UserInteractor, StudyRuleView> {
    @Inject
    public StudyRulePresenter() {
    }

    public void getStudyRule(int classroomId) {
        CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
        // Without a CourseInteractor, no request is made and neither view callback runs.
        if (null != courseInteractor) {

            HashMap<String, Object> requestParams = new HashMap<>();
            requestParams.put("classroomId", classroomId);
            requestParams.put("userId", userInfoModel.getUserId());

            courseInteractor.getSingleClassroomInfo(requestParams).subscribe(new Consumer<MyNGClassTrainingSimpleViewModel>() {
                @Override
                public void accept(MyNGClassTrainingSimpleViewModel courseClassViewModel) {
                    view.getStudyRuleSuccess(courseClassViewModel);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // On error, the stack trace is printed and the view gets the string resource
                    // toast_load_info_failed, not the exception text.
                    throwable.printStackTrace();
                    view.getStudyRuleFailed(currentContext().getString(R.string.toast_load_info_failed));
                }
            });
        }
    }

}

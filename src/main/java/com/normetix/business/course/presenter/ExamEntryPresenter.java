/*
 * Prepares the exam entry screen for one class. It fetches the class record for the current user,
 * reshapes its exam settings into a display model and passes that model to the view. Load failures
 * show a fixed localized message rather than the error text.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.ExamInfoViewModel;
import com.normetix.business.course.model.viewmodel.FinalExamSettingModel;
import com.normetix.business.course.view.examination.ExamEntryView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class ExamEntryPresenter extends BasePresenter<CourseInteractor, ExamEntryView> {
    @Inject
    public ExamEntryPresenter() {
    }


    public void loadExamInfo(int currentClassId) {
        Map<String, Object> params = new HashMap<>();
        params.put("classroomId", currentClassId);
        params.put("userId", userInfoModel.getUserId());
        interactor.getSingleClassroomInfo(params).subscribe(new Consumer<MyNGClassTrainingSimpleViewModel>() {
            @Override
            public void accept(MyNGClassTrainingSimpleViewModel model) throws Exception {
                // A null model ends the call silently: neither the success nor the failure
                // callback reaches the view.
                if (model != null) {
                    view.loadClassInfoSuccess(buildExamInfoModel(model));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e.getLocalizedMessage());
                // The view receives a fixed message from the string resources, while the exception
                // text is only logged.
                view.loadDataFailed(currentContext().getString(R.string.toast_load_info_failed));
            }
        });
    }

    private ExamInfoViewModel buildExamInfoModel(MyNGClassTrainingSimpleViewModel model) {
        ExamInfoViewModel examInfoModel = new ExamInfoViewModel();

        examInfoModel.classId = model.yunClassId;
        examInfoModel.className = model.className;

        // Without exam settings, only classId and className are filled in, and the other fields
        // keep their defaults.
        FinalExamSettingModel examSettingModel = model.examSettingModel;
        if (examSettingModel != null) {
            examInfoModel.classExamTime = examSettingModel.getFinalExamDurationLimit();
            // The rate is scaled to a percentage and turned into text by string concatenation; for
            // example, a rate of 0.5 becomes "50.0".
            examInfoModel.classExamPassRule = model.examSettingModel.getFinalExamPassStandardRate() * 100.0 + "";
            int canExamTimes = model.examSettingModel.getFinalExamTimesLimit() - model.examSettingModel.getUserFinalExaminationTimes();
            // Remaining attempts are the limit minus the attempts already used, clamped at zero.
            // For example, a limit of 3 with 2 used gives 1, while 5 used gives -2, which is
            // stored as 0.
            examInfoModel.canExamTimes = canExamTimes < 0 ? 0 : canExamTimes;
            examInfoModel.canExam = model.examSettingModel.isCanExam();
            examInfoModel.classRequiredStudyTime = model.examSettingModel.getClassRequiredStudyTime();
        }

        return examInfoModel;
    }
}

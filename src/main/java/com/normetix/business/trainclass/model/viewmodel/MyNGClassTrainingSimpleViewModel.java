/*
 * Holds one training class as shown in the user's class lists and detail screens, plus the user's
 * enrolment and verification flags, and turns some of its numbers into display text. The static
 * helpers take a list or a detail model together with matching status models. For classes from
 * 2020 on, they replace the evaluation title with a text chosen by the user's declaration status,
 * read from the current activity's string resources. The comparator orders classes for display by
 * start time.
 */
package com.normetix.business.trainclass.model.viewmodel;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.FinalExamSettingModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyNGClassTrainingSimpleViewModel implements java.io.Serializable {
    public int classId = 0;
    public int yunClassId = 0;
    public String className = "";
    public String majorName = "";
    public String majorTypeName = "";
    public String organizationName = "";
    public String trainingYear = "";
    public String trainingType = "";
    public long trainingBeginTime = 0L;
    public long trainingEndTime = 0L;
    public Boolean isForNGNewClassDetail = false;
    public String declareId = "";
    /**
     * 线上线下： educationType -1
     * 线下班：0
     * 线上培训班：1
     * 线上线下融合班 2
     */
    public int educationType = -1;
    public String province = "";
    public String classIntroduction = "";
    public String classCover = "";
    public String evaluateTitle = "";
    public String classStatus = "";
    public String classStudyDuration = "0";
    public double classStudyHours = 0;
    public String studyProgress = "0.0%";
    public List<String> classTypeList = new ArrayList<>();
    public String userStatus = "";
    public int isDeclare = -1;
    public int userClassStatus = -1;

    public int trainingQuantity;
    public int evaluateUserCount;
    public int classItemCount;
    public int approvedUserCount;

    public int periodStandard;
    public int periodStudyHours;
    public int onlineFinishUserCount;
    public int trainingUserCount;
    public double courseLearningRate;
    public double examinationPassRate;
    public FinalExamSettingModel examSettingModel;

    public boolean needCaptchaVerify = false;
    public boolean needPictureVerify = false;
    public boolean deviceLimitted = false;
    public int faceVerifyMode = 0;
    public String faceCertifyId = "";

    /**
     * Text for the viewing-time rule. It gets the "1、" prefix only when an exam pass rate is set,
     * since getExaminationPassRate then supplies rule 2. With courseLearningRate 0.5 and
     * examinationPassRate 0.6 it returns "1、观看时长达到视频时长达50.0%及以上;", because the double is
     * concatenated as is.
     */
    public String getCourseLearningRate(){
        return ((examinationPassRate == 0) ? "观看时长达到视频时长达"
                :"1、观看时长达到视频时长达") + (courseLearningRate* 100) + "%及以上;";
    }

    /**
     * Rates are stored as fractions, so 0.6 appears in the text as "60.0".
     */
    public String getExaminationPassRate(){
        return "2、参加考试同时正确率达"+ (examinationPassRate * 100) +"%及以上";
    }

    /**
     * The divisor is periodStudyHours, the same minutes-per-period value used by
     * getPeriodStandardRule, not periodStandard.
     */
    public String getPeriodStandard(){
        return  "学时=达标课时观看时间/"+ periodStudyHours;
    }

    /**
     * With periodStudyHours 45 this gives "(1学时=45分钟)".
     */
    public String getPeriodStandardRule(){
        return "(1学时="+periodStudyHours+"分钟)";
    }

    /**
     * Sorts the latest start first because o2 is compared before o1, so a class beginning at 2000
     * comes before one beginning at 1000.
     */
    public static Comparator<MyNGClassTrainingSimpleViewModel> classBeginTimeComparator(){
        return (o1, o2) -> Long.compare(o2.trainingBeginTime, o1.trainingBeginTime);
    }

    /**
     * Any educationType outside 0 to 2, including the default -1, yields an empty string.
     */
    public String getClassTypeInUI(){
        String classType = "";

        switch (educationType){
            case 0:
                classType = "线下班";
                break;
            case 1:
                classType = "线上培训班";
                break;
            case 2:
                classType = "线上线下融合班";
                break;
            default:
                break;
        }

        return classType;
    }


    /**
     * Pairs the two lists by index, so statusModel must hold at least classList.size() entries in
     * the same order. A null status entry leaves its class unchanged. Items are changed in place
     * and the same list is returned.
     */
    public static List<MyNGClassTrainingSimpleViewModel> transformClassList(List<MyNGClassTrainingSimpleViewModel> classList, List<MyNGClassTrainingSimpleViewModel> statusModel){
        for (int i = 0; i < classList.size(); i++) {
            if (statusModel.get(i) != null){
                String evaluateTitle = "";
                switch (statusModel.get(i).userStatus){
                    case "APPROVE":
                    case "APPROVE_DELAY":
                        evaluateTitle = classList.get(i).evaluateTitle;
                        break;
                    case "NOT_SUBMIT":
                        evaluateTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_input_declare_detail_info);
                        break;
                    case "NOT_APPROVE":
                        evaluateTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_normal_approve_reject);
                        break;
                    case "WAIT_APPROVE":
                        evaluateTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_normal_wait_approve);
                        break;
                    // An unknown status leaves evaluateTitle empty, and that empty text still
                    // overwrites the class title below for 2020 and later.
                    default:
                        break;
                }

                // A trainingYear such as "2021年" becomes 2021 once 年 is removed, and a year that
                // is not a number after that makes Integer.valueOf throw. Classes before 2020 keep
                // their own title.
                if (Integer.valueOf(classList.get(i).trainingYear.replace("年", "")) >= 2020){
                    classList.get(i).evaluateTitle = evaluateTitle;
                }
            }
        }
        return classList;
    }

    public static CourseDetailInfoViewModel transformClassInfoModel(CourseDetailInfoViewModel model, MyNGClassTrainingSimpleViewModel statusModel){
        String evaluateTitle = "";
        switch (statusModel.userStatus){
            case "APPROVE":
            case "APPROVE_DELAY":
                evaluateTitle = model.evaluateTitle;
                break;
            case "NOT_SUBMIT":
                evaluateTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_input_declare_detail_info);
                break;
            case "NOT_APPROVE":
                evaluateTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_normal_approve_reject);
                break;
            case "WAIT_APPROVE":
                evaluateTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_normal_wait_approve);
                break;
            default:
                break;
        }

        // Same year rule as transformClassList. For 2020 and later the status is copied onto the
        // model as well, while earlier years keep both fields as they were.
        if (Integer.valueOf(model.trainingYear.replace("年", "")) >= 2020){
            model.evaluateTitle = evaluateTitle;
            model.userStatus = statusModel.userStatus;
        }
        return model;
    }
}

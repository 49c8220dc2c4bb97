/*
 * Course detail info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full detail of one course. It can also stand as a row in the mixed course lists through
 * IRecommendCourse. Its teachers use the nested CourseTeacherViewModel, which is a different class
 * from the one of the same name in CourseListViewModel.
 */
public class CourseDetailInfoViewModel implements IRecommendCourse, Serializable {
    public String about;
    public String categoryFirstName;
    public String categoryName;
    public List<ClassDynamicItemView> classDynamicItemViewList;
    public String classId;
    public String classStatus;
    /**
     * This is an Integer, so it stays null when the JSON has no courseId. Unboxing it to int then
     * throws a NullPointerException.
     */
    public Integer courseId;
    public List<Integer> courseIdList;
    public int courseStatus;
    public String createTime;
    public String declareId;
    public boolean deviceLimitted;
    public String endTime;
    public String evaluateTitle;
    public FinalExamSettingModel examSettingModel;
    public String favoriteId;
    public int hitNum;
    public String huanxinChatroomId;
    public int joinClassMode;
    public String largePicture;
    public List<CourseLessonViewModel> lessons;
    public int liveCourseStatus;
    public String liveCourseTime;
    public String majorName;
    public String mediaUri;
    public boolean needCaptchaVerify;
    public boolean needPictureVerify;
    public String organizationName;
    public int price;
    public String rejectReason;
    public String smallPicture;
    public String startTime;
    public int studentNum;
    public ArrayList<CourseDetailInfoViewModel.CourseTeacherViewModel> teachers;
    public String title;
    public int totalClassDynamicCount;
    public int trainingType;
    public String trainingYear;
    public boolean userFavorited;
    public int userRole;
    public String userStatus;
    public String video_heat;
    public List<NgCourseCategoryItemViewModel> yunClassCourseLessons;
    /**
     * The field is private and has only a getter. Gson still fills it from JSON by reflection.
     */
    private boolean free;

    public CourseDetailInfoViewModel() {
    }

    public boolean isFree() {
        return free;
    }

    /** A single course card (2) in the mixed course lists. */
    @Override
    public int getItemType() {
        // The value is fixed, whatever the fields hold. CourseListViewModel answers 1, and
        // NgCourseSectionItemViewModel answers its sectionType, so a section whose sectionType is
        // 1 or 2 shares its row layout with one of these two.
        return 2;
    }

    public static class CourseTeacherViewModel implements Serializable {
        public String nickname;

        public CourseTeacherViewModel() {
        }
    }
}

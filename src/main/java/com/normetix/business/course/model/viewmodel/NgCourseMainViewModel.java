/*
 * Ng course main data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;

import java.io.Serializable;
import java.util.List;

public class NgCourseMainViewModel implements Serializable {
    public List<HotInfomationBannaerItemViewModel> bannerList;
    public CourseDetailInfoViewModel liveCourseModel;

    public NgCourseMainViewModel() {
    }
}

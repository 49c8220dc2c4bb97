/*
 * Course evalution data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseEvalutionViewModel implements Serializable {
    public List<CourseEvalutionViewModel.CourseEvalutionInfo> evalutionInfoList;

    public static class CourseEvalutionInfo implements Serializable {
        public String avatar;
        public String content;
        public String createTime;
        public String nickname;

        public CourseEvalutionInfo() {
        }
    }
}

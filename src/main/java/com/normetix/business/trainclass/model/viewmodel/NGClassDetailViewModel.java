/*
 * A training class as its detail screen shows it, with the user's evaluation state. Gson maps the
 * server's JSON onto these fields.
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class NGClassDetailViewModel implements Serializable {
    public int baseCount;
    public String classDetialInfo;
    public int classId;
    public String classMajorName;
    public String classMemberCountDesc;
    public String classTitle;
    public String evaluateActionDesc;
    public String evaluateDesc;
    public int evaluatePlanCount;
    public boolean evaluateState;
    public boolean hadEvaluated;
    public boolean isClassFinished;
    public boolean isSuccess;
    public int materialCount;
    public String message;
    public String organizationName;
    public String scheduleCountDesc;
    public List<ClassSectionItemViewModel> scheduleViewModels;
    public boolean section;
    public String teacherCountDesc;
    public List<ClassSectionItemViewModel> teacherViewModels;
    public int totalPlanCount;
    public List<SimpleCourseViewModel> videoCourseList;
}

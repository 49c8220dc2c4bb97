/*
 * One row of a training class's sub-lists (teachers, schedule, materials, bases, classmates): its
 * id, a title and a second line; the teacher of a teacher or lesson row. Gson maps the server's
 * JSON onto these fields.
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

public class ClassSectionItemViewModel implements Serializable {
    public int id;
    public String title;
    public String subTitle;
    public int teacherId;
}

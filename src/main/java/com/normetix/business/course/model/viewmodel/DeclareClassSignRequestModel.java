/*
 * A sign-in request of a declared class: whose, which class and, for a sign, where from.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class DeclareClassSignRequestModel implements Serializable {
    public int classId;
    public int userId;
    public String address;
}

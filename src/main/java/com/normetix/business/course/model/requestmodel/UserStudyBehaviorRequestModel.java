/*
 * Request body for user study behavior, sent as JSON under these field names.
 */
package com.normetix.business.course.model.requestmodel;

import java.io.Serializable;

public class UserStudyBehaviorRequestModel implements Serializable {
}

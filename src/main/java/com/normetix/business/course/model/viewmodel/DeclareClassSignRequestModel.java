/*
 * Request body for declare class sign, sent as JSON under these field names.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class DeclareClassSignRequestModel implements Serializable {
    public String address;
}

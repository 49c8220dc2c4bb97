/*
 * App time record data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

public class AppTimeRecordViewModel implements Serializable {
    public boolean isUploadSuccess;
}

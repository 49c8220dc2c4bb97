/*
 * Flutter callback data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class FlutterCallbackModel implements Serializable {
    public boolean extra_code;
    public String extra_data;
    public int extra_id;
    public String extra_type;

    public FlutterCallbackModel() {
    }
}

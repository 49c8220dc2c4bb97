/*
 * Openrtc message data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class OpenRTCMessageModel implements Serializable {
    public String token;
}

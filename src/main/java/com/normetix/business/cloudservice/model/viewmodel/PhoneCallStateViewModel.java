/*
 * Phone call state data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class PhoneCallStateViewModel implements Serializable {
    public int state;
}

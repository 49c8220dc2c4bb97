/*
 * Common router data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class CommonRouterViewModel implements Serializable {
    public String id;
    public String target;

    public CommonRouterViewModel() {
    }
}

/*
 * Common class list data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CommonClassListViewModel implements Serializable {
    public boolean isSuccess;
    private List<CommonClassViewModel> classList;
    private String message;

    public List<CommonClassViewModel> getClassList() {
        return classList;
    }

    public String getMessage() {
        return message;
    }
}

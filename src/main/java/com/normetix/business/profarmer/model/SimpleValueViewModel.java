/*
 * Simple value data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import java.io.Serializable;

public class SimpleValueViewModel implements Serializable {
    public String status;
    private String name;

    public int index;

    public SimpleValueViewModel(int index, String status, String name) {
        this.index = index;
        this.status = status;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Simple value data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import com.normetix.common.view.jdselector.ISelectAble;

import java.io.Serializable;

public class SimpleValueViewModel implements ISelectAble, Serializable {
    public String status;
    private String name;

    public int index;

    public SimpleValueViewModel(int index, String status, String name) {
        this.index = index;
        this.status = status;
        this.name = name;
    }

    @Override
    public int getId() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getArg() {
        return this;
    }
}

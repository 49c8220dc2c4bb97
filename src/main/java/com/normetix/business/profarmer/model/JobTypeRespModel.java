/*
 * Job type resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import com.normetix.common.view.jdselector.ISelectAble;

import java.io.Serializable;

public class JobTypeRespModel implements Serializable {
    public static class JobTypeViewModel implements ISelectAble, Serializable {
        public int id;
        public String name;

        @Override
        public int getId() {
            return id;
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
}

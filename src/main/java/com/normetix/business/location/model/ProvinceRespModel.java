/*
 * Province list of the administrative regions (from the shipped region data), one entry per province.
 */
package com.normetix.business.location.model;

import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.dbutil.model.ProvinceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored province rows into entries the region selector can list.
 */
public class ProvinceRespModel implements Serializable {

    /**
     * The stored regions as selector entries.
     */
    public static List<ProvinceRespContent> transform2ProvinceViewModel(List<ProvinceModel> stored) {
        // Builds a new list in the order of the stored rows, one entry per row; an empty input
        // gives an empty list, and a null one throws at the loop.
        List<ProvinceRespContent> list = new ArrayList<>();
        for (ProvinceModel item : stored) {
            ProvinceRespContent content = new ProvinceRespContent();
            content.provinceId = item.realmGet$provinceId();
            content.provinceName = item.realmGet$provinceName();
            content.provinceCode = item.realmGet$provinceCode();
            list.add(content);
        }
        return list;
    }

    /**
     * One province as a selector entry: getId gives provinceId and getName gives provinceName.
     * getArg returns the entry itself, so a picked item also carries provinceCode, which
     * ISelectAble has no getter for.
     */
    public static class ProvinceRespContent implements ISelectAble, Serializable {
        public int provinceId;
        public String provinceName;
        public String provinceCode;

        @Override
        public int getId() {
            return provinceId;
        }

        @Override
        public String getName() {
            return provinceName;
        }

        @Override
        public Object getArg() {
            return this;
        }
    }
}

/*
 * Plant item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.yoonop.model.viewmodel;

import java.io.Serializable;

public class PlantItemViewModel implements Serializable {
    public String nameCN;
}

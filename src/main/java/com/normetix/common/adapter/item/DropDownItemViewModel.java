/*
 * Drop down item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.common.adapter.item;

import java.io.Serializable;

public class DropDownItemViewModel implements Serializable {
    public String title;

    public DropDownItemViewModel() {
    }
}

package com.normetix.common.adapter.item;

/**
 * One column title of the drop-down menu.
 */
public class DropDownItemViewModel {
    public String title;
}

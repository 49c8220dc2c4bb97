package com.normetix.business;

/**
 * Ids of the variables that the app's layouts bind, as data binding's generator would write them.
 */
public class BR {
    public static final int _all = 0;
    public static final int article_item = 1;
    public static final int myItem = 2;
}

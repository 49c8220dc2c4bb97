package com.normetix.common.view.jdselector;

/**
 * One choice of a level of the address selector (a province, a city, a county, or any other
 * list): its id, the name shown, and the object it stands for.
 */
public interface ISelectAble {
    int getId();

    String getName();

    Object getArg();
}

/*
 * An entry of a class's dynamic list; getItemType picks the row layout.
 */
package com.normetix.business.course.model.viewmodel;

public interface ClassDynamicItemView {
    int getItemType();
}

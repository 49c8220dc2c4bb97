/*
 * An entry of the user's class list (learning class or live class); getItemType picks the row layout.
 */
package com.normetix.business.user.model;

public interface UserClassType {
    int getItemType();
}

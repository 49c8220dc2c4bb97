/*
 * An entry of the user's class list (learning class or live class); getItemType picks the row layout.
 */
package com.normetix.business.user.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface UserClassType extends MultiItemEntity {
    int getItemType();
}

/*
 * An entry of the mixed information lists (articles, answers, topics, experts); getItemType picks the row layout.
 */
package com.normetix.business.community.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IInfomationItem extends MultiItemEntity {
    int getItemType();
}

/*
 * An entry of the mixed information lists (articles, answers, topics, experts); getItemType picks the row layout.
 */
package com.normetix.business.community.model;

public interface IInfomationItem {
    int getItemType();
}

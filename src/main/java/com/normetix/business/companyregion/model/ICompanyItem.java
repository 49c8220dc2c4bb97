/*
 * An entry of a company page; getItemType picks the row layout.
 */
package com.normetix.business.companyregion.model;

public interface ICompanyItem {
    int getItemType();
}

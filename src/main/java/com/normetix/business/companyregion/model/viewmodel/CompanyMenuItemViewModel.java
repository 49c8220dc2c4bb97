/*
 * Company menu item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.companyregion.model.viewmodel;

import java.io.Serializable;

public class CompanyMenuItemViewModel implements Serializable {
    public String linkText;
    public int linkType;
    public String name;
}

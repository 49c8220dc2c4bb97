/*
 * Company module data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.companyregion.model;

import java.io.Serializable;
import java.util.List;

public class CompanyModuleModel implements Serializable {
    private List<CompanyForumContentModel> forumContentList;
    private String moduleName;
    private int moduleStyle;

    public List<CompanyForumContentModel> getForumContentList() {
        return forumContentList;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleStyle() {
        return moduleStyle;
    }
}

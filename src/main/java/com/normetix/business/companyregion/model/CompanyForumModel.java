/*
 * Company forum data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.companyregion.model;

import java.io.Serializable;
import java.util.List;

public class CompanyForumModel implements Serializable {
    private List<CompanyModuleModel> moduleList;
    private String name;

    public List<CompanyModuleModel> getModuleList() {
        return moduleList;
    }

    public String getName() {
        return name;
    }
}

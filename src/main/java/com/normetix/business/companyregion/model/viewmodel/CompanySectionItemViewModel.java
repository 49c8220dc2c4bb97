/*
 * Company section item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.companyregion.model.viewmodel;

import com.normetix.business.companyregion.model.CompanyForumContentModel;
import com.normetix.business.companyregion.model.ICompanyItem;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a company page; its mode is what getItemType reports.
 */
public class CompanySectionItemViewModel implements ICompanyItem, Serializable {
    private List<CompanyForumContentModel> list;
    /**
     * Set only through setMode; CompanySectionAdapter stacks entries in a column when it is 1 and
     * in a row for any other value, including the default 0.
     */
    private int mode;
    private String name;

    public CompanySectionItemViewModel() {
    }

    /**
     * Null until setList is called; the adapter then shows the section's name with no entries.
     */
    public List<CompanyForumContentModel> getList() {
        return list;
    }

    public void setList(List<CompanyForumContentModel> list) {
        this.list = list;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return mode;
    }
}

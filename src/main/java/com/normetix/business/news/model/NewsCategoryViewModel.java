/*
 * News category data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.news.model;

import com.normetix.business.community.model.SimpleSectionViewModel;

import java.io.Serializable;
import java.util.List;

public class NewsCategoryViewModel implements Serializable {
    public List<SimpleSectionViewModel> sectionList;
}

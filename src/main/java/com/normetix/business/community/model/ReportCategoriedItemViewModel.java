/*
 * Report categoried item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class ReportCategoriedItemViewModel implements Serializable {
    public boolean isSelected;
    public int reportType;
    public String reportName;
}

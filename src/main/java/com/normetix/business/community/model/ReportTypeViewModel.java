/*
 * A report category as the server sends it; the report screen's grid shows it as a selectable item.
 */
package com.normetix.business.community.model;

public class ReportTypeViewModel extends ReportCategoriedItemViewModel {
}

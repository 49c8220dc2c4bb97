/*
 * Report type data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class ReportTypeViewModel implements Serializable {
}

/*
 * Exchange record item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class ExchangeRecordItemViewModel implements Serializable {
    public String approveCode;
    public String createTime;
    public String failedMessage;
    public boolean isVirtual;
    public double orderFactAmount;
    public double serviceAmount;
    public String productName;
    public int number;
    public int beanAmount;
    public int status;
}

/*
 * With draw record item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class WithDrawRecordItemViewModel implements Serializable {
    public String approveCode;
    public String createTime;
    public String detail;
    public String dialogMessage;
    public boolean onlyWithdraw;
    public double price;
    public int priceOp;
    public int status;
    public String title;

    public WithDrawRecordItemViewModel() {
    }
}

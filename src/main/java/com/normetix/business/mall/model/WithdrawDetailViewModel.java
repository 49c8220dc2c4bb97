/*
 * Withdraw detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class WithdrawDetailViewModel implements Serializable {
    public double actualMoney;
    public boolean isSuccess;
    public String wechatNickname;
    public double withdrawMoney;
}

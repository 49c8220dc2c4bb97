/*
 * Holds wallet data for display: balance, bean exchange rate, WeChat binding, passport
 * authentication and withdrawal progress.
 */
package com.normetix.business.mall.model;

import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.language.LanguageUtil;

import java.io.Serializable;

public class MyWalletViewModel implements Serializable {

    public double balance = 0;
    
    public int exchangeRate = 100;

    public String wechatId = "";

    public String wechatNickname = "";

    public boolean passportAuth = false;

    public WithdrawProcessModel processModel = new WithdrawProcessModel();

    public String getBalanceInUI() {
        // In English the "￥" sign is put before the formatted amount; otherwise the Chinese unit
        // "元" follows it.
        String balanceStr = StringUtil.doubleToStringPointSaveTwo(balance);
        return LanguageUtil.isEnglish() ? "￥" + balanceStr: balanceStr + "元";
    }
}

/*
 * Describes pending or failed withdrawals and builds the tip text for the wallet screen and the
 * withdrawal list. When a failure is flagged, both tips switch from showing the in-transit amount
 * to a single failure notice.
 */
package com.normetix.business.mall.model;

import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.language.LanguageUtil;

import java.io.Serializable;

public class WithdrawProcessModel implements Serializable {

    public double errorMoney = 0.0;

    public int errorCount = 0;

    /**
     * isHasLastFailed treats only 1 as failed, while allWithdrawRecordSuccess requires exactly 0,
     * so any other value counts as neither.
     */
    public int hasLastFailed = 0;//是否有上次处理失败的记录 0-没有 1-有

    public String getErrorTipsInWallet() {
        String money = StringUtil.doubleToStringPointSaveTwo(errorMoney);
        if (LanguageUtil.isEnglish()) {
            // Both language branches return Chinese text; the English branch only moves the
            // currency marker to a "￥" prefix.
            return !isHasLastFailed() ? "提现在途资金￥" + money + ">>" : "有1个提现申请失败>>";
        } else {
            return !isHasLastFailed() ? "提现在途资金" + money + "元>>" : "有1个提现申请失败>>";
        }

    }

    public String getErrorTipsInList() {
        String money = StringUtil.doubleToStringPointSaveTwo(errorMoney);
        if (LanguageUtil.isEnglish()) {
            return !isHasLastFailed() ? "有" + errorCount + "个提现申请审批中，在途资金￥" + money + "，请等待"
                    : "有1个提现申请失败，请处理";
        } else {
            return !isHasLastFailed() ? "有" + errorCount + "个提现申请审批中，在途资金" + money + "元，请等待"
                    : "有1个提现申请失败，请处理";
        }
    }

    public boolean isHasLastFailed() {
        return hasLastFailed == 1;
    }

    /**
     * 判断所有的提现记录是否都成功
     */
    public boolean allWithdrawRecordSuccess() {
        // All three values must be zero. The money check is an exact double comparison, so even a
        // tiny leftover amount counts as unfinished.
        return errorMoney == 0 && errorCount == 0 && hasLastFailed == 0;
    }
}

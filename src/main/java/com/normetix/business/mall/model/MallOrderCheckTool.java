/*
 * Turns the status of an order check or order (1 = can be exchanged) into the text shown to the user.
 */
package com.normetix.business.mall.model;

import android.content.Context;

import com.normetix.business.R;

public class MallOrderCheckTool {
    /**
     * Callers handle status 1 before calling, because 1 has no case and would show the failure
     * text, as would 0 or any code not listed.
     */
    public static String getOrderCheckStatusMessage(Context context, Integer status) {
        // Mapping null to 0 avoids an unboxing exception in the switch and sends null to the
        // default text.
        switch (status == null ? 0 : status) {
            case 2:
                return context.getString(R.string.mall_order_check_no_bean);
            case 3:
                return context.getString(R.string.mall_order_check_no_stock);
            case 4:
                return context.getString(R.string.mall_order_check_unavailable);
            case 5:
                return context.getString(R.string.mall_order_check_not_mobile);
            case 6:
                return context.getString(R.string.mall_order_check_no_wechat);
            case 7:
                return context.getString(R.string.mall_order_check_no_address);
            default:
                return context.getString(R.string.mall_order_check_failed);
        }
    }
}

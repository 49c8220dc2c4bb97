/*
 * User coin account info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class UserCoinAccountInfoViewModel implements Serializable {
    public String accountBalance;

    public String getAccountBalance() {
        return accountBalance;
    }
}

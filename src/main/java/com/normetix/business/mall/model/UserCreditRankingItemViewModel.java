/*
 * A row of the bean ranking as the server sends it: the place, the user and the beans they hold.
 */
package com.normetix.business.mall.model;

public class UserCreditRankingItemViewModel {
    public int rank;
    public int userId;
    public String nickName;
    public String accountBalance;
}

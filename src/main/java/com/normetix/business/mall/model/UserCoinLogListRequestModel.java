/*
 * Request body for user coin log list, sent as JSON under these field names.
 */
package com.normetix.business.mall.model;

import java.io.Serializable;
import java.util.List;

public class UserCoinLogListRequestModel implements Serializable {
    public String appCode;
    public int pageNumber;
    public int pageSize;
    public int userId;

    public UserCoinLogListRequestModel() {
    }
}

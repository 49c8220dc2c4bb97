/*
 * Ng online user login data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class NgOnlineUserLoginViewModel implements Serializable {
    public int accountId;
    public String imusername;
}

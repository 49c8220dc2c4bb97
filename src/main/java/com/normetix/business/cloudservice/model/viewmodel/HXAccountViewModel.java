/*
 * The user's chat (Huanxin) account as the server issues it.
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class HXAccountViewModel implements Serializable {
    public String username;
    public String password;
}

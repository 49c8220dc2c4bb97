/*
 * Login data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

/**
 * Getters cover all four fields, but setters exist only for errorCode, loginSuccess and
 * responseMessage, so userId can be read through these methods but never assigned.
 */
public class LoginViewModel implements Serializable {
    private int errorCode;
    private boolean loginSuccess;
    private String responseMessage;
    /**
     * A primitive int, so it reads 0 when the JSON carries no userId.
     */
    private int userId;

    public int getErrorCode() {
        return errorCode;
    }

    public boolean getLoginSuccess() {
        return loginSuccess;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public int getUserId() {
        return userId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}

package com.normetix.base.model;

/**
 * Posted on rx_login_state_change: state 0 logged in, 1 logged out, 2 logged out to log in again.
 */
public class LoginEvent {
    private final int state;
    private final String msg;

    public LoginEvent(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}

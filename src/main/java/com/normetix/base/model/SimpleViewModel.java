package com.normetix.base.model;

/**
 * Outcome of a server call that returns no data: success flag and the server's message.
 */
public class SimpleViewModel {
    public boolean isSuccess;
    public String message;

    public SimpleViewModel() {
    }

    public SimpleViewModel(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}

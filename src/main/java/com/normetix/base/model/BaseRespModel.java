package com.normetix.base.model;

/**
 * The server's answer envelope: code 0 is success, message says why not, content is the data.
 */
public class BaseRespModel<T> {
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}

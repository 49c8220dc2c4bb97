package com.normetix.api;

/**
 * Answer of a request made outside a presenter: the data, the server's refusal, or a network failure.
 */
public interface RequestCallBack<T> {
    void onSuccess(T responseData);

    void onError(String errorCode, String responseData);

    void onNetworkError(Throwable ex, boolean isOnCallback);
}

package com.normetix.base.view;

/**
 * A view that receives one kind of data page by page.
 */
public interface BaseDataView<T> extends BaseView {
    void receiveData(T data);

    void receiveDataError(String message);

    void noMoreData();
}

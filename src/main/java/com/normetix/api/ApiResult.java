package com.normetix.api;

import com.normetix.base.model.BaseRespModel;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.cloudservice.tool.ServiceMessageTool;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps the server's envelope for the interactors: requests run on the io scheduler and answers
 * arrive on the main thread.
 */
public class ApiResult {
    /**
     * The content of a successful answer; an ApiException with the server's code and message otherwise.
     */
    public static <T> ObservableTransformer<BaseRespModel<T>, T> content() {
        return upstream -> upstream.map(resp -> {
            if (resp.getCode() != 0) {
                throw new ApiException(resp.getCode(), message(resp));
            }
            return resp.getContent();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The server's message; for an error, the text of its code in the app's language when one is
     * kept (ServiceMessageTool).
     */
    public static String message(BaseRespModel<?> resp) {
        String kept = resp.getCode() == 0 ? null : ServiceMessageTool.getDefault().getServiceMessage(resp.getCode());
        return kept != null ? kept : resp.getMessage();
    }

    /**
     * Whether the call succeeded, with the server's message.
     */
    public static <T> ObservableTransformer<BaseRespModel<T>, SimpleViewModel> simple() {
        return upstream -> upstream.map(resp -> new SimpleViewModel(resp.getCode() == 0, message(resp)))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}

/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.view;

public interface IWebViewContract {
    void getUserTicketError(String errorMessage);

    void getUserTicketResult(String ticketUrl);
}

/*
 * Gets login tickets for pages shown in a web view and hands the view either a ready URL or an
 * error message. getUserTicket picks one of two interactor calls. One returns a finished ticket
 * URL; the other returns a bare ticket that is appended to the caller's target. getEduTicket does
 * the same for a classroom and course, building on a base URL. Every path ends in exactly one call
 * to getUserTicketResult or getUserTicketError.
 */
package com.normetix.business.cloudservice.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.view.IWebViewContract;

import java.util.HashMap;

import timber.log.Timber;

public class WebViewPresent {
    private CloudServiceInteracor interacor;
    private IWebViewContract webView;

    public WebViewPresent(CloudServiceInteracor interacor, IWebViewContract webView) {
        this.interacor = interacor;
        this.webView = webView;
    }

    /**
     * isForApp picks the flow where only a ticket comes back and the URL is built here; otherwise
     * the server returns the whole ticket URL.
     */
    public void getUserTicket(int userId, String target, boolean isForApp) {
        if (isForApp) {
            getTicketForCookie(userId, target);
        } else {
            normalGetUserTicket(userId, target);
        }
    }

    private void normalGetUserTicket(int userId, String target) {
        interacor.getUserTicket(userId, target)
                .subscribe(userTicketViewModel -> {
                    // An empty ticketUrl counts as a failure even when no error was thrown, and
                    // errorMessage gives the reason.
                    if (!TextUtils.isEmpty(userTicketViewModel.ticketUrl)) {
                        webView.getUserTicketResult(userTicketViewModel.ticketUrl);
                    } else {
                        webView.getUserTicketError(userTicketViewModel.errorMessage);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    webView.getUserTicketError(throwable.getMessage());
                });
    }

    public void getTicketForCookie(int userId, String target) {
        interacor.getTicketForCookie(userId)
                .subscribe(simpleViewModel -> {
                    if (simpleViewModel.isSuccess) {
                        // 需要重新拼目标界面
                        String targetUrl = target;
                        // A successful response with an empty message leaves the target unchanged.
                        // The ticket is joined with & rather than ?, so the target needs its own
                        // query string; for example, "page?id=3" with message "abc" gives
                        // "page?id=3&ticket=abc".
                        if (!TextUtils.isEmpty(simpleViewModel.message)) {
                            targetUrl = target + "&ticket=" + simpleViewModel.message;
                        }
                        webView.getUserTicketResult(targetUrl);
                    } else {
                        webView.getUserTicketError(simpleViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    webView.getUserTicketError(throwable.getMessage());
                });
    }

    public void getEduTicket(int userId, int classroomId, int courseId, String target, String baseUrl) {
        // The three ids go into the map as boxed Integers next to the target string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("classroomId", classroomId);
        params.put("courseId", courseId);
        params.put("target", target);
        interacor.getEduTicket(params)
                .subscribe(simpleViewModel -> {
                    if (simpleViewModel.isSuccess) {
                        // 需要重新拼目标界面
                        String targetUrl = baseUrl;
                        if (!TextUtils.isEmpty(simpleViewModel.message)) {
                            targetUrl = targetUrl + "&ticket=" + simpleViewModel.message;
                        }
                        // The ticket comes first, then externalLink, and target is appended URL-encoded;
                        // for example, base "u?a=1", ticket "t" and target "x" give
                        // "u?a=1&ticket=t&externalLink=x".
                        if (!TextUtils.isEmpty(target)) {
                            targetUrl = targetUrl + "&externalLink=" + Uri.encode(target);
                        }
                        webView.getUserTicketResult(targetUrl);
                    } else {
                        webView.getUserTicketError(simpleViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    webView.getUserTicketError(throwable.getMessage());
                });
    }
}

/*
 * Opens the web_view route with needPassport set, starting from a bare activity, and reads the URL
 * that the WebView last loaded. If a user id is set, the app gets a ticket from the server and
 * loads the page with that ticket appended as a query parameter. The server's store must then hold
 * exactly one ticket, issued for user 1. A guest gets the page URL unchanged, and no ticket is
 * stored.
 */
package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.normetix.AppTestCase;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;

/**
 * Open in-app web pages signed in: the page of a web_view route opens with the sign-in ticket
 * the stand-in server issued for the user; a guest gets the plain page.
 */
public class WebPageTest extends AppTestCase {
    private String page() {
        // Uses the server's actual port, so the expected URL matches what the app loads.
        return "http://127.0.0.1:" + server.port() + "/files/html/baike.html";
    }

    private WebView open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", new WebViewParams.Maker().setUrl(page()).setTitle("农技百科").setNeedPassport(true).make());
        LPRouter.go(from, "web_view", extras);
        Activity web = next(from);
        return web.findViewById(R.id.web_view);
    }

    private static String loaded(WebView webView) {
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void signedInUserGetsThePageWithTheTicketTheServerIssued() {
        NormetixApp.getAppComponent().getUserInfo().setUserId(1);
        WebView webView = open();
        // The ticket comes back asynchronously, so the load is awaited; the guest test asserts
        // straight after open().
        waitFor(() -> loaded(webView) != null);
        List<JsonObject> tickets = server.store().find("ticket", new JsonObject());
        assertEquals(1, tickets.size());
        assertEquals(1, tickets.get(0).get("userId").getAsInt());
        // Expected URL example: page() followed by ?ticket= and the one stored ticket string.
        assertEquals(page() + "?ticket=" + tickets.get(0).get("ticket").getAsString(), loaded(webView));
    }

    @Test
    public void guestGetsThePlainPage() {
        WebView webView = open();
        assertEquals(page(), loaded(webView));
        assertTrue(server.store().find("ticket", new JsonObject()).isEmpty());
    }
}

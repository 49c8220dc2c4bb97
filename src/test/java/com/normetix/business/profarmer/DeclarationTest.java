/*
 * Plays the Dart side of the declaration pages. call sends channel methods to a Flutter engine and
 * reads its reply, and post sends the form to the server address that configService reported. The
 * ZheNy main activity opens a declaration page when told to, and each page's engine answers
 * getUserInfo with the user and its level. After a save, the page reports the outcome back with
 * completeSubmit or saveTraining. A user who has already declared gets a notice dialog before any
 * page starts.
 */
package com.normetix.business.profarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normetix.api.ServerUrlUtil;
import com.normetix.business.cloudservice.FlutterTestCase;
import com.normetix.business.cloudservice.tool.flutter.NormetixFlutterActivity;
import com.normetix.server.RecordStore;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Apply for farmer-education training: the declaration pages (Flutter, played by the test
 * over the stand-in embedding's channel) opened from the ZheNy app's "my" page and from a class's
 * evaluate button; the form goes to the server at the address the native side hands over, and the
 * native side takes the outcome. A submitted form is shown again only after a notice.
 */
public class DeclarationTest extends FlutterTestCase {

    /** The Dart program's own call to the server. */
    private static JsonObject post(String host, String method, JsonObject body) {
        try {
            // The path comes from ServerUrlUtil for the method name, POST and version 1.1, and is
            // appended to the host the page was given.
            HttpURLConnection connection = (HttpURLConnection) new URL(host + ServerUrlUtil.getUri(method, "POST", "1.1")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Any I/O failure becomes an AssertionError, so a server that cannot be reached fails
            // the test without a throws clause.
            throw new AssertionError(e);
        }
    }

    /** The first name of a list of the form's options. */
    private static String option(String host, String type) {
        JsonObject query = new JsonObject();
        query.addProperty("optionType", type);
        // Takes the name of the first option in the server's list for that type, so the form holds
        // a value the server offers.
        return post(host, "bison.declareOption.list", query).getAsJsonArray("content").get(0).getAsJsonObject().get("name").getAsString();
    }

    private static FlutterActivity opened(NormetixFlutterActivity from) {
        // Waits until an activity has been started from the main screen before taking it.
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    @Test
    public void firstLevelFormThenTheSecondLevelOfAClass() {
        signIn(1);
        NormetixFlutterActivity main = launchZheNy();
        FlutterEngine zheNy = listen(main);
        call(zheNy, "jumpToUserDeclarePage", null);
        FlutterEngine first = opened(main).getFlutterEngine();
        JsonObject user = json(call(first, "getUserInfo", null));
        assertEquals(1, user.get("userId").getAsInt());
        // Opened from the my page, the declaration is at level 1 for user 1.
        assertEquals(1, user.get("target").getAsInt());
        String host = json(call(first, "configService", null)).get("server").getAsString();

        JsonObject form = new JsonObject();
        form.addProperty("userId", 1);
        form.addProperty("userName", "王建国");
        form.addProperty("userGender", 1);
        form.addProperty("userBirthday", "1978-05-12");
        form.addProperty("identityNumber", "110105197805121235");
        form.addProperty("nationality", option(host, "nationality"));
        // One loop fills both addresses: the contact pass writes the contact keys and the
        // empty-string pass writes the residence keys. Both end up holding the same place.
        for (String place : new String[]{"contact", ""}) {
            form.addProperty(place.isEmpty() ? "province" : "contactProvince", "山东省");
            form.addProperty(place.isEmpty() ? "city" : "contactCity", "青岛市");
            form.addProperty(place.isEmpty() ? "region" : "contactRegion", "崂山区");
        }
        JsonArray demand = new JsonArray();
        demand.add(option(host, "trainingDemand"));
        form.add("trainingDemand", demand);
        // Without personnelCategory, the server rejects the save with a nonzero code, and a
        // reported failure makes the native side answer 0. Adding the category lets the same form
        // save.
        assertNotEquals(0, post(host, "bison.userDeclare.save", form).get("code").getAsInt());
        assertEquals("0", call(first, "completeSubmit", "{\"isSuccessful\":0}"));
        form.addProperty("personnelCategory", option(host, "personnelCategory"));
        assertEquals(0, post(host, "bison.userDeclare.save", form).get("code").getAsInt());
        // A reported success that carries the place makes the native side answer 1.
        assertEquals("1", call(first, "completeSubmit", "{\"isSuccessful\":1,\"province\":\"山东省\",\"city\":\"青岛市\",\"region\":\"崂山区\"}"));

        // class 301's evaluation waits for the declaration's details: the second level of that class
        call(zheNy, "evaluateBtnClick", extra("evaluateTitle", "完善申报信息", "declareId", 301));
        // evaluateBtnClick with a declareId opens the second-level page for class 301, which shows
        // up as target 2 in the page's user info.
        FlutterEngine second = opened(main).getFlutterEngine();
        user = json(call(second, "getUserInfo", null));
        assertEquals(2, user.get("target").getAsInt());
        assertEquals(301, user.get("classId").getAsInt());
        JsonObject training = new JsonObject();
        training.addProperty("userId", 1);
        training.addProperty("classId", 301);
        training.add("trainingDemand", demand);
        assertEquals(0, post(host, "bison.declareTraining.save", training).get("code").getAsInt());
        assertEquals("1", call(second, "saveTraining", "{\"isSuccessful\":1,\"province\":\"山东省\"}"));
        // Reporting the class training as saved makes the native side send
        // callback_class_evaluate_success to its caller. The stored declaration for class 301 is
        // left waiting for approval.
        assertEquals("callback_class_evaluate_success", callbacks.get(0).get("extra_type").getAsString());
        JsonObject declared = server.store().getBy("declareUser", "classId", 301);
        assertEquals("WAIT_APPROVE", RecordStore.textOf(declared, "userStatus"));
    }

    @Test
    public void aSubmittedFormOpensOnlyAfterTheNotice() {
        signIn(5);
        NormetixFlutterActivity main = launchZheNy();
        call(listen(main), "jumpToUserDeclarePage", null);
        // User 5 has already submitted, so the request shows a notice first, and no page starts
        // until its positive button is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您已完成申报", texts(notice.getWindow().getDecorView()).get(0));
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FlutterEngine form = opened(main).getFlutterEngine();
        assertEquals(5, json(call(form, "getUserInfo", null)).get("userId").getAsInt());
    }
}

/*
 * Logs in as expert 301, opens the service-target picker for group 301, and adds a farmer through
 * the add screen. Each save attempt fixes only the field named by the previous toast, which shows
 * that name, phone format and region are checked one after another. After the save, the test finds
 * the new user by phone in the server store and counts the target records that link that user to
 * the group.
 */
package com.normetix.business.serviceskill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.serviceskill.view.AddServiceTargetActivity;
import com.normetix.business.serviceskill.view.ServiceTargetPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Add a service target from the picker: name, phone and area checked in that order, the
 * farmer stored as the group's target, the picker reloaded.
 */
public class AddServiceTargetTest extends ExpertTestCase {

    @Test
    public void anExpertAddsAFarmerWhoThenAppearsInThePicker() {
        loginAs(301);
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_id", 301);
        // A selection list, even an empty one, is passed; the picker test shows that without it
        // the list is read-only and the add entry is hidden.
        extras.put("extra_service_selected_target", new ArrayList<>());
        ServiceTargetPickerActivity picker = route("services_contacts_picker", extras);
        RecyclerView list = picker.findViewById(R.id.recycler_contact);
        // Both existing targets must be on screen first, so that the later wait for the new name
        // sees a real change.
        waitFor(() -> list.getChildCount() == 2);
        picker.findViewById(R.id.flayout_add_service).performClick();
        AddServiceTargetActivity add = next(picker);
        TextView name = add.findViewById(R.id.llayout_service_name).findViewById(R.id.edit);
        TextView phone = add.findViewById(R.id.llayout_service_phone).findViewById(R.id.edit);

        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写服务对象姓名", ShadowToast.getTextOfLatestToast());
        name.setText("钱多多");
        // Seven digits get past the name check but fail the phone format check.
        phone.setText("1380013");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(string(R.string.toast_wrong_phone_format), ShadowToast.getTextOfLatestToast());
        phone.setText("13700137001");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.llayout_service_region).performClick();
        // Three picks walk through province, city and county; the form shows only the last level.
        pickInSelector("浙江省", "杭州市", "余杭区");
        assertEquals("余杭区", texts(add.findViewById(R.id.llayout_service_region).findViewById(R.id.detail_text)).get(0));
        add.findViewById(R.id.btn_save).performClick();

        // The list watched here belongs to the picker, which shows the new farmer after the add
        // screen saves.
        waitFor(() -> texts(list).contains("钱多多"));
        JsonObject farmer = server.store().getBy("user", "loginPhone", "13700137001");
        assertNotNull(farmer);
        JsonObject target = new JsonObject();
        target.add("userId", farmer.get("userId"));
        target.addProperty("groupId", 301);
        // Exactly one record links the new user to group 301.
        assertEquals(1, server.store().count("serviceTarget", target));
        // The main looper is advanced by a second before the latest toast is read, so a toast
        // posted with a delay has already been shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}

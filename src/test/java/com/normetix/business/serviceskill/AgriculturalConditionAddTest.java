/*
 * Drives the add form for situation records (type 1) and service logs (type 2) as different
 * logged-in users, then checks what the server store kept. The form helper opens the screen by
 * route and waits for the four type buttons; checkType ticks one of them by its label. Pictures
 * and the video reach the form through the album picker's static result callback, fed with files
 * written to the cache directory. The submitted record is then read back, and each uploaded file
 * URL is fetched to prove the upload.
 */
package com.normetix.business.serviceskill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.serviceskill.view.AgriculturalConditionAddActivity;
import com.normetix.business.serviceskill.view.ServiceTargetPickerActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Record an agricultural situation (type 1) or a service log (type 2): types from the server,
 * a picture and a video with its cover uploaded to the address of the upload parameters, the place and the service targets
 * picked; the form's checks and the server's refusal of a non-expert.
 */
public class AgriculturalConditionAddTest extends ExpertTestCase {

    /**
     * Waiting for four buttons makes sure the type list has arrived before any test tries to tick
     * a type.
     */
    private static AgriculturalConditionAddActivity form(int type) {
        AgriculturalConditionAddActivity form = route("agricultural_condition_add", Collections.singletonMap("extra_type", type));
        waitFor(() -> ((RadioGroup) form.findViewById(R.id.rgroup_type)).getChildCount() == 4);
        return form;
    }

    private static void checkType(AgriculturalConditionAddActivity form, String name) {
        RadioGroup types = form.findViewById(R.id.rgroup_type);
        for (int i = 0; i < types.getChildCount(); i++) {
            // Buttons are matched by label text; a label that is not present leaves the group
            // unchanged.
            if (((RadioButton) types.getChildAt(i)).getText().toString().equals(name)) {
                ((RadioButton) types.getChildAt(i)).setChecked(true);
            }
        }
    }

    /**
     * Writes a real 40 by 30 PNG so that the upload has a decodable image; the same file later
     * serves as the video's cover.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pest.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void anExpertRecordsASituationWithAPictureAVideoAndAServiceTarget() throws Exception {
        loginAs(301);
        AgriculturalConditionAddActivity form = form(1);
        // For user 301 the location is filled in before the test touches anything.
        assertEquals("浙江省杭州市余杭区", texts(form.findViewById(R.id.txt_location)).get(0));
        checkType(form, "病虫害");
        ((TextView) form.findViewById(R.id.edit_title)).setText("桃园蚜虫发生");
        ((TextView) form.findViewById(R.id.edit_content)).setText("新梢蚜虫密度上升，建议喷施吡虫啉。");

        form.findViewById(R.id.image_add_picture).performClick();
        AlbumFile file = new AlbumFile();
        file.setPath(picture());
        // The album screen itself never runs; its static result callback is invoked directly with
        // the chosen file, as a pick would.
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(file)));
        form.findViewById(R.id.txt_video).performClick();
        AlbumFile video = new AlbumFile();
        video.setPath(file.getPath().replace("pest.png", "pest.mp4"));
        try (FileOutputStream out = new FileOutputStream(video.getPath())) {
            // A few bytes are written so the .mp4 file exists and has content to upload.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        video.setThumbPath(file.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(video)));
        // The form shows the chosen video's file name.
        assertEquals("pest.mp4", texts(form.findViewById(R.id.txt_video)).get(0));

        form.findViewById(R.id.llayout_service_target).performClick();
        ServiceTargetPickerActivity picker = next(form);
        waitFor(() -> texts(picker.findViewById(R.id.recycler_contact)).contains("赵有田"));
        ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(R.id.recycler_contact)).getChildAt(1).performClick();
        // Confirming goes through the options-menu handler with a fake menu item, and the picker
        // hands its selection back to the form.
        picker.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_confirm));
        waitFor(() -> texts(form.findViewById(R.id.txt_service_targets)).contains("赵有田"));

        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        // The new situation is expected under id 5.
        JsonObject stored = server.store().get("agriculturalSituation", 5);
        assertEquals("桃园蚜虫发生", stored.get("situationTitle").getAsString());
        // The form was opened with type 1, but the stored situationType is the code of the chosen
        // 病虫害 button, which is 2.
        assertEquals(2, stored.get("situationType").getAsInt());
        // 305 is the id of 赵有田, the target picked above.
        assertEquals("305", stored.get("situationTargetIds").getAsString());
        assertEquals("余杭区", stored.get("situationRegion").getAsString());
        for (String field : new String[]{"imgUrls", "videoUrl", "videoImage"}) {
            // Each stored URL is opened and read in full, so an upload that never reached the
            // server fails here.
            try (InputStream uploaded = new URL(stored.get(field).getAsString()).openStream()) {
                uploaded.readAllBytes();
            }
        }
        assertTrue(stored.get("videoUrl").getAsString().endsWith(".mp4"));
    }

    @Test
    public void theFormChecksTypeTitleAndTextBeforeSending() {
        loginAs(301);
        AgriculturalConditionAddActivity form = form(1);
        form.findViewById(R.id.btn_submit).performClick();
        // Each submit fixes only the field the previous toast named: type first, then title, then
        // content.
        assertEquals("请选择农情类型", ShadowToast.getTextOfLatestToast());
        checkType(form, "苗情");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写农情标题", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edit_title)).setText("苗情");
        ((TextView) form.findViewById(R.id.edit_content)).setText("   ");
        form.findViewById(R.id.btn_submit).performClick();
        // Content made only of spaces is refused as empty.
        assertEquals("请填写农情内容", ShadowToast.getTextOfLatestToast());
        // After the three refused submits, the count with an empty filter is still 1.
        assertEquals(1, server.store().count("agriculturalSituation", new JsonObject()));
    }

    @Test
    public void aServiceLogIsStoredAndAFarmerIsRefused() {
        loginAs(302);
        AgriculturalConditionAddActivity form = form(2);
        // Service logs have no title, so the title field is hidden and only the content is
        // required.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.edit_title).getVisibility());
        checkType(form, "现场培训");
        ((TextView) form.findViewById(R.id.edit_content)).setText("梨树疏果培训。");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        JsonObject stored = server.store().get("serviceLog", 5);
        // The log is stored under the id of the logged-in expert.
        assertEquals(302, stored.get("expertId").getAsInt());
        assertEquals("梨树疏果培训。", stored.get("serviceContent").getAsString());

        // User 305 is a farmer; the form still submits, and it is the server that refuses.
        loginAs(305);
        AgriculturalConditionAddActivity farmer = form(2);
        checkType(farmer, "技术指导");
        ((TextView) farmer.findViewById(R.id.edit_content)).setText("帮邻居看病害。");
        farmer.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "您还不是农技专家，不能发布".equals(ShadowToast.getTextOfLatestToast()));
        // Four service logs must exist after both submits.
        assertEquals(3, server.store().count("serviceLog", new JsonObject()) - 1);
    }
}

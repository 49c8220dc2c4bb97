/*
 * Tests the two-step feedback flow. The words screen checks that text was entered before starting
 * the info screen. The info screen gets the phone from the signed-in user and takes a name, a
 * three-level region and an address, then commits a feedback record to the server store. Written
 * feedback with pictures stores the picture file paths appended to the text. Both tests share the
 * contact-filling helper and read results back from the "feedback" collection.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.business.R;
import com.normetix.business.user.view.UserFeedbackAudioActivity;
import com.normetix.business.user.view.UserFeedbackInfoActivity;
import com.normetix.server.RecordStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Send feedback: the words (and pictures), then the contact details; written feedback carries
 * the attached pictures' paths in its text.
 */
public class FeedbackTest extends UserTestCase {

    /**
     * Fills the info screen the same way for both tests and commits. The phone field is not
     * touched because the screen prefills it.
     */
    private static void fillContactAndCommit(UserFeedbackInfoActivity info) {
        ((TextView) info.findViewById(R.id.edt_name)).setText("王建国");
        info.findViewById(R.id.txt_location).performClick();
        ListView regions = dialogWith(R.id.list_selector_items).findViewById(R.id.list_selector_items);
        for (int level = 0; level < 3; level++) {
            waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0);
            regions.performItemClick(null, 0, 0);
        }
        // The region text appears only after the third level's pick is applied, so committing
        // earlier would send an incomplete location.
        waitFor(() -> ((TextView) info.findViewById(R.id.txt_location)).getText().length() > 0);
        ((TextView) info.findViewById(R.id.edt_address)).setText("幸福村3组");
        info.findViewById(R.id.txt_commit).performClick();
    }

    /**
     * Each call queries the store afresh, so waitFor sees records added after it started polling.
     */
    private static List<JsonObject> feedback() {
        return server.store().find("feedback", new JsonObject());
    }

    @Test
    public void writtenFeedbackGoesInWithTheContactDetails() {
        signIn(1, "13800138001");
        UserFeedbackAudioActivity words = start(UserFeedbackAudioActivity.class);
        words.findViewById(R.id.btn_next).performClick();
        // With the text still empty, Next must not start any activity.
        assertTrue(org.robolectric.Shadows.shadowOf(words).peekNextStartedActivity() == null);
        ((TextView) words.findViewById(R.id.edt_feedback_text)).setText("课程视频在弱网下加载很慢");
        words.findViewById(R.id.btn_next).performClick();
        UserFeedbackInfoActivity info = next(words);
        // The field shows the signed-in number grouped 3-4-4 with spaces, while the stored
        // feedbackMobile below keeps the plain digits.
        assertEquals("138 0013 8001", ((TextView) info.findViewById(R.id.edt_phone_number)).getText().toString());
        fillContactAndCommit(info);
        waitFor(() -> feedback().size() == 1);
        JsonObject saved = feedback().get(0);
        assertEquals("TEXT", RecordStore.textOf(saved, "feedbackType"));
        assertEquals("课程视频在弱网下加载很慢", RecordStore.textOf(saved, "feedbackText"));
        assertEquals("13800138001", RecordStore.textOf(saved, "feedbackMobile"));
        // The words screen closes only once the commit has gone through, so the test waits for it.
        waitFor(words::isFinishing);
    }

    @Test
    public void attachedPicturesGoInTheTextAsTheirPaths() throws IOException {
        signIn(1, "13800138001");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leaf.jpg");
        // A small file is written so the picture path points to a real, non-empty file in the
        // cache directory.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        PostArticleSelectImageModel image = new PostArticleSelectImageModel();
        image.imagePath = picture.getPath();
        ArrayList<PostArticleSelectImageModel> pictures = new ArrayList<>();
        pictures.add(image);
        // Starts the info screen directly, passing in the extras what the words screen would hand
        // on: the type, the comment text and the list of picture models.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFeedbackInfoActivity.class)
                .putExtra("extra_type", "TEXT").putExtra("extra_comment_info", "叶片发黄").putExtra("extra_url", pictures);
        fillContactAndCommit(start(UserFeedbackInfoActivity.class, intent));
        waitFor(() -> feedback().size() == 1);
        String text = RecordStore.textOf(feedback().get(0), "feedbackText");
        // The stored text is the comment, a newline, the attachment label, then each path followed
        // by a full-width semicolon.
        assertEquals("叶片发黄\n图片附件：" + picture.getPath() + "；", text);
    }
}

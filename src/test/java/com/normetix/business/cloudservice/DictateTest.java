package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normetix.AppTestCase;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * CS-02 dictate text into an editor: with the microphone allowed, the words said in the speech
 * dialog (typed into its stand-in) come back as text; without it the editor says it cannot listen.
 */
public class DictateTest extends AppTestCase {
    private final List<String> heard = new ArrayList<>();

    private AppCompatActivity dictate() {
        AppCompatActivity editor = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CloudServiceTool.getDefault().recognizeVoice(editor);
        CloudServiceTool.getDefault().setRecognizeVoiceListener(new CloudServiceTool.RecognizeVoiceListener() {
            @Override
            public void onResult(String result) {
                heard.add(result);
            }

            @Override
            public void onError(String message) {
                heard.add("error: " + message);
            }
        });
        return editor;
    }

    @Test
    public void wordsSaidComeBackAsText() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        dictate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_speech)).setText("小麦 赤霉病 怎么 防治");
        dialog.findViewById(R.id.txt_speech_done).performClick();
        assertEquals("小麦赤霉病怎么防治", heard.get(0));

        dictate();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_speech_done).performClick();
        assertEquals("error: " + string(R.string.toast_speech_not_heard), heard.get(1));
    }

    @Test
    public void refusingTheMicrophoneSaysSpeechCannotBeUsed() {
        AppCompatActivity editor = dictate();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(string(R.string.toast_can_not_use_voice_recognize), ShadowToast.getTextOfLatestToast());
    }
}

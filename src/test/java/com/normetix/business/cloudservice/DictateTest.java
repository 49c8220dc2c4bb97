/*
 * Drives the comment screen's microphone button through Robolectric. listeningCommentScreen signs
 * in user 2, opens the detail page of post 2, opens the comment editor from it and taps its
 * floating button. say() then fills the latest dialog's speech field and taps done. With
 * RECORD_AUDIO granted first, the dictated words must reach the rich-text editor, and an empty
 * utterance must leave it unchanged. Without the grant, the test answers the permission request
 * with a denial and expects a toast and no dialog.
 */
package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.community.view.CommunityPostCommentActivity;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.view.xrichtext.RichTextEditor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Dictate text into an editor: the microphone of the comment screen; with the microphone
 * allowed, the words said in the speech dialog (typed into its stand-in) go into the comment; without
 * it the screen says it cannot listen.
 */
public class DictateTest extends AppTestCase {

    private static CommunityPostCommentActivity listeningCommentScreen() {
        UserInfoTool.getDefault().userLogin(2, "13800138002", false);
        // Waits for the nickname so the login has finished before any screen opens.
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("extra_id", "2");
        ArticleDetailActivity post = start(ArticleDetailActivity.class, intent);
        // The write-comment button is tapped only once the post's list holds more than one item.
        waitFor(() -> ((RecyclerView) post.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
        post.findViewById(R.id.txt_write_comment).performClick();
        CommunityPostCommentActivity comment = next(post);
        // Depending on the RECORD_AUDIO grant, this tap either shows the speech dialog or requests
        // the permission; the test methods rely on both outcomes.
        comment.findViewById(R.id.fab).performClick();
        return comment;
    }

    private static void say(String words) {
        // Assumes the latest dialog is the speech dialog that the floating button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_speech)).setText(words);
        dialog.findViewById(R.id.txt_speech_done).performClick();
    }

    @Test
    public void wordsSaidGoIntoTheComment() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CommunityPostCommentActivity comment = listeningCommentScreen();
        say("小麦 赤霉病 怎么 防治");
        RichTextEditor editor = comment.findViewById(R.id.edt_post_content);
        assertTrue(editor.getEditData().contains("小麦赤霉病怎么防治"));

        String before = editor.getEditData();
        comment.findViewById(R.id.fab).performClick();
        // An empty utterance must leave the editor content exactly as it was captured just before.
        say("");
        assertEquals(before, editor.getEditData());
    }

    @Test
    public void refusingTheMicrophoneSaysSpeechCannotBeUsed() {
        CommunityPostCommentActivity comment = listeningCommentScreen();
        // Robolectric only records the request, so the test reads it and delivers the denial
        // itself.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(comment).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        comment.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // With permission denied, no speech dialog may appear; only the toast is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(string(R.string.toast_can_not_use_voice_recognize), ShadowToast.getTextOfLatestToast());
    }
}

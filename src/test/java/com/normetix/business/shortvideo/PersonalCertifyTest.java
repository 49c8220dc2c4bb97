/*
 * Walks a personal certification application through the form against the test server and checks
 * the record it stores, then the rules around it. openFormAsNewApplicant reaches the form the way
 * a user does, through the home page's post menu. numberSide and expirySide each click one card
 * slot, type that side's fields into the camera screen, and wait for the recognition progress to
 * end. Later tests reuse these helpers to check several rules: a bad number and an expired card
 * are refused, and each side lands in its own slot. They also check that a photo which failed to
 * load opens nothing, that each certification state gates publishing, and that approval is
 * announced once.
 */
package com.normetix.business.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.ocr.sdk.OCR;
import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.maintab.tool.StartupDialogTool;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;
import com.normetix.business.shortvideo.view.PersonalCertifyAuthorizeActivity;
import com.normetix.business.shortvideo.view.PushVideoTrainsitActivity;
import com.normetix.common.utils.GsonFactory;
import com.normetix.server.RecordStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Apply for personal creator certification: from the home page's short video item, for a
 * user who never applied, with the ID card's photos read by the recognizer (the camera stand-in
 * takes the card's fields typed in); the rules of the ID card and of the certification states
 * (approval announced at start once).
 */
public class PersonalCertifyTest extends ShortVideoTestCase {

    /**
     * User 5 has no certification record, so tapping the short video item shows the not-started
     * dialog, and confirming it opens the form.
     */
    private static PersonalCertifyAuthorizeActivity openFormAsNewApplicant() {
        signIn(5);
        android.app.Activity main = postShortVideoFromHome();
        assertTrue(dialogText().contains(string(R.string.dialog_certify_not_started)));
        confirm();
        return next(main);
    }

    /** Takes the photo of the ID card's number side, which carries these fields. */
    private static void numberSide(PersonalCertifyAuthorizeActivity form, String number) {
        // The number side goes in the back slot, which is why the back image is the one awaited
        // after it.
        form.findViewById(R.id.llayout_idcard_back).performClick();
        // Fields are given as tag and text pairs that takePhoto types into the camera screen
        // before pressing its shutter; the birthday given here is what the stored birthDate is
        // later derived from.
        takePhoto(form, OCR.NAME, "明建华", OCR.GENDER, "男", OCR.BIRTHDAY, "19900307", OCR.ADDRESS, "湖南省长沙市岳麓区",
                OCR.ID_NUMBER, number);
        settled();
    }

    private static void expirySide(PersonalCertifyAuthorizeActivity form, String expiry) {
        // The expiry date is read from the photo taken in the front slot.
        form.findViewById(R.id.llayout_idcard_front).performClick();
        takePhoto(form, OCR.EXPIRY_DATE, expiry);
        settled();
    }

    @Test
    public void newApplicantFillsTheFormAndSendsItForReview() {
        PersonalCertifyAuthorizeActivity form = openFormAsNewApplicant();
        // Next stays disabled until every part of the form has been filled.
        assertFalse(form.findViewById(R.id.btn_next).isEnabled());

        form.findViewById(R.id.llayout_avatar).performClick();
        pickInGallery(picture("avatar.png"));
        settled();
        form.findViewById(R.id.llayout_nickname).performClick();
        editField(form, "明哥种菜");
        form.findViewById(R.id.llayout_summary).performClick();
        editField(form, "大棚蔬菜十年");
        numberSide(form, "110105199003071239");
        // The slot's image appears only once the recognition accepted the card, so waiting for it
        // also confirms the number was taken.
        waitFor(() -> form.findViewById(R.id.image_back).getVisibility() == View.VISIBLE);
        expirySide(form, "20350101");
        waitFor(() -> form.findViewById(R.id.image_front).getVisibility() == View.VISIBLE);
        // The handheld photo carries no card fields, so takePhoto is called without any.
        form.findViewById(R.id.llayout_idcard_handle).performClick();
        takePhoto(form);
        settled();
        waitFor(() -> form.findViewById(R.id.btn_next).isEnabled());
        // The nickname typed in the editor must show on the form after returning from it.
        assertEquals("明哥种菜", ((TextView) form.findViewById(R.id.txt_nickname)).getText().toString());

        form.findViewById(R.id.btn_next).performClick();
        // Next first asks for confirmation, showing the recognized ID number; confirming submits,
        // and the success hint follows.
        assertTrue(dialogText().contains("110105199003071239"));
        confirm();
        assertEquals(string(R.string.hint_personal_certify), waitForSimpleDialog());
        confirm();
        assertTrue(form.isFinishing());

        JsonObject applied = stored("personalCertify", 5);
        assertEquals("WAIT_APPROVE", RecordStore.textOf(applied, "certifyStatus"));
        // The name and birth date come from the card's recognized fields, not from anything typed;
        // the birthday 19900307 is stored as 1990-03-07.
        assertEquals("明建华", RecordStore.textOf(applied, "userName"));
        assertEquals("1990-03-07", RecordStore.textOf(applied, "birthDate"));
        assertEquals("大棚蔬菜十年", RecordStore.textOf(applied, "summary"));
        assertEquals(3, applied.getAsJsonArray("photoIds").size());
        assertNotNull(RecordStore.textOf(applied, "idCardHandleMediaId"));
        // The avatar was uploaded, so its URL points at the local test server's port.
        assertTrue(RecordStore.textOf(applied, "avatarUrl").startsWith("http://127.0.0.1:" + server.port()));
    }

    /**
     * Waits for a dialog showing the hint and returns that same hint, so the caller's assertEquals
     * compares against the text it waited for.
     */
    private static String waitForSimpleDialog() {
        waitFor(() -> dialogText().contains(string(R.string.hint_personal_certify)));
        return string(R.string.hint_personal_certify);
    }

    @Test
    public void anInvalidNumberOrAnExpiredCardIsNotTaken() {
        PersonalCertifyAuthorizeActivity form = openFormAsNewApplicant();
        // This number differs from the accepted one only in its last digit, and it is refused with
        // the recognition-failed toast.
        numberSide(form, "110105199003071238");
        assertEquals(string(R.string.toast_recoganize_failed), ShadowToast.getTextOfLatestToast());
        // An expiry date of 2020-01-01 is already past, so the front side is refused with its own
        // toast.
        expirySide(form, "20200101");
        assertEquals(string(R.string.toast_expired_certification), ShadowToast.getTextOfLatestToast());
        // Neither slot shows an image after a refusal, and no record reaches the server.
        assertEquals(View.GONE, form.findViewById(R.id.image_back).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.image_front).getVisibility());
        assertNull(stored("personalCertify", 5));
    }

    @Test
    public void eachSideOfTheCardIsKeptAsThatSide() {
        PersonalCertifyAuthorizeActivity form = openFormAsNewApplicant();
        numberSide(form, "110105199003071239");
        waitFor(() -> form.findViewById(R.id.image_back).getVisibility() == View.VISIBLE);
        // shown in the back slot, and so kept as the back, which the back slot shows again later
        assertNotNull(form.viewModel.idCardBackUrl);
        // The front slot stays empty because only the number side was taken.
        assertNull(form.viewModel.idCardFrontUrl);
    }

    @Test
    public void aPhotoThatDidNotLoadIsNotEnlarged() {
        signIn(1);
        // User 1 is approved; in the copy, the front URL is pointed at a path on the test server
        // that is meant to fail loading.
        JsonObject approved = stored("personalCertify", 1).deepCopy();
        approved.addProperty("idCardFrontUrl", "http://127.0.0.1:" + server.port() + "/files/none.png");
        PersonalCertifyViewModel model = GsonFactory.newGson().fromJson(approved, PersonalCertifyViewModel.class);
        // The form is opened directly with that record as its view model, the same way
        // OrganizationCertifyTest's open does it.
        PersonalCertifyAuthorizeActivity form = start(PersonalCertifyAuthorizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCertifyAuthorizeActivity.class).putExtra("extra_data", model));
        settled();
        form.findViewById(R.id.image_front).performClick();
        // Tapping a photo that never loaded must not open an enlarged view, so no activity may be
        // started.
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void eachCertificationStateGatesPublishing() {
        // User 2 awaits approval, so the gate only shows the waiting dialog.
        signIn(2);
        start(PushVideoTrainsitActivity.class);
        assertTrue(dialogText().contains(string(R.string.dialog_certify_wait_approve)));
        confirm();

        // User 3 was rejected: the dialog gives the reason, and confirming reopens the form with
        // that reason as its tip and the earlier nickname filled in.
        signIn(3);
        PushVideoTrainsitActivity gate = start(PushVideoTrainsitActivity.class);
        assertTrue(dialogText().contains("手持证件照不清晰"));
        confirm();
        PersonalCertifyAuthorizeActivity again = next(gate);
        assertEquals("手持证件照不清晰", ((TextView) again.findViewById(R.id.txt_tips)).getText().toString());
        assertEquals("张伟的果园", ((TextView) again.findViewById(R.id.txt_nickname)).getText().toString());

        // User 1 is approved, so the gate goes straight to the album to pick a video.
        signIn(1);
        PushVideoTrainsitActivity approved = start(PushVideoTrainsitActivity.class);
        // Waits until the album's static result callback is set and a started activity is
        // recorded; that activity is then checked to be the album.
        waitFor(() -> com.yanzhenjie.album.app.album.AlbumActivity.sResult != null
                && org.robolectric.Shadows.shadowOf(approved).peekNextStartedActivity() != null);
        assertEquals(com.yanzhenjie.album.app.album.AlbumActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(approved).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approvalIsAnnouncedAtStartOnce() {
        signIn(1);
        // A bare activity is enough of a host for the start-up dialogs.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        StartupDialogTool.getDefault().showStartUpDialogs();
        assertTrue(dialogText().contains(string(R.string.dialog_certify_approved)));
        confirm();
        // The second round must show nothing; confirm() reset the shadow's latest dialog, so any
        // dialog seen now would be a new one.
        StartupDialogTool.getDefault().showStartUpDialogs();
        // With no dialog expected, the wait is capped at two seconds from now.
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > answered);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

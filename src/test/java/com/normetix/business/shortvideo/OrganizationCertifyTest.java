/*
 * Drives the organisation certification screens through Robolectric against the test server, then
 * checks both what each screen shows and the record the server stored. The first test follows a
 * rejected applicant from the start-up dialog into the form. It submits a new bank number and
 * permit, then reopens the stored record to see the form locked. The second test reads user 2's
 * stored record, marks it approved, and shows how one empty field reopens editing. The open helper
 * turns any record into the form's view model, so a state can be shown by editing the record
 * alone.
 */
package com.normetix.business.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.maintab.tool.StartupDialogTool;
import com.normetix.business.shortvideo.model.OrganizationCertifyViewModel;
import com.normetix.business.shortvideo.view.OrganizationCertifyActivity;
import com.normetix.common.utils.GsonFactory;
import com.normetix.server.RecordStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Apply for organisation certification: from the start-up notice of a rejected
 * organisation, the form is corrected and sent again; while under review it is locked, once
 * approved it is read-only.
 */
public class OrganizationCertifyTest extends ShortVideoTestCase {

    @Test
    public void rejectedOrganisationCorrectsItsFormAndIsLockedWhileUnderReview() {
        // User 2's organisation record starts out rejected, so the start-up dialogs announce the
        // rejection reason.
        signIn(2);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialogs are shown directly over a bare activity, so the notice comes from the
        // start-up check and not from any tab.
        StartupDialogTool.getDefault().showStartUpDialogs();
        assertTrue(dialogText().contains("开户许可证与机构名称不符"));
        confirm();
        // Confirming the notice opens the form, prefilled from the stored record; the rejection
        // text reappears as the form's limit info.
        OrganizationCertifyActivity form = next(home);
        assertEquals("秀英果蔬合作社", ((TextView) form.findViewById(R.id.txt_organization_name)).getText().toString());
        assertEquals("开户许可证与机构名称不符", ((TextView) form.findViewById(R.id.txt_limit_info)).getText().toString());

        // The bank number goes through the one-field editor and the permit through a picture
        // picked in the gallery.
        form.findViewById(R.id.llayout_bank_card_number).performClick();
        editField(form, "6222021234567890");
        form.findViewById(R.id.rlayout_bank_card_permission).performClick();
        pickInGallery(picture("permit.png"));
        // The picked permit is uploaded behind a progress dialog, so the commit button is checked
        // only once that dialog is gone.
        settled();
        assertTrue(form.findViewById(R.id.btn_commit).isEnabled());
        form.findViewById(R.id.btn_commit).performClick();
        // Submitting shows the success hint, and confirming it closes the form.
        waitFor(() -> dialogText().contains(string(R.string.hint_organization_certify)));
        confirm();
        assertTrue(form.isFinishing());

        JsonObject applied = stored("organizationCertify", 2);
        assertEquals("WAIT_APPROVE", RecordStore.textOf(applied, "certifyStatus"));
        assertEquals("6222021234567890", RecordStore.textOf(applied, "bankNumber"));
        // The permit id must differ from the earlier one, which shows that the new upload replaced
        // it.
        assertNotEquals("o3", RecordStore.textOf(applied, "bankPermissionImageId"));
        assertEquals(3, applied.getAsJsonArray("photoIds").size());

        // Reopened with the WAIT_APPROVE record, the form is locked: commit is disabled and
        // relabelled, and the rows no longer take clicks.
        OrganizationCertifyActivity locked = open(applied);
        assertFalse(locked.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("审核中", ((TextView) locked.findViewById(R.id.btn_commit)).getText().toString());
        assertFalse(locked.findViewById(R.id.llayout_bank_card_number).isEnabled());
    }

    @Test
    public void anApprovedOrganisationIsReadOnlyUnlessItsRecordLacksSomething() {
        // deepCopy keeps the edits below on this test's own object, so the JsonObject returned by
        // stored() is not changed.
        JsonObject approved = stored("organizationCertify", 2).deepCopy();
        approved.addProperty("certifyStatus", "APPROVED");
        OrganizationCertifyActivity shown = open(approved);
        // Approved and complete, the form hides commit and disables its rows.
        assertEquals(View.GONE, shown.findViewById(R.id.btn_commit).getVisibility());
        assertFalse(shown.findViewById(R.id.llayout_social_code).isEnabled());

        // An empty bank number makes the approved record incomplete, which reopens editing: commit
        // is enabled and the bank row takes input again.
        approved.addProperty("bankNumber", "");
        OrganizationCertifyActivity lacking = open(approved);
        assertTrue(lacking.findViewById(R.id.btn_commit).isEnabled());
        assertTrue(lacking.findViewById(R.id.llayout_bank_card_number).isEnabled());
    }

    private static OrganizationCertifyActivity open(JsonObject record) {
        // Maps the raw record onto the form's view model with the app's Gson and passes it under
        // the "extra_data" key, which is how these tests open a form in a given state.
        OrganizationCertifyViewModel model = GsonFactory.newGson().fromJson(record, OrganizationCertifyViewModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationCertifyActivity.class).putExtra("extra_data", model);
        return start(OrganizationCertifyActivity.class, intent);
    }
}

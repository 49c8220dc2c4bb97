/*
 * User 1 fills the column form, opened by its route name, and submits it; the saved record is then
 * looked up by user and column name. User 101, who already owns a column, submits a second one.
 * The test expects the refusal toast and no record with that name.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.normetix.business.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a special column; a user has one column only.
 */
public class SpecialColumnTest extends CommunityTestCase {

    @Test
    public void aUserCreatesOneColumn() {
        login(1);
        Activity form = open("community_add_specialcolumn");
        ((EditText) form.findViewById(R.id.edt_column_name)).setText("老王说种粮");
        ((EditText) form.findViewById(R.id.edt_column_desc)).setText("种粮大户的经验");
        form.findViewById(R.id.btn_commit).performClick();
        // The form finishing is the sign that the create succeeded.
        waitFor(form::isFinishing);
        assertEquals("种粮大户的经验", stored("specialColumn", "userId", 1, "columnName", "老王说种粮").get(0).get("columnDesc").getAsString());

        // 张专家 (101) has a column already
        login(101);
        Activity again = open("community_add_specialcolumn");
        ((EditText) again.findViewById(R.id.edt_column_name)).setText("第二个专栏");
        again.findViewById(R.id.btn_commit).performClick();
        // The refusal shows only as a toast, so the latest toast text is polled.
        waitFor(() -> "您已创建过专栏".equals(ShadowToast.getTextOfLatestToast()));
        // Looked up by name alone, so a record saved under any user would fail the check.
        assertTrue(stored("specialColumn", "columnName", "第二个专栏").isEmpty());
    }
}

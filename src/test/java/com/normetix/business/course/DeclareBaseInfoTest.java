/*
 * Walks a signed-in learner from the classroom tab's scan icon, through the join confirmation of
 * declared class 203, into the base-info form, and checks the form's validation, its confirm panel
 * and what the server stores. The fill helper does the shared steps and leaves the region
 * unchosen, so each test orders gender, region and submit itself. The first test runs from
 * validation to the stored record and the class join. The others check that submit is enabled when
 * gender is picked last, and that an ID number held by another account is refused.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.course.view.foronline.ScanCodeJoinClassConfirmActivity;
import com.normetix.business.course.view.foronline.UpdateUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Fill in the declaration's base info, as a learner without an ID number is led to it when
 * joining a declared class (from the launcher's 课堂 tab and its scan icon): ID number and region
 * checked, a confirm panel, the user's record updated and the join gone on; an ID number of
 * another account refused.
 */
public class DeclareBaseInfoTest extends CourseTestCase {

    /**
     * Confirming the join opens the form instead of joining at once; name, gender and ID number
     * are entered here, and the region is left to the caller.
     */
    private static UpdateUserInfoActivity fill(String idNumber) {
        ScanCodeJoinClassConfirmActivity join = scanFrom(launchTab("课堂"), "normetix://declareClass?id=203");
        join.findViewById(R.id.btn_confirm).performClick();
        UpdateUserInfoActivity form = next(join);
        ((TextView) form.findViewById(R.id.edt_name)).setText("王建国");
        form.findViewById(R.id.txt_gender).performClick();
        pickInSelector("男");
        ((TextView) form.findViewById(R.id.edt_id_card)).setText(idNumber);
        return form;
    }

    @Test
    public void baseInfoIsCheckedConfirmedAndStored() {
        login(1);
        UpdateUserInfoActivity form = fill("110105197805121234");
        // Gender is changed from 男 to 女, and that pick is why the stored gender below is 2.
        form.findViewById(R.id.txt_gender).performClick();
        pickInSelector("女");
        // The two ID numbers differ only in their last digit; this one is rejected with the
        // incorrect-ID toast, before the region is checked.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.edt_id_card)).setText("110105197805121235");
        form.findViewById(R.id.btn_submit).performClick();
        // With a valid ID but no region, submit stops at the region toast, so the ID is checked
        // first and the region second.
        assertEquals("请选择正确的地区信息", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.txt_position).performClick();
        // A three-level pick of province, city and district; the confirm panel joins all three
        // with spaces, while only the district is stored as declareRegion.
        pickInSelector("山东省", "青岛市", "崂山区");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("山东省 青岛市 崂山区", ((TextView) form.findViewById(R.id.txt_confirm_position)).getText().toString());
        // Submit only opens the confirm panel; the user record is updated on btn_confirm.
        form.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowToast.showedToast("更新用户信息成功"));
        JsonObject user = server.store().get("user", 1);
        assertEquals("110105197805121235", user.get("identityNumber").getAsString());
        assertEquals("崂山区", user.get("declareRegion").getAsString());
        assertEquals(2, user.get("gender").getAsInt());
        // the form closes a moment after its success, and the declared class is joined
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> stored("declareUser", "classId", 203, "userId", 1).size() == 1);
    }

    @Test
    public void genderPickedLastEnablesSubmit() {
        login(1);
        ScanCodeJoinClassConfirmActivity join = scanFrom(launchTab("课堂"), "normetix://declareClass?id=203");
        join.findViewById(R.id.btn_confirm).performClick();
        UpdateUserInfoActivity form = next(join);
        ((TextView) form.findViewById(R.id.edt_name)).setText("王建国");
        ((TextView) form.findViewById(R.id.edt_id_card)).setText("110105197805121235");
        form.findViewById(R.id.txt_position).performClick();
        pickInSelector("山东省", "青岛市", "崂山区");
        form.findViewById(R.id.txt_gender).performClick();
        pickInSelector("女");
        // Picking gender after the ID and region must still enable the submit button.
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void anotherAccountsIdNumberIsRefused() {
        login(1);
        // This ID number belongs to another account, and the refusal comes only after confirming,
        // from the server.
        UpdateUserInfoActivity form = fill("110105199003071239");
        form.findViewById(R.id.txt_position).performClick();
        pickInSelector("山东省", "青岛市", "崂山区");
        form.findViewById(R.id.btn_submit).performClick();
        form.findViewById(R.id.btn_confirm).performClick();
        // The refusal is a dialog, not a toast: it must be showing, its first text starts with the
        // already-used message, and another text points the learner to their institution's
        // teacher.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请联系所在机构老师"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).startsWith("该身份证号已被其他账号使用"));
    }
}

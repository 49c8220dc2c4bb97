/*
 * Drives user 1's account screens through their taps and dialogs. After each step it checks the
 * in-memory user and what the server store or the saved user info holds. Log out, switching
 * account and cancelling must each leave a guest user and close the screen they came from. Profile
 * edits must reach both the server and the in-memory user. Cancelling goes in a fixed order:
 * notice, agreement and its confirmation, reason, then the code sent to the phone.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.base.model.UserInfoManager;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.user.view.AccountCancelActivity;
import com.normetix.business.user.view.AccountCancelVerifyActivity;
import com.normetix.business.user.view.AccountSecurityActivity;
import com.normetix.business.user.view.ModifyUserInfoActivity;
import com.normetix.business.user.view.NormetixAboutAppActivity;
import com.normetix.business.user.view.UpdatePhoneGuideActivity;
import com.normetix.business.user.view.UserLoginActivity;
import com.normetix.business.user.view.UserSettingActivity;
import com.normetix.business.user.view.accountcancel.AccountCancelProtocalActivity;
import com.normetix.business.user.view.accountcancel.AccountCancelResultActivity;
import com.normetix.business.user.view.accountcancel.AccountReleaseReasonActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings page, log out, switch account, cancel the account (with the
 * reason's rules and the server's release), edit the profile (with the nickname's rules).
 */
public class AccountTest extends UserTestCase {

    /**
     * Started directly rather than through the tab that normally opens it.
     */
    private static UserSettingActivity settings() {
        return start(UserSettingActivity.class);
    }

    @Test
    public void settingsShowTheAccountRowsAndLogOut() {
        // Signs in with the stored phone; guests see fewer rows.
        signIn(1, "13800138001");
        UserSettingActivity settings = settings();
        RecyclerView rows = settings.findViewById(R.id.recycler_content);
        // A signed-in user sees exactly these two rows, in this order.
        assertEquals(java.util.Arrays.asList("账号与安全", "关于我们"), texts(rows));
        tapRow(rows, "关于我们");
        assertTrue(next(settings) instanceof NormetixAboutAppActivity);
        settings.findViewById(R.id.txt_logout).performClick();
        // Logging out asks for confirmation in a dialog; only its confirm button logs out.
        dialogWith(R.id.txt_confirm).findViewById(R.id.txt_confirm).performClick();
        assertTrue(user().isGuest());
        // The saved user info turns guest as well as the in-memory user.
        assertTrue(UserInfoManager.loadUserInfo(RuntimeEnvironment.getApplication()).isGuest());
        // Logging out also closes the settings page.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void guestsHaveNeitherAccountSecurityNorLogout() {
        // No signIn, so the test runs as a guest.
        UserSettingActivity settings = settings();
        assertEquals(java.util.Arrays.asList("关于我们"), texts(settings.findViewById(R.id.recycler_content)));
        assertEquals(View.GONE, settings.findViewById(R.id.txt_logout).getVisibility());
    }

    @Test
    public void switchingAccountLogsOutAndOpensTheLogin() {
        signIn(1, "13800138001");
        UserSettingActivity settings = settings();
        tapRow(settings.findViewById(R.id.recycler_content), "账号与安全");
        AccountSecurityActivity security = next(settings);
        security.findViewById(R.id.llayout_update_phone).performClick();
        UpdatePhoneGuideActivity guide = next(security);
        guide.findViewById(R.id.llayout_change_account).performClick();
        ((AlertDialog) dialogWith(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the switch leads to the login screen, then the user becomes a guest and the
        // settings page closes.
        assertTrue(nextAfterAnswer(guide) instanceof UserLoginActivity);
        waitFor(() -> user().isGuest());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theAccountIsCancelledAfterTheAgreementAReasonAndTheCode() {
        signIn(1, "13800138001");
        AccountSecurityActivity security = start(AccountSecurityActivity.class);
        security.findViewById(R.id.llayout_account_cancel).performClick();
        AccountCancelActivity notice = nextAfterAnswer(security);
        // The notice states the 15-day effect period.
        assertTrue(((TextView) notice.findViewById(R.id.txt_effect)).getText().toString().contains("15天"));
        notice.findViewById(R.id.txt_yes).performClick();
        AccountCancelProtocalActivity agreement = next(notice);
        TextView title = (TextView) agreement.getSupportActionBar().getCustomView();   // its title in the middle of the bar
        assertEquals("注销协议", title.getText().toString());
        View bar = (View) title.getParent();
        // A positive width shows the title has been laid out, so the positions below are real.
        assertTrue(title.getWidth() > 0);
        // Centred within 1 px: the title's midpoint (left + right) / 2 must match half the bar's
        // width. For example, a 1080-px bar gives 540, and a title from 300 to 780 also gives 540.
        // The tolerance covers integer division.
        assertEquals(bar.getWidth() / 2, (title.getLeft() + title.getRight()) / 2, 1);
        agreement.findViewById(R.id.txt_agree).performClick();
        // Agreeing asks for confirmation before the reason page opens.
        dialogWith(R.id.txt_confirm).findViewById(R.id.txt_confirm).performClick();
        AccountReleaseReasonActivity reason = next(agreement);

        reason.findViewById(R.id.txt_yes).performClick();
        // Submitting with no reason picked is refused.
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = reason.findViewById(R.id.recycler_view);
        // After the fourth reason is picked, the 3-character other-reason text is refused for
        // being under 10 characters.
        reasons.getChildAt(3).findViewById(R.id.llayout_root).performClick();
        ((TextView) reason.findViewById(R.id.edt_other_reason)).setText("太短了");
        reason.findViewById(R.id.txt_yes).performClick();
        assertEquals("注销原因字数不能少于10个", ShadowToast.getTextOfLatestToast());
        // Runs the main looper's queued work before the next pick.
        ShadowLooper.idleMainLooper();
        // The first reason needs no text; it is the release reason the server keeps below.
        reasons.getChildAt(0).findViewById(R.id.llayout_root).performClick();
        reason.findViewById(R.id.txt_yes).performClick();

        AccountCancelVerifyActivity verify = next(reason);
        ((TextView) verify.findViewById(R.id.split_edit1)).setText(codeSentTo("13800138001"));
        // The code sent to the account's phone goes in the first split field.
        verify.findViewById(R.id.btn_next).performClick();
        // The server marks the account releasing; afterwards the result page opens and the user is
        // a guest.
        waitFor(() -> "releasing".equals(stored(1, "status")));
        assertEquals("不再使用该应用", stored(1, "releaseReason"));
        assertTrue(nextAfterAnswer(verify) instanceof AccountCancelResultActivity);
        assertTrue(user().isGuest());
    }

    @Test
    public void theProfileIsSavedWithANicknameWithoutSpaces() {
        signIn(1, "13800138001");
        ModifyUserInfoActivity profile = start(ModifyUserInfoActivity.class);
        TextView nickname = profile.findViewById(R.id.llayout_nickname).findViewById(R.id.edt_item_content);
        // The field starts with the stored nickname.
        assertEquals("老王种粮", nickname.getText().toString());
        nickname.setText("老王 种粮");
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        // A space is refused on the click, with no wait for the server.
        assertEquals("昵称不能包含空格", ShadowToast.getTextOfLatestToast());
        nickname.setText("秀英");
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        // A nickname already taken is refused only after the server answers, hence the wait for
        // the toast.
        waitFor(() -> "该昵称已被使用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        nickname.setText("王家粮仓");
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        // An accepted nickname closes the page; the store and the in-memory user then both hold
        // it.
        waitFor(profile::isFinishing);
        assertEquals("王家粮仓", stored(1, "nickName"));
        assertEquals("王家粮仓", user().getNickName());
        assertFalse(user().isGuest());
    }

    /** The profile page as 我的 opens it, from the user's row. */
    private static ModifyUserInfoActivity openProfile() {
        // The 我的 tab's page appears later than the tab, hence the wait before tapping the user's
        // row.
        MainTabActivity main = launchTab("我的");
        waitFor(() -> tabPage(main) != null);
        tabPage(main).findViewById(R.id.llayout_user_info).performClick();
        return next(main);
    }

    @Test
    public void theIndustryPlacePickedIsSavedAndShownAgain() {
        signIn(1, "13800138001");
        ModifyUserInfoActivity profile = openProfile();
        profile.findViewById(R.id.llayout_industry_region).findViewById(R.id.llayout_root).performClick();
        // Picks province, city and district in turn in the selector.
        pickInSelector("浙江省", "杭州市", "余杭区");
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(profile::isFinishing);
        // The place is saved in the user's farmerProfile as three fields, joined here with spaces.
        JsonObject place = server.store().getBy("farmerProfile", "userId", 1);
        assertEquals("浙江省 杭州市 余杭区", place.get("industryProvince").getAsString() + " "
                + place.get("industryCity").getAsString() + " " + place.get("industryRegion").getAsString());

        // Reopened the same way, the page reads the saved district back.
        ModifyUserInfoActivity again = openProfile();
        TextView shown = again.findViewById(R.id.llayout_industry_region).findViewById(R.id.txt_item_content);
        waitFor(() -> "余杭区".contentEquals(shown.getText()));
        // The sex row still reads 男 after the place was saved.
        assertEquals("男", ((TextView) again.findViewById(R.id.llayout_sex).findViewById(R.id.txt_item_content)).getText().toString());
    }
}

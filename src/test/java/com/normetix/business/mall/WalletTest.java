/*
 * Exercises the wallet screens against the test server's store. openWallet opens the wallet
 * through RouterTool and waits for its data, and each test then withdraws, exchanges balance for
 * beans or browses transactions. walletBalance recomputes the balance from the stored wallet log,
 * so the money a screen shows can be checked against what the server kept. Tests add or remove
 * passportAuth, thirdAuth and mallOrder records directly to reach the refusal and pending cases.
 */
package com.normetix.business.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.normetix.aop.RouterTool;
import com.normetix.business.R;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;
import com.normetix.business.mall.view.wallet.BeanExchangeActivity;
import com.normetix.business.mall.view.wallet.MyWalletActivity;
import com.normetix.business.mall.view.wallet.TransactionActivity;
import com.normetix.business.mall.view.wallet.WalletToBeanSuccessActivity;
import com.normetix.business.mall.view.wallet.WithdrawActivity;
import com.normetix.business.mall.view.wallet.WithdrawResultActivity;
import com.normetix.common.view.NormetixNumberPickerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Open my wallet, withdraw to WeChat, exchange wallet balance for beans, see
 * the wallet's transactions: from the wallet as the Flutter bridge (jumpToWalletPage) opens it.
 */
public class WalletTest extends MallTestCase {

    /**
     * Returns only once the withdraw button, the balance and the rate have all appeared, so
     * callers can read those texts directly without waiting again.
     */
    private static MyWalletActivity openWallet() {
        RouterTool.goToWalletPage(RuntimeEnvironment.getApplication());
        MyWalletActivity wallet = fromApp();
        waitFor(() -> wallet.findViewById(R.id.btn_withdraw).getVisibility() == View.VISIBLE
                && !text(wallet, R.id.txt_balance).contains("0.00") && text(wallet, R.id.txt_rate).length() > 0);
        return wallet;
    }

    /** The stored wallet balance: the sum of the user's wallet log. */
    private static double walletBalance() {
        double sum = 0;
        for (JsonObject entry : server.store().find("walletLog", by("userId", userId()))) {
            // An entry with priceOp 1 is taken as money going out and subtracted; any other entry
            // is added. For example, entries of 40 in and 4.5 out give 35.5.
            sum += (entry.get("priceOp").getAsInt() == 1 ? -1 : 1) * entry.get("price").getAsDouble();
        }
        // Rounds to cents so floating sums compare exactly under assertEquals with a delta of 0.
        // For example, 25.499999999 becomes 2550 / 100.0 = 25.5.
        return Math.round(sum * 100) / 100.0;
    }

    /** The rows of the transactions page (0 withdrawals, 1 balance details). */
    private static List<?> pageRows(TransactionActivity transactions, int page) {
        ViewPager pager = transactions.findViewById(R.id.view_pager);
        // instantiateItem hands back the fragment the pager's adapter holds for that page. Until
        // that fragment has a view, its list is reported as empty, so a waitFor on the size keeps
        // polling instead of throwing.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.getView() == null ? java.util.Collections.emptyList()
                : ((BaseQuickAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(R.id.recycler_content)).getAdapter()).getData();
    }

    /** Taps withdraw until the wallet knows the user's real name and WeChat and opens the withdrawal. */
    private static WithdrawActivity tapWithdraw(MyWalletActivity wallet) {
        waitFor(() -> {
            // Clicks only while no activity has been started, so once the withdrawal screen has
            // been started a later poll does not click again. Peeking leaves the started intent in
            // place for next to take.
            if (Shadows.shadowOf(wallet).peekNextStartedActivity() == null) {
                wallet.findViewById(R.id.btn_withdraw).performClick();
            }
            return Shadows.shadowOf(wallet).peekNextStartedActivity() != null;
        });
        return next(wallet);
    }

    private static WithdrawActivity openWithdraw(MyWalletActivity wallet, String amount) {
        WithdrawActivity withdraw = tapWithdraw(wallet);
        ((TextView) withdraw.findViewById(R.id.edt_price)).setText(amount);
        // Clearing the recorded dialogs and toasts before the tap lets callers read dialogText and
        // toast as the outcome of this click alone.
        ShadowDialog.reset();
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        return withdraw;
    }

    @Test
    public void walletShowsBalanceRateAndLetsAVerifiedUserWithdraw() {
        login(RICH);
        MyWalletActivity wallet = openWallet();
        // The RICH account's wallet log sums to 35.50, and the rate reads 100 beans per yuan.
        assertTrue(text(wallet, R.id.txt_balance).contains("35.50"));
        assertEquals("1元=100智农豆", text(wallet, R.id.txt_rate));
        assertEquals(View.GONE, wallet.findViewById(R.id.txt_error_tips).getVisibility());
        assertTrue(tapWithdraw(wallet) instanceof WithdrawActivity);
    }

    @Test
    public void withoutRealNameAndWeChatTheWalletAsksForBoth() {
        login(POOR);
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(dialogText().contains("请进行实名认证并绑定微信"));
        // While either check is missing, no withdrawal screen is started and the dialog is the
        // only result.
        assertNull(Shadows.shadowOf(wallet).getNextStartedActivity());

        // with the real name done, the wallet binds WeChat and goes on to the withdrawal
        JsonObject passport = new JsonObject();
        passport.addProperty("userId", userId());
        server.store().add("passportAuth", passport);
        MyWalletActivity again = openWallet();
        // The click is repeated on each poll until the WeChat prompt appears, rather than relying
        // on a single click landing after the reopened wallet has loaded.
        waitFor(() -> {
            again.findViewById(R.id.btn_withdraw).performClick();
            return dialogText().contains("请先绑定微信");
        });
        confirmDialog();
        // Confirming binds WeChat on the server, shown by a thirdAuth record for the user.
        // noticeShown checks the notice that follows before the started withdrawal screen is
        // taken.
        waitFor(() -> server.store().getBy("thirdAuth", "userId", userId()) != null);
        noticeShown();
        assertTrue(next(again) instanceof WithdrawActivity);
    }

    @Test
    public void withdrawalShowsTheFeesAndLowersTheBalance() {
        login(RICH);
        MyWalletActivity wallet = openWallet();
        WithdrawActivity withdraw = openWithdraw(wallet, "10");
        // The confirmation dialog spells out how the 10 requested splits: 9.80 received and 0.20
        // in fees.
        waitFor(() -> dialogText().contains("9.80"));
        assertTrue(dialogText().contains("0.20"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(withdraw::isFinishing);
        WithdrawResultActivity result = next(withdraw);
        assertEquals("老王", text(result, R.id.txt_wechat_id));
        assertEquals("10.00元", text(result, R.id.txt_withdraw_price));
        assertEquals("9.80元", text(result, R.id.txt_receive_money));
        // 35.5 in the log less the 10 withdrawn leaves 25.5. The wallet screen shows the new
        // balance only after the result screen's OK button returns to it.
        assertEquals(25.5, walletBalance(), 0);
        result.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> text(wallet, R.id.txt_balance).contains("25.50"));
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals(4, order.get("orderType").getAsInt());
        // The withdrawal is also stored as an order whose serviceAmount equals the 0.20 fee shown
        // in the dialog.
        assertEquals(0.2, order.get("serviceAmount").getAsDouble(), 0);
    }

    @Test
    public void withdrawalNeedsTheAgreementAndNoMoreThanTheBalance() {
        login(RICH);
        MyWalletActivity wallet = openWallet();
        WithdrawActivity withdraw = openWithdraw(wallet, "36");
        // 36 is more than the 35.5 balance, so the screen refuses with a toast and sends nothing.
        assertEquals("余额不足，无法提现", toast());

        // Tapping the tick turns the agreement off. The next tap then asks for the agreement and
        // shows no balance toast even for 36, so the agreement is checked before the balance.
        withdraw.findViewById(R.id.image_tick).performClick();
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(dialogText().contains("请阅读并接受《线上劳务用工协议》"));
        assertNull(toast());
        // Neither refused attempt changed the stored wallet log.
        assertEquals(35.5, walletBalance(), 0);
    }

    @Test
    public void serverRefusesWithdrawalWithoutRealNameOrWeChat() {
        login(RICH);
        MyWalletActivity wallet = openWallet();
        // The passportAuth record is removed only after the wallet has loaded, so the app still
        // treats the user as verified and the refusal has to come from the server.
        server.store().remove("passportAuth", server.store().getBy("passportAuth", "userId", userId()).get("id").getAsInt());
        WithdrawActivity withdraw = openWithdraw(wallet, "5");
        waitFor(() -> dialogText().contains("5.00"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> toast() != null);
        assertEquals("请先完成实名认证", toast());
        noticeShown();

        JsonObject passport = new JsonObject();
        passport.addProperty("userId", userId());
        server.store().add("passportAuth", passport);
        // Restoring the real name and removing the WeChat bind makes the server refuse for the
        // other reason. The withdrawal screen stays open and the balance is untouched.
        server.store().remove("thirdAuth", server.store().getBy("thirdAuth", "userId", userId()).get("id").getAsInt());
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        waitFor(() -> dialogText().contains("5.00"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> toast() != null);
        assertEquals("请先绑定微信", toast());
        assertFalse(withdraw.isFinishing());
        assertEquals(35.5, walletBalance(), 0);
    }

    @Test
    public void walletBalanceBecomesBeans() {
        login(RICH);
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.txt_bean_exchange).performClick();
        BeanExchangeActivity exchange = next(wallet);
        // Opening the exchange first shows a dialog that must be confirmed; cancelling it closes
        // the screen, as beansNeedOneYuanAndConsent shows.
        confirmDialog();
        ((NormetixNumberPickerView) exchange.findViewById(R.id.view_number_picker)).setCurrentNum(5);
        // At the rate of 100 beans per yuan, 5 on the picker reads as 500 beans.
        assertEquals("500 智农豆", text(exchange, R.id.txt_exchange_bean));
        exchange.findViewById(R.id.btn_exchange).performClick();
        assertTrue(dialogText().contains("5元奖励金兑换500智农豆"));
        confirmDialog();
        waitFor(() -> Shadows.shadowOf(exchange).peekNextStartedActivity() != null);
        assertTrue(next(exchange) instanceof WalletToBeanSuccessActivity);
        // 35.5 less 5 leaves 30.5 in the wallet log, and the 500 beans added bring the count to
        // 4100.
        assertEquals(30.5, walletBalance(), 0);
        assertEquals(4100, beans());
    }

    @Test
    public void beansNeedOneYuanAndConsent() {
        login(POOR);
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.txt_bean_exchange).performClick();
        BeanExchangeActivity exchange = next(wallet);
        confirmDialog();
        exchange.findViewById(R.id.btn_exchange).performClick();
        // A count of zero is stopped on the screen with a toast before anything is sent.
        assertEquals("兑换数量不能为0", toast());
        ((TextView) exchange.findViewById(R.id.edt_number)).setText("1");
        exchange.findViewById(R.id.btn_exchange).performClick();
        // One yuan passes the count check, but the POOR user's balance is below it, so a dialog
        // reports that the balance is too low.
        assertTrue(dialogText().contains("你的奖励金余额不足"));

        wallet.findViewById(R.id.txt_bean_exchange).performClick();
        BeanExchangeActivity declined = next(wallet);
        // Cancelling the consent dialog on a fresh exchange screen closes it, and the bean count
        // stays at 150.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertTrue(declined.isFinishing());
        assertEquals(150, beans());
    }

    @Test
    public void transactionsListWithdrawalsAndBalanceEntries() {
        login(RICH);
        // The pending withdrawal order is stored before the wallet opens, so the wallet's first
        // load already sees it.
        JsonObject pending = new JsonObject();
        pending.addProperty("userId", userId());
        pending.addProperty("orderType", 4);
        pending.addProperty("productName", "提现到微信");
        pending.addProperty("orderFactAmount", 3.0);
        pending.addProperty("status", 0);
        pending.addProperty("createTime", "2024-05-01 10:00:00");
        server.store().add("mallOrder", pending);
        MyWalletActivity wallet = openWallet();
        // The wallet's in-transit notice reports pending withdrawals, here the single order of
        // 3.00.
        waitFor(() -> text(wallet, R.id.txt_error_tips).startsWith("提现在途资金"));
        assertTrue(text(wallet, R.id.txt_error_tips).contains("3.00"));
        wallet.findViewById(R.id.btn_transactions).performClick();
        TransactionActivity transactions = next(wallet);
        // The withdrawals page shows two rows, and the first is the order stored above. Its title
        // is built from orderFactAmount as 3.0, not 3.00.
        waitFor(() -> pageRows(transactions, 0).size() == 2);
        WithDrawRecordItemViewModel newest = (WithDrawRecordItemViewModel) pageRows(transactions, 0).get(0);
        assertEquals("提现3.0元", newest.title);
        assertEquals(0, newest.status);
        // A header above the list counts the withdrawals still awaiting approval and shows their
        // sum.
        assertTrue(texts(transactions.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("有1个提现申请审批中") && t.contains("3.00")));
        ((TabLayout) transactions.findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting the second tab lets its fragment build a view. Its balance list loads four
        // rows, and the first is an income entry of 8.5.
        waitFor(() -> pageRows(transactions, 1).size() == 4);
        WithDrawRecordItemViewModel income = (WithDrawRecordItemViewModel) pageRows(transactions, 1).get(0);
        assertEquals("邀请奖励", income.title);
        assertEquals(8.5, income.price, 0);
    }
}

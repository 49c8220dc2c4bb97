/*
 * Exchanges beans for a phone top-up through the mall's third entry. It chooses an option, opens
 * the confirm screen and confirms it. A successful confirm closes that screen and starts the
 * result screen; a refused one stays open behind a toast. The tests change the server's store
 * directly, adding a spending entry to the bean log or a landline login phone. They then read
 * beans, stock and the last order back from the store.
 */
package com.normetix.business.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.mall.view.MallProdutionListActivity;
import com.normetix.business.mall.view.PhoneRechargeActivity;
import com.normetix.business.mall.view.PhoneRechargeConfirmActivity;
import com.normetix.business.mall.view.PhoneRechargeResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchange beans for a phone top-up: the chosen option is checked (stock, beans, a mobile
 * number to top up) and ordered on the server, which takes the beans and the stock.
 */
public class PhoneRechargeTest extends MallTestCase {

    /** The top-up product of the bean mall, opened from the mall's list. */
    private PhoneRechargeActivity openTopUp() {
        // The mall opens by route name; position 2 is the top-up, which is usable only once the
        // confirm button is enabled, after its options load.
        MallProdutionListActivity mall = route("mall_prodution_list");
        waitFor(() -> !rows((RecyclerView) mall.findViewById(R.id.recycler_content)).isEmpty());
        clickItem(mall.findViewById(R.id.recycler_content), 2);
        PhoneRechargeActivity recharge = next(mall);
        waitFor(() -> recharge.findViewById(R.id.btn_recharge_confirm).isEnabled());
        return recharge;
    }

    /** Chooses the option and confirms it; the confirm window, still open when refused. */
    private PhoneRechargeConfirmActivity confirm(PhoneRechargeActivity recharge, int option) {
        // The toast is cleared before the confirm tap, so the wait ends on either outcome: the
        // screen finishing or a new toast.
        clickItem(recharge.findViewById(R.id.recycler_view), option);
        recharge.findViewById(R.id.btn_recharge_confirm).performClick();
        PhoneRechargeConfirmActivity confirm = next(recharge);
        ShadowToast.reset();
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> confirm.isFinishing() || toast() != null);
        // Lets the toast run its time, so a later toast in the same test can show.
        noticeShown();
        return confirm;
    }

    @Test
    public void topUpTakesBeansAndStockAndShowsTheResult() {
        login(RICH);
        PhoneRechargeActivity recharge = openTopUp();
        // The login phone is shown split into groups of three, four and four digits.
        assertEquals("138 0013 8001", text(recharge, R.id.txt_phone));
        PhoneRechargeConfirmActivity confirm = confirm(recharge, 0);
        // Option 0 costs 1000 beans: 3600 minus 1000 leaves 2600, and item 3's stock goes from 100
        // to 99.
        assertEquals("1000", text(confirm, R.id.txt_bean));
        assertTrue(confirm.isFinishing());
        assertTrue(next(confirm) instanceof PhoneRechargeResultActivity);
        assertEquals(2600, beans());
        assertEquals(99, stock(3));
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals(3, order.get("orderType").getAsInt());
        assertEquals("13800138001", order.get("phone").getAsString());
    }

    @Test
    public void topUpIsRefusedWithoutStockOrBeans() {
        login(RICH);
        // Option 2 has no stock, so the confirm screen stays open with the no-stock toast.
        assertFalse(confirm(openTopUp(), 2).isFinishing());
        assertEquals(string(R.string.mall_order_check_no_stock), toast());

        // beans() sums the log, so a -3000 entry drops the balance from 3600 to 600, below option
        // 0's 1000-bean price.
        JsonObject spent = new JsonObject();
        spent.addProperty("userId", userId());
        spent.addProperty("coinNumber", -3000);
        server.store().add("coinLog", spent);
        assertFalse(confirm(openTopUp(), 0).isFinishing());
        assertEquals(string(R.string.mall_order_check_no_bean), toast());
        // The refusals took nothing: 600 beans are left and item 3 keeps its stock of 100.
        assertEquals(600, beans());
        assertEquals(100, stock(3));
    }

    @Test
    public void topUpNeedsAMobileNumber() {
        login(RICH);
        // A landline number replaces the user's login phone in the store, so the top-up is refused
        // as not a mobile number and the balance stays 3600.
        JsonObject landline = new JsonObject();
        landline.addProperty("loginPhone", "01055501234");
        server.store().update("user", userId(), landline);
        assertFalse(confirm(openTopUp(), 0).isFinishing());
        assertEquals(string(R.string.mall_order_check_not_mobile), toast());
        assertEquals(3600, beans());
    }
}

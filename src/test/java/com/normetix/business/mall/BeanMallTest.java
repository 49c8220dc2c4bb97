/*
 * Runs the bean mall as a signed-in user, from the bean page opened by route name. It checks the
 * list of products, the kinds of product screen each entry starts, an exchange with its address
 * form, refusals shown as toasts, and the exchange-record tabs. Every screen a tap starts is taken
 * with next() and waited on until its data has loaded. Balances, stock and orders are then read
 * back from the server's store, not from the screens.
 */
package com.normetix.business.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.business.mall.model.MallProdutionItemViewModel;
import com.normetix.business.mall.view.ExchangeRecordActivity;
import com.normetix.business.mall.view.MallProductionDetailActivity;
import com.normetix.business.mall.view.MallProdutionListActivity;
import com.normetix.business.mall.view.PhoneRechargeActivity;
import com.normetix.business.mall.view.ProductsExchangeSuccessDialog;
import com.normetix.business.mall.view.RedPocketRechargeActivity;
import com.normetix.business.mall.view.ShippingAddressActivity;
import com.normetix.business.mall.view.UserCreditDetailActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Browse the bean mall, exchange beans for a physical product, see my exchange
 * records: from the bean page that the "my" page and the Flutter bridge open.
 */
public class BeanMallTest extends MallTestCase {

    /**
     * The bean page is opened by route name from the application context; its mall entry starts
     * the list, which loads asynchronously, so the helper returns only once it has rows.
     */
    private static MallProdutionListActivity openMall() {
        UserCreditDetailActivity credit = route("user_credit_detail");
        credit.findViewById(R.id.llayout_mall).performClick();
        MallProdutionListActivity mall = next(credit);
        waitFor(() -> !rows((RecyclerView) mall.findViewById(R.id.recycler_content)).isEmpty());
        return mall;
    }

    /**
     * clickItem lays the list out first so the view holder exists; the detail is ready once its
     * product name text is non-empty.
     */
    private static MallProductionDetailActivity openProduct(MallProdutionListActivity mall, int position) {
        clickItem(mall.findViewById(R.id.recycler_content), position);
        MallProductionDetailActivity detail = next(mall);
        waitFor(() -> text(detail, R.id.txt_production_name).length() > 0);
        return detail;
    }

    @Test
    public void mallListsTheProductsAndOpensEachKindOfProduct() {
        // RICH starts with 3600 beans, enough for the 2000-bean product at position 0.
        login(RICH);
        MallProdutionListActivity mall = openMall();
        @SuppressWarnings("unchecked")
        List<MallProdutionItemViewModel> products = rows((RecyclerView) mall.findViewById(R.id.recycler_content));
        assertEquals(5, products.size());
        assertEquals("东北五常大米 5kg", products.get(0).productName);
        assertEquals("100", products.get(3).beanNumber);

        MallProductionDetailActivity detail = openProduct(mall, 0);
        assertEquals("2000", text(detail, R.id.txt_bean_number));
        // Positions 2 and 3 start the phone top-up and red-pocket screens instead of the product
        // detail.
        clickItem(mall.findViewById(R.id.recycler_content), 2);
        assertTrue(next(mall) instanceof PhoneRechargeActivity);
        clickItem(mall.findViewById(R.id.recycler_content), 3);
        assertTrue(next(mall) instanceof RedPocketRechargeActivity);
    }

    @Test
    public void physicalProductIsShippedToTheAddressGiven() {
        login(RICH);
        MallProductionDetailActivity detail = openProduct(openMall(), 0);
        // A physical product asks for an address first, so the exchange starts the address screen,
        // and the wait covers that start.
        detail.findViewById(R.id.btn_exchange).performClick();
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        ShippingAddressActivity address = next(detail);
        ((TextView) address.findViewById(R.id.edt_receiver_name)).setText("王建国");
        ((TextView) address.findViewById(R.id.edt_receiver_phone)).setText("13800138001");
        ((TextView) address.findViewById(R.id.edt_receiver_address)).setText("北京市朝阳区望京街道1号");
        address.findViewById(R.id.btn_confirm).performClick();
        // Confirming closes the address screen; the detail then starts the success screen.
        waitFor(address::isFinishing);
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(next(detail) instanceof ProductsExchangeSuccessDialog);

        // 3600 minus the 2000-bean price leaves 1600, summed from the stored bean log; item 1's
        // stock reads 19 after the one exchange.
        assertEquals(1600, beans());
        assertEquals(19, stock(1));
        // Orders are read in store order, so the last one is this exchange; the address is nested
        // under "address".
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals("北京市朝阳区望京街道1号", order.getAsJsonObject("address").get("address").getAsString());
    }

    @Test
    public void lockedAndOverStockProductsAreRefused() {
        login(RICH);
        MallProdutionListActivity mall = openMall();
        // The product at position 4 is refused with the unavailable message.
        MallProductionDetailActivity locked = openProduct(mall, 4);
        locked.findViewById(R.id.btn_exchange).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.mall_order_check_unavailable), toast());
        // Toasts queue one after another, so the first must run its time before the no-stock one
        // can show.
        noticeShown();

        // Cleared so the wait below sees only the next toast, not the one already shown.
        ShadowToast.reset();
        MallProductionDetailActivity fertilizer = openProduct(mall, 1);
        // One tap of add raises the quantity above the stock of 1 that item 2 still reports
        // afterwards.
        fertilizer.findViewById(R.id.btn_add).performClick();
        fertilizer.findViewById(R.id.btn_exchange).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.mall_order_check_no_stock), toast());
        // Neither refusal took beans or stock: the balance is still 3600 and item 2 still has 1.
        assertEquals(3600, beans());
        assertEquals(1, stock(2));
    }

    @Test
    public void exchangeRecordsListEachKindOfOrder() {
        login(RICH);
        MallProdutionListActivity mall = openMall();
        // The options-menu item starts the exchange-record screen.
        Shadows.shadowOf(mall).clickMenuItem(R.id.action_exchange_record);
        ExchangeRecordActivity records = next(mall);
        waitFor(() -> !rows((RecyclerView) records.findViewById(R.id.recycler_content)).isEmpty());
        // The first tab's first record is the physical rice order, so isVirtual is false.
        ExchangeRecordItemViewModel rice = (ExchangeRecordItemViewModel) rows((RecyclerView) records.findViewById(R.id.recycler_content)).get(0);
        assertEquals("东北五常大米 5kg", rice.productName);
        assertFalse(rice.isVirtual);

        ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The third tab reloads asynchronously; the wait ends once its first row is a virtual
        // order.
        waitFor(() -> ((ExchangeRecordItemViewModel) rows((RecyclerView) records.findViewById(R.id.recycler_content)).get(0)).isVirtual);
        assertEquals("提现到微信", ((ExchangeRecordItemViewModel) rows((RecyclerView) records.findViewById(R.id.recycler_content)).get(0)).productName);
    }
}

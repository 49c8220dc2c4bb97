/*
 * Drives the bean-to-red-pocket exchange through the mall screens. openRedPocket reaches the
 * exchange screen from the mall list, and exchangeFirstOption confirms and waits for the submitted
 * notice. For a bound user, the test then checks beans, product stock and the newest order against
 * the server store. An unbound user is first led through the bind dialog, and then the same
 * exchange runs.
 */
package com.normetix.business.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.mall.view.MallProdutionListActivity;
import com.normetix.business.mall.view.RedPocketExchangeConfirmActivity;
import com.normetix.business.mall.view.RedPocketRechargeActivity;

import org.junit.Test;
/**
 * Exchange beans for a WeChat red pocket: only with WeChat bound, which the screen offers to do.
 */
public class RedPocketTest extends MallTestCase {

    /**
     * Opens the mall list and waits for its rows to load, then taps the fourth row (index 3),
     * which leads to the red pocket screen. It returns only once that screen's confirm button is
     * enabled, so callers act on a loaded screen.
     */
    private static RedPocketRechargeActivity openRedPocket() {
        MallProdutionListActivity mall = route("mall_prodution_list");
        waitFor(() -> !rows((RecyclerView) mall.findViewById(R.id.recycler_content)).isEmpty());
        clickItem(mall.findViewById(R.id.recycler_content), 3);
        RedPocketRechargeActivity redPocket = next(mall);
        waitFor(() -> redPocket.findViewById(R.id.btn_recharge_confirm).isEnabled());
        return redPocket;
    }

    /** Confirms the first option (1 yuan for 100 beans) and waits for the submitted notice. */
    private static void exchangeFirstOption(RedPocketRechargeActivity redPocket) {
        redPocket.findViewById(R.id.btn_recharge_confirm).performClick();
        RedPocketExchangeConfirmActivity confirm = next(redPocket);
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> dialogText().contains("兑换红包申请已提交"));
    }

    @Test
    public void redPocketGoesToTheBoundWeChat() {
        login(RICH);
        RedPocketRechargeActivity redPocket = openRedPocket();
        waitFor(() -> text(redPocket, R.id.txt_wechat_bind).equals("已绑定微信号：老王"));
        exchangeFirstOption(redPocket);
        // The first option costs 100 beans, so the RICH account reads 3500 afterwards. The last
        // entry of orders() is taken as the request just created.
        assertEquals(3500, beans());
        assertEquals(49, stock(6));
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals(4, order.get("orderType").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void weChatIsBoundBeforeTheExchange() {
        login(POOR);
        RedPocketRechargeActivity redPocket = openRedPocket();
        redPocket.findViewById(R.id.btn_recharge_confirm).performClick();
        waitFor(() -> dialogText().contains("您还没绑定微信账号"));
        // Confirming the dialog binds WeChat on the server. The bind shows up as a thirdAuth
        // record for this user and as the bound label on the screen.
        confirmDialog();
        waitFor(() -> text(redPocket, R.id.txt_wechat_bind).startsWith("已绑定微信号"));
        assertNotNull(server.store().getBy("thirdAuth", "userId", userId()));

        exchangeFirstOption(redPocket);
        // With 100 beans taken for the first option, the POOR account's 150 becomes 50.
        assertEquals(50, beans());
    }
}

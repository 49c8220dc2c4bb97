package com.normetix.business.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.normetix.business.R;
import com.normetix.business.mall.view.PhoneRechargeActivity;
import com.normetix.business.mall.view.PhoneRechargeConfirmActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * M-03 exchange beans for a phone top-up.
 */
public class PhoneRechargeTest extends MallTestCase {

    @Test
    public void topUpSpendsBeansAndStock() {
        login(RICH);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneRechargeActivity.class).putExtra("extra_id", 3);
        PhoneRechargeActivity recharge = start(PhoneRechargeActivity.class, intent);
        waitFor(() -> recharge.findViewById(R.id.btn_recharge_confirm).isEnabled());
        assertEquals("138 0013 8001", text(recharge, R.id.txt_phone));
        recharge.findViewById(R.id.btn_recharge_confirm).performClick();
        PhoneRechargeConfirmActivity confirm = next(recharge);
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(2600, beans());
        assertEquals(99, stock(3));
    }
}

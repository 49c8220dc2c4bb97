/*
 * Checks the bean page opened by route name, as the Flutter bridge does, for the RICH user. It
 * waits until both the balance and the log rows have loaded, then checks the newest entry. It then
 * follows the ranking and wallet entries, taking each started screen with next().
 */
package com.normetix.business.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.mall.model.UserCreditDetailItemViewModel;
import com.normetix.business.mall.model.UserCreditRankingItemViewModel;
import com.normetix.business.mall.view.UserCreditDetailActivity;
import com.normetix.business.mall.view.UserCreditRankingActivity;
import com.normetix.business.mall.view.wallet.MyWalletActivity;

import org.junit.Test;

/**
 * See my bean balance and log: the bean page as the Flutter bridge (jumpToBeanMallPage) opens
 * it, with the ranking and the wallet it leads to.
 */
public class CreditDetailTest extends MallTestCase {

    @Test
    public void beanPageShowsTheBalanceTheLogAndTheRanking() {
        login(RICH);
        UserCreditDetailActivity credit = route("user_credit_detail");
        // The balance and the log load separately, so the wait needs both the 3600 balance and all
        // 4 log rows.
        waitFor(() -> text(credit, R.id.txt_credit).equals("3600") && rows((RecyclerView) credit.findViewById(R.id.recycler_content)).size() == 4);
        UserCreditDetailItemViewModel newest = (UserCreditDetailItemViewModel) rows((RecyclerView) credit.findViewById(R.id.recycler_content)).get(0);
        // Newest first: the 2000-bean rice exchange is stored as a negative amount.
        assertEquals("兑换东北五常大米 5kg", newest.title);
        assertEquals(-2000, newest.coinNumber);

        // The ranking's first row is the signed-in user, with the same 3600 balance.
        credit.findViewById(R.id.llayout_ranking).performClick();
        UserCreditRankingActivity ranking = next(credit);
        waitFor(() -> !rows((RecyclerView) ranking.findViewById(R.id.recycler_content)).isEmpty());
        UserCreditRankingItemViewModel first = (UserCreditRankingItemViewModel) rows((RecyclerView) ranking.findViewById(R.id.recycler_content)).get(0);
        assertEquals("老王种粮", first.nickName);
        assertEquals("3600", first.accountBalance);

        credit.findViewById(R.id.txt_wallet).performClick();
        assertTrue(next(credit) instanceof MyWalletActivity);
    }
}

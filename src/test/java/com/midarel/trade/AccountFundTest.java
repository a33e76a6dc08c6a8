/*
 * Checks the seller's account funds page. It checks the point balance and free points read from
 * the server. It checks the links to fund details and point cost records. It checks how the
 * trade-account state line and the action button change between a shop whose account is open and
 * one without an account. Each test logs in through setUp before opening the page by its route.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.midarel.model.trade.AccountBalanceInfo;
import com.midarel.order.R;
import com.midarel.route.arouter.PostMan;
import com.midarel.trade.ui.AccountFundActivity;
import com.midarel.trade.ui.FinancialDetailsActivity;
import com.midarel.trade.ui.PurchaseCostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFundTest {
    @Before
    public void setUp() {
        // Every test starts logged in as the seed seller, because the page loads the balance for
        // the current account.
        TradeTesting.as(SELLER, SELLER_PSD);
    }

    @Test
    public void showsBalanceAndOpensDetails() {
        AccountFundActivity a = TradeTesting.route(PostMan.Trade.AccountFundActivity, null, AccountFundActivity.class);
        TextView points = a.findViewById(R.id.balance_point_tv);
        // The balance arrives asynchronously; an empty text means it has not loaded yet.
        waitFor(() -> points.getText().length() > 0);
        assertEquals("20点", points.getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.free_point_tv)).getText().toString());
        a.findViewById(R.id.financial_details).performClick();
        // Each click must start the named activity next; nextStarted reads the started intent
        // instead of running the activity.
        nextStarted(FinancialDetailsActivity.class);
        a.findViewById(R.id.go_list_tv).performClick();
        nextStarted(PurchaseCostActivity.class);
    }

    @Test
    public void showsTheTradeAccountStateAndOpensTheFormWithoutOne() {
        // seed shop 101's trade account is open
        AccountFundActivity a = TradeTesting.route(PostMan.Trade.AccountFundActivity, null, AccountFundActivity.class);
        // The page's binding is a private field of the fragment hosted in R.id.main, read by
        // reflection.
        com.midarel.order.databinding.FragmentAccountFundsBinding funds = TradeTesting.field(a.getSupportFragmentManager().findFragmentById(R.id.main), "binding");
        // The button reads "更换账户" only once the loaded state is open, so waiting on it waits for
        // the load.
        waitFor(() -> "更换账户".equals(funds.modify.getText().toString()));
        assertEquals(android.view.View.VISIBLE, TradeTesting.<android.view.View>field(funds, "mboundView4").getVisibility());
        showsStateInWords(a, "ok");

        // seed shop 102 has none
        login(a, "13800000003", "seller456");
        AccountFundActivity none = TradeTesting.route(PostMan.Trade.AccountFundActivity, null, AccountFundActivity.class);
        TextView open = TradeTesting.<com.midarel.order.databinding.FragmentAccountFundsBinding>field(
                none.getSupportFragmentManager().findFragmentById(R.id.main), "binding").modify;
        waitFor(() -> "开通交易".equals(open.getText().toString()));
        showsStateInWords(none, "none");
        // Tapping the open-account button must replace the hosted fragment with the
        // account-opening form.
        tap(open);
        settle();
        assertTrue(none.getSupportFragmentManager().findFragmentById(R.id.main) instanceof com.midarel.trade.ui.OpenTransactionFragment);
    }

    /** Each state line shows exactly in the states the page's binding shows it in. */
    private static void showsStateInWords(AccountFundActivity a, String state) {
        // First asserts the loaded audit status equals the state the caller expects, so the table
        // below is checked for the right state.
        assertEquals(state, TradeTesting.<AccountBalanceInfo>field(TradeTesting.field(a, "accountFundFragment"), "info").getAuditStatus());
        // Each row holds the visible text first, then every audit status that shows it; for
        // example status "un" shows only the under-review line.
        String[][] lines = {{"资料审核未通过，请修改资料", "no", "error"}, {"您还未开通交易账户", "none"},
                {"资料审核中，请耐心等待", "un", "in", "inm"}, {"交易账户已开通", "ok"}};
        for (String[] line : lines) {
            // subList(1, length) drops the text, so only the listed statuses are compared.
            boolean forState = java.util.Arrays.asList(line).subList(1, line.length).contains(state);
            // Each line must be visible exactly when the state is listed for it, and hidden
            // otherwise.
            assertEquals(state + ": " + line[0], forState, TradeTesting.shows(a, line[0]));
        }
    }
}

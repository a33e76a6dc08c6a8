package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.midarel.model.trade.AccountBalanceInfo;
import com.midarel.order.R;
import com.midarel.route.arouter.PostMan;
import com.midarel.trade.ui.AccountFundActivity;
import com.midarel.trade.ui.AccountFundFragment;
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
        TradeTesting.as(SELLER, SELLER_PSD);
    }

    @Test
    public void showsBalanceAndOpensDetails() {
        AccountFundActivity a = TradeTesting.route(PostMan.Trade.AccountFundActivity, null, AccountFundActivity.class);
        TextView points = a.findViewById(R.id.balance_point_tv);
        waitFor(() -> points.getText().length() > 0);
        assertEquals("20点", points.getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.free_point_tv)).getText().toString());
        a.findViewById(R.id.financial_details).performClick();
        nextStarted(FinancialDetailsActivity.class);
        a.findViewById(R.id.go_list_tv).performClick();
        nextStarted(PurchaseCostActivity.class);
    }

    @Test
    public void showsTheTradeAccountStateInWords() {
        AccountFundActivity a = TradeTesting.route(PostMan.Trade.AccountFundActivity, null, AccountFundActivity.class);
        TextView points = a.findViewById(R.id.balance_point_tv);
        waitFor(() -> points.getText().length() > 0);
        AccountFundFragment f = TradeTesting.field(a, "accountFundFragment");
        String state = TradeTesting.<AccountBalanceInfo>field(f, "info").getAuditStatus();
        // each line stands for the states the page's binding shows it in
        String[][] lines = {{"资料审核未通过，请修改资料", "no", "error"}, {"您还未开通交易账户", "none"},
                {"资料审核中，请耐心等待", "un", "in", "inm"}, {"交易账户已开通", "ok"}};
        for (String[] line : lines) {
            boolean forState = java.util.Arrays.asList(line).subList(1, line.length).contains(state);
            assertEquals(state + ": " + line[0], forState, TradeTesting.shows(a, line[0]));
        }
    }
}

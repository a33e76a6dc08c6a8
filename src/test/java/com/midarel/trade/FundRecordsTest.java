/*
 * Checks the two record lists opened from the account funds page: fund details, which list paid
 * orders overall and for a chosen day, and point cost records. Each test logs in as the seed
 * seller and opens the funds page. It clicks through to the list and then waits for text to
 * appear, because every list loads from the server asynchronously.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.trade.TradeTesting.*;

import com.alibaba.fastjson.JSON;
import com.midarel.order.R;
import com.midarel.trade.ui.AccountFundActivity;
import com.midarel.trade.ui.FinancialDetailsActivity;
import com.midarel.trade.ui.PurchaseCostActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fund details by date and point cost records, opened from the account funds page. */
@RunWith(RobolectricTestRunner.class)
public class FundRecordsTest {
    @Test
    public void fundDetailsListPaidOrders() {
        as(SELLER, SELLER_PSD);
        AccountFundActivity fund = open(AccountFundActivity.class, null);
        fund.findViewById(R.id.financial_details).performClick();
        FinancialDetailsActivity a = follow(FinancialDetailsActivity.class);
        waitFor(() -> shows(a, "订单号：NO701"));
        // The paid order shows both its number and its amount.
        waitFor(() -> shows(a, "680.00"));
    }

    @Test
    public void settlementsOfAChosenDayShow() {
        as(SELLER, SELLER_PSD);
        AccountFundActivity fund = open(AccountFundActivity.class, null);
        fund.findViewById(R.id.financial_details).performClick();
        FinancialDetailsActivity a = follow(FinancialDetailsActivity.class);
        // The day picker and its results live in the settlement fragment's own view, so searches
        // are scoped to it.
        android.view.View page = TradeTesting.<androidx.fragment.app.Fragment>field(a, "settlementFragment").getView();
        // order 701 was paid on 2026-01-05
        for (int day : new int[]{6, 5}) {
            // The tip view opens a date picker; the test takes it as the latest dialog.
            page.findViewById(R.id.tip).performClick();
            android.app.DatePickerDialog pick = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // DatePickerDialog months are zero-based, so 0 is the first month.
            pick.updateDate(2026, 0, day);
            pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // The page echoes the chosen date in year-month-day form without zero padding, and
            // this wait confirms the pick was applied.
            waitFor(() -> shows(page, "2026-1-" + day));
            // The paid order must be absent for the first pick and present only for the second.
            waitFor(() -> shows(page, "订单号：NO701") == (day == 5));
        }
    }

    @Test
    public void costRecordsListSpentPoints() {
        LocalServer s = as(SELLER, SELLER_PSD);
        // Seeds user 1 with one cost record of 2 points, which the list shows as "-2点".
        put(s, "users", "1", "costs", JSON.parseArray("[{\"history\":[{\"content\":\"查看订单\",\"opTime\":\"2026-01-02\",\"iPoint\":\"2\"}]}]"));
        AccountFundActivity fund = open(AccountFundActivity.class, null);
        fund.findViewById(R.id.go_list_tv).performClick();
        PurchaseCostActivity a = follow(PurchaseCostActivity.class);
        waitFor(() -> shows(a, "-2点"));
    }
}

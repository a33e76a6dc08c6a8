package com.midarel.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.midarel.cloth.ui.purchase.PurchaseSubActivity;
import com.midarel.purchase.ui.list.AboutMePurchaseListFragment;
import com.midarel.purchase.ui.list.BookRecommendFragment;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15 my subscribed purchases and J16 subscribing to recommended topics from its empty page. */
@RunWith(RobolectricTestRunner.class)
public class SubscribedPurchaseTest {
    @Test
    public void subscribingATopicFillsMyPurchases() throws Exception {
        LocalServer server = Ui.start(SELLER, SELLER_PSD);
        RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", 0).edit().putInt("hasNewPurchase", 2).commit();
        Bundle b = new Bundle();
        b.putInt("selectedPosition", 2);
        PurchaseSubActivity market = open(PurchaseSubActivity.class, b);
        AboutMePurchaseListFragment aboutMe = Ui.fragment(market, AboutMePurchaseListFragment.class, null, null);
        View empty = aboutMe.getView().findViewById(R.id.empty_linear);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", 0).getInt("hasNewPurchase", -1));
        aboutMe.getView().findViewById(R.id.empty_btn).performClick();
        settle();
        BookRecommendFragment recommend = Ui.fragment(market, BookRecommendFragment.class, null, null);
        waitFor(() -> Ui.find(recommend.getView(), "真丝") != null);
        Ui.click(recommend.getView(), "真丝");
        // the done item of the fragment's toolbar
        java.lang.reflect.Field f = Toolbar.class.getDeclaredField("mOnMenuItemClickListener");
        f.setAccessible(true);
        java.lang.reflect.Field t = com.midarel.lib.ui.base.BaseTitleFragment.class.getDeclaredField("toolbar");
        t.setAccessible(true);
        Toolbar toolbar = (Toolbar) t.get(recommend);
        ((Toolbar.OnMenuItemClickListener) f.get(toolbar)).onMenuItemClick(toolbar.getMenu().add("完成"));
        waitFor(() -> !server.getRecords("books").isEmpty());
        assertEquals("真丝", server.getRecords("books").get(0).getString("bookName"));
        ListView list = Ui.list(aboutMe.getView(), R.id.list);
        waitFor(() -> Ui.rows(list) == 1);
    }
}

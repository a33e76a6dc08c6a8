package com.pro.yb;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.pro.ProTesting.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.TextView;

import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.ui.product.fav.MyFavProductActivity;
import com.midarel.manager.login.RegisterManager;
import com.midarel.nim.ui.NimP2PChatActivity;
import com.midarel.pro.R;
import com.midarel.pro.ui.ProductDetailActivity;
import com.pro.yb.ui.fav.MyFavProductFragment;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: the favourite products list (a favourite made on the detail page shows there, opens, is removed). */
@RunWith(RobolectricTestRunner.class)
public class FavProductsTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "202");
        ProductDetailActivity d = open(ProductDetailActivity.class, b);
        waitFor(() -> ((TextView) d.findViewById(R.id.pro_name)).getText().length() > 0);
        d.findViewById(R.id.collect_linear).performClick();
        waitFor(() -> server.getRecords("collects").size() == 2);
    }

    @Test
    public void listsOpensContactsAndRemovesAFavourite() {
        MyFavProductActivity a = open(MyFavProductActivity.class, null);
        MyFavProductFragment f = (MyFavProductFragment) a.getSupportFragmentManager().findFragmentByTag("Fabric");
        waitFor(() -> f.adapter.getCount() == 1);
        f.listView.performItemClick(null, 1, 0);
        assertEquals("202", nextStarted(ProductDetailActivity.class).getStringExtra("id"));

        f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, 1, 0);
        clickInDialog("联系他");
        nextStarted(NimP2PChatActivity.class);

        f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, 1, 0);
        clickInDialog("删除");
        waitFor(() -> f.adapter.getCount() == 0);
        assertTrue(server.getRecords("collects").stream().noneMatch(c -> "202".equals(c.getString("fromId"))));

        a.findViewById(R.id.toolbar_mid_tv_right).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(f.isHidden());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("progress"));
    }
}

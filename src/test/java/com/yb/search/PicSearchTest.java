package com.yb.search;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.search.R;
import com.yb.search.pic.ui.ProductUrlSearchActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: search fabrics by an image URL (the picture search service, then the product search). */
@RunWith(RobolectricTestRunner.class)
public class PicSearchTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
    }

    @Test
    public void imageUrlFindsFabricsAndOpensOne() {
        Bundle b = new Bundle();
        b.putString("imageUrl", server.getBaseUrl() + "img/seed_p201");
        b.putString("type", "fabric");
        ProductUrlSearchActivity a = open(ProductUrlSearchActivity.class, b);
        GridView g = ((PullToRefreshGridView) a.findViewById(R.id.product_grid)).getRefreshableView();
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() >= 3);
        int first = g.getAdapter().getCount() - 3;
        g.performItemClick(null, first, 0);
        assertTrue(nextStarted(ProductDetailActivity.class).getStringExtra("id").matches("20[123]"));
    }
}

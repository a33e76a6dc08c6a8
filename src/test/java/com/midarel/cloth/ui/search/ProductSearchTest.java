/*
 * Robolectric tests of SearchResultActivity, opened with a bundle that names its first fragment
 * and, optionally, a keyword. The guide tests tap a hot word or the camera and agree to the app's
 * permission prompt. The result tests wait on the results grid's adapter count, narrow it through
 * the area panel, and open a product to check its id. Every wait polls the grid through the items
 * helper until the local server's answer has filled the adapter.
 */
package com.midarel.cloth.ui.search;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.cloth.hi.R;
import com.midarel.manager.product.ProductManager;
import com.midarel.pro.ProTesting;
import com.midarel.pro.ui.ProductDetailActivity;
import com.yb.search.pic.ui.ProductSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search guide (hot words, history, camera) and the product results with keyword and area filter. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {
    @Before
    public void setUp() {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Puts firstFragment and, only when given, keyword into the bundle. The tests use 3 for the
     * search guide and 1 for the product results.
     */
    private static SearchResultActivity open(int first, String keyword) {
        Bundle b = new Bundle();
        b.putInt("firstFragment", first);
        if (keyword != null) {
            b.putString("keyword", keyword);
        }
        return com.midarel.cloth.testing.AppHarness.open(SearchResultActivity.class, b);
    }

    private static GridView grid(SearchResultActivity a) {
        // The id names the pull-to-refresh wrapper. getRefreshableView returns the inner GridView,
        // whose adapter holds the results.
        return ((PullToRefreshGridView) a.findViewById(R.id.product_grid)).getRefreshableView();
    }

    private static int items(GridView g) {
        // Returns -1 while no adapter is set, which keeps "not loaded yet" apart from an empty
        // result list (0).
        return g.getAdapter() == null ? -1 : g.getAdapter().getCount();
    }

    @Test
    public void hotWordSearchesFabricsAndIsKeptInHistory() {
        SearchResultActivity a = open(3, null);
        ViewGroup hot = a.findViewById(R.id.top_search);
        // Hot words come from the local server, so the test waits until all three views are added.
        waitFor(() -> hot.getChildCount() == 3);
        TextView silk = null;
        // The hot word is found by its text, not by position. If two views matched, the loop would
        // keep the last one.
        for (int i = 0; i < hot.getChildCount(); i++) {
            if ("真丝".equals(((TextView) hot.getChildAt(i)).getText().toString())) {
                silk = (TextView) hot.getChildAt(i);
            }
        }
        assertNotNull(silk);
        silk.performClick();
        settle();
        // Tapping the hot word brings up the app's permission prompt. Agreeing and settling again
        // lets the search continue to the results.
        ProTesting.agreePermissionPrompt();
        settle();
        GridView g = grid(a);
        waitFor(() -> items(g) == 1);
        assertTrue(ProductManager.getInstance().getHistoryKeyword(a).contains("真丝"));

        // A null view at position 0 still fires the grid's item listener, which is all the product
        // navigation needs.
        g.performItemClick(null, 0, 0);
        assertEquals("201", nextStarted(ProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void guideCameraOpensFabricPictureSearch() {
        SearchResultActivity a = open(3, null);
        a.findViewById(R.id.camera_img).performClick();
        settle();
        ProTesting.agreePermissionPrompt();
        settle();
        assertEquals(0, nextStarted(ProductSearchActivity.class).getIntExtra("position_fragment", -1));
    }

    @Test
    public void keywordResultsAndNearestFilter() {
        SearchResultActivity a = open(1, "府绸");
        GridView g = grid(a);
        waitFor(() -> items(g) == 1);
        g.performItemClick(null, 0, 0);
        assertEquals("203", nextStarted(ProductDetailActivity.class).getStringExtra("id"));

        // From the area panel, near_tv sorts by distance. The label changes to "距离最近", and the
        // keyword result stays at one item.
        TextView area = a.findViewById(R.id.address_text);
        area.performClick();
        settle();
        a.findViewById(R.id.near_tv).performClick();
        settle();
        assertEquals("距离最近", area.getText().toString());
        waitFor(() -> items(g) == 1);
    }

    @Test
    public void filtersByProvinceAndCityPickedInThePanel() {
        SearchResultActivity a = open(1, null);
        GridView g = grid(a);
        // Unfiltered, the server returns three products. Province 0 with "all cities" sets the
        // label to 浙江 and leaves two items.
        waitFor(() -> items(g) == 3);
        TextView area = a.findViewById(R.id.address_text);
        area.performClick();
        settle();
        ((ListView) a.findViewById(R.id.province)).performItemClick(null, 0, 0);
        a.findViewById(R.id.all_city).performClick();
        settle();
        assertEquals("浙江", area.getText().toString());
        waitFor(() -> items(g) == 2);

        // A second pick, province 1 and its first city, narrows the list to the single product 203
        // and sets the label to 广州.
        area.performClick();
        settle();
        ((ListView) a.findViewById(R.id.province)).performItemClick(null, 1, 1);
        ((ListView) a.findViewById(R.id.citys)).performItemClick(null, 0, 0);
        settle();
        assertEquals("广州", area.getText().toString());
        waitFor(() -> items(g) == 1);
        g.performItemClick(null, 0, 0);
        assertEquals("203", nextStarted(ProductDetailActivity.class).getStringExtra("id"));
    }
}

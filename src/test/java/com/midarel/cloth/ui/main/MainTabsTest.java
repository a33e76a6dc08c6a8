/*
 * Robolectric tests drive MainActivity's bottom tabs as a logged-in seller against the local
 * server. setUp builds the server, grants storage and phone-state permissions, logs in, builds the
 * activity and clears already started intents, so each later nextStarted check sees only intents
 * the test itself triggers. tab() clicks a bottom button and hands back the visible fragment of
 * the wanted class, and list() unwraps a pull-to-refresh list with its rows built. The tests then
 * click rows and buttons and check the started intents and extras, server-backed list contents,
 * the buyer/seller switch, the theme colour, the guide, and the gating done when the screen
 * resumes.
 */
package com.midarel.cloth.ui.main;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.main.dynamic.CompnayDynamicFavFragment;
import com.midarel.cloth.ui.main.dynamic.CompnayDynamicFragment;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.product.ProductInfo;
import com.midarel.pro.ui.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Replaced in festivalThemeConfigChangesTheMainScreenColour by a second activity, so tab()
     * clicks the screen that read the seeded config.
     */
    private MainActivity main;
    /**
     * Kept so a test can add records to the server's seed data before building a new activity.
     */
    private localserver.LocalServer server;

    @Before
    public void setUp() {
        server = server();
        agreed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Login comes before the activity is built, so the screen starts as the seller; the resume
        // test expects this seller's number in the device check intent.
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Setup may start activities of its own; clearing them keeps nextStarted in each test from
        // returning a startup intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Clicks the tab button, calls settle(), then scans only the activity's top-level fragments
     * for the first instance of cls, which must also be visible. Child fragments are not searched.
     * If no instance is found, the test fails with an AssertionError naming the class.
     */
    private <F extends Fragment> F tab(int button, Class<F> cls) {
        main.findViewById(button).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                assertTrue(f.isVisible());
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * The R.id.list view is a PullToRefreshListView wrapping the real ListView. populateItems asks
     * Robolectric's shadow to build the rows from the adapter, so row views and header and footer
     * counts can be read without a layout pass.
     */
    private static ListView list(Fragment f) {
        ListView rows = ((PullToRefreshListView) f.getView().findViewById(R.id.list)).getRefreshableView();
        shadowOf(rows).populateItems();
        return rows;
    }

    @Test
    public void homeShowsRecommendedProductsThatOpen() {
        TabMainFragment home = tab(R.id.main_page, TabMainFragment.class);
        GridView grid = home.getView().findViewById(R.id.hot_pro_grid);
        // The server data is expected to give exactly three recommended products.
        assertEquals(3, grid.getAdapter().getCount());
        ProductInfo first = (ProductInfo) grid.getAdapter().getItem(0);
        // No row view is needed: the click is by position, and the started detail screen must
        // carry the id of adapter item 0.
        grid.performItemClick(null, 0, 0);
        assertEquals(first.getId(), nextStarted(ProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void dynamicListsSuppliersAndFollowingOneAddsItToFollowed() {
        TabDynamicFragment dynamic = tab(R.id.dynamic, TabDynamicFragment.class);
        ViewPager pager = dynamic.getView().findViewById(R.id.pager);
        CompnayDynamicFragment suppliers = null;
        CompnayDynamicFavFragment followed = null;
        // The pager's pages are gathered from both the tab's child manager and the activity's
        // manager, so they are found whichever one attached them. The loop keeps the last match of
        // each class, and a missing page leaves its variable null.
        java.util.List<Fragment> pages = new java.util.ArrayList<>(dynamic.getChildFragmentManager().getFragments());
        pages.addAll(main.getSupportFragmentManager().getFragments());
        for (Fragment f : pages) {
            if (f instanceof CompnayDynamicFragment) {
                suppliers = (CompnayDynamicFragment) f;
            } else if (f instanceof CompnayDynamicFavFragment) {
                followed = (CompnayDynamicFavFragment) f;
            }
        }
        ListView rows = list(suppliers);
        int head = rows.getHeaderViewsCount();
        // Data rows are the adapter count minus headers and footers; for example, a count of 3
        // with one header and no footers gives 2.
        assertEquals(2, rows.getAdapter().getCount() - head - rows.getFooterViewsCount());
        View otherRow = null;
        int otherPos = -1;
        // Only the two data positions head and head+1 are scanned. Each row is built fresh with no
        // recycled view, and the row whose company name matches the expected supplier is
        // remembered.
        for (int i = head; i < head + 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("广州布艺坊".contentEquals(((TextView) row.findViewById(R.id.company_name)).getText())) {
                otherRow = row;
                otherPos = i;
            }
        }
        assertNotNull(otherRow);
        // The click uses the adapter position, headers included, so the same index found above is
        // passed on; that supplier's detail intent must carry id 102.
        rows.performItemClick(otherRow, otherPos, 0);
        assertEquals("102", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));

        pager.setCurrentItem(1);
        settle();
        // At first the followed page's list is not shown, because nothing is followed yet.
        assertFalse("nothing followed yet: the empty view shows", followed.getView().findViewById(R.id.list).isShown());
        // The follow button of the row built earlier is clicked; after settle the followed page
        // must list exactly that supplier.
        otherRow.findViewById(R.id.fav_tv).performClick();
        settle();
        ListView fav = list(followed);
        assertEquals(1, fav.getAdapter().getCount() - fav.getHeaderViewsCount() - fav.getFooterViewsCount());
        View followedRow = fav.getAdapter().getView(fav.getHeaderViewsCount(), null, fav);
        assertEquals("广州布艺坊", ((TextView) followedRow.findViewById(R.id.company_name)).getText().toString());
    }

    @Test
    public void myTabShowsTheShopAndSwitchesToBuyer() {
        TabCompanyFragment my = tab(R.id.menu_my, TabCompanyFragment.class);
        View root = my.getView();
        assertEquals("柯桥锦绣纺织", ((TextView) root.findViewById(R.id.company_name)).getText().toString());
        // Before the switch, the company container holds the seller variant.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_company_container) instanceof TabCompanyFragmentSeller);
        // The same root is read again after the click, so the switch label belongs to
        // TabCompanyFragment itself while only the container's child is swapped. User type becomes
        // 1 and the buyer variant replaces the seller one.
        root.findViewById(R.id.type_change_tv).performClick();
        settle();
        assertEquals(1, LoginManager.getInstance().getUserType());
        assertEquals("切换为卖家", ((TextView) root.findViewById(R.id.type_change_tv)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_company_container) instanceof TabCompanyFragmentBuyer);
    }

    @Test
    public void sellerWhoNeverSwitchedOpensFavouritePurchases() {
        // Favourites purchase 402 from its detail screen and waits until the button is selected.
        // It then goes through the My tab's favourite entry, where the seller, still of seller
        // type, must see exactly that one purchase.
        com.midarel.purchase.ui.detail.PurchaseDetailActivity detail = com.midarel.purchase.PurchaseDetailTest.detail("402");
        detail.findViewById(R.id.fav_linear).performClick();
        waitFor(() -> detail.findViewById(R.id.fav_linear).isSelected());
        TabCompanyFragment my = tab(R.id.menu_my, TabCompanyFragment.class);
        tap(my.getView().findViewById(R.id.my_fav_pro));
        com.midarel.purchase.ui.fav.MyFavPurchaseListActivity favs = follow(com.midarel.purchase.ui.fav.MyFavPurchaseListActivity.class);
        ListView rows = com.midarel.purchase.Ui.list(favs.getWindow().getDecorView(), R.id.list);
        waitFor(() -> com.midarel.purchase.Ui.rows(rows) == 1);
    }

    @Test
    public void festivalThemeConfigChangesTheMainScreenColour() {
        // An app.theme config entry with version code 2 is added to the seeded server data. A new
        // MainActivity is then built so the config is read during its setup.
        com.midarel.company.CompanyTests.seed(server).getJSONArray("config").add(
                com.alibaba.fastjson.JSON.parseObject("{\"cfgCode\": \"app.theme\", \"cfgVersionCode\": 2, \"cfgVersion\": \"v_festival\"}"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TabDynamicFragment dynamic = tab(R.id.dynamic, TabDynamicFragment.class);
        int colour = ((android.graphics.drawable.ColorDrawable) dynamic.getView().findViewById(R.id.my_toolbar).getBackground()).getColor();
        // The toolbar colour must differ from the default theme colour and equal the festival
        // value.
        assertNotEquals(main.getColor(R.color.theme_color), colour);
        assertEquals(0xFFC8102E, colour);
    }

    @Test
    public void myTabGuideShowsItsPagesAndItsLastButtonReturnsToTheTab() {
        TabCompanyFragment my = tab(R.id.menu_my, TabCompanyFragment.class);
        // The guide opened from the My tab has three pages. The start button on the last page,
        // index 2, only finishes the guide: a logged-in member starts no activity and the My tab
        // stays visible.
        tap(my.getView().findViewById(R.id.user_guide));
        com.midarel.cloth.ui.start.StartPagerActivity guide = follow(com.midarel.cloth.ui.start.StartPagerActivity.class);
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        guide.findViewById(R.id.tv_start).performClick();
        assertTrue(guide.isFinishing());
        assertNull("a logged-in member is not sent to the login", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(my.isVisible());
    }

    @Test
    public void resumeGatesANewDeviceAndAnUnboundMobile() {
        // Both flags live in the ".tnc" preferences. A deviceValidateSign of "0" makes the first
        // new MainActivity start CheckDeviceActivity with the seller's number as phoneNum.
        android.content.SharedPreferences tnc = RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", android.content.Context.MODE_PRIVATE);
        tnc.edit().putString("deviceValidateSign", "0").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(SELLER, nextStarted(com.midarel.login.ui.CheckDeviceActivity.class).getStringExtra("phoneNum"));

        // checkMobileSign is set to "0" as well, and the next activity asks to bind a mobile.
        // Choosing cancel opens the login screen, finishes the activity and logs the member out.
        tnc.edit().putString("checkMobileSign", "0").commit();
        MainActivity unbound = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "您还未绑定手机号，是否现在去绑定？"));
        withText(ask.getWindow().getDecorView(), "取消").performClick();
        nextStarted(com.midarel.login.ui.LoginActivity.class);
        assertTrue(unbound.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }
}

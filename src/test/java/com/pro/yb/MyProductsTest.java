/*
 * Covers the seller's own product list against the local server. setUp starts the server, accepts
 * the agreement and starts the SDKs; each test then logs in, loads the company and opens
 * MyProductListActivity. Rows come from the Fabric fragment's list, whose filter header offsets
 * every data position, and row actions go through rowMenu or the long-press listener. Results are
 * checked on server records and on the screens or dialogs that follow, including a buyer unlocking
 * a private product with the password the seller set.
 */
package com.pro.yb;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.pro.ProTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.ui.product.MyProductListActivity;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.manager.company.CompanyManager;
import com.midarel.pro.R;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.pro.ui.add.ProductPostActivity;
import com.pro.yb.ui.my.MyProductDetailActivity;

import androidx.fragment.app.Fragment;

import localserver.LocalServer;

import com.midarel.cloth.application.YBApplication;
import com.midarel.manager.login.RegisterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** List my products, open one with its audit status, manage it, private password, unlock. */
@RunWith(RobolectricTestRunner.class)
public class MyProductsTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        fresh(CompanyManager.class);
    }

    private static ListView fabrics(MyProductListActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("Fabric");
        assertNotNull(f);
        // The fabric list is the refreshable view inside the pull-to-refresh wrapper, and it holds
        // the header rows as well as the products.
        return ((PullToRefreshListView) f.getView().findViewById(R.id.list)).getRefreshableView();
    }

    /**
     * Loads the logged-in seller's company before opening, then waits until the list shows the
     * expected number of products: callers pass 2 for the main seller and 1 for the seller456
     * shop.
     */
    private static ListView openMyFabrics(int expected) {
        loadMyCompany();
        MyProductListActivity a = open(MyProductListActivity.class, null);
        ListView lv = fabrics(a);
        waitFor(() -> rows(lv) == expected);
        return lv;
    }

    /** Taps the row's "more" button and picks an entry of its menu. */
    private static void rowMenu(ListView lv, int index, String entry) {
        // Builds the row view afresh with no convertView, offset past the header rows, and taps
        // its more button; the dialog that opens is then answered by entry text.
        lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv).findViewById(R.id.more).performClick();
        clickInDialog(entry);
    }

    @Test
    public void listsMyFabricsAndOpensOneWithItsAuditStatus() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        ListView lv = openMyFabrics(2);
        // Position getHeaderViewsCount() is the first product, because header rows come first.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        MyProductDetailActivity d = follow(MyProductDetailActivity.class);
        TextView audit = d.findViewById(R.id.check_status_tv);
        waitFor(() -> audit.getText().length() > 0);
        assertEquals("审核通过", audit.getText().toString());
        // The expected name is the title of the first server product with memberId 1, shown after
        // a fixed prefix.
        String id = server.getRecords("products").stream().filter(p -> "1".equals(p.getString("memberId")))
                .findFirst().get().getString("title");
        assertEquals("产品名称: " + id, ((TextView) d.findViewById(R.id.pro_name_tv)).getText().toString());
    }

    @Test
    public void tapOnTheFilterHeaderOpensNoProduct() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        ListView lv = openMyFabrics(2);
        assertTrue(lv.getHeaderViewsCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Position 0 is the filter header. Tapping it must start no activity, which clearing the
        // queue first makes checkable.
        lv.performItemClick(null, 0, 0);
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void delistOnDetailShowsUnlisted() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        ListView lv = openMyFabrics(2);
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        MyProductDetailActivity d = follow(MyProductDetailActivity.class);
        TextView status = d.findViewById(R.id.up_status_tv);
        waitFor(() -> status.getText().length() > 0);
        assertEquals(" (已上架)", status.getText().toString());
        d.findViewById(R.id.menu_btn).performClick();
        // btn_02 in the popup opened by the menu button is the delist action on this screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_02).performClick();
        waitFor(() -> "产品下架成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The status label changes in place from listed to unlisted after the toast, without
        // reopening the screen.
        assertEquals(" (未上架)", status.getText().toString());
    }

    @Test
    public void notOnShelfChipListsADelistedProduct() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        ListView lv = openMyFabrics(2);
        rowMenu(lv, 0, "下架");
        waitFor(() -> "产品下架成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The not-on-shelf chip in the header filters the list down to the one product just
        // delisted.
        findText(lv.findViewById(R.id.status_linear), "未上架").performClick();
        waitFor(() -> rows(lv) == 1);
    }

    @Test
    public void rowMenuTakesOfflineAndLongPressDeletes() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        ListView lv = openMyFabrics(2);
        String first = server.getRecords("products").stream().filter(p -> "1".equals(p.getString("memberId")))
                .findFirst().get().getString("id");
        rowMenu(lv, 0, "下架");
        waitFor(() -> "产品下架成功~".equals(ShadowToast.getTextOfLatestToast()));
        // This assumes row 0 is that first memberId 1 record; its productStatus must no longer be
        // 1.
        assertNotEquals("1", server.getRecord("products", first).getString("productStatus"));

        // A long press on the first product followed by delete must leave one row and one server
        // product for memberId 1.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, lv.getHeaderViewsCount(), 0);
        clickInDialog("删除");
        waitFor(() -> rows(lv) == 1);
        assertEquals(1, server.getRecords("products").stream().filter(p -> "1".equals(p.getString("memberId"))).count());
    }

    @Test
    public void setPrivatePasswordThenBuyerUnlocksThePrivateProduct() {
        login(RuntimeEnvironment.getApplication(), "13800000003", "seller456");
        ListView lv = openMyFabrics(1);
        rowMenu(lv, 0, "设为私密");
        // With no shop password yet, setting a product private first shows this toast and the
        // set-password dialog.
        assertEquals("请先设置私密产品密码", ShadowToast.getTextOfLatestToast());
        Dialog set = ShadowDialog.getLatestDialog();
        EditText psd = set.findViewById(R.id.psd_edt);
        set.findViewById(R.id.btn_pos).performClick();
        // Empty input and the 4-character 12ab are both refused; cloth203 has 8 characters, inside
        // the 6 to 20 limit, so the dialog closes and the password is stored on company 102.
        assertEquals("密码不能为空~", ShadowToast.getTextOfLatestToast());
        psd.setText("12ab");
        set.findViewById(R.id.btn_pos).performClick();
        assertEquals("密码必须在6-20个字符之间~", ShadowToast.getTextOfLatestToast());
        psd.setText("cloth203");
        set.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> !set.isShowing());
        assertEquals("cloth203", server.getRecord("companies", "102").getString("privateHallPassword"));

        // the shop's password now exists (as the app learns it from the company detail)
        loadMyCompany();
        assertTrue(CompanyManager.getInstance().isPrivatePsdExist());
        rowMenu(lv, 0, "设为私密");
        waitFor(() -> "1".equals(server.getRecord("products", "203").getString("isPrivate")));

        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putInt("firstFragment", 1);
        b.putString("companyId", "102");
        // firstFragment 1 and companyId 102 open shop 102's products as a buyer sees them; the
        // private product is the grid's only item.
        SearchResultActivity s = open(SearchResultActivity.class, b);
        android.widget.GridView grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView)
                s.findViewById(R.id.product_grid)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Clearing started activities makes nextStarted below see only what the unlock starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(null, 0, 0);
        Dialog verify = ShadowDialog.getLatestDialog();
        EditText code = verify.findViewById(R.id.psd_edt);
        code.setText("wrong123");
        verify.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> "私密密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the verify dialog open; only cloth203 closes it and opens product
        // 203.
        assertTrue(verify.isShowing());
        code.setText("cloth203");
        verify.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> !verify.isShowing());
        assertEquals("203", nextStarted(ProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void addWithoutTradingOffersToPublishAnyway() {
        // seed shop 102 has no trade account
        login(RuntimeEnvironment.getApplication(), "13800000003", "seller456");
        loadMyCompany();
        MyProductListActivity a = open(MyProductListActivity.class, null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Shop 102 has no trade account, so the add button asks first; the continue entry still
        // opens the post screen.
        a.findViewById(R.id.add_product).performClick();
        settle();
        clickInDialog("继续发布");
        nextStarted(ProductPostActivity.class);
    }

    @Test
    public void shopPasswordIsSetFromMyProducts() {
        login(RuntimeEnvironment.getApplication(), "13800000003", "seller456");
        loadMyCompany();
        MyProductListActivity a = open(MyProductListActivity.class, null);
        TextView label = a.findViewById(R.id.change_password);
        // The label reads set-password while the shop has none and switches to change-password
        // once shop102x is stored.
        assertEquals("设置密码", label.getText().toString());
        label.performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.psd_edt)).setText("shop102x");
        set.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> "修改密码".equals(label.getText().toString()));
        assertEquals("shop102x", server.getRecord("companies", "102").getString("privateHallPassword"));
    }

    @Test
    public void keywordSearchFiltersMyFabricsAndCancelRestoresThem() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        loadMyCompany();
        MyProductListActivity a = open(MyProductListActivity.class, null);
        ListView lv = fabrics(a);
        waitFor(() -> rows(lv) == 2);
        a.findViewById(R.id.search_product).performClick();
        settle();
        EditText kw = a.findViewById(R.id.search_et);
        kw.setText("真丝");
        // The search runs from the keyboard's search action on the field, not from a button.
        kw.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(lv) == 1);
        // Cancelling the search restores the full two-row list.
        a.findViewById(R.id.cancel_search).performClick();
        waitFor(() -> rows(lv) == 2);
    }
}

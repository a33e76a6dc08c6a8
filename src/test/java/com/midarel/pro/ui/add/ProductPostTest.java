/*
 * Drives ProductPostActivity as the logged-in seller against a LocalServer. It covers editing an
 * existing product, publishing a new one with a category, a photo, stock and prices, the
 * validation toasts for missing fields, the tutorial, and the category, price and property sheets.
 * setUp gives each test a fresh server, records the start agreement, sets up the agreed SDKs and
 * logs in, so every test posts as that seller. The helpers do the repeated UI paths: openEdit
 * loads a product and waits for its title, chooseCategory picks a subcategory and waits for the
 * properties row, and pickValues ticks values on a property's value page. Results are checked in
 * the server's "products" records and on the ProductPublishSuccessActivity that follows a publish.
 */
package com.midarel.pro.ui.add;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midarel.pro.ProTesting;
import com.midarel.pro.R;
import com.pro.ui.add.suc.ProductPublishSuccessActivity;
import com.pro.yb.ui.my.MyProductDetailActivity;

import com.yb.search.PicSearchTest;

import localserver.LocalServer;

import com.midarel.cloth.application.YBApplication;
import com.midarel.manager.login.RegisterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publish a new product (category, photo, prices) or edit one, tutorial, then the published page with matching purchases; required fields. */
@RunWith(RobolectricTestRunner.class)
public class ProductPostTest {
    /**
     * Replaced in every setUp, so products created or edited by one test never show up in the
     * next.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
    }

    /**
     * Edit mode is keyed by the "productId" extra; the returned page already has its title filled,
     * so its other fields can be read and changed safely.
     */
    private static ProductPostActivity openEdit(String id) {
        Bundle b = new Bundle();
        b.putString("productId", id);
        ProductPostActivity a = open(ProductPostActivity.class, b);
        EditText title = a.findViewById(R.id.et_title);
        waitFor(() -> title.getText().length() > 0);
        return a;
    }

    /**
     * Only the title changes; the save must write it, keep cateCode as 004001002, finish the
     * editor with the success toast, and lead to a success page whose open button passes id 202.
     */
    @Test
    public void editedProductIsSavedAndPublishedPageShowsMatchingPurchases() {
        ProductPostActivity a = openEdit("202");
        assertEquals("轻薄雪纺", ((EditText) a.findViewById(R.id.et_desc)).getText().toString());
        ((EditText) a.findViewById(R.id.et_title)).setText("雪纺印花新款");
        a.findViewById(R.id.confirm).performClick();
        waitFor(() -> "雪纺印花新款".equals(server.getRecord("products", "202").getString("title")));
        // The server record is checked first, then the editor's own finish, because the page
        // closes only after the save has been sent.
        waitFor(a::isFinishing);
        assertEquals("004001002", server.getRecord("products", "202").getString("cateCode"));
        assertTrue(ShadowToast.showedToast("产品发布成功"));

        ProductPublishSuccessActivity done = follow(ProductPublishSuccessActivity.class);
        ListView recommend = done.findViewById(R.id.recommend_list);
        // The matched purchases load after the page opens, so the list is awaited until it holds
        // both of them.
        waitFor(() -> recommend.getAdapter() != null && recommend.getAdapter().getCount() == 2);
        assertTrue(recommend.isShown());
        assertNotNull(ProTesting.findText(done.getWindow().getDecorView(), "为你匹配的采购"));
        assertNotNull(ProTesting.findText(done.getWindow().getDecorView(), "更多"));
        done.findViewById(R.id.open_product).performClick();
        assertEquals("202", nextStarted(MyProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void requiredFieldsAreChecked() {
        // The checks run in a fixed order: category first for a new product, then, for a loaded
        // one, title, then description; each failure shows its own toast.
        ProductPostActivity fresh = open(ProductPostActivity.class, new Bundle());
        fresh.findViewById(R.id.confirm).performClick();
        assertEquals("请选择产品类目", ShadowToast.getTextOfLatestToast());

        ProductPostActivity a = openEdit("202");
        ((EditText) a.findViewById(R.id.et_title)).setText("");
        a.findViewById(R.id.confirm).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_title)).setText("x");
        ((EditText) a.findViewById(R.id.et_desc)).setText("");
        a.findViewById(R.id.confirm).performClick();
        assertEquals("产品描述不能为空", ShadowToast.getTextOfLatestToast());
        // settle lets any request from the last click reach the server, so the unchanged title
        // proves no failed check saved anything.
        settle();
        assertEquals("雪纺印花", server.getRecord("products", "202").getString("title"));
    }

    @Test
    public void tutorialOpensAndChosenCategoryBringsItsProperties() {
        ProductPostActivity a = open(ProductPostActivity.class, new Bundle());
        a.findViewById(R.id.tutorial).performClick();
        // The tutorial is added as a tagged fragment; it is popped right away so the category
        // sheet opened next is not covered.
        a.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("ProductPhotoTutorialFragment"));
        a.getSupportFragmentManager().popBackStackImmediate();

        chooseCategory(a, "雪纺");
        TextView cate = a.findViewById(R.id.tv_cate);
        waitFor(() -> cate.getText().toString().contains("雪纺"));
        a.findViewById(R.id.confirm).performClick();
        // Choosing a category clears the category check, so the next failure reported is the empty
        // title.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A subcategory is clicked under the first top row, then the second top row (one subcategory)
     * is viewed; confirming must still name the first choice, shown as parent and child joined by
     * a hyphen.
     */
    @Test
    public void chosenCategoryKeepsItsNameAfterLookingAtAnotherRow() {
        ProductPostActivity a = open(ProductPostActivity.class, new Bundle());
        a.findViewById(R.id.ll_cate).performClick();
        waitFor(() -> a.findViewById(R.id.lv_category) != null);
        ListView tops = a.findViewById(R.id.lv_category);
        waitFor(() -> tops.getAdapter() != null && tops.getAdapter().getCount() == 2);
        ViewGroup subs = a.findViewById(R.id.main_rl);
        waitFor(() -> subs.getChildCount() == 2);
        ProTesting.findText(subs, "雪纺").performClick();
        // Passes a null view with position 1, so the list's click handling is relied on to use
        // only the position.
        tops.performItemClick(null, 1, 0);
        waitFor(() -> subs.getChildCount() == 1);
        AppHarness.clearClickGuard();
        a.findViewById(R.id.ok_btn).performClick();
        TextView cate = a.findViewById(R.id.tv_cate);
        waitFor(() -> cate.getText().length() > 0);
        assertEquals("丝绸-雪纺", cate.getText().toString());
    }

    @Test
    public void newProductWithPhotoAndPricesIsPublished() throws Exception {
        // A JPEG is written into the app's files directory and its path handed to the test
        // gallery, which is then registered under the "media" authority so the album picker can
        // list it.
        PicSearchTest.Gallery.picture = PicSearchTest.jpeg(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cloth.jpg")).getPath();
        Robolectric.buildContentProvider(PicSearchTest.Gallery.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ProductPostActivity a = open(ProductPostActivity.class, new Bundle());
        chooseCategory(a, "真丝");
        ((EditText) a.findViewById(R.id.et_title)).setText("新款真丝");
        ((EditText) a.findViewById(R.id.et_desc)).setText("19姆米");

        GridView photos = a.findViewById(R.id.images);
        // Position 0 of the photo grid is the add cell that opens the album picker.
        photos.performItemClick(null, 0, 0);
        settle();
        ProTesting.agreePermissionPrompt();
        waitFor(() -> a.findViewById(R.id.album_gridview) != null);
        GridView album = a.findViewById(R.id.album_gridview);
        waitFor(() -> album.getAdapter() != null && album.getAdapter().getCount() == 2);
        // Picks album entry 1 of the two, passing the view that getView built for it.
        album.performItemClick(album.getAdapter().getView(1, null, album), 1, 0);
        a.findViewById(R.id.confirm).performClick();
        // A category, title, description and photo are not enough; publishing still needs prices
        // and trade details.
        assertEquals("请填写价格及交易信息", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_price).performClick();
        waitFor(() -> a.findViewById(R.id.et_stock) != null);
        // Fields are looked up through the price fragment's view because ids such as confirm exist
        // both there and on the editor itself.
        View prices = a.getSupportFragmentManager().findFragmentByTag("ProductPriceFragment").getView();
        prices.findViewById(R.id.ll_add).performClick();
        // Adding a tier before entering stock is refused with a toast, so no tier row is added
        // yet.
        assertEquals("可售数量不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) prices.findViewById(R.id.et_stock)).setText("300");
        // Once stock is set, ll_add adds a tier row, and its amount and price are filled in next.
        prices.findViewById(R.id.ll_add).performClick();
        ((TextView) prices.findViewById(R.id.amount)).setText("10");
        ((TextView) prices.findViewById(R.id.price)).setText("88");
        prices.findViewById(R.id.confirm).performClick();
        settle();

        a.findViewById(R.id.confirm).performClick();
        waitFor(a::isFinishing);
        // The new product is expected first among the server's products.
        com.alibaba.fastjson.JSONObject p = server.getRecords("products").get(0);
        assertEquals("新款真丝", p.getString("title"));
        assertEquals("004001001", p.getString("cateCode"));
        assertEquals("300", p.getString("stock"));
        assertEquals("88", p.getJSONArray("numPrices").getJSONObject(0).getString("price"));
        // Exactly one image is stored, the photo picked from the album.
        assertEquals(1, p.getJSONArray("images").size());
        // The success page must receive the id the server gave the new product.
        assertEquals(p.getString("id"), follow(ProductPublishSuccessActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void priceSheetClosesOnConfirm() {
        ProductPostActivity a = open(ProductPostActivity.class, new Bundle());
        a.findViewById(R.id.ll_price).performClick();
        waitFor(() -> a.findViewById(R.id.et_stock) != null);
        View prices = a.getSupportFragmentManager().findFragmentByTag("ProductPriceFragment").getView();
        ((EditText) prices.findViewById(R.id.et_stock)).setText("300");
        prices.findViewById(R.id.ll_add).performClick();
        ((TextView) prices.findViewById(R.id.amount)).setText("10");
        ((TextView) prices.findViewById(R.id.price)).setText("88");
        prices.findViewById(R.id.confirm).performClick();
        settle();
        // Confirming removes the price fragment, so looking it up by its tag finds nothing once
        // settled.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("ProductPriceFragment"));
    }

    @Test
    public void propertiesSheetKeepsOneValueOfAnOptionalAndSeveralOfAMultiCheck() {
        ProductPostActivity a = open(ProductPostActivity.class, new Bundle());
        chooseCategory(a, "雪纺");
        a.findViewById(R.id.ll_props).performClick();
        settle();
        // The chosen category gives two property rows: row 0 allows several values, row 1 keeps
        // one.
        ViewGroup rows = a.getSupportFragmentManager().findFragmentByTag("ProductPropFragment").getView().findViewById(R.id.ll_prop);
        assertEquals(2, rows.getChildCount());
        pickValues(a, rows.getChildAt(1), "桑蚕丝", "棉");
        // Picking two values on the single-choice row keeps only the one clicked last.
        assertEquals("棉", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
        pickValues(a, rows.getChildAt(0), "白色", "黑色");
        // The multi-check row keeps both picks and shows a count instead of listing them.
        assertEquals("已选择2项", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }

    /**
     * For each wanted value, in the order given, scans the whole grid, rebuilding each cell with
     * getView, and clicks every cell whose spec_name matches; because of that order, the last
     * value wins on a single-choice row.
     */
    private static void pickValues(ProductPostActivity a, View row, String... values) {
        row.performClick();
        settle();
        View page = a.getSupportFragmentManager().findFragmentByTag("ProductPropValueFragment").getView();
        GridView grid = page.findViewById(R.id.spec_gv);
        for (String v : values) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (v.equals(((TextView) item.findViewById(R.id.spec_name)).getText().toString())) {
                    // Position is passed as the id too, so a handler that reads either one gets
                    // the same index.
                    grid.performItemClick(item, i, i);
                }
            }
        }
        page.findViewById(R.id.confirm).performClick();
        settle();
    }

    private static void chooseCategory(ProductPostActivity a, String name) {
        a.findViewById(R.id.ll_cate).performClick();
        // Waits until the sheet has shown the first top category's two subcategories, the rows the
        // name is looked up in.
        waitFor(() -> a.findViewById(R.id.main_rl) != null && ((ViewGroup) a.findViewById(R.id.main_rl)).getChildCount() == 2);
        ProTesting.findText(a.findViewById(R.id.main_rl), name).performClick();
        AppHarness.clearClickGuard();
        a.findViewById(R.id.ok_btn).performClick();
        // The properties row appears only once a category is set, so waiting on it confirms the
        // choice took effect before a caller opens the properties.
        waitFor(() -> a.findViewById(R.id.ll_props).getVisibility() == View.VISIBLE);
    }
}

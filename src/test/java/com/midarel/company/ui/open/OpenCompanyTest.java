/*
 * Tests the open-shop screen in two modes: a buyer opening a new shop from the draft
 * CompanyManager keeps, and a seller editing shop 101. The draft helper fills that kept ShopInfo
 * after login and before the screen opens, so the screen starts from it. chooseNature opens the
 * nature panel, picks one option and confirms. The remaining checks cover which drafts enable the
 * certification button, what the server stores on submit, the main-product picker fragments, and
 * the province wheel reacting to a two-row drag.
 */
package com.midarel.company.ui.open;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midarel.company.R;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.ShopInfo;
import com.midarel.model.product.CategoryInfo;

import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Open a shop from the kept draft, continue to certification; edit own shop settings. */
@RunWith(RobolectricTestRunner.class)
public class OpenCompanyTest {
    /**
     * Started fresh in setUp; read afterwards to find the new shop and check the stored fields.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
    }

    private static String text(OpenCompanyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Picks a shop nature. As the tests show, layout_2 shows "企业" and is stored as compNature "1",
     * and layout_3 is stored as "2".
     */
    private static void chooseNature(OpenCompanyActivity a, int layout) {
        a.findViewById(R.id.comp_natrue_layout).performClick();
        settle();
        a.findViewById(layout).performClick();
        a.findViewById(R.id.complete_tv).performClick();
        settle();
    }

    /**
     * Edits the draft object CompanyManager hands back and returns it, so a test can change more
     * fields before opening the screen, as the main-products test does.
     */
    private static ShopInfo draft(String address) {
        ShopInfo d = CompanyManager.getInstance().getUnSavedShopInfo();
        d.setCompName("新开布行");
        d.setCompContacter("李买家");
        d.setCompProv("12");
        d.setCompCity("129");
        d.setCompCounty("828");
        d.setCompAddress(address);
        // Two business modes; the server stores them joined as "1,2".
        d.setCompModelDto(new ArrayList<>(Arrays.asList("1", "2")));
        CategoryInfo c = new CategoryInfo();
        // The server record keeps the category code "004001" as cateCode.
        c.setCateCode("004001");
        c.setCatePath("004,004001");
        d.setCompCategoryDto(new ArrayList<>(Arrays.asList(c)));
        d.setCompMainProductDto(new ArrayList<>(Arrays.asList("雪纺")));
        return d;
    }

    @Test
    public void opensShopFromDraftThenGoesToCertification() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        draft("钱清镇8号");
        Bundle b = new Bundle();
        // The "mobile" extra becomes the new shop's mobile on the server.
        b.putString("mobile", BUYER);
        OpenCompanyActivity a = open(OpenCompanyActivity.class, b);
        settle();
        // With the base info complete the row shows the shop name; with an empty address it shows
        // "未填写" instead.
        assertEquals("新开布行", text(a, R.id.info_state_tv));
        chooseNature(a, R.id.layout_2);
        assertEquals("企业", text(a, R.id.natrue_state_tv));
        // With every part of the draft filled and a nature chosen, the certification button is
        // enabled.
        assertTrue(a.findViewById(R.id.cert_btn).isEnabled());

        a.findViewById(R.id.cert_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("商铺信息已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        // The new shop's id is read from user record "2", which the submit links to the shop.
        String id = server.getRecord("users", "2").getString("companyId");
        JSONObject shop = server.getRecord("companies", id);
        assertEquals("新开布行", shop.getString("title"));
        assertEquals("1", shop.getString("compNature"));
        assertEquals(BUYER, shop.getString("mobile"));
        assertEquals("1,2", shop.getString("compModel"));
        assertEquals("004001", shop.getString("cateCode"));
        // The certification screen is started with the same compNature, "1", that was stored for
        // "企业".
        assertEquals("1", nextStarted(CertificateActivity.class).getStringExtra("compNature"));
    }

    @Test
    public void newMemberPicksMainProductsThenSubmits() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        // Emptying the main products keeps the certification button disabled until one is picked.
        draft("钱清镇8号").setCompMainProductDto(new ArrayList<>());
        Bundle b = new Bundle();
        b.putString("mobile", BUYER);
        OpenCompanyActivity a = open(OpenCompanyActivity.class, b);
        settle();
        chooseNature(a, R.id.layout_2);
        assertFalse(a.findViewById(R.id.cert_btn).isEnabled());
        a.findViewById(R.id.comp_main_pro_layout).performClick();
        settle();
        // The picker is two fragments found by tag: CompMainProFragment lists chosen products,
        // AddMainProFragment offers new ones.
        androidx.fragment.app.FragmentManager fm = a.getSupportFragmentManager();
        fm.findFragmentByTag("CompMainProFragment").getView().findViewById(R.id.add_btn).performClick();
        settle();
        android.view.View add = fm.findFragmentByTag("AddMainProFragment").getView();
        android.widget.GridView grid = add.findViewById(R.id.grid);
        // the shops' main products, then "自定义"
        waitFor(() -> grid.getAdapter().getCount() > 1);
        assertEquals("自定义", grid.getAdapter().getItem(grid.getAdapter().getCount() - 1));
        // The item second from the end is the last offered product before "自定义"; it is chosen by
        // clicking its keyword_tv view.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 2, null, grid).findViewById(R.id.keyword_tv).performClick();
        // Kept to check that the server's mainProduct holds exactly this one product.
        String picked = (String) grid.getAdapter().getItem(grid.getAdapter().getCount() - 2);
        add.findViewById(R.id.complete_tv).performClick();
        settle();
        fm.findFragmentByTag("CompMainProFragment").getView().findViewById(R.id.complete_tv).performClick();
        settle();
        // "已填写1类" counts the single product picked.
        assertEquals("已填写1类", text(a, R.id.main_pro_state_tv));
        assertTrue(a.findViewById(R.id.cert_btn).isEnabled());
        a.findViewById(R.id.cert_btn).performClick();
        waitFor(a::isFinishing);
        String id = server.getRecord("users", "2").getString("companyId");
        assertEquals(picked, server.getRecord("companies", id).getString("mainProduct"));
    }

    @Test
    public void draftWithoutAddressCannotBeSubmitted() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        draft("");
        OpenCompanyActivity a = open(OpenCompanyActivity.class, new Bundle());
        settle();
        assertEquals("未填写", text(a, R.id.info_state_tv));
        assertFalse(a.findViewById(R.id.cert_btn).isEnabled());
    }

    @Test
    public void editsOwnShopNature() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        Bundle b = new Bundle();
        // With the "运营中" state, the screen loads the seller's shop 101, whose name appears once it
        // arrives.
        b.putString("state", "运营中");
        OpenCompanyActivity a = open(OpenCompanyActivity.class, b);
        waitFor(() -> text(a, R.id.info_state_tv).equals("柯桥锦绣纺织"));
        assertEquals("已认证", text(a, R.id.cer_state_tv));
        chooseNature(a, R.id.layout_3);
        // Changing the nature drops the shown certification to "未认证"; after the save the user's
        // compStatus reads "0".
        assertEquals("未认证", text(a, R.id.cer_state_tv));
        // The owner's edit is saved with next_step_btn, not cert_btn.
        a.findViewById(R.id.next_step_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("2", server.getRecord("companies", "101").getString("compNature"));
        assertEquals("柯桥锦绣纺织", server.getRecord("companies", "101").getString("title"));
        assertEquals("0", LoginManager.getInstance().getPersonalInfo().getCompStatus());
    }

    @Test
    public void twoRowDragOnTheProvinceWheelEndsTwoRowsOn() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        Bundle b = new Bundle();
        b.putString("state", "运营中");
        OpenCompanyActivity a = open(OpenCompanyActivity.class, b);
        waitFor(() -> text(a, R.id.info_state_tv).equals("柯桥锦绣纺织"));
        a.findViewById(R.id.comp_base_info_layout).performClick();
        settle();
        a.findViewById(R.id.province_linear).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.midarel.lib.ui.widget.wheel.WheelView wheel = sheet.findViewById(R.id.id_province);
        settle();
        // A row is taken as a seventh of the wheel's height and the drag starts at its middle; for
        // a 700 px wheel, row is 100 and y is 350, so the moves go to 250 and then 150.
        float row = wheel.getHeight() / 7f, y = wheel.getHeight() / 2f;
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; the event
        // times rise 0, 10, 20, 30 ms.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, y - row, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, 10, y - 2 * row, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_UP, 10, y - 2 * row, 0));
        sheet.findViewById(R.id.btn_confirm).performClick();
        // Two rows on from the starting province, the confirmed address reads "上海 上海 静安区".
        assertEquals("上海 上海 静安区", text(a, R.id.province_tv));
    }
}

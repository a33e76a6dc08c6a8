/*
 * Tests the certification screen, which reads the shop nature from the "compNature" extra. Each
 * test starts its own local server, and the private open helper builds that extra and lets the
 * first load settle. The enterprise case seeds certification data on company 101, changes the
 * legal name through the edit panel and submits. It then checks the stored record, the screen
 * finishing and the toast. The personal case submits with nothing filled and expects a refusal.
 */
package com.midarel.company.ui.open;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midarel.company.R;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shop certification, opened by class with compNature as the shop pages start it. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    /**
     * Set in setUp for each test; used to seed and read company records.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
    }

    /**
     * Shares its name with the statically imported AppHarness.open, so the harness method has to
     * be called by its full name inside it.
     */
    private static CertificateActivity open(String nature) {
        Bundle b = new Bundle();
        b.putString("compNature", nature);
        CertificateActivity a = com.midarel.cloth.testing.AppHarness.open(CertificateActivity.class, b);
        // Lets the screen's initial load run before the test reads its views.
        settle();
        return a;
    }

    private static String text(CertificateActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void enterpriseResubmitsWithNewLegalName() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        JSONObject cert = new JSONObject();
        cert.put("operator", "旧法人");
        cert.put("IDImages", new JSONArray());
        cert.put("BusinessImage", "seed_lic");
        // The certification data is put on the live company record, so the screen reads the old
        // legal name and business image when it loads.
        live(server, "companies", "101").put("cert", cert);
        CertificateActivity a = open("1");
        waitFor(() -> text(a, R.id.name_tv).equals("旧法人"));
        assertEquals("柯桥锦绣纺织", text(a, R.id.comp_name_tv));
        assertEquals("已上传", text(a, R.id.img_tv));

        // Opening the name row shows an editor; complete_tv writes the edited text back into
        // name_tv.
        a.findViewById(R.id.name_linear).performClick();
        settle();
        ((EditText) a.findViewById(R.id.edt)).setText("王法人");
        a.findViewById(R.id.complete_tv).performClick();
        settle();
        assertEquals("王法人", text(a, R.id.name_tv));
        a.findViewById(R.id.ok_btn).performClick();
        // The submit is done once company 101's certStatus on the server reads "in".
        waitFor(() -> "in".equals(server.getRecord("companies", "101").getString("certStatus")));
        JSONObject got = server.getRecord("companies", "101").getJSONObject("cert");
        assertEquals("王法人", got.getString("operator"));
        // The business image was not touched on screen, so the seeded value must survive the
        // resubmit unchanged.
        assertEquals("seed_lic", got.getString("BusinessImage"));
        waitFor(a::isFinishing);
        assertEquals("认证信息提交成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalWithoutIdNumberIsRefused() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        // Nature "0" with no fields filled; the submit must stop at the missing ID number and keep
        // the screen open.
        CertificateActivity a = open("0");
        a.findViewById(R.id.ok_btn).performClick();
        assertEquals("请填写您的身份证号~", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}

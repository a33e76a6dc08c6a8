/*
 * Tests the account-opening form for the seller whose shop has no trade account yet. openForm
 * routes to the form with the owner's names and builds the activity from the started intent. The
 * form and its sub-screens for bank, branch, member location and certificates share one
 * OpenTransactionInfo, which the tests read by reflection. Several tests fill that info directly
 * instead of driving each picker. The tests cover submit validation and the stored transaction,
 * state surviving a save and restore, bank and branch choice with keyword search, location choice,
 * and certificate photo upload.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.trade.TradeTesting.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.route.arouter.PostMan;
import com.midarel.trade.ui.OpenTransactionActivity;
import com.midarel.order.databinding.TradeFragmentBindAccountBankBinding;
import com.midarel.order.databinding.TradeFragmentBindAccountBankChooseBinding;
import com.midarel.trade.ui.OpenTransactionCertificateFragment;
import com.midarel.trade.ui.account.BankAccountFragment;
import com.midarel.trade.ui.account.ChooseBranchFragment;
import com.midarel.trade.ui.account.MemberAddressFragment;
import com.midarel.order.databinding.TradeFragmentBindMemberAddressBinding;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opening a trading account, as the shop-opening page routes to it with the owner's names (seed shop 102 has none yet). */
@RunWith(RobolectricTestRunner.class)
public class OpenTransactionTest {
    /**
     * Credentials of the seller whose seed shop 102 has no trade account.
     */
    private static final String SELLER3 = "13800000003", SELLER3_PSD = "seller456";

    /**
     * Navigation only records the started intent, so the activity is built from that intent once
     * it appears. The method then waits until the owner name passed in initName shows on the form.
     */
    private static ActivityController<OpenTransactionActivity> openForm() {
        Bundle b = new Bundle();
        b.putString("initName", "赵布商");
        b.putString("initCompName", "广州布艺坊");
        ARouterHelper.build(PostMan.Trade.OpenTransactionActivity).with(b).navigation();
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<OpenTransactionActivity> c = Robolectric.buildActivity(OpenTransactionActivity.class, nextStarted(OpenTransactionActivity.class)).setup();
        waitFor(() -> shows(c.get(), "赵布商"));
        return c;
    }

    /**
     * The form's state lives in the info field of the fragment hosted in R.id.main.
     */
    private static OpenTransactionInfo info(OpenTransactionActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.main);
        return field(f, "info");
    }

    @Test
    public void personOpensAccountOnceEveryRequiredFieldIsGiven() {
        LocalServer s = as(SELLER3, SELLER3_PSD);
        OpenTransactionActivity a = openForm().get();
        tap(a.findViewById(R.id.ok_btn));
        // Submitting the unfilled form shows some refusal and stores nothing on shop 102.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(s.getRecord("companies", "102").get("transaction"));

        // what the bank, location and certificate sub-screens write into the shared info
        OpenTransactionInfo info = info(a);
        info.idCard.set("330621199001011234");
        info.headBankCode.set("102");
        info.headBankName.set("中国工商银行");
        info.branchBankCode.set("102331");
        info.bankAccountNumber.set("6222000011112222");
        info.memberProvinceRegionCode.set("12");
        info.memberCityRegionCode.set("129");
        info.memberAddress.set("轻纺城1号");
        // Each certificate key gets both a local path and an uploaded code, as after a finished
        // upload.
        for (String k : OpenTransactionInfo.IMAGE_KEY_GR) {
            info.grImages.put(k, "/sdcard/" + k + ".jpg");
            info.grImageCodes.put(k, "img_" + k);
        }
        tap(a.findViewById(R.id.ok_btn));
        // With every field given, the only remaining check is the agreement box.
        assertEquals("您未勾选网上交易服务协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.read)).setChecked(true);
        tap(a.findViewById(R.id.ok_btn));
        waitFor(() -> s.getRecord("companies", "102").get("transaction") != null);
        JSONObject t = s.getRecord("companies", "102").getJSONObject("transaction");
        // The signed name stored on the server comes from the initName the form was opened with.
        assertEquals("赵布商", t.getString("signedName"));
        assertEquals("330621199001011234", t.getString("idCard"));
        assertEquals("102331", t.getString("branchBankCode"));
        // Success closes the form.
        waitFor(a::isFinishing);
    }

    @Test
    public void certificatePageKeepsItsPhotosWhenTheScreenStateIsSaved() {
        as(SELLER3, SELLER3_PSD);
        ActivityController<OpenTransactionActivity> c = openForm();
        // A photo path put into the shared info before the certificate page opens must survive the
        // restore.
        info(c.get()).grImages.put(OpenTransactionInfo.IMAGE_KEY_GR[0], "/sdcard/a.jpg");
        c.get().findViewById(R.id.certifications).performClick();
        settle();
        Bundle state = new Bundle();
        // Saves state the way the system does when it stops the activity.
        c.pause().stop().saveInstanceState(state);
        Parcel p = Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back keeps only what really survives
        // parceling.
        state.writeToParcel(p, 0);
        p.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(p);
        p.recycle();
        // Without the test's class loader, app classes inside the restored bundle cannot be read.
        restored.setClassLoader(getClass().getClassLoader());
        // Recreates the activity from the same intent, with the restored state.
        OpenTransactionActivity again = Robolectric.buildActivity(OpenTransactionActivity.class, c.getIntent()).setup(restored).get();
        settle();
        // Sub-screens are added under their class's simple name as the tag.
        Fragment f = again.getSupportFragmentManager().findFragmentByTag(OpenTransactionCertificateFragment.class.getSimpleName());
        OpenTransactionInfo kept = field(f, "info");
        assertEquals("/sdcard/a.jpg", kept.grImages.get(OpenTransactionInfo.IMAGE_KEY_GR[0]));
        // The restored info still holds the name from the opening intent.
        assertEquals("赵布商", kept.signedName.get());
    }

    @Test
    public void bankAndBranchArePickedForTheAccount() {
        as(SELLER3, SELLER3_PSD);
        OpenTransactionActivity a = openForm().get();
        OpenTransactionInfo info = info(a);
        a.findViewById(R.id.choice_bank).performClick();
        settle();
        Fragment bankPage = a.getSupportFragmentManager().findFragmentByTag(BankAccountFragment.class.getSimpleName());
        TradeFragmentBindAccountBankBinding bank = field(bankPage, "binding");
        // Choosing a branch before a bank is refused.
        bank.branchBank.performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        bank.bank.performClick();
        // The bank picker loads asynchronously; its hot-bank grid shows once it is ready.
        waitFor(() -> a.findViewById(R.id.gv_hot_bank) != null);
        // the first hot bank
        ((android.widget.GridView) a.findViewById(R.id.gv_hot_bank)).performItemClick(null, 0, 0);
        settle();
        OpenTransactionInfo shared = field(bankPage, "info");
        // Picking the first hot bank writes its code into the info shared with the form.
        assertEquals("102", shared.headBankCode.get());
        bank.branchBank.performClick();
        // With a bank but no region, the branch choice is still refused.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Sets the region codes directly instead of driving the region picker.
        shared.bankProvinceRegionCode.set("12");
        shared.bankCityRegionCode.set("129");
        bank.branchBank.performClick();
        settle();
        Fragment branchPage = a.getSupportFragmentManager().findFragmentByTag(ChooseBranchFragment.class.getSimpleName());
        TradeFragmentBindAccountBankChooseBinding branch = field(branchPage, "binding");
        // For this bank and region, the branch list loads one branch.
        waitFor(() -> branch.listView.getAdapter() != null && branch.listView.getAdapter().getCount() == 1);
        branch.listView.performItemClick(null, 0, 0);
        // Picking the branch writes its code straight into the shared info.
        assertEquals("102331", shared.branchBankCode.get());
    }

    @Test
    public void branchSearchKeepsTheBranchesNamedByTheKeyword() {
        as(SELLER3, SELLER3_PSD);
        OpenTransactionActivity a = openForm().get();
        a.findViewById(R.id.choice_bank).performClick();
        settle();
        Fragment bankPage = a.getSupportFragmentManager().findFragmentByTag(BankAccountFragment.class.getSimpleName());
        OpenTransactionInfo shared = field(bankPage, "info");
        // Fills bank and region directly so the branch list can open at once.
        shared.headBankCode.set("102");
        shared.headBankName.set("中国工商银行");
        shared.bankProvinceRegionCode.set("12");
        shared.bankCityRegionCode.set("129");
        TradeFragmentBindAccountBankBinding bank = field(bankPage, "binding");
        bank.branchBank.performClick();
        settle();
        TradeFragmentBindAccountBankChooseBinding branch = field(a.getSupportFragmentManager().findFragmentByTag(ChooseBranchFragment.class.getSimpleName()), "binding");
        waitFor(() -> branch.listView.getAdapter() != null && branch.listView.getAdapter().getCount() == 1);
        branch.keyword.setText("萧山");
        // The search action filters the loaded branches by the keyword.
        branch.keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // No branch matches the first keyword, so the list empties.
        waitFor(() -> branch.listView.getAdapter().getCount() == 0);
        branch.keyword.setText("柯桥");
        branch.keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The second keyword matches the one branch, which comes back.
        waitFor(() -> branch.listView.getAdapter().getCount() == 1);
    }

    @Test
    public void merchantLocationIsPickedFromTheRegionList() {
        as(SELLER3, SELLER3_PSD);
        OpenTransactionActivity a = openForm().get();
        a.findViewById(R.id.ll_member_address).performClick();
        settle();
        Fragment page = a.getSupportFragmentManager().findFragmentByTag(MemberAddressFragment.class.getSimpleName());
        TradeFragmentBindMemberAddressBinding b = field(page, "binding");
        OpenTransactionInfo shared = field(page, "info");
        // Confirming the empty location page is refused and leaves the page open.
        b.okBtn.performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(page.isAdded());
        b.llMemberAddressArea.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirms the region dialog with its preselected choice, which writes province and city
        // codes into the shared info.
        ShadowDialog.getLatestDialog().findViewById(com.midarel.lib.R.id.btn_confirm).performClick();
        assertEquals("12", shared.memberProvinceRegionCode.get());
        assertEquals("129", shared.memberCityRegionCode.get());
        shared.memberAddress.set("轻纺城1号");
        b.okBtn.performClick();
        settle();
        // With region and street given, confirming returns to the main form fragment.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main) instanceof com.midarel.trade.ui.OpenTransactionFragment);
    }

    @Test
    public void certificatePhotosAreUploaded() throws Exception {
        as(SELLER3, SELLER3_PSD);
        OpenTransactionActivity a = openForm().get();
        OpenTransactionInfo info = info(a);
        a.findViewById(R.id.certifications).performClick();
        settle();
        Fragment page = a.getSupportFragmentManager().findFragmentByTag(OpenTransactionCertificateFragment.class.getSimpleName());
        // Confirming without photos is refused.
        page.getView().findViewById(R.id.ok_btn).performClick();
        assertEquals("请上传对应证件照片", ShadowToast.getTextOfLatestToast());
        // what the single-pick album hands back for each of the five slots
        java.lang.reflect.Method picked = OpenTransactionCertificateFragment.class.getDeclaredMethod("setImage", String.class, int.class, boolean.class);
        picked.setAccessible(true);
        for (int i = 0; i < OpenTransactionInfo.IMAGE_KEY_GR.length; i++) {
            java.io.File f = java.io.File.createTempFile("cert" + i, ".jpg");
            // Each file's last byte differs by slot, so no two uploads have the same content.
            java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3, (byte) i});
            picked.invoke(page, f.getPath(), i, false);
        }
        page.getView().findViewById(R.id.ok_btn).performClick();
        // Confirming uploads every slot; the wait ends when each key has a returned code.
        waitFor(() -> info.grImageCodes.size() == OpenTransactionInfo.IMAGE_KEY_GR.length);
        assertTrue(info.grImageCodes.get(OpenTransactionInfo.IMAGE_KEY_GR[0]).startsWith("img"));
    }
}

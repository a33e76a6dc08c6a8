/*
 * Checks two company rules of CompanyManager. Choosing every business mode yields a null code,
 * meaning no filter, while a subset of modes maps to comma-joined codes. Searching with a page
 * size of 1 then walks the server's results one company at a time; the page object returned with
 * each reply carries the current page number and whether more pages follow.
 */
package com.midarel.manager.company;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;

import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.testing.Got;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.model.company.CompanyInfo;

import java.util.ArrayList;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyManagerTest {
    @Test
    public void everyBusinessModeMeansNoFilter() {
        CompanyManager m = CompanyManager.getInstance();
        assertNull(m.getCompanyBussinessModeCode(String.join(",", m.getCompanyBussinessModeList())));
        // For example, these two mode names map to codes 2 and 12.
        assertEquals("2,12", m.getCompanyBussinessModeCode("贸易公司,其他"));
    }

    @Test
    public void searchPagesOnFromTheReturnedPage() {
        LocalServer server = server();
        Bundle b = new Bundle();
        b.putString("url", server.getBaseUrl() + "page.html");
        WebViewActivity screen = open(WebViewActivity.class, b);
        MspPage page = new MspPage();
        page.setPageSize(1);

        Got<ArrayList<CompanyInfo>> first = new Got<>();
        // The page size of 1 keeps each reply to one company, so two calls are enough to show the
        // paging.
        CompanyManager.getInstance().searchCompanyList(screen, null, null, null, null, null, null, null, null, false, page, first);
        first.await();
        assertEquals(1, first.data.size());
        assertEquals(1, first.page.getCurrentPage());
        assertTrue(first.page.isHasNext());

        Got<ArrayList<CompanyInfo>> second = new Got<>();
        // Passing back the page object from the first reply asks for the next page: page 2, with a
        // different company and no page after it.
        CompanyManager.getInstance().searchCompanyList(screen, null, null, null, null, null, null, null, null, false, first.page, second);
        second.await();
        assertEquals(1, second.data.size());
        assertNotEquals(first.data.get(0).getId(), second.data.get(0).getId());
        assertEquals(2, second.page.getCurrentPage());
        assertFalse(second.page.isHasNext());
    }
}

/*
 * Checks how patterns are browsed: the pattern tab on company 101's detail page, its private item
 * behind a password, its empty hint when the server returns no list, and the recommended patterns
 * screen with its search action. The company tab fragment is nested inside the company page, so
 * find walks the fragment managers recursively to reach it. setUp only starts the server, and the
 * tests that need a buyer log in themselves.
 */
package com.midarel.pattern;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.noList;
import static com.midarel.pattern.PatternTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.pattern.ui.company.CompanyPatternFragment;
import com.midarel.pattern.ui.detail.PatternDetailActivity;
import com.midarel.pattern.ui.product.PatternRecActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternBrowseTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
    }

    /**
     * Depth-first search over the fragment tree: each fragment is tested against cls before its
     * children are searched, and the method returns the first match, or null.
     */
    private static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
            // Only added fragments are descended into, because getChildFragmentManager throws on a
            // fragment that is not attached.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Seed company 101's pattern tab, as a buyer opens it: its private HX-003 (newest) and public HX-001. */
    private static GridView companyPatterns() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "101");
        CompanyDetailActivity a = route("/activity_company/detail", b, CompanyDetailActivity.class);
        // The tab fragment and its view appear only after the company page has loaded, so the test
        // waits for both.
        waitFor(() -> find(a.getSupportFragmentManager(), CompanyPatternFragment.class) != null
                && find(a.getSupportFragmentManager(), CompanyPatternFragment.class).getView() != null);
        Fragment f = find(a.getSupportFragmentManager(), CompanyPatternFragment.class);
        GridView grid = grid(f.getView(), R.id.pull_refresh_grid, 2);
        // Clearing started activities makes next() see only the screen opened by the test's own
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return grid;
    }

    @Test
    public void companyTabListsItsPublicPatterns() {
        GridView grid = companyPatterns();
        // Position 1 is the public HX-001, so it opens detail 301 directly with no password.
        grid.performItemClick(null, 1, 0);
        assertEquals("301", next(PatternDetailActivity.class).getStringExtra("productId"));
    }

    @Test
    public void companyTabListsItsPrivatePatternBehindThePassword() {
        GridView grid = companyPatterns();
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        // Only the private cell at position 0 shows the img_pri badge.
        assertEquals(android.view.View.VISIBLE, cell.findViewById(R.id.img_pri).getVisibility());
        assertEquals(android.view.View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_pri).getVisibility());
        // Tapping the private cell opens the password dialog instead of the detail; a wrong
        // password keeps the dialog open, and the owner's password closes it and opens 303.
        grid.performItemClick(null, 0, 0);
        android.app.Dialog verify = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText psd = verify.findViewById(R.id.psd_edt);
        psd.setText("wrong888");
        verify.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> "私密密码错误！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isShowing());
        psd.setText("pass8888");
        verify.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> !verify.isShowing());
        assertEquals("303", next(PatternDetailActivity.class).getStringExtra("productId"));
    }

    @Test
    public void companyTabWithNoListFromTheServerShowsTheEmptyHint() {
        // With no list for the search method, the tab must show its no-patterns hint and drop the
        // loading text.
        noList(server, "openapi.pattern.solr.search");
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "101");
        CompanyDetailActivity a = route("/activity_company/detail", b, CompanyDetailActivity.class);
        waitFor(() -> find(a.getSupportFragmentManager(), CompanyPatternFragment.class) != null
                && find(a.getSupportFragmentManager(), CompanyPatternFragment.class).getView() != null);
        android.view.View tab = find(a.getSupportFragmentManager(), CompanyPatternFragment.class).getView();
        waitFor(() -> findText(tab, "该企业还未上传花型产品") != null);
        assertNull(findText(tab, "加载中…"));
    }

    @Test
    public void recommendedPatternsOpenDetailAndSearch() {
        PatternRecActivity a = open(PatternRecActivity.class, null);
        // The recommended grid is used only once it shows its two items.
        GridView grid = grid(a.getWindow().getDecorView(), R.id.rec_grid, 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(null, 1, 0);
        assertNotNull(next(PatternDetailActivity.class).getStringExtra("productId"));
        // The search action must start the search results screen with type "pattern" and
        // first-load type TYPE_HISTORY.
        shadowOf(a).clickMenuItem(R.id.action_search);
        Intent search = next(SearchResultActivity.class);
        assertEquals("pattern", search.getStringExtra("type"));
        assertEquals(SearchResultActivity.TYPE_HISTORY, search.getIntExtra(SearchResultActivity.FIRST_LOAD_TYPE, 0));
    }
}

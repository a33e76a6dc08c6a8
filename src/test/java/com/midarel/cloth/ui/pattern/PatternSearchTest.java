/*
 * Tests pattern search through SearchResultActivity, opened in history mode with type "pattern".
 * Typing a keyword in the history fragment and firing the keyboard's search action brings up
 * PatternSearchFragment with a grid of two results and saves the keyword to history. Picking a
 * craft in the category panel, or the first province and city in the region panel, leaves one
 * result. Its click starts PatternDetailActivity, with productId 302 for the craft and 301 for the
 * region. grid() from PatternTesting is given the row count each step expects.
 */
package com.midarel.cloth.ui.pattern;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.pattern.PatternTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.data.yb.manager.PatternManager;
import com.midarel.cloth.ui.pattern.search.PatternSearchFragment;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.pattern.ui.detail.PatternDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatternSearchTest {
    @Before
    public void setUp() {
        start();
    }

    @Test
    public void searchesPatternsByKeywordThenCraft() {
        Bundle b = new Bundle();
        b.putString("type", "pattern");
        b.putInt(SearchResultActivity.FIRST_LOAD_TYPE, SearchResultActivity.TYPE_HISTORY);
        SearchResultActivity a = open(SearchResultActivity.class, b);
        Fragment history = a.getSupportFragmentManager().findFragmentByTag("SearchHistoryFragment");
        EditText box = history.getView().findViewById(com.midarel.search.R.id.search_et);
        box.setText("HX");
        // Fires the keyboard's search action on the box instead of clicking a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The result fragment is looked up by its tag as the activity registers it.
        PatternSearchFragment f = (PatternSearchFragment) a.getSupportFragmentManager().findFragmentByTag("FlowerSearchResultFragment");
        GridView grid = grid(f.getView(), com.midarel.search.R.id.product_grid, 2);
        assertTrue(PatternManager.getInstance().getHistoryKeyword(a).contains("HX"));

        TextView choose = f.getView().findViewById(com.midarel.search.R.id.choose_text);
        choose.performClick();
        settle();
        // The craft panel is a sibling fragment in the result fragment's parent manager.
        Fragment crafts = f.getParentFragmentManager().findFragmentByTag("ProductCategoryFragment");
        findText(crafts.getView(), "其他工艺").performClick();
        // The grid view kept from the first search is still used, so the filter must update that
        // same grid rather than replace it.
        grid(f.getView(), com.midarel.search.R.id.product_grid, 1);
        assertEquals("其他工艺", choose.getText().toString());
        // Intents started before this point are cleared, so next() returns the one the grid click
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(null, 0, 0);
        assertEquals("302", next(PatternDetailActivity.class).getStringExtra("productId"));
    }

    @Test
    public void filtersByRegionPickedInThePanel() {
        Bundle b = new Bundle();
        b.putString("type", "pattern");
        b.putInt(SearchResultActivity.FIRST_LOAD_TYPE, SearchResultActivity.TYPE_HISTORY);
        SearchResultActivity a = open(SearchResultActivity.class, b);
        EditText box = a.getSupportFragmentManager().findFragmentByTag("SearchHistoryFragment").getView().findViewById(com.midarel.search.R.id.search_et);
        box.setText("HX");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        PatternSearchFragment f = (PatternSearchFragment) a.getSupportFragmentManager().findFragmentByTag("FlowerSearchResultFragment");
        GridView grid = grid(f.getView(), com.midarel.search.R.id.product_grid, 2);

        // The address label opens the region panel, whose province and city lists are found in the
        // activity's own views.
        f.getView().findViewById(com.midarel.search.R.id.address_text).performClick();
        settle();
        ((ListView) a.findViewById(com.midarel.search.R.id.province)).performItemClick(null, 0, 0);
        ((ListView) a.findViewById(com.midarel.search.R.id.citys)).performItemClick(null, 0, 0);
        // Taking the first province and then its first city narrows the two results to one.
        grid(f.getView(), com.midarel.search.R.id.product_grid, 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(null, 0, 0);
        assertEquals("301", next(PatternDetailActivity.class).getStringExtra("productId"));
    }
}

package com.midarel.cloth.ui.company;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.cloth.hi.R;
import com.midarel.company.CompanyTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search one company's fabrics from its page; an empty keyword is refused. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailSearchTest {
    @Test
    public void searchesOnlyThisCompanysProducts() {
        CompanyTests.start();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "102");
        CompanyDetailActivity d = open(CompanyDetailActivity.class, b);
        waitFor(() -> ((TextView) d.findViewById(R.id.company_name)).getText().length() > 0);
        d.findViewById(R.id.search_in_com).performClick();
        CompanyDetailSearchActivity a = follow(CompanyDetailSearchActivity.class);
        EditText et = a.findViewById(R.id.search_et);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词~", ShadowToast.getTextOfLatestToast());

        et.setText("棉");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> a.findViewById(R.id.pull_refresh_grid) != null);
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("纯棉府绸", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText().toString());
    }
}

/*
 * Covers the hyhg feature in two ways. It parses the main-page answer with fastjson into its
 * subject class and checks that both topic lists come through. It also opens the hyhg search,
 * opens the category filter panel, picks one property and checks that the result grid shrinks.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.pro.R;
import com.midarel.pro.ui.hyhg.ProHyhgSearchActivity;
import com.midarel.subject.pro.hyhg.HyhgMainPageSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hyhg main-page answer as the app's fastjson converter reads it; the hyhg search and its filter panel. */
@RunWith(RobolectricTestRunner.class)
public class HyhgSubjectTest {
    @Test
    public void topicListsAreRead() {
        // Theme topics carry a title and trend topics a URL; each list's first item must keep its
        // own field.
        HyhgMainPageSubject s = JSON.parseObject("{\"themeTopicList\":[{\"topicId\":\"1\",\"topicTitle\":\"春季\"}],"
                + "\"trendTopicList\":[{\"topicId\":\"2\",\"topicUrl\":\"u\"}]}", HyhgMainPageSubject.class);
        assertEquals("春季", s.getThemeTopicList().get(0).getTopicTitle());
        assertEquals("u", s.getTrendTopicList().get(0).getTopicUrl());
    }

    @Test
    public void propertyFilterNarrowsTheResults() {
        server();
        agreed();
        ProHyhgSearchActivity a = open(ProHyhgSearchActivity.class, null);
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.list)).getRefreshableView();
        // The unfiltered search loads two results before the panel is opened.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Called right before the first click on the page.
        clearClickGuard();
        a.findViewById(R.id.img_category).performClick();
        settle();
        GridView hh = a.findViewById(R.id.gd_hh);
        // The filter grid loads three options; the one at position 1 is the "小花回" property.
        waitFor(() -> hh.getAdapter().getCount() == 3);
        assertNotNull(withText(hh.getAdapter().getView(1, null, hh), "小花回"));
        hh.performItemClick(null, 1, 1);
        a.findViewById(R.id.tv_ok).performClick();
        // Confirming with that option selected narrows the results to one.
        waitFor(() -> grid.getAdapter().getCount() == 1);
    }
}

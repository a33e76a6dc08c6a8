/*
 * Tests the feedback screen, opened with entrance "feedback" for the logged-in seller. Submitting
 * with no text shows a prompt toast and sends no suggestion message to the local server. Text
 * padded with spaces is sent trimmed, with its suggestion type and account id, after which a
 * thanks toast appears and the screen finishes.
 */
package com.midarel.cloth.ui.my;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.hi.R;

import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpinionTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        agreed();
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        Bundle from = new Bundle();
        from.putString("entrance", "feedback");
        OpinionActivity screen = open(OpinionActivity.class, from);
        screen.findViewById(R.id.tv_submit).performClick();
        // The toast is checked before settle(), so it must appear from the click alone.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.getRecords("messages").stream().noneMatch(m -> "suggestion".equals(m.getString("kind"))));

        ((EditText) screen.findViewById(R.id.et_content)).setText("  搜索结果希望能按价格排序  ");
        screen.findViewById(R.id.tv_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JSONObject> sent = server.getRecords("messages");
        JSONObject s = sent.stream().filter(m -> "suggestion".equals(m.getString("kind"))).findFirst().get();
        assertEquals("搜索结果希望能按价格排序", s.getString("content"));
        assertEquals("feedback", s.getString("suggestionType"));
        // The logged-in seller's account is expected as id 1.
        assertEquals("1", s.getString("accountId"));
    }
}

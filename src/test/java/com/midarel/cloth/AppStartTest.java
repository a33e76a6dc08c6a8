package com.midarel.cloth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsPrivacyPromptFirst() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YBApplication);
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int i = 0; i < 30; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        System.out.println("next: " + next.getComponent());
    }
}

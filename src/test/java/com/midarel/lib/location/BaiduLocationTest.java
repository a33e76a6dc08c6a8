/*
 * Checks that BaiduLocation passes LocationClient's current position to its callback as "lat,lng",
 * and that with no position the callback gets empty values. Each `locate()` registers a new
 * listener and starts the lookup again.
 */
package com.midarel.lib.location;

import static com.midarel.cloth.testing.AppHarness.waitFor;
import static org.junit.Assert.*;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationTest {
    /**
     * Holds one string per callback, in arrival order, so the list size tells how many fixes have
     * come in.
     */
    private final List<String> fixes = new ArrayList<>();

    @After
    public void tearDown() {
        // Clears the position so the next test starts with no fix.
        LocationClient.clearLocation();
    }

    private void locate() {
        BaiduLocation.getInstance().setLocationCallbackListener((lat, lng) -> fixes.add(lat + "," + lng))
                .startLocation(RuntimeEnvironment.getApplication());
    }

    @Test
    public void reportsTheDevicePositionOnceThenAnEmptyOneWithoutFix() {
        LocationClient.setLocation(30.12, 120.5);
        locate();
        // The callback may arrive after `startLocation` returns, so the test polls the list size
        // rather than reading it at once.
        waitFor(() -> fixes.size() == 1);
        assertEquals("30.12,120.5", fixes.get(0));

        LocationClient.clearLocation();
        locate();
        waitFor(() -> fixes.size() == 2);
        // A lone comma means both parts were empty strings; null values would have printed as
        // "null".
        assertEquals(",", fixes.get(1));
    }
}

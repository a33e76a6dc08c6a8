/*
 * Starts ImagePagerActivity the way detail screens do, with three URLs and index 1. It checks that
 * the pager opens on that picture, that the counter reads position over total, and that tapping a
 * picture finishes the screen.
 */
package com.midarel.lib.ui.widget;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {
    @Test
    public void opensAtTappedPictureAndClosesOnTap() {
        // as the detail screens start it: the picture URLs as a Serializable list and the tapped index
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://127.0.0.1/img/a", "http://127.0.0.1/img/b", "http://127.0.0.1/img/c"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putExtra("image_urls", (Serializable) urls);
        intent.putExtra("image_index", 1);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        // The screen's views are taken by position: the pager is the root's first child and the
        // counter text is its second.
        ViewGroup root = (ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager vp = (ViewPager) root.getChildAt(0);
        assertEquals(1, vp.getCurrentItem());
        // Index 1 is zero-based, so the counter shows the second of three.
        assertEquals("2/3", ((TextView) root.getChildAt(1)).getText().toString());
        vp.setCurrentItem(2);
        assertEquals("3/3", ((TextView) root.getChildAt(1)).getText().toString());
        // The pager's last child is taken as the page now on screen, and the tap goes to that page
        // view.
        View shown = vp.getChildAt(vp.getChildCount() - 1);
        shown.performClick();
        assertTrue(pager.isFinishing());
    }
}

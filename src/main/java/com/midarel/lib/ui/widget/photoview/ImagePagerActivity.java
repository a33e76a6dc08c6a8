/*
 * Builds its layout in code: a black frame holding a full-size ViewPager and a counter text at the
 * bottom centre. Each page is an ImageView loaded from one URL through ImageLoaderHelper, and a
 * tap on any picture finishes the activity. The start index from the extras is applied only when
 * in range.
 */
package com.midarel.lib.ui.widget.photoview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.util.image.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen pictures to swipe through. Extras: "image_urls" (ArrayList or array of URLs) and
 * "image_index" (the picture shown first). A tap closes the screen.
 */
public class ImagePagerActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private List<String> urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Never null: missing extras give an empty list.
        urls = getStringArrayList();
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24dp in pixels; at density 3 that is 72px.
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An index out of range is ignored and the pager stays on the first page.
        if (index >= 0 && index < urls.size()) {
            pager.setCurrentItem(index);
        }
        // Fills the counter for whatever page is current, even when no page change is reported.
        showIndicator(pager.getCurrentItem());
    }

    /**
     * Prefers an ArrayList extra, then a String array; with neither an empty list is returned. The
     * array is wrapped as a fixed-size list, which is only read here.
     */
    private List<String> getStringArrayList() {
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (list != null) {
            return list;
        }
        String[] array = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        return array == null ? new ArrayList<String>() : Arrays.asList(array);
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so position 0 of 5 shows "1/5"; no URLs shows nothing.
        indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its own view, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoaderHelper.displayImageFromURL(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Holds a ViewPager whose pages are ImageViews, one per ImageInfo, each loaded from its origin
 * URL, and turns one page every CYCLE_DELAY milliseconds on the main thread. The timer Runnable
 * reposts itself. setImageResources and onAttachedToWindow remove it before posting so only one
 * chain runs, and onDetachedFromWindow stops it. The images list is shared with the adapter, and
 * taps on a page reach the listener with that page's position.
 */
package com.midarel.lib.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.util.image.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Banner of pictures that turns to the next one every few seconds; a tap on a picture is reported
 * with its position.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 4000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null: it starts empty, and setImageResources replaces a null list with an empty one.
     */
    private ArrayList<ImageInfo> images = new ArrayList<>();
    private ImageCycleViewListener listener;

    /**
     * Turns wrap around: with 3 images, page 2 goes to (2+1)%3 = 0. With one image or none the
     * turn is skipped, but the callback still reposts, so the timer keeps running.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
            }
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(ArrayList<ImageInfo> imageInfos, ImageCycleViewListener listener) {
        this.images = imageInfos == null ? new ArrayList<ImageInfo>() : imageInfos;
        this.listener = listener;
        // A new adapter on each call makes the pager rebuild its pages from the new list.
        viewPager.setAdapter(new CycleAdapter());
        // Removing first keeps a single pending callback when this method is called again.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle only once images have been set, since only setImageResources sets an
        // adapter.
        if (viewPager.getAdapter() != null) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, CYCLE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting callback so the handler no longer turns pages of a detached
        // view.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page is a fresh ImageView added to the container and returned as its key
            // object, which isViewFromObject matches by identity.
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, imageView);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoaderHelper.displayImageFromURL(images.get(position).getOrigin(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the page's ImageView, so removing it undoes instantiateItem.
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }
}

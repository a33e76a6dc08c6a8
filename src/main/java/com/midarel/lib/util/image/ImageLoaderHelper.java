/*
 * Wraps Glide: each overload loads a URL, a resource or a file into an ImageView, differing only
 * in placeholder, error and cache options. Glide.with(imageView) ties every request to the view's
 * lifecycle, and into(imageView) replaces any request still running for that same view, which
 * matters in recycled list rows. The context parameters are not used. A private transformation
 * blurs by shrinking and re-enlarging the bitmap and identifies itself with a fixed ID, so Glide
 * caches blurred results apart from plain ones.
 */
package com.midarel.lib.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.security.MessageDigest;

/**
 * Loads pictures into image views with Glide. Requests are tied to the view, so a closed screen
 * cancels them.
 */
public class ImageLoaderHelper {

    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * The same resource shows while loading and when the load fails, including a null url.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        // fallback covers a null url and error covers a failed load; both show errorRes.
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes).fallback(errorRes))
                .into(imageView);
    }

    /**
     * useCache false reloads the picture from the server (for pictures just replaced).
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes,
                                    boolean useCache) {
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(errorRes).fallback(errorRes);
        if (!useCache) {
            // Skipping the memory cache and disk strategy NONE make Glide fetch this picture again
            // and keep no copy of it.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /**
     * Shows a drawable resource; useCache as above.
     */
    public static void displayImage(Context context, int resId, ImageView imageView, boolean useCache) {
        RequestOptions options = new RequestOptions();
        if (!useCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(imageView).load(resId).apply(options).into(imageView);
    }

    public static void displayImageFromFile(String path, ImageView imageView) {
        Glide.with(imageView).load(path == null ? null : new File(path.replaceFirst("^file://", ""))).into(imageView);
    }

    public static void displayImageFromURL(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Shows the picture blurred (private products).
     */
    public static void displayImageFromURLBlur(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(imageView);
    }

    /**
     * Blurs by shrinking the picture to a tiny size and scaling it back up with filtering.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.midarel.lib.util.image.BlurTransformation";
        private static final int SAMPLING = 16;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Shrinks each side 16 times, never below 1 px: an 800x600 picture becomes 50x37, and
            // enlarging that again with filtering smears the detail into a blur.
            int w = Math.max(1, toTransform.getWidth() / SAMPLING);
            int h = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            // Scaled back to the source bitmap's own size, not to outWidth and outHeight.
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public boolean equals(Object o) {
            // All instances are equal because the transformation takes no parameters; equals,
            // hashCode and the disk cache key have to agree for Glide's caches to reuse results.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Feeds the ID into the cache key so a blurred picture is stored apart from the
            // unblurred one of the same URL.
            messageDigest.update(ID.getBytes());
        }
    }
}

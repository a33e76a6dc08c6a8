/*
 * Extends ScrollView with a single scroll listener, called on every scroll change and once at the
 * moment it is set, so it starts in the right state for the current offset. The nested listeners
 * turn the vertical offset into an alpha from 0 to 255. The default listener paints the toolbar in
 * a colour at that alpha. The subclass also fades the back and menu backings the other way, and
 * shows the title and an optional extra bar only at full opacity.
 */
package com.midarel.lib.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.midarel.lib.R;
import com.midarel.lib.utils.CommonUtils;

/**
 * ScrollView that reports its scrolling, so a toolbar over the page can fade in as it scrolls.
 */
public class TranslucentScrollView extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
        if (listener != null) {
            // The immediate call passes equal old and new positions, so a page already scrolled
            // gets the right toolbar state without waiting for a scroll.
            listener.onScrollChanged(this, getScrollX(), getScrollY(), getScrollX(), getScrollY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Called after the ScrollView's own handling, with t as the new vertical offset.
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    /**
     * Fades the toolbar's colour in over the first 200 dp of scrolling.
     */
    public static class DefaultScrollChangedListener implements OnScrollChangedListener {
        protected final Toolbar toolbar;
        /**
         * 200 dp in pixels; scrolling this far makes the toolbar fully opaque.
         */
        protected final int fadeDistance;
        /**
         * Holds the resolved colour value, not the resource id.
         */
        protected final int color;

        public DefaultScrollChangedListener(Context context, Toolbar toolbar) {
            this(context, toolbar, R.color.theme_color);
        }

        public DefaultScrollChangedListener(Context context, Toolbar toolbar, int colorRes) {
            this.toolbar = toolbar;
            this.fadeDistance = CommonUtils.dip2px(context, 200);
            this.color = ContextCompat.getColor(context, colorRes);
        }

        /**
         * 0 at the top of the page, 255 from fadeDistance on.
         */
        protected int alphaFor(int scrollY) {
            // Negative offsets count as 0. With fadeDistance 600 px, scrollY 150 gives 0.25 * 255
            // = 63 after truncation.
            return (int) (Math.min(1f, Math.max(0, scrollY) / (float) fadeDistance) * 255);
        }

        @Override
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
            // A new drawable is made on each scroll event and carries the current alpha.
            ColorDrawable background = new ColorDrawable(color);
            background.setAlpha(alphaFor(t));
            toolbar.setBackground(background);
        }
    }

    /**
     * As the default, and also: the back and menu buttons lose their round backing and the title
     * (and an extra tab bar, when given) appear once the toolbar is opaque.
     */
    public static class DiscolorationScrollChangedListener extends DefaultScrollChangedListener {
        private final LinearLayout extraToolbar;
        private final ImageView back;
        private final ImageView menu;
        private final TextView title;
        private final String titleText;

        public DiscolorationScrollChangedListener(Context context, Toolbar toolbar, ImageView back, ImageView menu,
                                                  TextView title, String titleText) {
            this(context, toolbar, null, back, menu, title, titleText);
        }

        public DiscolorationScrollChangedListener(Context context, Toolbar toolbar, LinearLayout extraToolbar,
                                                  ImageView back, ImageView menu, TextView title, String titleText) {
            super(context, toolbar);
            this.extraToolbar = extraToolbar;
            this.back = back;
            this.menu = menu;
            this.title = title;
            this.titleText = titleText;
        }

        @Override
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
            // The toolbar fade runs first, and the rest is derived from the same alpha.
            super.onScrollChanged(who, l, t, oldl, oldt);
            int alpha = alphaFor(t);
            // The icon backings fade opposite to the toolbar: fully shown at the top and gone once
            // it is opaque. At alpha 63 they get (1 - 63/255) * 255, about 192.
            float iconBacking = 1f - alpha / 255f;
            if (back != null && back.getBackground() != null) {
                // Calling mutate() keeps the alpha change from reaching other drawables that share
                // the same state.
                back.getBackground().mutate().setAlpha((int) (iconBacking * 255));
            }
            if (menu != null && menu.getBackground() != null) {
                menu.getBackground().mutate().setAlpha((int) (iconBacking * 255));
            }
            // Only exactly 255, reached at or past fadeDistance, counts as opaque.
            boolean opaque = alpha >= 255;
            if (title != null) {
                // INVISIBLE keeps the title's space in the toolbar, while the extra bar uses GONE
                // and gives up its space.
                title.setText(opaque ? titleText : "");
                title.setVisibility(opaque ? View.VISIBLE : View.INVISIBLE);
            }
            if (extraToolbar != null) {
                extraToolbar.setVisibility(opaque ? View.VISIBLE : View.GONE);
            }
        }
    }
}

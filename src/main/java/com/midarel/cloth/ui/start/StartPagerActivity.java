/*
 * Guide pager of PAGE_COUNT full-screen pages, each a fresh ImageView showing the same start
 * drawable. A page listener shows the start button only when the last page is selected. Clicking
 * it sends a user who is not logged in to the login route, passing on this screen's extras, and
 * then closes the guide in every case.
 */
package com.midarel.cloth.ui.start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.cloth.hi.R;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.manager.login.LoginManager;
import com.midarel.route.arouter.ARouterHelper;

/**
 * Description: 首次安装（或升级后）的引导页，也是"使用指南"（app引导页）；最后一页未登录时进入登录，已登录时关闭
 */
@Route(path = "/activity_main/guide")
public class StartPagerActivity extends BaseActivity {

    /**
     * Used both as the adapter's page count and to find the last page, so changing it moves the
     * button as well.
     */
    private static final int PAGE_COUNT = 3;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_start_pager;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initBaseUI() {
        // Final so the anonymous listeners below can capture it.
        final View start = findViewById(R.id.tv_start);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(R.drawable.start);
                // The page must be added to the container here. destroyItem removes it again when
                // the pager drops it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With PAGE_COUNT 3 the button shows only at position 2 and hides when the user
                // swipes back.
                start.setVisibility(position == PAGE_COUNT - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    // The extras this screen was opened with are forwarded to the login screen.
                    ARouterHelper.build("/activity_login/login").with(getIntent().getExtras()).navigation();
                }
                // Runs after a possible login launch too, so the guide never stays on the back
                // stack.
                finish();
            }
        });
    }

    @Override
    public String getTrackerName() {
        return "引导页";
    }
}

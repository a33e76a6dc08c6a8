package com.midarel.lib.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.midarel.lib.application.MyApplication;

/**
 * Base of the app's screens: sets the layout, then runs initData() and initBaseUI(); the screen is
 * tracked in MyApplication.activitys while it lives.
 */
public abstract class BaseActivity extends UMTrackerActivity {
    protected BaseActivity context;
    protected String TAG = getClass().getName();

    public abstract int getActivityLayout();

    public abstract void initData();

    public abstract void initBaseUI();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyApplication.activitys.add(this);
        setContentView(getActivityLayout());
        initData();
        initBaseUI();
    }

    @Override
    protected void onDestroy() {
        MyApplication.activitys.remove(this);
        super.onDestroy();
    }

    /**
     * Colours the status bar with a colour resource.
     */
    public void setWindowStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}

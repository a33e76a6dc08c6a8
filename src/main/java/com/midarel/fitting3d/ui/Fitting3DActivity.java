/*
 * Hosts a Fitting3DFragment, built from this activity's intent extras, in the main container of a
 * shared fragment layout, and marks the screen for tracking under its page name.
 */
package com.midarel.fitting3d.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midarel.fitting3d.R;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.utils.FragmentMangerHelper;

public class Fitting3DActivity extends BaseActivity {
    private static final String TAG = "Fitting3DActivity";

    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before the
        // base onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_fragment_common;
    }

    @Override
    public void initData() {
        // fm must be set before initBaseUI and onActivityResult use it.
        fm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        Fitting3DFragment fitting3DFragment = Fitting3DFragment.newInstance(getIntent().getExtras());
        // The fragment is tagged with TAG inside R.id.main, the container that onActivityResult
        // looks in.
        FragmentMangerHelper.addFragment(fm, R.id.main, fitting3DFragment, TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = fm.findFragmentById(R.id.main);
        // Results are forwarded only when the fragment now in the container is an
        // AlbumGridClipFragment; any other fragment there gets nothing from this method.
        if (fragment instanceof AlbumGridClipFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getTrackerName() {
        return "面料试衣页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

/*
 * Opens the album picker first and, once an image is picked, replaces it with a
 * YBPicSearchFragment that searches that image. fragmentPosition, read from the launching intent's
 * "position_fragment" extra, is passed along with the "imagePath". Activity results are forwarded
 * to whichever of the two fragments is still held.
 */
package com.yb.search.pic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.search.R;

@Route(path = "/activity_search/product")
public class ProductSearchActivity extends BaseActivity {

    private FragmentManager fm;
    private AlbumGridClipFragment albumFragment;
    private YBPicSearchFragment picSearchFragment;

    /**
     * Index taken from the launching intent and handed to the search page; stays 0 when there are
     * no extras.
     */
    private int fragmentPosition = 0;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pic_search;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            fragmentPosition = data.getInt("position_fragment", 0);
        }
    }

    @Override
    public void initBaseUI() {
        Bundle data = new Bundle();
        data.putString("trackerName", "图片搜索列表页");
        albumFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance(data);
        albumFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
            @Override
            public void onSelect(String[] paths) {
                Bundle data = new Bundle();
                data.putString("imagePath", paths[0]);
                data.putInt("position_fragment", fragmentPosition);
                // Only the first picked path is searched.
                picSearchFragment = (YBPicSearchFragment) YBPicSearchFragment.newInstance(data);
                FragmentMangerHelper.replaceFragmentNoAnimation(fm, R.id.main, picSearchFragment);

                // Cleared so that, after the swap, onActivityResult forwards results only to the
                // search page.
                albumFragment = null;
            }
        });
        FragmentMangerHelper.addFragment(fm, R.id.main, albumFragment, "AlbumGridFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (albumFragment != null) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (picSearchFragment != null) {
            picSearchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always finishes the activity, and the key is still passed on to the base class
            // afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getTrackerName() {
        // Name reported for tracking, which isTracker always turns on.
        return "拍照对花页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

/*
 * Runs a two-step shop image search in one container: an album picker first, then a tabbed result
 * fragment that replaces it once images are chosen. initData reads the shop id, shop name and
 * starting tab from the launching intent, and the selection callback copies them into the result
 * fragment's arguments, so initData must run before a selection is made. Activity results are
 * forwarded by hand to whichever of the two fragments is still referenced.
 */
package com.yb.search.pic.ui.comp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.search.R;

/**
 * 店铺图搜的过渡Activity：先选择图片，再进入搜索结果
 */
@Route(path = "/activity_search/comp_pic_search")
public class CompPicSearchActivity extends BaseActivity {

    private FragmentManager fm;

    /**
     * Read from the "position_fragment" extra and passed on unchanged; the result fragment treats
     * 0 as the product tab and 1 as the pattern tab.
     */
    private int fragmentPosition = 0;// 标识当前图片搜索的模块
    private AlbumGridClipFragment albumFragment;
    private YBCompPicSearchFragment compProPicSearchFragment;//商铺图搜

    /**
     * These stay empty strings when the intent carries no extras, and are forwarded as such.
     */
    private String compId = "";
    private String compName = "";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pic_search;
    }


    public void initData() {
        fm = getSupportFragmentManager();
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            fragmentPosition = bundle.getInt("position_fragment", 0);
            compId = bundle.getString("companyId", "");
            compName = bundle.getString("companyName", "");
        }
    }

    public void initBaseUI() {
        //进入图库模块
        Bundle bundleImages = new Bundle();
        bundleImages.putString("trackerName", "图片搜索列表页");
        //图片选择
        albumFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance(bundleImages);
        albumFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
            @Override
            public void onSelect(String[] images) {
                //进入搜索结果页
                Bundle bundleResult = new Bundle();
                // Only the first selected path is used as the search image; any further selections
                // are ignored.
                bundleResult.putString("imagePath", images[0]);
                bundleResult.putString("companyId", compId);
                bundleResult.putString("companyName", compName);
                bundleResult.putInt("position_fragment", fragmentPosition);
                compProPicSearchFragment = (YBCompPicSearchFragment) YBCompPicSearchFragment.newInstance(bundleResult);
                //进入图片搜索结果
                FragmentMangerHelper.replaceFragmentNoAnimation(fm, R.id.main, compProPicSearchFragment, "resultFragment");
                // Clearing the picker reference stops later activity results from reaching the
                // replaced picker, so onActivityResult then feeds only the result fragment.
                albumFragment = null;
            }
        });
        FragmentMangerHelper.addFragment(fm, R.id.main, albumFragment, "AlbumGridFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Before a selection only the picker is set; after one only the result fragment is, so
        // each result reaches one fragment.
        if (albumFragment != null) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (compProPicSearchFragment != null) {
            compProPicSearchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the whole activity even while results are showing, rather than returning
            // to the picker; the event is still handed to the base class afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Hosts a two-step image search in R.id.main. An album picker comes first, and picking an image
 * replaces it with MyProductSearchFragment, passing on the image path, the starting tab and the
 * companyId taken from the launching intent. Activity results follow whichever of the two is
 * current.
 */
package com.yb.search.pic.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.search.R;

@Route(path = "/activity_search/my_pic_search")
public class MyPicSearchActivity extends BaseActivity {

    /**
     * Null until an image is chosen, and onActivityResult checks it.
     */
    private MyProductSearchFragment picManagerSearchFragment;

    private AlbumGridClipFragment albumFragment;

    /**
     * Starting tab index, 0 (PRODUCT) unless the intent supplies FRAGMENT_POSITION. compId stays
     * null when the intent has no extras.
     */
    private int fragmentPosition = 0;
    private FragmentManager fm;

    private String compId;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pic_search;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fragmentPosition = bundle.getInt(MyProductSearchFragment.FRAGMENT_POSITION, 0);
            compId = bundle.getString("companyId", "");
        }
    }

    @Override
    public void initBaseUI() {
        Bundle parm = new Bundle();
        parm.putString("trackerName", "图片搜索列表页");
        albumFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance(parm);
        albumFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
            @Override
            public void onSelect(String[] imgurl) {
                Bundle bundle = new Bundle();
                // Only the first selected path is used, so imgurl must have at least one entry.
                // MyProductSearchFragment falls back to this key when no imageUrl is given.
                bundle.putString("imagePath", imgurl[0]);
                bundle.putInt(MyProductSearchFragment.FRAGMENT_POSITION, fragmentPosition);
                bundle.putString("companyId", compId);
                picManagerSearchFragment = (MyProductSearchFragment) MyProductSearchFragment.newInstance(bundle);
                FragmentMangerHelper.replaceFragmentNoAnimation(fm, R.id.main, picManagerSearchFragment, "resultFragment");
                // Clearing the field switches onActivityResult routing over to the result
                // fragment.
                albumFragment = null;
            }
        });
        FragmentMangerHelper.addFragment(fm, R.id.main, albumFragment, "AlbumGridFragment");

    }

    /**
     * Forwards results to the album while it is held, else to the result fragment (which the album's
     * result creates, not yet attached).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (albumFragment != null) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        } else if (picManagerSearchFragment != null) {
            picManagerSearchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity, and the event still goes on to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

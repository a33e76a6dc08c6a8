/*
 * Full-screen host activity that places a single PushFragment into the common fragment container
 * under the tag "PushActivity".
 */
package com.midarel.cloth.ui.push;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.nim.R;

@Route(path = "/activity_main/push")
public class PushActivity extends BaseActivity {

    public static String TAG = "PushActivity";
    private FragmentManager fm;

    private PushFragment pushFragment;

    @Override
    protected void onCreate(Bundle save) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        super.onCreate(save);
    }

    @Override
    public void initData() {

        // Stored here because initBaseUI uses this manager to add the fragment.
        fm = getSupportFragmentManager();

    }

    @Override
    public void initBaseUI() {

        pushFragment = (PushFragment) PushFragment.newInstance();
        // The tag lets the fragment be found in the manager by TAG.
        FragmentMangerHelper.addFragment(fm, R.id.main, pushFragment, TAG);

    }

    @Override
    public int getActivityLayout() {
        return com.midarel.lib.R.layout.activity_fragment_common;
    }

}

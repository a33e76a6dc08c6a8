/*
 * Hosts CertificateFragment in the common fragment container. It builds the fragment from the
 * intent's extras and passes activity results down to every fragment attached to the manager.
 */
package com.midarel.company.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midarel.company.R;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;

/**
 * Description : 证书页面Activity
 */
public class CertificateActivity extends BaseActivity {

    private static final String TAG = "CertificateActivity";
    private CertificateFragment comFragment;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_fragment_common;
    }

    @Override
    public void initBaseUI() {
        fm = getSupportFragmentManager();
        // The intent's extras become the fragment's arguments unchanged.
        comFragment = (CertificateFragment) CertificateFragment.newInstance(getIntent().getExtras());
        // The fragment is added under the tag "CertificateFragment" in the R.id.main container.
        FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "CertificateFragment");
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every fragment by hand (the camera result belongs to
        // CertificateImgFragment); the null check covers a result arriving before initBaseUI has run.
        if (comFragment != null) {
            for (Fragment fr : fm.getFragments()) {
                if (fr != null)
                    fr.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

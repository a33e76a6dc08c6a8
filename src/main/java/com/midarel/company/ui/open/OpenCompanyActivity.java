/*
 * Routed activity that hosts OpenCompanyFragment in R.id.main and passes it the launch intent's
 * extras. It forwards every activity result to all attached fragments. When nothing is on the back
 * stack, it gives the back key to OpenCompanyFragment.
 */
package com.midarel.company.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.company.R;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;

@Route(path = "/activity_company_open/open")
public class OpenCompanyActivity extends BaseActivity {

    private static final String TAG = "OpenCompanyActivity";
    private FragmentManager fm;
    private OpenCompanyFragment comFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_fragment_common;
    }

    @Override
    public void initBaseUI() {
        fm = getSupportFragmentManager();
        comFragment = (OpenCompanyFragment) OpenCompanyFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "OpenCompanyFragment");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment gets the same result and filters it by request code; e.g.
        // CertificateImgFragment acts only on 256–259.
        for(Fragment fr : fm.getFragments()){
            if(fr != null)
                fr.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//按下返回键
            // With an empty back stack the open-company page decides what back does and the key is
            // consumed; otherwise the default activity handling runs.
            if (comFragment != null && fm.getBackStackEntryCount() == 0) {
                comFragment.onKeyDown(keyCode, event);
                return true;
            } else
                return super.onKeyDown(keyCode, event);

        }
        return super.onKeyDown(keyCode, event);
    }
}

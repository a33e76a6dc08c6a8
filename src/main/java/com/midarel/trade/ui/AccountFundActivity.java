/*
 * Shows the account-fund screen. On setup it adds an AccountFundFragment into the R.id.main
 * container of a common fragment layout. Afterwards it forwards activity results and key presses
 * to whichever fragment currently sits in that container. The fragment manager is cached in
 * initData and read by initBaseUI and both forwarding methods, so initData has to run before any
 * of them.
 */
package com.midarel.trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.base.callback.OnKeyDownCallBack;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.order.R;

@Route(path = "/activity_trade/account_fund")
public class AccountFundActivity extends BaseActivity {
    public static String TAG="AccountFundActivity";
    private FragmentManager fm;
    private AccountFundFragment accountFundFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is attached, so this call comes
        // before super.onCreate, where the base activity may set the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_fragment_common;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        accountFundFragment= (AccountFundFragment) AccountFundFragment.newInstance();
        FragmentMangerHelper.addFragment(fm, R.id.main, accountFundFragment, TAG);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = fm.findFragmentById(R.id.main);
        // Results are passed on only to an AlbumGridFragment shown in R.id.main; for any other
        // fragment only the default handling above runs.
        if(fragment instanceof AlbumGridFragment){
            fragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = fm.findFragmentById(R.id.main);
        // A fragment implementing OnKeyDownCallBack decides the key's outcome completely, and its
        // return value replaces the default handling.
        if (fragment instanceof OnKeyDownCallBack) {
            return ((OnKeyDownCallBack) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}

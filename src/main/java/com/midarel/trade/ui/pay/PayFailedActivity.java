/*
 * Shows the screen after a failed payment and sends the user on from its two buttons. The base
 * activity takes the layout from getActivityLayout and passes the inflated binding to bindBaseUI,
 * where this activity becomes the click listener of both buttons; onClick then branches on the
 * view id.
 */
package com.midarel.trade.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.databinding.BaseBindActivity;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityPayFailedBinding;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.MyTradeListActivity;

public class PayFailedActivity extends BaseBindActivity implements View.OnClickListener {

    private FragmentManager fm;
    private ActivityPayFailedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this call comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pay_failed;
    }

    @Override
    public void bindBaseUI(final ViewDataBinding binding) {
        this.binding = (ActivityPayFailedBinding) binding;
        this.binding.toList.setOnClickListener(this);
        this.binding.toMain.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }


    @Override
    public void onClick(View v) {

        final int id = v.getId();
        // Opens the trade list with searchType 1; unlike the main-page branch, this path does not
        // call finish on this activity.
        if (id == R.id.to_list) {
            Bundle bundle = new Bundle();
            bundle.putInt("searchType", 1);
            CommonUtils.jumpTo(this, MyTradeListActivity.class, bundle);
        }

        if (id == R.id.to_main) {
            Bundle bundle = new Bundle();
            bundle.putString("entrance", "JUMP_TO_MAIN");
            bundle.putString("from", "proDetail");
            bundle.putInt("position", 0);
            // The main screen is reached by router path with entrance, from and position 0 in its
            // bundle, and finish then drops this result screen from the back stack.
            ARouterHelper.build("/activity_main/main").with(bundle).navigation();
            this.finish();
        }

    }


}

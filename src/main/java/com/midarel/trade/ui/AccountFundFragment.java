/*
 * Shows the account balance and free points, loaded from TradeManager.getBalance and rendered
 * through the data binding. The balance is fetched on every onResume and again whenever a
 * ReflushAccountEvent arrives on the default EventBus. The fragment registers with the bus in
 * initData and unregisters in onDestroy. The last loaded result is kept in info, which the apply
 * button needs before it can open OpenTransactionFragment. The other three buttons open the
 * fund-detail screen, the purchase-cost list or the phone dialer.
 */
package com.midarel.trade.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.midarel.eventbus.events.order.ReflushAccountEvent;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.AccountBalanceInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentAccountFundsBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountFundFragment extends SimpleTitleBindFragment implements View.OnClickListener{
    private FragmentAccountFundsBinding binding;
    private TradeManager manager;
    private AccountBalanceInfo info;

    @Override
    public void onClick(View v) {
        // The apply button does nothing until a balance has loaded, because the new fragment's
        // title comes from info.getBtnText().
        if(v.equals(binding.modify) && info!=null){
            //开通事务
            UMTracker.sendEvent(context, "fund_account_apply");
            Bundle bundle=new Bundle();
            bundle.putString("title",info.getBtnText());
            Fragment fragment=OpenTransactionFragment.newInstance(bundle);
            // Adds the transaction fragment into the same R.id.main container and passes this
            // fragment's class along with the new one.
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, OpenTransactionFragment.class, AccountFundFragment.class);
        }
        if(v.equals(binding.financialDetails)){
            //资金明细
            CommonUtils.jumpTo(context,FinancialDetailsActivity.class);
        }

        if(v.equals(binding.goListTv)){
            //查看采购费用列表
            CommonUtils.jumpTo(context,PurchaseCostActivity.class);
        }
        if(v.equals(binding.telTv)){
            //联系人
            Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true,"账户资金");
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding= (FragmentAccountFundsBinding) binding;
        // All four buttons share this fragment as their listener, and onClick tells them apart by
        // comparing the clicked view.
        this.binding.modify.setOnClickListener(this);
        this.binding.financialDetails.setOnClickListener(this);
        this.binding.goListTv.setOnClickListener(this);
        this.binding.telTv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the figures each time the page comes back to the foreground,
        // for example after returning from FinancialDetailsActivity.
        getData();
    }

    private void getData(){
        manager.getBalance(context, new ServerResponseListener<AccountBalanceInfo>() {
            @Override
            public void onSuccess(AccountBalanceInfo ob) {
                info=ob;
                // The whole result goes to the layout binding, while the point fields are set by
                // hand. The balance gets a "点" suffix, so an iBalance of 120 shows as "120点".
                binding.setInfo(info);
                binding.freePointTv.setText(info.getFreePoint());
                binding.balancePointTv.setText(info.getiBalance()+"点");
                // A membertype of "1" selects the textile-order hint; any other value selects the
                // ordinary-order hint.
                if(info.getMembertype().equals("1")) binding.freeToastTv.setText("可用于查看纺织订单");
                else binding.freeToastTv.setText("可用于查看普通订单");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure only shows the server's message; the figures already on screen stay as
                // they were.
                ToastUtil.showToast(errorMessage);
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_account_funds;
    }

    @Override
    public void initData() {
        manager=TradeManager.getInstance();
        EventBus.getDefault().register(this);
    }

    public static Fragment newInstance(){
        Fragment fragment=new AccountFundFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ReflushAccountEvent event){
        // Any non-null event triggers a full reload; the event's content is not read.
        if(event!=null){
            getData();
        }
    }
    @Override
    public String getTrackerName() {
        return "账户资金页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

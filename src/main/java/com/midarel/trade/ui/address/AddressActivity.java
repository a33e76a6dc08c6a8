/*
 * Shows the user's shipping addresses in a list and keeps that list in step with saves made on the
 * add screen. initData registers on the EventBus, builds the adapter over mAddressInfoList and
 * fetches the stored addresses. The adapter shares that list, so each change is followed by
 * notifyDataSetChanged. Saved addresses arrive as AddAddressEvent and onEventMainThread places
 * them in the list; onDestroy unregisters the activity.
 */
package com.midarel.trade.ui.address;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.midarel.eventbus.events.order.AddAddressEvent;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.AddressManager;
import com.midarel.model.trade.ContactInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityAddressBinding;
import com.midarel.trade.ui.adapter.AddressRecyclerViewAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressActivity extends SimpleTitleBindActivity {
    public static String IS_FROM_ORDER = "order";
    public static String IS_FROM_MAIN = "main";

    private ActivityAddressBinding addressBinding;
    private ArrayList<ContactInfo> mAddressInfoList = new ArrayList<>();
    private AddressRecyclerViewAdapter mAdapter;
    private AddressManager addressManager;
    private String isFrom;   //判断从哪里跳转过来的
    private String deliveryId;
    /**
     * Stays false until the first fetch succeeds, so a click on the add button before then never
     * reports the list as empty.
     */
    private boolean addressListLoaded = false;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_address;
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, resources.getString(R.string.address_list_title));
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Expects the caller to put an isFrom extra. Any value other than IS_FROM_MAIN gives the
        // adapter true, and deliveryId is passed through unchanged.
        isFrom = getIntent().getExtras().getString("isFrom");
        deliveryId = getIntent().getExtras().getString("deliveryId");
        if (isFrom.equals(IS_FROM_MAIN)) {
            mAdapter = new AddressRecyclerViewAdapter(context, mAddressInfoList,false,deliveryId);
        } else {
            mAdapter = new AddressRecyclerViewAdapter(context, mAddressInfoList,true,deliveryId);
        }
        addressManager = AddressManager.getInstance();
        addressManager.getConcaterInfoList(context, new ServerResponseListener<ArrayList<ContactInfo>>() {
            @Override
            public void onSuccess(ArrayList<ContactInfo> infoList) {
                // Clearing and then adding replaces the contents without replacing the list object
                // the adapter holds; a null result leaves the list empty.
                mAddressInfoList.clear();
                if (infoList != null) {
                    mAddressInfoList.addAll(infoList);
                }
                addressListLoaded = true;
                // The background is white only when there are rows; 0 is a transparent color, so
                // the layout behind shows through an empty list.
                if(!mAddressInfoList.isEmpty()){
                    addressBinding.addressListView.setBackgroundColor(Color.WHITE);
                }else{
                    addressBinding.addressListView.setBackgroundColor(0);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        addressBinding = (ActivityAddressBinding) binding;
        addressBinding.addressListView.setAdapter(mAdapter);
        addressBinding.addressListView.setLayoutManager(new LinearLayoutManager(this));
        addressBinding.addressAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // An empty list, once loaded, tells the add screen this is the first address, which
                // is then saved as default.
                bundle.putBoolean("isAddressFull",addressListLoaded && mAddressInfoList.size()==0);
                CommonUtils.jumpTo(context, AddAddressActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AddAddressEvent event) {
        // A null payload only resets the background and refreshes, and nothing is inserted.
        ContactInfo data = event.getData();
        if (data != null) {
            addressBinding.addressListView.setBackgroundColor(Color.WHITE);
            mAdapter.notifyDataSetChanged();
        } else {
            addressBinding.addressListView.setBackgroundColor(0);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // A new default clears the flag on every other entry, so only one entry stays default.
        if (data.getIsDefault().equals("1")) {
            for (ContactInfo tmpInfo : mAddressInfoList) {
                tmpInfo.setIsDefault("0");
            }
        }
        // Removes the older copy with the same deliveryId, so an edit replaces its row. The break
        // right after remove stops the for-each iterator from throwing
        // ConcurrentModificationException.
        for (ContactInfo tmpInfo : mAddressInfoList) {
            if (tmpInfo.getDeliveryId().equals(data.getDeliveryId())) {
                mAddressInfoList.remove(tmpInfo);
                break;
            }
        }
        // Example: the list [A default, B] plus a new non-default C gives [A, C, B]. Editing B to
        // default sets A and B to "0", removes B and gives [B, A].
        if (data.getIsDefault().equals("1")) {
            mAddressInfoList.add(0, data);
        } else {
            // non-default addresses go right after the default one
            mAddressInfoList.add(mAddressInfoList.isEmpty() ? 0 : 1, data);
        }
        mAdapter.notifyDataSetChanged();

    }
}

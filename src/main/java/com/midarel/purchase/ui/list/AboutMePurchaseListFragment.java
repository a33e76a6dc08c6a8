/*
 * Purchase list that, when its data is initialized, also resets the new-purchase flag in the
 * private ".tnc" preferences and marks purchase messages as read, so the unread state is cleared
 * alongside the list loading.
 */
package com.midarel.purchase.ui.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.data.manager.message.MessageManager;

public class AboutMePurchaseListFragment extends PurchaseListFragment {
    @Override
    public void initData() {
        super.initData();
        SharedPreferences sp = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("hasNewPurchase", 0);
        // commit() writes synchronously and returns only once the flag is stored.
        editor.commit();
        MessageManager.getInstance().newMsgRead(MessageManager.NewMsgType.purchase);
    }

    public static AboutMePurchaseListFragment newInstance(Bundle args) {
        AboutMePurchaseListFragment fragment = new AboutMePurchaseListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

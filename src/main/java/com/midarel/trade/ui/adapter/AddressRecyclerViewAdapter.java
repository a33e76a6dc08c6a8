/*
 * Shows ContactInfo addresses in swipeable rows and handles choosing, setting the default, editing
 * and deleting, all by changing the caller's list in place. With itemClickFlag set, tapping a row
 * posts a ChooseAddressEvent and finishes the hosting Activity. Without it, tapping makes that row
 * the default, moves it to the top and saves it through AddressManager, putting the old order and
 * flags back if the save does not succeed. A long press offers edit, which opens
 * AddAddressActivity with the row's deliveryId, or delete. getItemCount also posts events each
 * time it is called.
 */
package com.midarel.trade.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.eventbus.events.order.AddAddressEvent;
import com.midarel.eventbus.events.order.AddressIsZeroEvent;
import com.midarel.eventbus.events.order.ChooseAddressEvent;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.AddressManager;
import com.midarel.model.trade.ContactInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemAddressListViewBinding;
import com.midarel.trade.ui.address.AddAddressActivity;
import com.midarel.trade.ui.view.SwipeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址列表
 */
public class AddressRecyclerViewAdapter extends RecyclerView.Adapter<AddressRecyclerViewAdapter.ViewHolder> {
    /**
     * Cast to Activity when a pick finishes the screen, so it must be an Activity.
     */
    private Context mContext;
    private ArrayList<ContactInfo> mAddressList;
    private boolean itemClickFlag = false;
    /**
     * Swipe rows currently open, recorded in onOpen, so they can all be closed when another row
     * starts opening or dragging.
     */
    private ArrayList<SwipeLayout> opendItems;

    /**
     * deliveryId of the row that gets the selection marker in onBindViewHolder.
     */
    private String selectId;

    public AddressRecyclerViewAdapter(Context context, ArrayList<ContactInfo> mAddressList, boolean itemClickFlag, String selectId) {
        this.mContext = context;
        this.mAddressList = mAddressList;
        this.itemClickFlag = itemClickFlag;
        this.selectId = selectId;
        opendItems = new ArrayList<SwipeLayout>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAddressListViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_address_list_view, parent, false);
        return new ViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemAddressBinding.setItem(mAddressList.get(position));
        //对地址显示与否进行判断
        if (mAddressList.get(position).getDeliveryId().equals(selectId)) {
            holder.itemAddressBinding.itemAddressListViewDefault.setVisibility(View.VISIBLE);
        } else {
            holder.itemAddressBinding.itemAddressListViewDefault.setVisibility(View.GONE);
        }
        // 对默认地址进行判断
        if (mAddressList.get(position).getIsDefault().equals("1")) {
            String mDefaultText = "<font color='#ff4747'>[默认]</font>";
            String mAddressInfoText = mAddressList.get(position).getAddress();
            String mAddressText = mDefaultText + mAddressInfoText;
            holder.itemAddressBinding.itemAddressListViewAddress.setText(Html.fromHtml(mAddressText));
        } else {
            String mAddressText = mAddressList.get(position).getAddress();
            holder.itemAddressBinding.itemAddressListViewAddress.setText(Html.fromHtml(mAddressText));

        }

        // Picking mode: a tap returns the address to the opener rather than changing the default.
        if (itemClickFlag) {
            //点击事件
            holder.itemAddressBinding.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ChooseAddressEvent(mAddressList.get(position)));
                    ((Activity) mContext).finish();
                }
            });
        } else {
            holder.itemAddressBinding.rlItem.requestDisallowInterceptTouchEvent(true);
            //对默认点击事件进行操作
            holder.itemAddressBinding.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Snapshots the list order and each item's flag, in the same order, before
                    // anything changes, so any failed save can restore both.
                    final ArrayList<ContactInfo> mOldList = new ArrayList<ContactInfo>(mAddressList);
                    final ArrayList<String> mOldFlags = new ArrayList<String>();
                    for (ContactInfo mItem : mAddressList) {
                        mOldFlags.add(mItem.getIsDefault());
                        mItem.setIsDefault("0");
                    }
                    // Example: [A(1), B(0), C(0)] and C tapped at position 2. Every flag is
                    // cleared, C gets "1", and inserting at 0 gives [C, A, B, C]. Removing index 3
                    // leaves [C, A, B].
                    mAddressList.get(position).setIsDefault("1");
                    //移到列表首位
                    mAddressList.add(0, mAddressList.get(position));
                    // position + 1 because inserting at 0 pushed the tapped item's old entry one
                    // place to the right.
                    mAddressList.remove(position + 1);
                    //进行保存
                    AddressManager.getInstance().saveAddressInfo(mContext, mAddressList.get(0), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean retValue) {
                            if (retValue) {
                                notifyDataSetChanged();
                            } else {
                                // A false result restores order and flags and shows a toast;
                                // onError below restores without a toast.
                                restoreAddressList(mOldList, mOldFlags);
                                ToastUtil.showToast("默认地址修改失败");
                            }

                        }

                        @Override
                        public void onFailed(String errorCode, String msg) {
                            restoreAddressList(mOldList, mOldFlags);
                            ToastUtil.showToast(mContext, "默认地址修改失败");
                        }

                        @Override
                        public void onError() {
                            restoreAddressList(mOldList, mOldFlags);
                        }
                    });
                }
            });
        }

        // Keeps at most one row open: starting to open or dragging a row closes every recorded
        // open row and clears the record, and onOpen then records the new one.
        holder.itemAddressBinding.swipeLayout.setSwipeLayoutListener(new SwipeLayout.OnSwipeLayoutListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                //关闭已打开的项
                if (opendItems.size() != 0) {
                    for (SwipeLayout sl : opendItems) {
                        sl.close();
                    }
                    opendItems.clear();
                }
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                opendItems.add(swipeLayout);

            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onDraging(SwipeLayout swipeLayout) {
                for (SwipeLayout sl : opendItems) {
                    sl.close();
                }
                opendItems.clear();

            }

        });
//      长按事件
        holder.itemAddressBinding.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog offers modify, delete and cancel. Returning true consumes the long
                // press, so the row's click listener does not also fire.
                LongClickAlertDialog longClickAlertDialog = new LongClickAlertDialog(mContext).builder();
                longClickAlertDialog.setOnModifyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deliveryId", mAddressList.get(position).getDeliveryId());
                        // Tells AddAddressActivity it was opened from this list, together with the
                        // row's deliveryId.
                        bundle.putBoolean("isFromAdapter", true);
                        CommonUtils.jumpTo(mContext, AddAddressActivity.class, bundle);
                    }
                }).setOnDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressManager.getInstance().deleteAddressInfo(mContext,
                                mAddressList.get(position).getDeliveryId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean retValue) {
                                        // The row is removed locally only when the server reports
                                        // true; onFailed shows the server message and leaves the
                                        // list untouched.
                                        if (retValue) {
                                            mAddressList.remove(position);
                                            // If one address is left, it becomes the default in
                                            // this list only, since no save is called here, and is
                                            // posted as the chosen address. If none are left, an
                                            // empty ContactInfo is posted as chosen and
                                            // AddAddressEvent(null) follows.
                                            if (mAddressList.size() == 1) {
                                                //当地址列表长度为1 ，默认放入第一地址
                                                mAddressList.get(0).setIsDefault("1");
                                                EventBus.getDefault().post(new ChooseAddressEvent(mAddressList.get(0)));
                                            } else if (mAddressList.size() < 1) {
                                                EventBus.getDefault().post(new ChooseAddressEvent(new ContactInfo()));
                                            }
                                            if (mAddressList.isEmpty()) {
                                                EventBus.getDefault().post(new AddAddressEvent(null));
                                            }
                                            notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onFailed(String errorCode, String msg) {
                                        ToastUtil.showToast(msg);

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });

                    }
                }).addView("取消", null).show();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {

        // Posts AddressIsZeroEvent, and a ChooseAddressEvent when exactly one address exists, on
        // every call. RecyclerView calls this often, so subscribers get the same events again and
        // again.
        if (mAddressList != null) {
            EventBus.getDefault().post(new AddressIsZeroEvent(mAddressList.isEmpty()));
            if (mAddressList.size() == 1) {
                EventBus.getDefault().post(new ChooseAddressEvent(mAddressList.get(0)));
            }

            return mAddressList.size();
        }

        return 0;
    }


    /**
     * oldList is a separate copy, so clearing mAddressList does not empty it. The flags are then
     * put back by index, because oldFlags was filled in oldList's order.
     */
    private void restoreAddressList(ArrayList<ContactInfo> oldList, ArrayList<String> oldFlags) {
        mAddressList.clear();
        mAddressList.addAll(oldList);
        for (int i = 0; i < oldList.size(); i++) {
            oldList.get(i).setIsDefault(oldFlags.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row binding, so onBindViewHolder reaches the row's views through it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemAddressListViewBinding itemAddressBinding;

        public ViewHolder(ItemAddressListViewBinding itemAddressBinding) {
            super(itemAddressBinding.getRoot());
            this.itemAddressBinding = itemAddressBinding;
        }
    }
}

/*
 * Binds a caller-owned list of TncProductInfo records to list rows, showing the image (blurred
 * when private), price and unit, title and a status label built from the audit and listing codes.
 * Each row's "more" icon gets its own OnClick, which records the row position and both status
 * codes at bind time and builds an action dialog from them when tapped. Listing actions are
 * offered only when the audit code is neither "0" nor "2"; edit, delete, a privacy toggle and
 * cancel are added in every case. Server actions go through ProductManager; listing and delete
 * results are posted as a StrEvent, while privacy results change the shared list here and redraw
 * it through notifyDataSetChanged.
 */
package com.pro.yb.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.TncProductInfo;
import com.midarel.pro.R;
import com.midarel.pro.ui.dialog.SetPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as an item long-click listener, but that handler returns false, so a long press is
 * never consumed and other handling can still run.
 */
public class TncMyProductAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener {
    private final String Tag = "ProductListAdapter";
    /**
     * Used for inflation, colour lookups, dialogs and toasts, and cast to Activity when sharing,
     * so the share entry needs an Activity here.
     */
    private Context mContext;
    /**
     * Held by reference, not copied: edits made by the caller and the reordering done by the
     * privacy handlers below act on the same list.
     */
    private ArrayList<TncProductInfo> mProductionList;

    /**
     * Only the context and the list are stored; the list must be non-null because getCount reads
     * it straight away.
     */
    public TncMyProductAdapter(Context context, ListView listView, ArrayList<TncProductInfo> myProductsList) {
        this.mProductionList = myProductsList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Reads the live list size, so rows added or removed by the caller show up after the next
        // notifyDataSetChanged.
        return mProductionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mProductionList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnClick onClick;

        if (convertView == null) {
            // Inflated without a parent, so the root layout params of the item layout are not
            // applied from the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_list_my, null);
            onClick = new OnClick();
        } else {
            onClick = new OnClick();
        }

        ViewHolder holder = new ViewHolder();

        holder.image = (ImageView) convertView.findViewById(R.id.img);
        holder.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
        holder.mobileSign = (TextView) convertView.findViewById(R.id.post_by);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.checkStatus = (TextView) convertView.findViewById(R.id.check_status);
        holder.price = (TextView) convertView.findViewById(R.id.price);
        holder.unit = (TextView) convertView.findViewById(R.id.unit);
        holder.more = (ImageView) convertView.findViewById(R.id.more);

        // setPosition must run before the listener is attached because it reads the audit and
        // listing codes from the list at this moment.
        onClick.setPosition(position);
        holder.more.setOnClickListener(onClick);

        // With no product image the private badge is hidden and a null URL is passed to the
        // loader; otherwise isPrivate "1" shows the badge with a blurred image and any other value
        // shows the plain image. getIsPrivate must be non-null since equals is called on it.
        if (mProductionList.get(position).getProductImage() != null) {
            if (mProductionList.get(position).getIsPrivate().equals("1")) {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(mProductionList.get(position).getProductImage().getMiddleImageUrl(), holder.image);
            } else {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(mProductionList.get(position).getProductImage().getMiddleImageUrl(), holder.image);
            }
        } else {
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImageFromURL(null, holder.image);
        }

        // A blank price, or one already equal to the fixed label, shows that label and hides the
        // unit; otherwise the price is shown with "元/" and the unit, e.g. price "12.5" with unit
        // "米" gives "12.5" and "元/米".
        if (CommonUtils.isBlank(mProductionList.get(position).getPrice()) ||
                mProductionList.get(position).getPrice().equals("面议")) {
            holder.price.setText("面议");
            holder.unit.setVisibility(View.GONE);
            holder.unit.setText("");
        } else {
            holder.price.setText(mProductionList.get(position).getPrice());
            holder.unit.setVisibility(View.VISIBLE);
            holder.unit.setText("元/" + mProductionList.get(position).getProductUnit());
        }

        // The leading spaces are added only while the mobileSign view is shown, pushing the title
        // text past it; without the sign the name is shown unpadded.
        if (mProductionList.get(position).isFromMobile()) {
            holder.mobileSign.setVisibility(View.VISIBLE);
            holder.title.setText("                " + mProductionList.get(position).getProductName());
        } else {
            holder.mobileSign.setVisibility(View.GONE);
            holder.title.setText(mProductionList.get(position).getProductName());
        }
        // Audit "0" and "2" set a label regardless of listing state, "2" being the only red one;
        // audit "1" defers to the listing code. Codes outside these cases leave checkStatus with
        // whatever text it already had.
        switch (mProductionList.get(position).getAuditStatus()) {
            case "0":
                holder.checkStatus.setText("审核中");
                holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                break;
            case "1":
                // Listing codes "0" and "2" show the same label and colour; only "1" shows the
                // listed label.
                switch (mProductionList.get(position).getProductStatus()) {
                    case "0":
                        holder.checkStatus.setText("未上架");
                        holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                        break;
                    case "1":
                        holder.checkStatus.setText("已上架");
                        holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                        break;
                    case "2":
                        holder.checkStatus.setText("未上架");
                        holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                        break;
                }
                break;
            case "2":
                holder.checkStatus.setText("审核驳回，需要修改");
                holder.checkStatus.setTextColor(mContext.getResources().getColor(R.color.text_red));
                break;
        }
        return convertView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Groups the row's view references for a single bind; it is not stored on the view, so lookups
     * run again on each getView.
     */
    class ViewHolder {
        ImageView image, imgPri;
        TextView checkStatus, mobileSign;
        TextView title, unit, price;
        ImageView more;
    }

    /**
     * Holds the row position and the two status codes read when the row was bound; the dialog is
     * built from these copies, not from the list at tap time.
     */
    class OnClick implements View.OnClickListener {
        String status;
        String productStatus;
        int position;

        /**
         * Only the two codes are copied; the action handlers below still read
         * mProductionList.get(position) when they run.
         */
        public void setPosition(int position) {
            this.position = position;
            status = mProductionList.get(position).getAuditStatus();
            productStatus = mProductionList.get(position).getProductStatus();
        }

        @Override
        public void onClick(View v) {
            // A fresh dialog is built on each tap, so its entries always match the codes held by
            // this listener.
            final LongClickAlertDialog dialog = new LongClickAlertDialog(mContext);
            dialog.builder().setInitViewGone();
            // For example audit "1" with listing "1" gives seven entries (take down, repost,
            // share, edit, delete, privacy, cancel), while audit "0" gives four (edit, delete,
            // privacy, cancel).
            if (!(status.equals("0") || status.equals("2"))) {
                if (productStatus.equals("1")) {
                    dialog.addView("下架", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Takes the product down using both memberId and productId; the list
                            // here is not changed, so refreshing depends on whoever receives the
                            // posted event.
                            ProductManager.getInstance().offlineProduct(mContext, mProductionList.get(position).getMemberId(), mProductionList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    // The same fixed StrEvent text is posted after take down,
                                    // repost, put up and delete, so a subscriber cannot tell which
                                    // action succeeded.
                                    EventBus.getDefault().post(new StrEvent("Product Success"));
                                    ToastUtil.showToast("产品下架成功~");
                                }

                                @Override
                                public void onFailed(String responseCode, String failedMsg) {
                                    ToastUtil.showToast("产品下架失败!");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    });
                    dialog.addView("重发", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reposts the product with the same memberId and productId pair;
                            // success and failure only post the event or show a toast.
                            ProductManager.getInstance().repubProduct(mContext, mProductionList.get(position).getMemberId(), mProductionList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    EventBus.getDefault().post(new StrEvent("Product Success"));
                                    ToastUtil.showToast("产品重发成功~");
                                }

                                @Override
                                public void onFailed(String responseCode, String failedMsg) {
                                    ToastUtil.showToast("产品重发失败~");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    });
                    // Sends a share click count for the product, then builds the share link from
                    // the productId and two values from NetConstManager before opening the share
                    // dialog.
                    dialog.addView("分享", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //统计
                            CountManager.getInstance().sendClickEvent(mContext, mProductionList.get(position).getProductId(), "product", "share");
                            // 分享接口 产品详情
                            String shareUrl = "https://m.shop.example/products/detail-" + mProductionList.get(position).getProductId() + ".html?f=" + NetConstManager.getNetConst().getShareRs() + "&fc=" + NetConstManager.getNetConst().getFc();
                            // Uses the first image's small URL, or the default share icon when the
                            // image list is empty; getImageList must be non-null for isEmpty to
                            // work.
                            String shareImageUrl = mProductionList.get(position).getImageList().isEmpty() ? NetConstManager.getNetConst().getShareIconUrl() : mProductionList.get(position).getImageList().get(0).getSmallImageUrl();
                            // The context is cast to Activity here, so an adapter created with a
                            // non-Activity context would throw a ClassCastException on share.
                            ShareHelper shareHelper = new ShareHelper((Activity) mContext, mProductionList.get(position).getProductName(), "我在有布看到一个很不错的商品，快来看看吧。", shareImageUrl, shareUrl, "产品详情页");
                            shareHelper.showShareDialog();
                        }
                    });
                } else {
                    // Any listing code other than "1", such as "0" or "2", offers only the put-up
                    // action in this branch.
                    dialog.addView("上架", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProductManager.getInstance().onlineProduct(mContext, mProductionList.get(position).getMemberId(), mProductionList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    EventBus.getDefault().post(new StrEvent("Product Success"));
                                    ToastUtil.showToast("产品上架成功~");
                                }

                                @Override
                                public void onFailed(String responseCode, String failedMsg) {
                                    ToastUtil.showToast("产品上架失败!");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    });
                }
            }
            // Products with isFromMobile true open the /activity_product/add route with the
            // productId in a Bundle; other products only get a toast.
            dialog.addView("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductionList.get(position).isFromMobile()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", mProductionList.get(position).getProductId());
                        ARouterHelper.build("/activity_product/add").with(bundle).navigation();
                    } else {
                        Toast.makeText(mContext, "网站发布的产品不能在手机端编辑，请到电脑端操作", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.addView("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete passes only the productId, unlike the listing calls, which also pass
                    // memberId.
                    ProductManager.getInstance().deleteProduct(mContext, mProductionList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            EventBus.getDefault().post(new StrEvent("Product Success"));
                            ToastUtil.showToast("产品删除成功~");
                        }

                        @Override
                        public void onFailed(String responseCode, String failedMsg) {
                            ToastUtil.showToast("产品删除失败！");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
            // isPrivate "0" offers making the product private; any other value, not only "1",
            // offers removing privacy.
            if (mProductionList.get(position).getIsPrivate().equals("0")) {
                dialog.addView("设为私密", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no private password exists, a toast and a SetPsdDialog are shown
                        // instead; its callback does nothing, so the product stays public and the
                        // entry must be tapped again after setting a password.
                        if (!CompanyManager.getInstance().isPrivatePsdExist()) {
                            Toast.makeText(mContext, "请先设置私密产品密码", Toast.LENGTH_SHORT).show();
                            SetPsdDialog dialog = new SetPsdDialog(mContext, new DataResponseListener<Boolean>() {
                                @Override
                                public void response(Boolean data) {

                                }
                            });
                            dialog.builder().show();
                        } else {
                            ProductManager.getInstance().setProPrivate(mContext, mProductionList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    // On success the local record is marked private and moved to
                                    // the front: from position 3 it is removed and reinserted at
                                    // 0, shifting rows 0 to 2 down to 1 to 3, then the list is
                                    // redrawn.
                                    TncProductInfo info = mProductionList.get(position);
                                    info.setIsPrivate("1");
                                    mProductionList.remove(position);
                                    mProductionList.add(0, info);
                                    notifyDataSetChanged();
                                    ToastUtil.showToast("产品设置私密成功~");
                                }

                                @Override
                                public void onFailed(String responseCode, String failedMsg) {
                                    ToastUtil.showToast("产品设置私密失败！");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                });
            } else {
                dialog.addView("取消私密", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductManager.getInstance().setProUnPrivate(mContext, mProductionList.get(position).getProductId(), new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                // Mirrors the private case: the record is marked "0", moved to
                                // index 0 and the list redrawn, with no event posted.
                                TncProductInfo info = mProductionList.get(position);
                                info.setIsPrivate("0");
                                mProductionList.remove(position);
                                mProductionList.add(0, info);
                                notifyDataSetChanged();
                                ToastUtil.showToast("产品取消私密成功~");
                            }

                            @Override
                            public void onFailed(String responseCode, String failedMsg) {
                                ToastUtil.showToast("产品取消私密失败！");
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
            }
            // Only this entry dismisses the dialog in this code; the other entries just run their
            // actions.
            dialog.addView("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }
}

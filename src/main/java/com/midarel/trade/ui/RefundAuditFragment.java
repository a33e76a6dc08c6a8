/*
 * Shows a refund or return request to the seller and lets them approve or reject it. bindUI
 * fetches the detail by the "rejectedId" argument, binds it to the layout and sizes up to four
 * image views. Both buttons call commitParams, which sends confirmRefund with "2" for agree or "1"
 * for disagree. On success it posts ConfirmRefundEvent (true only for "2"), sets the local
 * detail's progress to "3" and opens RefundDetailFragment in refund_seller_audit_container. Until
 * the fetch succeeds, mRefundDetail stays null and the buttons do nothing.
 */
package com.midarel.trade.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.midarel.eventbus.events.order.ConfirmRefundEvent;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.RefundDetailInfo;
import com.midarel.order.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RefundAuditFragment extends SimpleTitleBindFragment {

    /**
     * Set only by a successful, non-null detail fetch; commitParams and initImg both read it.
     */
    private RefundDetailInfo mRefundDetail;

    /**
     * Typed binding kept for the callbacks; the anonymous listener uses
     * RefundAuditFragment.this.binding because bindUI's parameter has the same name.
     */
    private FragmentSellerRefundProgressBinding binding;

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "退款/退货详情");
    }

    /**
     * The caller's bundle becomes the arguments; bindUI expects a "rejectedId" string in it.
     */
    public static RefundAuditFragment newInstance(Bundle bundle) {
        RefundAuditFragment fragment = new RefundAuditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_seller_refund_process;
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding = (FragmentSellerRefundProgressBinding) binding;
        // Arguments must be set, as newInstance does.
        String rejectedId = getArguments().getString("rejectedId");
        //查询退款详情
        TradeManager.getInstance().getRefundDetail(context, rejectedId,
                new ServerResponseListener<RefundDetailInfo>() {
                    @Override
                    public void onSuccess(RefundDetailInfo refundDetailInfo) {
                        // A null detail leaves the screen unbound and the buttons inert.
                        if (refundDetailInfo != null) {
                            mRefundDetail = refundDetailInfo;
                            RefundAuditFragment.this.binding.setRefundDetail(mRefundDetail);
                            // Runs after the binding gets the detail, so the images come from the
                            // same object.
                            initImg();
                        }
                    }

                    @Override
                    public void onFailed(String errorcode, String errormsg) {
                        // Only a server-reported failure shows a message; onError does nothing.
                        ToastUtil.showToast(errormsg);
                    }

                    @Override
                    public void onError() {
                    }
                });

        this.binding.btAgree.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // State code "2": agree to the refund.
                commitParams("2");
            }
        });
        this.binding.btDisagress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // State code "1": reject the refund.
                commitParams("1");
            }
        });
    }

    /*订单的确认退款*/
    private void commitParams(final String stateCode) {
        // 退款详情尚未加载成功
        if (mRefundDetail == null) {
            return;
        }
        TradeManager.getInstance().getTradeService()
                .confirmRefund(
                        mRefundDetail.getOrderId(),
                        stateCode
                )
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String data) {

                        // Only "2" posts true; any other code, here only "1", posts false.
                        if (stateCode.equals("2")) {//已退款
                            //退款成功发送eventbus事件
                            EventBus.getDefault().post(new ConfirmRefundEvent(true));
                        } else {//已驳回 stateCode = 1
                            EventBus.getDefault().post(new ConfirmRefundEvent(false));
                        }
                        // The local copy is updated and passed on, so the detail screen gets the
                        // new state without fetching it again.
                        mRefundDetail.setRefundProgress("3");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("refundDetailInfo", mRefundDetail);
                        RefundDetailFragment mRefundDetailFragment = RefundDetailFragment.newInstance(bundle);
                        FragmentMangerHelper.addFragment(fm, R.id.refund_seller_audit_container,
                                mRefundDetailFragment, "mRefundDetailFragment");

                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; the buttons stay active for another try.
                        Toast.makeText(RefundAuditFragment.this.context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }, this.context, false));
    }


    private void initImg() {
        // 12 dp in pixels, used as each image's left margin and as the unit for the gaps.
        int screenPadding = CommonUtils.dip2px(CommonUtils.getApplicationContext(), 12);
        // 四列图片，左右及间隔共五份边距
        int totalPadding = screenPadding * 5;
        // Example: a 1080 px screen with 24 px padding (12 dp at density 2) gives (1080 − 120) / 4
        // = 240, so each image is 240 × 240.
        final int imageWidth = (CommonUtils.SCREEN_WIDTH - totalPadding) / 4;
        final int imageHeight = (CommonUtils.SCREEN_WIDTH - totalPadding) / 4;

        // One params object is shared by all four views, so they are all the same square size with
        // the same left margin.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        linearParams.setMargins(screenPadding, 0, 0, 0);

        binding.img1.setLayoutParams(linearParams);
        binding.img1.setAdjustViewBounds(true);
        binding.img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.img2.setLayoutParams(linearParams);
        binding.img2.setAdjustViewBounds(true);
        binding.img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.img3.setLayoutParams(linearParams);
        binding.img3.setAdjustViewBounds(true);
        binding.img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.img4.setLayoutParams(linearParams);
        binding.img4.setAdjustViewBounds(true);
        binding.img4.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ArrayList<String> imgs = mRefundDetail.getImgs();
        // Shows as many views as there are URLs, filled in order; a list longer than four matches
        // no case and leaves the views and images as they were.
        switch (imgs.size()) {
            case 0:
                binding.img1.setVisibility(View.GONE);
                binding.img2.setVisibility(View.GONE);
                binding.img3.setVisibility(View.GONE);
                binding.img4.setVisibility(View.GONE);
                break;
            case 1:
                binding.img1.setVisibility(View.VISIBLE);
                binding.img2.setVisibility(View.GONE);
                binding.img3.setVisibility(View.GONE);
                binding.img4.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), binding.img1);
                break;
            case 2:
                binding.img1.setVisibility(View.VISIBLE);
                binding.img2.setVisibility(View.VISIBLE);
                binding.img3.setVisibility(View.GONE);
                binding.img4.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), binding.img1);
                ImageLoaderHelper.displayImageFromURL(imgs.get(1), binding.img2);
                break;
            case 3:
                binding.img1.setVisibility(View.VISIBLE);
                binding.img2.setVisibility(View.VISIBLE);
                binding.img3.setVisibility(View.VISIBLE);
                binding.img4.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), binding.img1);
                ImageLoaderHelper.displayImageFromURL(imgs.get(1), binding.img2);
                ImageLoaderHelper.displayImageFromURL(imgs.get(2), binding.img3);
                break;
            case 4:
                binding.img1.setVisibility(View.VISIBLE);
                binding.img2.setVisibility(View.VISIBLE);
                binding.img3.setVisibility(View.VISIBLE);
                binding.img4.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), binding.img1);
                ImageLoaderHelper.displayImageFromURL(imgs.get(1), binding.img2);
                ImageLoaderHelper.displayImageFromURL(imgs.get(2), binding.img3);
                ImageLoaderHelper.displayImageFromURL(imgs.get(3), binding.img4);
                break;
        }
    }

}

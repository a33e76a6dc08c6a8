/*
 * Shows one refund or return record. initData reads a serialized RefundDetailInfo from the
 * arguments under "refundDetailInfo", and bindUI hands it to the data-binding layout. initImg then
 * sizes four image slots into one row and loads the record's image URLs into as many slots as
 * there are images. Callers attach that bundle through newInstance.
 */
package com.midarel.trade.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.trade.RefundDetailInfo;
import com.midarel.order.R;

import java.util.ArrayList;

/**
 * 退款/退货 详情
 */

public class RefundDetailFragment extends SimpleTitleBindFragment {

    /**
     * Set in initData. bindUI and initImg both read it, so it must be set before the binding is
     * bound.
     */
    private RefundDetailInfo mRefundDetailInfo;
    private FragmentRefundtDetailBinding bind;

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "退款/退货详情");
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        //dataBinding布局
        bind = (FragmentRefundtDetailBinding) binding;
        //绑定退款详情
        bind.setRefundDetail(mRefundDetailInfo);
        initImg();
    }

    /**
     * The bundle becomes the fragment's arguments unchanged. initData expects a Serializable
     * RefundDetailInfo under "refundDetailInfo".
     */
    public static RefundDetailFragment newInstance(Bundle bundle) {
        RefundDetailFragment refundDetailFragment = new RefundDetailFragment();
        refundDetailFragment.setArguments(bundle);
        return refundDetailFragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_seller_refund_finish;
    }

    @Override
    public void initData() {
        mRefundDetailInfo = (RefundDetailInfo) getArguments().getSerializable("refundDetailInfo");
    }

    private void initImg() {
        // 12dp converted to pixels for the current density, used both as the gap between images
        // and as each image's left margin.
        int dip2px = CommonUtils.dip2px(CommonUtils.getApplicationContext(), 12);
        //4张图片一排显示，间隔12dp
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (CommonUtils.SCREEN_WIDTH - 5 * dip2px) / 4,
                (CommonUtils.SCREEN_WIDTH - 5 * dip2px) / 4);
        // Each square side is (screen width - 5 gaps) / 4: four left margins plus one gap at the
        // right edge. For example, a width of 1080 with a 36-pixel gap gives (1080 - 180) / 4 =
        // 225 for both width and height.
        lp.setMargins(dip2px, 0, 0, 0);
        // One LayoutParams instance is shared by all four views, so each gets the same size and
        // left margin.
        bind.img1.setLayoutParams(lp);
        bind.img1.setAdjustViewBounds(true);
        // Center crop fills the square and trims whatever overflows, so images of any aspect ratio
        // keep the row even.
        bind.img1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bind.img2.setLayoutParams(lp);
        bind.img2.setAdjustViewBounds(true);
        bind.img2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bind.img3.setLayoutParams(lp);
        bind.img3.setAdjustViewBounds(true);
        bind.img3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bind.img4.setLayoutParams(lp);
        bind.img4.setAdjustViewBounds(true);
        bind.img4.setScaleType(ImageView.ScaleType.CENTER_CROP);


        ArrayList<String> imgs = mRefundDetailInfo.getImgs();
        // Only counts 0 to 4 are handled. With more than four images no case matches, so nothing
        // is loaded and the views keep the visibility set in the layout.
        switch (imgs.size()) {
            case 0:
                bind.img1.setVisibility(View.GONE);
                bind.img2.setVisibility(View.GONE);
                bind.img3.setVisibility(View.GONE);
                bind.img4.setVisibility(View.GONE);
                break;
            case 1:
                bind.img1.setVisibility(View.VISIBLE);
                bind.img2.setVisibility(View.GONE);
                bind.img3.setVisibility(View.GONE);
                bind.img4.setVisibility(View.GONE);
                // URLs are placed in list order, left to right. Unused slots are GONE, so the
                // visible ones stay packed at the start.
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), bind.img1);
                break;
            case 2:
                bind.img1.setVisibility(View.VISIBLE);
                bind.img2.setVisibility(View.VISIBLE);
                bind.img3.setVisibility(View.GONE);
                bind.img4.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), bind.img1);
                ImageLoaderHelper.displayImageFromURL(imgs.get(1), bind.img2);
                break;
            case 3:
                bind.img1.setVisibility(View.VISIBLE);
                bind.img2.setVisibility(View.VISIBLE);
                bind.img3.setVisibility(View.VISIBLE);
                bind.img4.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), bind.img1);
                ImageLoaderHelper.displayImageFromURL(imgs.get(1), bind.img2);
                ImageLoaderHelper.displayImageFromURL(imgs.get(2), bind.img3);
                break;
            case 4:
                bind.img1.setVisibility(View.VISIBLE);
                bind.img2.setVisibility(View.VISIBLE);
                bind.img3.setVisibility(View.VISIBLE);
                bind.img4.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURL(imgs.get(0), bind.img1);
                ImageLoaderHelper.displayImageFromURL(imgs.get(1), bind.img2);
                ImageLoaderHelper.displayImageFromURL(imgs.get(2), bind.img3);
                ImageLoaderHelper.displayImageFromURL(imgs.get(3), bind.img4);
                break;
        }
    }
}

/*
 * Shows a static photo tutorial page, reachable through its router path. Its only behavior is the
 * back image, which pops the back stack.
 */
package com.midarel.pro.ui.add;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentPhotoTutorialBinding;

/**
 * 产品图片教程
 */
@Route(path = "/activity_product/add_image_tutorial")
public class ProductPhotoTutorialFragment extends BaseBindFragment implements View.OnClickListener {

    private ProFragmentPhotoTutorialBinding binding;

    /**
     * The page has no arguments or data to load.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back image is registered with this listener, so other ids never reach this
        // check.
        if (id == R.id.back_img) {
            fm.popBackStack();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_photo_tutorial;
    }

    @Override
    public void bindBaseUI(ViewDataBinding _binding) {
        binding = (ProFragmentPhotoTutorialBinding) _binding;
        // The back image is the only view wired to a click handler.
        binding.backImg.setOnClickListener(this);
    }

    public static ProductPhotoTutorialFragment newInstance() {
        return new ProductPhotoTutorialFragment();
    }
}

/*
 * Fragment base that sets up the toolbar found in the bound layout, installs it as the host
 * activity's action bar and wires its navigation button to back navigation. It then calls
 * initBaseTitle and bindUI, in that order.
 */
package com.midarel.lib.ui.base.databinding;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.R;
import com.midarel.lib.utils.KeyboardUtils;

public abstract class BaseTitleBindFragment extends BaseBindFragment {
    protected Toolbar toolbar;//标题，隐身条那栏

    @Override
    public void bindBaseUI(ViewDataBinding dataBinding) {
        // The layout must contain a view with id my_toolbar; otherwise toolbar is null and the
        // next line throws.
        toolbar = dataBinding.getRoot().findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        context.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no back-stack entries the whole activity closes; otherwise only the top
                // fragment transaction is popped.
                if (fm.getBackStackEntryCount() == 0)
                    getActivity().finish();
                else
                    fm.popBackStack();
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        initBaseTitle();
        bindUI(dataBinding);
    }

    /**
     * 设置标题背景颜色
     *
     * @param color
     */
    public void setTitleBg(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; "#RRGGBB"
        // and "#AARRGGBB" forms are accepted.
        toolbar.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置标题背景颜色
     *
     * @param color
     */
    public void setTitleBg(int color) {
        toolbar.setBackgroundColor(color);
    }

    public abstract void initBaseTitle();

    public abstract void bindUI(ViewDataBinding dataBinding);
}

/*
 * Activity base that sets up the toolbar from the bound layout. It clears the built-in title, lets
 * subclasses style the toolbar in initBaseTitle, installs it as the support action bar, makes its
 * navigation button finish the activity, and then calls bindUI.
 */
package com.midarel.lib.ui.base.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.R;

/**
 * Activity基类
 */
public abstract class BaseTitleBindActivity extends BaseBindActivity {
    protected Toolbar toolbar;//标题，隐身条那栏

    @Override
    public void bindBaseUI(ViewDataBinding dataBinding) {
        toolbar = dataBinding.getRoot().findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        initBaseTitle();
        context.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindUI(dataBinding);
    }

    public abstract void initBaseTitle();

    public abstract void bindUI(ViewDataBinding dataBinding);
}

/*
 * Abstract activity base whose initBaseUI finds the toolbar with id my_toolbar, clears its default
 * title and lets the subclass style it through initBaseTitle. It then installs the toolbar as the
 * support action bar, makes its navigation button finish the activity and finally calls initUI.
 */
package com.midarel.lib.ui.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.midarel.lib.R;

public abstract class BaseTitleActivity extends BaseActivity {
    protected Toolbar toolbar;
    public abstract void initBaseTitle(Toolbar toolbar);

    public abstract void initUI();
    @Override
    public void initBaseUI() {
        toolbar = (Toolbar)findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        initBaseTitle(toolbar);
        context.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initUI();
    }
}

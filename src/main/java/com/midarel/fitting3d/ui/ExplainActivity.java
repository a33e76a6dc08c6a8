/*
 * A static screen that shows the fitting3d_activity_explain layout under the title "教程" with a
 * back button; it sets up no views or data of its own.
 */
package com.midarel.fitting3d.ui;

import com.midarel.fitting3d.R;
import com.midarel.lib.ui.base.SimpleTitleActivity;

public class ExplainActivity extends SimpleTitleActivity {
    private static final String TAG = "ExplainActivity";


    @Override
    public int getActivityLayout() {
        return R.layout.fitting3d_activity_explain;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initTitle() {
        setMiddleView(true, "教程");
        setLeftBackView(true);
    }

    @Override
    public void initData() {

    }

}

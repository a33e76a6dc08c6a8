/*
 * Fragment counterpart of SimpleTitleActivity. Its initBaseTitle, reached from
 * BaseTitleFragment.initUI during onCreateView, looks up toolbar_mid_tv in the toolbar, applies
 * the application's theme colour and then calls initTitle. The title and back-icon helpers depend
 * on that lookup, so they work only after the layout has been inflated.
 */
package com.midarel.lib.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.midarel.lib.R;
import com.midarel.lib.application.MyApplication;

public abstract class SimpleTitleFragment extends BaseTitleFragment  {

    private TextView middleText;
    public abstract void initTitle();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass inflates into rootView and runs initUI, which reaches initBaseTitle and
        // initTitle before this returns.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
    @Override
    public void initBaseTitle(Toolbar toolbar) {
        middleText=(TextView) toolbar.findViewById(R.id.toolbar_mid_tv);
        // Set before initTitle, so a subclass can replace the colour there with setTitleBg.
        setTitleBg(MyApplication.app().getThemeColor());
        initTitle();
    }
    //设置title内容
    public void setMiddleView(boolean show, String titlename) {
        // GONE frees the space; calling again with true shows the view and sets the new text.
        if (show) {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(titlename);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    //设置返回
    public void setLeftBackView(boolean show) {

        // Only the icon changes here; the click behaviour is the listener BaseTitleFragment
        // installed, which pops the back stack or finishes the activity.
        if (show){
            toolbar.setNavigationIcon(R.drawable.white_back);
        }else{
            toolbar.setNavigationIcon(null);
        }
    }
    public void setMenuTextColorWhite(){
    }
    public void setRightText(boolean show, String info) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    //设置右边按钮
    public void setRightImage(boolean show, int res) {

    }
}

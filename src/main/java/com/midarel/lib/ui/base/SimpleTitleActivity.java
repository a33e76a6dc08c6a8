/*
 * Title-bar activity base whose initBaseTitle finds the text view toolbar_mid_tv inside the
 * toolbar, paints the toolbar with the application's theme colour and then calls the subclass's
 * initTitle. The helpers below change that text view or the navigation icon. They work only after
 * initBaseTitle has stored middleText, which BaseTitleActivity triggers from initBaseUI.
 */
package com.midarel.lib.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.midarel.lib.R;
import com.midarel.lib.application.MyApplication;

public abstract class SimpleTitleActivity extends BaseTitleActivity implements View.OnClickListener{

    private TextView middleText;
    public abstract void initTitle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        middleText=(TextView) toolbar.findViewById(R.id.toolbar_mid_tv);
        // The theme colour is applied before initTitle, so a colour the subclass sets in initTitle
        // replaces it.
        setTitleBg(MyApplication.app().getThemeColor());
        initTitle();
    }

    public void setTitleBg(String bagcolor) {
        toolbar.setBackgroundColor(Color.parseColor(bagcolor));
    }
    public void setTitleBg(int bagcolor) {
        toolbar.setBackgroundColor(bagcolor);
    }
    /**
     * setEms sets the text view's width to that many ems of its current text size.
     */
    public void setMiddleViewEms(int ems) {
        middleText.setEms(ems);
    }
    //设置title内容
    public void setMiddleView(boolean show, String titlename) {
        if (show) {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(titlename);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    //设置title颜色
    public void setMiddleViewColor(int color) {
        middleText.setTextColor(color);
    }

    //设置返回
    public void setLeftBackView(boolean show) {

        // Passing null removes the navigation button from the toolbar, and with it the
        // finish-on-click behaviour BaseTitleActivity attached.
        if (show){
            toolbar.setNavigationIcon(R.drawable.white_back);
        }else{
            toolbar.setNavigationIcon(null);
        }
    }

}

/*
 * Builds the picture-search load view, whose empty layout shows the searched image, an optional
 * heading, a try button whose label depends on that heading, and a change control. The host sets
 * the two click listeners and can later swap the image or the heading text. The heading rule is
 * the same in the constructor and in setCompName.
 */
package com.yb.search.pic.ui.load;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.lib.ui.common.LoadView;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.search.R;

public class PictureSearchEmptyView extends LoadView {

    private Button emptyTry;

    private View emptyChange;

    private ImageView placeholderImage;

    private TextView emptyTitle;


    public PictureSearchEmptyView(View parentView, String url, String compName) {
        super(parentView);
        emptyTry = emptyView.findViewById(R.id.empty_try);
        emptyChange = emptyView.findViewById(R.id.empty_change);
        placeholderImage = emptyView.findViewById(R.id.placeholder_image);
        ImageLoaderHelper.displayImage(parentView.getContext(), url, placeholderImage, R.drawable.pro_load_img);
        emptyTitle = emptyView.findViewById(R.id.empty_title);
        // A blank compName hides the heading and labels the button "去搜索". "X" gives the heading
        // "X:找到如下结果" and the button "试试文字搜索".
        if (CommonUtils.isBlank(compName)) {
            emptyTitle.setVisibility(View.GONE);
            emptyTry.setText("去搜索");
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            emptyTitle.setText(String.format("%s:找到如下结果", compName));
            emptyTry.setText("试试文字搜索");
        }
    }

    /**
     * Reloads placeholderImage from a new url with the same pro_load_img argument as the
     * constructor, using the context the caller passes in.
     */
    public void changePlaceHolderImage(Context cxt, String url) {
        ImageLoaderHelper.displayImage(cxt, url, placeholderImage, R.drawable.pro_load_img);
    }
    /**
     * Unlike the listener setters, this does no null check, so the layout must contain both
     * empty_title and empty_try.
     */
    public void setCompName(String compName) {
        if (CommonUtils.isBlank(compName)) {
            emptyTitle.setVisibility(View.GONE);
            emptyTry.setText("去搜索");
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            emptyTitle.setText(String.format("%s:找到如下结果", compName));
            emptyTry.setText("试试文字搜索");
        }
    }
    public void setOnEmptyTryClick(View.OnClickListener listener) {
        if (emptyTry != null) {
            emptyTry.setOnClickListener(listener);
        }
    }

    public void setOnEmptyChangeClick(View.OnClickListener listener) {
        // 换一张 的点击
        if (emptyChange != null) {
            emptyChange.setOnClickListener(listener);
        }
    }
    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.view_pic_empty_search_pic_picture;
    }

    @Override
    public int getErrorLayout() {
        return 0;
    }
}

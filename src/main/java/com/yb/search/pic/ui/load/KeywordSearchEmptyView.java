/*
 * Builds the keyword-search load view: the empty layout shows an optional heading naming the
 * keyword and a tappable area whose click listener the host supplies, the loading layout is
 * shared, and no error layout is given.
 */
package com.yb.search.pic.ui.load;

import android.view.View;
import android.widget.TextView;

import com.midarel.lib.ui.common.LoadView;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.search.R;

/**
 * 关键字搜索，空页面
 */
public class KeywordSearchEmptyView extends LoadView {

    private TextView emptyTitle;

    private View emptyTry;

    public KeywordSearchEmptyView(View parentView, String keyword) {
        super(parentView);
        // emptyView must be ready once super(parentView) returns, since both lookups read it. A
        // blank keyword hides the heading, and "abc" shows "abc:找到如下结果".
        emptyTitle = emptyView.findViewById(R.id.empty_title);

        if (CommonUtils.isBlank(keyword)) {
            emptyTitle.setVisibility(View.GONE);
        } else {
            emptyTitle.setVisibility(View.VISIBLE);
            emptyTitle.setText(String.format("%s:找到如下结果", keyword));
        }

        emptyTry = emptyView.findViewById(R.id.keyword_search_linear);
    }

    public void setOnEmptyTryClick(View.OnClickListener listener) {
        if (emptyTry != null) {
            emptyTry.setOnClickListener(listener);
        }
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.view_pic_empty_search_pic_keyword;
    }

    @Override
    public int getErrorLayout() {
        return 0;
    }
}

/*
 * Load view for the search grid. It supplies empty and loading layouts and returns 0 for the error
 * layout. Callers can attach a click handler to the camera button in the empty layout.
 */
package com.midarel.cloth.ui.pattern.search;

import android.view.View;

import com.midarel.lib.ui.common.LoadView;
import com.midarel.search.R;

public class SearchLoadView extends LoadView
{
    public SearchLoadView(View view)
    {
        super(view);
    }

    @Override
    public int getEmptyLayout()
    {
        return com.midarel.cloth.hi.R.layout.view_load_empty_search;
    }

    public void setOnEmptyListener(View.OnClickListener emptyClickListener)
    {
        // Does nothing when the empty view has not been created.
        if (null != emptyView)
        {
            emptyView.findViewById(R.id.camera_big).setOnClickListener(emptyClickListener);
        }
    }

    @Override
    public int getErrorLayout()
    {
        return 0;
    }

    @Override
    public int getLoadingLayout()
    {
        return com.midarel.nim.R.layout.fragment_loading;
    }
}

/*
 * Fragment base that implements initUI for layouts containing a toolbar with id my_toolbar. It
 * clears the title, hands the toolbar to initBaseTitle, enables the options menu and installs the
 * toolbar as the host's support action bar. It then wires the navigation button and calls
 * initFragmentUI, so subclasses put their own widget setup there instead of in initUI.
 */
package com.midarel.lib.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.midarel.lib.R;
import com.midarel.lib.utils.KeyboardUtils;

public abstract class BaseTitleFragment extends BaseFragment implements View.OnClickListener  {
    protected Toolbar toolbar;
    public abstract void initBaseTitle(Toolbar toolbar);
    public abstract void initFragmentUI();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }
    @Override
    public void initUI() {
        toolbar = (Toolbar)rootView.findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        initBaseTitle(toolbar);
        // Without this the fragment's onCreateOptionsMenu is not called, so no toolbar menu items
        // from this fragment appear.
        setHasOptionsMenu(true);
        context.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty back stack there is no earlier fragment to return to, so the host
                // activity is closed; otherwise only the top transaction is popped. The soft
                // keyboard is hidden in both cases.
                if(fm.getBackStackEntryCount()==0){
                    getActivity().finish();
                }else{
                    fm.popBackStack();
                }
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        initFragmentUI();
    }
    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse, e.g. "1E90FF"
     * without the leading #. Both overloads need initUI to have run, because toolbar is null
     * before then.
     */
    public void setTitleBg(String bagcolor) {
        toolbar.setBackgroundColor(Color.parseColor(bagcolor));
    }
    public void setTitleBg(int bagcolor) {
        toolbar.setBackgroundColor(bagcolor);
    }
}

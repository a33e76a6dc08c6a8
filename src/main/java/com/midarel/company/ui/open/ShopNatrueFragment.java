/*
 * Lets the user choose between two company-nature options and reports the chosen code. The
 * starting code comes from the compNatrue argument and ticks the matching image. Each tap on an
 * option row rewrites compNatrue. The complete action hands whatever value it then holds to the
 * listener before closing the page, while cancel closes without reporting.
 */
package com.midarel.company.ui.open;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;

public class ShopNatrueFragment extends BaseTitleFragment implements View.OnClickListener {
    private static final String TAG = "ShopNatrueFragment";
    private RelativeLayout layout2;
    private ImageView tingleImg2;
    private RelativeLayout layout3;
    private ImageView tingleImg3;
    /**
     * Taps set it to "1" or "2"; the argument may carry other values, which are passed on
     * unchanged if no option is tapped.
     */
    private String compNatrue;

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            compNatrue = bundle.getString("compNatrue");
        }
    }

    @Override
    public void initFragmentUI() {
        layout2 = (RelativeLayout) rootView.findViewById(R.id.layout_2);
        layout2.setOnClickListener(this);
        layout3 = (RelativeLayout) rootView.findViewById(R.id.layout_3);
        layout3.setOnClickListener(this);

        tingleImg2 = (ImageView) rootView.findViewById(R.id.img_2);
        tingleImg3 = (ImageView) rootView.findViewById(R.id.img_3);
        // "1" ticks the first option, "0" ticks neither, and any other value ticks the second.
        // Example: "2" and "5" both light tingleImg3.
        if (compNatrue.equals("1")) {
            tingleImg2.setSelected(true);
        } else if(compNatrue.equals("0")){
        } else {
            tingleImg3.setSelected(true);
        }

    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        ((TextView) toolbar.findViewById(R.id.title_middle)).setText("企业性质");
        toolbar.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fm.popBackStack();
            }
        });
        toolbar.findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The value is sent even if the user never tapped, so an initial "0" goes back
                    // as "0".
                    listener.onResponse(compNatrue);
                }
                fm.popBackStack();
            }
        });
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_natrue;
    }

    public static Fragment newInstance(Bundle args) {
        ShopNatrueFragment fragment = new ShopNatrueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_2) {
            // Tapping an already-ticked row does nothing; otherwise reset clears both ticks first
            // so that only one option is lit.
            if (!tingleImg2.isSelected()) {
                reset();
                tingleImg2.setSelected(true);
                compNatrue = "1";
            }
        } else if (id == R.id.layout_3) {
            if (!tingleImg3.isSelected()) {
                reset();
                tingleImg3.setSelected(true);
                compNatrue = "2";
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Optional; without it, complete just closes the page.
     */
    private OnCompNatrueSelectListener listener;

    public interface OnCompNatrueSelectListener {
        void onResponse(String compNatrue);
    }

    public void setOnItemSelectListener(OnCompNatrueSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears both ticks so the caller can light exactly one.
     */
    private void reset() {
        tingleImg2.setSelected(false);
        tingleImg3.setSelected(false);
    }


}

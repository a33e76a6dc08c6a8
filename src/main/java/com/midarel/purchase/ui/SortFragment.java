/*
 * Shows a two-option time-sort panel, restores the last choice saved under "timeSort" in shared
 * preferences, and reports each choice or dismissal to an OnItemSortSelectListener. onCreateView
 * binds the views in initUI before getSettingTime highlights the saved option, because the
 * highlight writes to those bound views. Tapping an option highlights it, pops the back stack,
 * notifies the listener and saves the value. Tapping the outer view, or any pause, sends
 * "ONKEYDOWN". The listener is called directly, so it must be set before the fragment can be
 * clicked or paused.
 */
package com.midarel.purchase.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.trade.R;

public class SortFragment extends Fragment implements View.OnClickListener {
    private ImageView endImage, startImage;
    private TextView endText, startText;
    private Context context;
    private OnItemSortSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_search_sort, container, false);
        initUI(view);
        getSettingTime();
        return view;
    }

    private void getSettingTime() {
        String time = SharedPrefsUtil.getValue(context, "timeSort", "");
        // Any stored value other than "expire desc" highlights the release-date option, including
        // the empty default on first use and "available desc".
        if (time.equals("expire desc")) {
            endImage.setVisibility(View.VISIBLE);
            startImage.setVisibility(View.GONE);
            // The selected option uses the app theme color and the other uses fixed grey; both
            // colors are set so no stale highlight remains.
            endText.setTextColor(MyApplication.app().getThemeColor());
            startText.setTextColor(Color.parseColor("#333333"));
        } else {
            endImage.setVisibility(View.GONE);
            startImage.setVisibility(View.VISIBLE);
            endText.setTextColor(Color.parseColor("#333333"));
            startText.setTextColor(MyApplication.app().getThemeColor());
        }
    }

    private void initUI(View view) {
        // The outer sort view shares this click handler, but onClick treats a tap on it as a
        // dismissal, not a choice.
        view.findViewById(R.id.purchase_time_sort_view).setOnClickListener(this);
        RelativeLayout endLayout = view.findViewById(R.id.end_date_layout);
        RelativeLayout releaseLayout = view.findViewById(R.id.release_date_layout);
        endLayout.setOnClickListener(this);
        releaseLayout.setOnClickListener(this);
        endImage = view.findViewById(R.id.end_date_image);
        startImage = view.findViewById(R.id.release_date_image);
        endText = view.findViewById(R.id.end_time_text);
        startText = view.findViewById(R.id.start_time_text);
    }

    /**
     * args are attached through setArguments; the listener must still be set separately with
     * setOnItemSortSelectListener.
     */
    public static Fragment newInstance(Bundle args) {
        SortFragment fragment = new SortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemSortSelectListener(OnItemSortSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.end_date_layout) {
            endImage.setVisibility(View.VISIBLE);
            startImage.setVisibility(View.GONE);
            endText.setTextColor(MyApplication.app().getThemeColor());
            startText.setTextColor(Color.parseColor("#333333"));
            // The back stack is popped, the listener is told "expire desc", and the value is then
            // saved, so the next onCreateView restores this choice.
            getFragmentManager().popBackStack();
            listener.onSelect("expire desc");
            SharedPrefsUtil.putValue(getActivity(), "timeSort", "expire desc");
        } else if (v.getId() == R.id.release_date_layout) {
            startImage.setVisibility(View.VISIBLE);
            endImage.setVisibility(View.GONE);
            endText.setTextColor(Color.parseColor("#333333"));
            startText.setTextColor(MyApplication.app().getThemeColor());
            getFragmentManager().popBackStack();
            // "available desc" is sent and saved here; getSettingTime restores it only through its
            // else branch.
            listener.onSelect("available desc");
            SharedPrefsUtil.putValue(getActivity(), "timeSort", "available desc");
        } else if (v.getId() == R.id.purchase_time_sort_view) {
            // A dismissal notifies the listener before popping and leaves the saved preference
            // unchanged.
            listener.onSelect("ONKEYDOWN");
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs on every pause, so the listener also receives "ONKEYDOWN" when the fragment is
        // paused without a tap.
        listener.onSelect("ONKEYDOWN");
    }

    public interface OnItemSortSelectListener{
        void onSelect(String select);
    }
}

/*
 * Edits a list of main products shown in a grid, starting from the "mainPro" argument list. The
 * add button opens AddMainProFragment with the current list and appends whatever it returns. Each
 * grid cell's delete icon removes its entry. Complete in the toolbar hands the list to
 * OnKeywordsSelectListener and closes the page, while Cancel closes it without reporting. The grid
 * is hidden whenever the list is empty.
 */
package com.midarel.company.ui.open;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;

import java.util.ArrayList;

public class CompMainProFragment extends BaseTitleFragment {

    private GridView gridView;
    /**
     * Backing list for the adapter; every change must be followed by notifyDataSetChanged and
     * resetLinear to keep the grid and its visibility in step.
     */
    private ArrayList<String> mainPros;
    private MyAdapter adapter;
    private OnKeywordsSelectListener listener;

    @Override
    public void initData() {
        mainPros = new ArrayList<>();
        Bundle bundle = getArguments();
        // A missing bundle or key starts an empty list; entries are copied into a new list, so the
        // caller's list is not edited in place.
        if (bundle != null && bundle.getStringArrayList("mainPro") != null)
            mainPros.addAll(bundle.getStringArrayList("mainPro"));
        adapter = new MyAdapter();
    }

    @Override
    public void initFragmentUI() {
        gridView = (GridView) rootView.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        rootView.findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A list that already holds 6 entries blocks opening the add page; the size is
                // checked at the time of the tap.
                if (mainPros.size() >= 6) {
                    Toast.makeText(context, "最多添加6项主营产品~", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("mainPro", mainPros);
                    AddMainProFragment addMainProFragment = (AddMainProFragment) AddMainProFragment.newInstance(bundle);
                    addMainProFragment.setOnItemSelectListener(new AddMainProFragment.OnKeywordsSelectListener() {
                        @Override
                        public void onResponse(ArrayList<String> list) {
                            // A null result adds nothing but still refreshes the grid and its
                            // visibility.
                            if (list != null) {
                                mainPros.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                            resetLinear();
                        }
                    });
                    FragmentMangerHelper.addFragment(fm, R.id.main, addMainProFragment, "AddMainProFragment", "AddMainProFragment", R.anim.move_bottom_in, R.anim.move_bottom_out);
                }
            }
        });
        resetLinear();
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        ((TextView) toolbar.findViewById(R.id.title_middle)).setText("主营产品");
        toolbar.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(getActivity());
                fm.popBackStack();
            }
        });
        toolbar.findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Complete needs at least one entry; the listener is optional and receives the
                // field list itself, not a copy.
                if (mainPros.isEmpty()) {
                    Toast.makeText(context, "请至少输入一类主营产品！", Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null)
                        listener.onResponse(mainPros);
                    KeyboardUtils.hideSoftInput(getActivity());
                    fm.popBackStack();
                }
            }
        });
        int color = MyApplication.app().getThemeColor();
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_main_pro;
    }

    public static Fragment newInstance(Bundle args) {
        CompMainProFragment fragment = new CompMainProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setOnItemSelectListener(OnKeywordsSelectListener listener) {
        this.listener = listener;
    }

    public interface OnKeywordsSelectListener {
        public void onResponse(ArrayList<String> lists);
    }

    /**
     * Hides the grid for an empty list so no empty area is shown; it is called after every add and
     * delete.
     */
    private void resetLinear() {

        if (mainPros.isEmpty()) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mainPros.size();
        }

        @Override
        public Object getItem(int position) {
            return mainPros.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; BaseAdapter does not report stable ids, so the grid works by position
            // only.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_main_pro, parent, false);
            TextView pro = (TextView) convertView.findViewById(R.id.keyword_tv);
            pro.setText(mainPros.get(position));
            // The delete listener is reattached on each bind, so a recycled cell deletes the
            // position it currently shows; removal shifts later items down by one.
            convertView.findViewById(R.id.delete_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainPros.remove(position);
                    notifyDataSetChanged();
                    resetLinear();
                }
            });
            return convertView;
        }
    }

    @Override
    public String getTrackerName() {
        return "公司主营产品页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

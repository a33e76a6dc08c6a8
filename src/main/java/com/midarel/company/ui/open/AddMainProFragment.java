/*
 * Lets the user pick main products from a server-supplied grid. A trailing custom cell opens
 * AddMainProDialog to add a name of their own. The "mainPro" argument lists names already held,
 * and only names outside it use up one of the six slots. mainPros, selectMainPros, the adapter's
 * selectPositions and count are shared by the reload callback, the grid click handler and the
 * complete button, and are kept in step with each other. On completion only the newly chosen names
 * are sent to the listener, and the fragment pops itself off the back stack.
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
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.company.CompanyManager;

import java.util.ArrayList;

/**
 * Description : 选择公司主营产品。
 */
public class AddMainProFragment extends BaseTitleFragment {

    /**
     * Grid data. After a successful load, the last item is always the custom-entry cell.
     */
    private ArrayList<String> mainPros;
    /**
     * Names already held, read from the arguments. Selecting one of these never changes count.
     */
    private ArrayList<String> pros;
    /**
     * Chosen names in click order. They may include names that are already in pros.
     */
    private ArrayList<String> selectMainPros;
    private MyAdapter adapter;
    private GridView gridView;
    private TextView countTv;
    /**
     * Remaining slots. It starts at 6 minus the held names, so 4 held gives 2.
     */
    private int count;
    private OnKeywordsSelectListener listener;

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_add_main_pro;
    }

    public static Fragment newInstance(Bundle args) {
        AddMainProFragment fragment = new AddMainProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void initData() {
        // The arguments must hold a "mainPro" list, since its size is used straight away.
        pros = getArguments().getStringArrayList("mainPro");
        selectMainPros = new ArrayList<>();
        mainPros = new ArrayList<>();
        adapter = new MyAdapter();
        // The limit is 6 in total, and the same number recurs in the reload and complete checks.
        count = 6 - pros.size();
    }

    @Override
    public void initFragmentUI() {
        countTv = (TextView) rootView.findViewById(R.id.count_tv);
        countTv.setText("您还可以添加" + count + "项");
        gridView = (GridView) rootView.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        // Reloading also drops every current selection and restores count.
        rootView.findViewById(R.id.refresh_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainProList();
            }
        });
        getMainProList();
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        ((TextView) toolbar.findViewById(R.id.title_middle)).setText("添加主营产品");
        toolbar.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fm.popBackStack();
            }
        });
        toolbar.findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMainPros.isEmpty()) {
                    Toast.makeText(context, "请至少输入一类主营产品！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Held names are filtered out: with pros [A,B] and a selection of [B,C], the
                // result is [C] and the total is 3.
                ArrayList<String> result = new ArrayList<>();
                for (String s : selectMainPros) {
                    if (!pros.contains(s)) {
                        result.add(s);
                    }
                }
                // A second check against the limit of 6, independent of count.
                if ((pros.size() + result.size()) > 6) {
                    Toast.makeText(context, "最多添加6项主营产品！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) listener.onResponse(result);
                // Hides the keyboard before leaving, since a custom-name dialog may have opened
                // it.
                KeyboardUtils.hideSoftInput(getActivity());
                fm.popBackStack();
            }
        });
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取公司主营产品列表。
     */
    private void getMainProList() {
        CompanyManager.getInstance().getCompMainProList(context, new ServerResponseListener<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> bean) {
                // A null list leaves the previous data and selections in place; the adapter is
                // still refreshed. Failures and errors change nothing.
                if (bean != null) {
                    selectMainPros.clear();
                    // Positions refer to the old list, so they must be cleared together with the
                    // names.
                    adapter.selectPositions.clear();
                    count = 6 - pros.size();
                    countTv.setText("您还可以添加" + count + "项");
                    mainPros.clear();
                    mainPros.addAll(bean);
                    // Appended last so that getView's last-position check finds the custom cell.
                    mainPros.add("自定义");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onError() {

            }
        });
    }

    public void setOnItemSelectListener(OnKeywordsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives only the names not already in the "mainPro" argument.
     */
    public interface OnKeywordsSelectListener {

        void onResponse(ArrayList<String> mainPros);
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * Indices into mainPros of the selected cells, kept in step with selectMainPros by the
         * click handler.
         */
        private ArrayList<Integer> selectPositions;

        public MyAdapter() {
            selectPositions = new ArrayList<>();
        }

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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep the previous row's selected state and color, so both are set
            // again below on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_add_main_pro, parent, false);
            }
            final TextView textView = (TextView) convertView.findViewById(R.id.keyword_tv);
            textView.setText(mainPros.get(position));
            if (selectPositions.contains(position)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            // The last cell is the custom-entry cell and uses the theme color.
            if (position == mainPros.size() - 1) {
                textView.setTextColor(MyApplication.app().getThemeColor());
            } else {
                textView.setTextColor(context.getResources().getColorStateList(R.color.comp_selector_white_grey));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new name is inserted just before the custom cell so that it stays last.
                    // For example, [A,B,自定义] becomes [A,B,X,自定义]. The added name is not selected
                    // automatically.
                    if (position == mainPros.size() - 1) {
                        // 添加自定义主营产品
                        AddMainProDialog addMainProDialog = new AddMainProDialog(context, new DataResponseListener<String>() {
                            @Override
                            public void response(String response) {
                                // 添加入列表
                                final int size = mainPros.size();
                                mainPros.add(size - 1, response);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        addMainProDialog.builder().show();
                    } else if (textView.isSelected()) {
                        textView.setSelected(false);
                        selectPositions.remove(Integer.valueOf(position));
                        selectMainPros.remove(mainPros.get(position));
                        if(!pros.contains(mainPros.get(position)))count++;
                        countTv.setText("您还可以添加" + count + "项");
                    } else {
                        // Even a held name needs count > 0 to be selected, although selecting it
                        // does not use up a slot.
                        if (count > 0) {
                            textView.setSelected(true);
                            selectPositions.add(position);
                            selectMainPros.add(mainPros.get(position));
                            if(!pros.contains(mainPros.get(position)))count--;
                            countTv.setText("您还可以添加" + count + "项");
                        } else {
                            Toast.makeText(context, "最多添加6项主营产品！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            return convertView;
        }
    }
}

/*
 * Guide page shown before a purchase search. initData loads hot keywords from the server
 * asynchronously and reads saved history keywords, and bindUI hands both lists to two tag groups
 * that share one click listener. The IME search key, the search button and a tag tap each pass a
 * keyword to the result fragment and add it to the saved history. topSearchList is shared: bindUI
 * may show it while it is still empty, and the hot keyword response refills it and sets it on the
 * group again. Clearing history needs a confirmation, and activity results are passed on to the
 * result fragment.
 */
package com.midarel.purchase.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.databinding.BaseTitleBindFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.MultipleTextViewGroup;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.trade.R;
import com.midarel.trade.databinding.PurFragmentSearchHistoryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search guide page showing hot keywords and local history. Searches open one
 * PurchaseSearchFragment in R.id.main, and that instance is reused for later searches.
 */
public class PurchaseSearchHistoryFragment extends BaseTitleBindFragment implements View.OnClickListener {

    private List<String> topSearchList;
    private List<String> historySearchList;
    /**
     * Null until the first search. After that the same instance is re-added for each new keyword
     * instead of creating another.
     */
    private PurchaseSearchFragment purchaseSearchFragment;
    /**
     * Last keyword read from the search box by the editor action or the search button.
     */
    private String searchString = "";

    private PurFragmentSearchHistoryBinding binding;

    @Override
    public int getFragmentLayout() {
        return R.layout.pur_fragment_search_history;
    }

    @Override
    public void initData() {
        //热搜
        topSearchList = new ArrayList<>();
        PurchaseManager.getInstance().getHotKeyword(getActivity(), new ServerResponseListener<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> datas) {
                // Clearing and refilling keeps the same list object that bindUI already gave to
                // the hot keyword group.
                topSearchList.clear();

                topSearchList.addAll(datas);
                // Set again because the group may have received the list before it was filled.
                binding.topSearch.setTextViews(topSearchList);

                // 显示输入法
                MyApplication.runUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(context, binding.searchEt);
                    }
                }, 200);
            }

            @Override
            public void onFailed(String code, String msg) {
                // A failure shows the server message, while an error leaves the hot keyword group
                // as it was without notice.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onError() {
            }
        });

        //获取本地历史记录
        historySearchList = PurchaseManager.getInstance().getHistoryKeyword(getActivity());
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        // Stored in a field because the callbacks in initData and onClick run later and need the
        // views.
        this.binding = (PurFragmentSearchHistoryBinding) binding;

        this.binding.searchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        this.binding.searchEt.setSingleLine(true);
        this.binding.searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The trimmed text is stored for every editor action, but only the search action
                // sends a query.
                searchString = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HashMap<String, String> searchMap = new HashMap<>();
                    searchMap.put("keyword", v.getText().toString().trim());
                    searchMap.put("object", "采购");
                    searchMap.put("screen_name", "采购搜索引导页");
                    UMTracker.sendEvent(context, "search", searchMap);

                    goToSearch(searchString);
                }
                // Returning false leaves the action unconsumed for the editor's default handling.
                return false;
            }
        });
        this.binding.searchEt.setHint("搜索采购信息");
        this.binding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text.
                if (s.length() > 0) {
                    PurchaseSearchHistoryFragment.this.binding.cleanKeyword.setVisibility(View.VISIBLE);
                } else {
                    PurchaseSearchHistoryFragment.this.binding.cleanKeyword.setVisibility(View.GONE);
                }
            }
        });
        this.binding.searchTv.setOnClickListener(this);

        this.binding.topSearch.setTextViews(topSearchList);
        // Hot and history groups share mlListener, so tapping a word in either one searches that
        // word.
        this.binding.topSearch.setOnMultipleTVItemClickListener(mlListener);

        this.binding.historySearch.setTextViews(historySearchList);
        this.binding.historySearch.setOnMultipleTVItemClickListener(mlListener);

        this.binding.clearImg.setOnClickListener(this);
        this.binding.backImg.setOnClickListener(this);
        this.binding.cleanKeyword.setOnClickListener(this);
    }

    @Override
    public void initBaseTitle() {
        setTitleBg(MyApplication.app().getThemeColor());
    }

    /**
     * On the first call the result fragment is created with the keyword as its argument, and it
     * runs that first search itself when its UI is set up. Later calls re-add the kept instance
     * and call searchPurchase with loading shown, restarting at page one.
     */
    private void goToSearch(String searchString) {
        KeyboardUtils.hideSoftInput(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("keyword", searchString);
        if (purchaseSearchFragment == null) {
            purchaseSearchFragment = (PurchaseSearchFragment) PurchaseSearchFragment.newInstance(bundle);
            FragmentMangerHelper.addFragment(fm, R.id.main, purchaseSearchFragment, "PurchaseSearchFragment");
        } else {
            FragmentMangerHelper.addFragment(fm, R.id.main, purchaseSearchFragment, "PurchaseSearchFragment");
            purchaseSearchFragment.searchPurchase(true, searchString, true);
        }

        // 这里存一下历史记录
        PurchaseManager.getInstance().putHistoryKeyword(getActivity(), searchString);
    }

    public static Fragment newInstance(Bundle extras) {
        PurchaseSearchHistoryFragment fragment = new PurchaseSearchHistoryFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Follows the same steps as goToSearch, except that the keyword is the text of the tapped tag
     * and the keyboard is hidden after the search starts.
     */
    private MultipleTextViewGroup.OnMultipleTVItemClickListener mlListener = new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
        @Override
        public void onMultipleTVItemClick(View view, int position) {
            String keyword = ((TextView) view).getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyword);
            if (purchaseSearchFragment == null) {
                purchaseSearchFragment = (PurchaseSearchFragment) PurchaseSearchFragment.newInstance(bundle);
                FragmentMangerHelper.addFragment(fm, R.id.main, purchaseSearchFragment, "PurchaseSearchFragment");
            } else {
                FragmentMangerHelper.addFragment(fm, R.id.main, purchaseSearchFragment, "PurchaseSearchFragment");
                purchaseSearchFragment.searchPurchase(true, keyword, true);
            }

            // 这里存一下历史记录
            PurchaseManager.getInstance().putHistoryKeyword(getActivity(), keyword);
            KeyboardUtils.hideSoftInput(getActivity());
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clear_img) {
            // Asks for confirmation first; only the positive button deletes anything, and the
            // negative button just closes the dialog.
            new AlertDialog(getActivity()).builder()
                    .setMsg("确定删除历史搜索吗")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PurchaseManager.getInstance().deleteHistoryKeyword(getActivity());
                            // Clears both the stored history and the in-memory list, then gives
                            // the history group null to empty it.
                            historySearchList.clear();
                            Toast.makeText(context, "历史搜索记录已删除！", Toast.LENGTH_SHORT).show();
                            binding.historySearch.setTextViews(null);
                        }
                    }).setNegativeButton("取消", null).show();
        } else if (view.getId() == R.id.search_tv) {
            // The search button searches with whatever text is currently in the box.
            searchString = binding.searchEt.getText().toString();
            goToSearch(searchString);
        } else if (view.getId() == R.id.clean_keyword) {
            binding.searchEt.setText("");
        } else if (view.getId() == R.id.back_img) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the result fragment can hand it to its adapter's share helper. Before the
        // first search there is no fragment and nothing is passed on.
        if (purchaseSearchFragment != null) {
            purchaseSearchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

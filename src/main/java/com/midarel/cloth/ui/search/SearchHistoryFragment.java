/*
 * Provides a search landing screen with three modes (pattern, fabric and company), each with its
 * own stored keyword history, plus a server-supplied hot keyword list that is shown only in fabric
 * mode. Keyboard search, the cancel text button, hot keyword taps and history taps all branch on
 * the visible text of the type label. Each one adds the matching result fragment into R.id.main
 * when none exists yet, and saves the keyword to that mode's history. The type label is changed
 * through a dropdown popup, and the camera button opens image search with the page position held
 * in picSearchType.
 */
package com.midarel.cloth.ui.search;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.data.yb.manager.PatternManager;
import com.pro.yb.ui.search.ProductSearchFragment;
import com.midarel.cloth.ui.pattern.search.PatternSearchFragment;
import com.midarel.company.ui.search.CompanySearchFragment;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.MultipleTextViewGroup;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.HotKeyword;
import com.midarel.nim.R;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The current mode is not kept in its own field; the text of searchTypeTv (花型, 面料 or 企业) is the
 * state that every branch compares against, so changing those label strings changes the routing.
 */
public class SearchHistoryFragment extends BaseTitleFragment implements View.OnClickListener {

    private MultipleTextViewGroup topSearch;
    private MultipleTextViewGroup historySearch;
    private TextView hotTitleTv;
    private PopupWindow popupWindow;
    private EditText searchEt;
    private ImageView cameraImg;
    private ImageView clearImg;
    private TextView searchTypeTv;
    private TextView cancelTv;
    private ImageView backImg;
    private ImageView deleteImg;
    private int picSearchType = 0x000;//以图搜索的页面位置：0x000为面料，0x001为花型

    /**
     * Starts empty and is filled only by the getHotKeyword success callback, which passes it to
     * topSearch again.
     */
    private List<String> topSearchList;
    /**
     * One history list per mode, loaded from its manager; the history group shows whichever list
     * matches the current mode, and the delete dialog clears only the current mode's list.
     */
    private List<String> historyProSearchList;
    private List<String> historyComSearchList;
    private List<String> historyFlowerSearchList;

    /**
     * Holds the last submitted text. It is trimmed when set from the keyboard action but not when
     * set from the cancel button.
     */
    private String searchString = "";
    /**
     * Each result fragment is created and added only while its field is null, so later searches in
     * the same mode do not add a second instance.
     */
    private CompanySearchFragment comFragment;
    private ProductSearchFragment proFragment;
    private PatternSearchFragment patternFragment;

    @Override
    public void initData() {
        // initFragmentUI hands these lists straight to the view groups, so they must already be
        // loaded when it runs.
        topSearchList = new ArrayList<>();
        historyProSearchList = ProductManager.getInstance().getHistoryKeyword(getActivity());
        historyComSearchList = CompanyManager.getInstance().getHistoryKeyword(getActivity());
        historyFlowerSearchList = PatternManager.getInstance().getHistoryKeyword(getActivity());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_search_result_history;
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        setTitleBg( MyApplication.app().getThemeColor());

    }

    @Override
    public void initFragmentUI() {
        hotTitleTv = rootView.findViewById(R.id.hot_title_tv);
        searchEt = rootView.findViewById(R.id.search_et);
        // A single-line text field gives the keyboard an action key instead of inserting line
        // breaks, which is how the search action reaches the listener below.
        searchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEt.setSingleLine(true);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read and trimmed on every editor action, but only IME_ACTION_SEARCH
                // tracks and searches. For example, "  silk " becomes "silk" before it is bundled.
                searchString = v.getText().toString().trim();
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The tracking map always carries the mode label and the screen name, and
                        // carries the keyword only when it is not blank. The search itself still
                        // runs with a blank keyword.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("object", searchTypeTv.getText().toString());
                        if (CommonUtils.isNotBlank(searchString)) {
                            map.put("keyword", searchString);
                        }
                        map.put("screen_name", "搜索引导页");
                        UMTracker.sendEvent(context, "search", map);
                        goToSearch(searchString);
                        break;
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search.
                return false;
            }
        });
        searchEt.setHint("输入关键词找面料");
        cameraImg = rootView.findViewById(R.id.camera_img);
        cameraImg.setOnClickListener(this);
        searchTypeTv = rootView.findViewById(R.id.search_type_text);
        searchTypeTv.setOnClickListener(this);
        cancelTv = rootView.findViewById(R.id.cancel_search);
        cancelTv.setOnClickListener(this);
        topSearch =  rootView.findViewById(R.id.top_search);
        // Bound while the list is still empty; the hot keyword callback below fills it and binds
        // it again.
        topSearch.setTextViews(topSearchList);
        topSearch.setOnMultipleTVItemClickListener(mlListener);
        historySearch =  rootView.findViewById(R.id.history_search);
        // Fabric history is shown by default and is replaced below when the arguments select
        // pattern mode.
        historySearch.setTextViews(historyProSearchList);
        historySearch.setOnMultipleTVItemClickListener(histroyListener);
        clearImg = rootView.findViewById(R.id.clear_img);
        clearImg.setOnClickListener(this);
        backImg = rootView.findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        deleteImg = rootView.findViewById(R.id.clean_keyword);
        deleteImg.setOnClickListener(this);
        // Only a "type" argument exactly equal to "pattern" switches the screen into pattern mode;
        // any other value, or no arguments at all, keeps the fabric setup made above.
        if (getArguments() != null) {
            String sourceType = getArguments().getString("type", "");
            if (sourceType.equals("pattern")) {
                searchTypeTv.setText("花型");
                picSearchType = 0x001;
                hotTitleTv.setVisibility(View.GONE);
                topSearch.setVisibility(View.GONE);
                searchEt.setHint("输入关键词找花型");
                cameraImg.setVisibility(View.VISIBLE);
                historySearch.setTextViews(historyFlowerSearchList);
            }
        }
        // Runs after the pattern branch because its icon rules read the type label, which that
        // branch may have just changed.
        switchSearchDelete();//切换拍照按钮和删除按钮的隐藏与显示
        //热搜词
        ProductManager.getInstance().getHotKeyword(context, new ServerResponseListener<ArrayList<HotKeyword>>() {
            @Override
            public void onSuccess(ArrayList<HotKeyword> keywordList) {
                // Clearing first means a repeated callback replaces the list instead of appending
                // to it; a null result leaves the hot keyword group empty.
                topSearchList.clear();
                if (keywordList != null) {
                    for (HotKeyword hotKeyword : keywordList) {
                        topSearchList.add(hotKeyword.getKwdWords());
                    }
                }
                topSearch.setTextViews(topSearchList);
                // The keyboard is raised 200 ms later, and only on success. A failure shows the
                // server's description as a toast, and onError does nothing.
                MyApplication.runUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(context, searchEt);
                    }
                }, 200);
            }

            @Override
            public void onFailed(String resultCode, String resultDesc) {
                ToastUtil.showToast(resultDesc);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 切换拍照按钮和删除按钮的隐藏与显示
     */
    private void switchSearchDelete() {
        // Each call registers another watcher alongside any earlier ones. All of them apply the
        // same rules against the label's current text, so the visible result is the same.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In company mode the camera icon stays hidden. In the other modes the camera
                // shows while the field is empty and the delete icon shows once it has text, e.g.
                // pattern mode with "rose" hides the camera and shows delete.
                if (!searchTypeTv.getText().equals("企业")) {
                    if (s.length() > 0) {
                        cameraImg.setVisibility(View.GONE);
                        deleteImg.setVisibility(View.VISIBLE);
                    } else {
                        cameraImg.setVisibility(View.VISIBLE);
                        deleteImg.setVisibility(View.GONE);
                    }
                } else {
                    if (s.length() > 0) {
                        cameraImg.setVisibility(View.GONE);
                        deleteImg.setVisibility(View.VISIBLE);
                    } else {
                        cameraImg.setVisibility(View.GONE);
                        deleteImg.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Applies the same rules at once, so the icons match the field's current text without
        // waiting for an edit.
        String searchContent = searchEt.getText().toString();
        if (!searchTypeTv.getText().equals("企业")) {
            if (searchContent.length() > 0) {
                cameraImg.setVisibility(View.GONE);
                deleteImg.setVisibility(View.VISIBLE);
            } else {
                cameraImg.setVisibility(View.VISIBLE);
                deleteImg.setVisibility(View.GONE);
            }
        } else {
            if (searchContent.length() > 0) {
                cameraImg.setVisibility(View.GONE);
                deleteImg.setVisibility(View.VISIBLE);
            } else {
                cameraImg.setVisibility(View.GONE);
                deleteImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles taps on a hot keyword. It tracks a popular_search event, then routes by mode like
     * goToSearch, but requests both location permissions in company and fabric modes.
     */
    private MultipleTextViewGroup.OnMultipleTVItemClickListener mlListener = new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
        @Override
        public void onMultipleTVItemClick(View v, int position) {
            String searchWord = ((TextView) v).getText().toString();
            UMTracker.sendEvent(context, "popular_search", "popular_keyword", searchWord);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", searchWord);
            if (searchTypeTv.getText().toString().equals("企业")) {
                // onGrant and onDeny do the same work, so the result fragment opens and the
                // keyword is saved whatever the user answers.
                RxPermissionUtil.requestPermission(context,
                        new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                if (comFragment == null) {
                                    comFragment = (CompanySearchFragment) CompanySearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "ComSearchResultFragment");
                                }
                                CompanyManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }

                            @Override
                            public void onDeny() {
                                if (comFragment == null) {
                                    comFragment = (CompanySearchFragment) CompanySearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "ComSearchResultFragment");
                                }
                                CompanyManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }
                        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            } else if (searchTypeTv.getText().toString().equals("面料")) {
                RxPermissionUtil.requestPermission(context,
                        new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                if (proFragment == null) {
                                    proFragment = (ProductSearchFragment) ProductSearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, proFragment, "ProSearchResultFragment");
                                }
                                ProductManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }

                            @Override
                            public void onDeny() {
                                if (proFragment == null) {
                                    proFragment = (ProductSearchFragment) ProductSearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, proFragment, "ProSearchResultFragment");
                                }
                                ProductManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }
                        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                // Pattern mode requests no permission and opens its result fragment directly.
                if (patternFragment == null) {
                    patternFragment = (PatternSearchFragment) PatternSearchFragment.newInstance(bundle);
                    FragmentMangerHelper.addFragment(fm, R.id.main, patternFragment, "FlowerSearchResultFragment");
                }
                PatternManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
            }
            // Runs as soon as the permission request has been issued, without waiting for the
            // user's answer.
            KeyboardUtils.hideSoftInput(getActivity());
        }
    };


    //历史搜索
    private MultipleTextViewGroup.OnMultipleTVItemClickListener histroyListener = new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
        @Override
        public void onMultipleTVItemClick(View v, int position) {
            String searchWord = ((TextView) v).getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", searchWord);
            if (searchTypeTv.getText().toString().equals("企业")) {
                RxPermissionUtil.requestPermission(context,
                        new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                if (comFragment == null) {
                                    comFragment = (CompanySearchFragment) CompanySearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "ComSearchResultFragment");
                                }
                                CompanyManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }

                            @Override
                            public void onDeny() {
                                if (comFragment == null) {
                                    comFragment = (CompanySearchFragment) CompanySearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "ComSearchResultFragment");
                                }
                                CompanyManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (searchTypeTv.getText().toString().equals("面料")) {
                RxPermissionUtil.requestPermission(context,
                        new RxPermissionUtil.PermissionListener() {
                            @Override
                            public void onGrant() {
                                if (proFragment == null) {
                                    proFragment = (ProductSearchFragment) ProductSearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, proFragment, "ProSearchResultFragment");
                                }
                                ProductManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }

                            @Override
                            public void onDeny() {
                                if (proFragment == null) {
                                    proFragment = (ProductSearchFragment) ProductSearchFragment.newInstance(bundle);
                                    FragmentMangerHelper.addFragment(fm, R.id.main, proFragment, "ProSearchResultFragment");
                                }
                                ProductManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                if (patternFragment == null) {
                    patternFragment = (PatternSearchFragment) PatternSearchFragment.newInstance(bundle);
                    FragmentMangerHelper.addFragment(fm, R.id.main, patternFragment, "FlowerSearchResultFragment");
                }
                PatternManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
            }
            KeyboardUtils.hideSoftInput(getActivity());

        }
    };


    /**
     * Attaches the caller's arguments; a "type" of "pattern" in them selects pattern mode in
     * initFragmentUI.
     */
    public static Fragment newInstance(Bundle args) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getTrackerName() {
        // Matches the screen_name value sent with this screen's search events.
        return "搜索引导页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                getActivity().finish();
                break;
            case R.id.clean_keyword:
                // Emptying the field triggers the text watchers, which swap the delete icon back
                // to the camera icon outside company mode.
                searchEt.setText("");
                break;
            case R.id.camera_img:
            // Image search opens only when storage permission is granted; denial does nothing. In
            // company mode the camera is hidden, and picSearchType keeps whatever value the last
            // pattern or fabric choice set.
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    UMTracker.sendEvent(context, "image_search", "screen_name", "搜索引导页");
                    Bundle bundle = new Bundle();
                    // Passes 0x000 for fabric or 0x001 for pattern as the page the image search
                    // screen opens on.
                    bundle.putInt("position_fragment", picSearchType);
                    ARouterHelper.build("/activity_search/product").with(bundle).navigation();
                }
                @Override
                public void onDeny() {
                }
            },Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.clear_img:
                // After confirmation, this deletes the stored history and the in-memory list of
                // the current mode only, then empties the history group; the other two modes keep
                // their history.
                new AlertDialog(getActivity()).builder().setMsg("确定删除历史搜索吗")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (searchTypeTv.getText().toString().equals("企业")) {
                                    CompanyManager.getInstance().deleteHistoryKeyword(getActivity());
                                    historyComSearchList.clear();
                                    Toast.makeText(context, "历史搜索记录已删除！", Toast.LENGTH_SHORT).show();
                                } else if (searchTypeTv.getText().toString().equals("面料")) {
                                    ProductManager.getInstance().deleteHistoryKeyword(getActivity());
                                    historyProSearchList.clear();
                                    Toast.makeText(context, "历史搜索记录已删除！", Toast.LENGTH_SHORT).show();
                                } else {
                                    PatternManager.getInstance().deleteHistoryKeyword(getActivity());
                                    historyFlowerSearchList.clear();
                                    Toast.makeText(context, "历史搜索记录已删除！", Toast.LENGTH_SHORT).show();
                                }
                                historySearch.setTextViews(null);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.search_type_text:
                showPopWindow(searchTypeTv);
                break;
            case R.id.cancel_search:
                // Uses the raw, untrimmed text and sends no tracking event, unlike the keyboard
                // search path.
                searchString = searchEt.getText().toString();
                goToSearch(searchString);
                break;
            default:
                break;
        }
    }

    /**
     * 按当前搜索类型执行搜索
     * @param searchWord 搜索关键词
     */
    private void goToSearch(final String searchWord) {
        // Searches with the current mode. The keyboard is hidden first. Company and fabric modes
        // request coarse location, but grant and deny both open the result fragment and save the
        // keyword, so the search goes ahead regardless of the answer.
        KeyboardUtils.hideSoftInput(context);
        Bundle bundle = new Bundle();
        // There is no blank check here, so an empty keyword is still bundled and passed to
        // putHistoryKeyword as is.
        bundle.putString("keyword", searchWord);
        if (searchTypeTv.getText().toString().equals("企业")) {
            RxPermissionUtil.requestPermission(context,
                    new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    // When comFragment already exists, this branch only records the keyword; the
                    // new bundle is used only when the fragment is first created.
                    if (comFragment == null) {
                        comFragment = (CompanySearchFragment) CompanySearchFragment.newInstance(bundle);
                        FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "ComSearchResultFragment");
                    }
                    CompanyManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                }

                @Override
                public void onDeny() {
                    if (comFragment == null) {
                        comFragment = (CompanySearchFragment) CompanySearchFragment.newInstance(bundle);
                        FragmentMangerHelper.addFragment(fm, R.id.main, comFragment, "ComSearchResultFragment");
                    }
                    CompanyManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (searchTypeTv.getText().toString().equals("面料")) {
            RxPermissionUtil.requestPermission(context,
                    new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    if (proFragment == null) {
                        proFragment = (ProductSearchFragment) ProductSearchFragment.newInstance(bundle);
                        FragmentMangerHelper.addFragment(fm, R.id.main, proFragment, "ProSearchResultFragment");
                    }
                    ProductManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                }

                @Override
                public void onDeny() {
                    if (proFragment == null) {
                        proFragment = (ProductSearchFragment) ProductSearchFragment.newInstance(bundle);
                        FragmentMangerHelper.addFragment(fm, R.id.main, proFragment, "ProSearchResultFragment");
                    }
                    ProductManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);

        } else {
            // Pattern mode needs no permission request and runs synchronously.
            if (patternFragment == null) {
                patternFragment = (PatternSearchFragment) PatternSearchFragment.newInstance(bundle);
                FragmentMangerHelper.addFragment(fm, R.id.main, patternFragment, "FlowerSearchResultFragment");
            }
            PatternManager.getInstance().putHistoryKeyword(getActivity(), searchWord);
        }
    }

    /**
     * Builds a new popup on every tap. btn_01 selects pattern, btn_02 selects fabric and btn_03
     * selects company, and each one updates hint, hot section, history list and label before
     * dismissing.
     */
    private void showPopWindow(View anchor) {
        // Hides the keyboard first so it does not cover the dropdown.
        KeyboardUtils.hideSoftInput(getActivity());
        View contentView;
        TextView tvbtn01, tvbtn02, tvbtn03;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_main_search_filter,null);
        tvbtn01 = contentView.findViewById(R.id.btn_01);
        tvbtn02 = contentView.findViewById(R.id.btn_02);
        tvbtn03 = contentView.findViewById(R.id.btn_03);

        tvbtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotTitleTv.setVisibility(View.GONE);
                topSearch.setVisibility(View.GONE);
                searchEt.setHint("输入关键词找花型");
                cameraImg.setVisibility(View.VISIBLE);
                historySearch.setTextViews(historyFlowerSearchList);
                // The label is set before switchSearchDelete runs, so the icon rules see the new
                // mode. With text already in the field, the camera made visible above is hidden
                // again right away.
                picSearchType = 0x001;
                searchTypeTv.setText("花型");
                switchSearchDelete();
                popupWindow.dismiss();
            }
        });
        tvbtn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotTitleTv.setVisibility(View.VISIBLE);
                topSearch.setVisibility(View.VISIBLE);
                cameraImg.setVisibility(View.VISIBLE);
                searchEt.setHint("输入关键词找面料");
                historySearch.setTextViews(historyProSearchList);
                // Fabric is the only mode that shows the hot keyword title and list.
                picSearchType = 0x000;
                searchTypeTv.setText("面料");
                switchSearchDelete();
                popupWindow.dismiss();
            }
        });
        tvbtn03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotTitleTv.setVisibility(View.GONE);
                topSearch.setVisibility(View.GONE);
                searchEt.setHint("输入关键词找企业");
                // Company mode leaves picSearchType unchanged, since the camera is hidden and
                // image search cannot start from this mode.
                cameraImg.setVisibility(View.GONE);
                historySearch.setTextViews(historyComSearchList);
                searchTypeTv.setText("企业");
                switchSearchDelete();
                popupWindow.dismiss();
            }
        });
        // The popup is focusable, and with a background drawable and outside touch enabled, a tap
        // outside it dismisses it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Returning false lets every touch reach the popup's own handling, so the button clicks
        // and outside dismissal work as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Drops the popup directly below the type label, with no offset.
        popupWindow.showAsDropDown(anchor, 0, 0);
    }
}

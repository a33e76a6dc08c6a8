/*
 * Shows a search box in the toolbar, prefilled from the fragment arguments, and reports searches
 * and cancels as SearchEvent posts on the default EventBus. initBaseTitle reads mKeyword and
 * searchType, so initData must fill them first, or searchType.equals throws on null. A text
 * watcher switches the camera icon between camera mode and clear mode, and keeps mTextInput in
 * step. onClick uses that flag to either clear the text or, after a storage permission grant, open
 * the picture search screen. searchFlag becomes true on the first search key press and keeps the
 * icon in clear mode from then on.
 */
package com.midarel.cloth.ui.product;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.data.yb.event.SearchEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.login.LoginManager;
import com.midarel.nim.R;
import com.midarel.route.arouter.ARouterHelper;

import org.greenrobot.eventbus.EventBus;

public class MyProductSearchFragment extends BaseTitleFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {
    private ImageView mIv_camera;
    private EditText mEd_search;
    private boolean mTextInput;
    private boolean searchFlag = false;
    private String mKeyword;
    private String searchType;

    @Override
    public void initData() {
        // getArguments() must be non-null, as newInstance ensures; missing keys become empty
        // strings, so neither field is null afterwards.
        mKeyword = this.getArguments().getString("keyword", "");
        searchType = this.getArguments().getString("searchType", "");
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        toolbar.findViewById(com.midarel.search.R.id.cancel_search).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(
                                new SearchEvent("SEARCH_CANCEL", ""));
                        // The cancel event is posted before this fragment removes itself through
                        // the activity's fragment manager.
                        getActivity().getSupportFragmentManager().beginTransaction().remove(MyProductSearchFragment.this).commit();
                    }
                });
        mIv_camera = (ImageView) toolbar.findViewById(com.midarel.trade.R.id.camera_img);
        mIv_camera.setOnClickListener(this);
        mEd_search = (EditText) toolbar.findViewById(com.midarel.search.R.id.search_et);
        mEd_search.setText(mKeyword);
        // Only these two type values change the hint; any other value keeps the layout's hint.
        if(searchType.equals("fabric")){
            mEd_search.setHint("搜面料");
        }else if(searchType.equals("pattern")){
            mEd_search.setHint("搜花型");
        }
        mEd_search.setOnEditorActionListener(this);
        mEd_search.setSingleLine(true);
        mEd_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Camera mode applies only while the trimmed text is empty and no search has run;
                // every other case takes the delete branch.
                if (mEd_search.getText().toString().trim().length() == 0 && !searchFlag) {
                    mIv_camera
                            .setImageResource(com.midarel.pro.R.drawable.pro_icon_camera_grey);
                    mTextInput = false;
                } else {
                    mIv_camera.setImageResource(com.midarel.search.R.drawable.delete_edit_text);
                    mTextInput = true;
                    // This branch is reached with empty text only when searchFlag is true. For
                    // example, after a search the user deletes all text: the icon becomes the
                    // delete image but is hidden.
                    if (mEd_search.getText().toString().trim().length() == 0) {
                        mIv_camera.setVisibility(View.GONE);
                    } else {
                        mIv_camera.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        // Opens the soft keyboard on the search field 200 ms later through
        // MyApplication.runUiDelayed rather than right away.
        MyApplication.runUiDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(context, mEd_search);
            }
        }, 200);
    }

    @Override
    public void initFragmentUI() {

    }

    /**
     * The bundle should carry "keyword" and "searchType", which initData reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        MyProductSearchFragment fragment = new MyProductSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.midarel.trade.R.id.camera_img) {
                // 自动清除edttext
                if (mTextInput) {
                    // clear() fires afterTextChanged before the next lines run; this line then
                    // overwrites the mTextInput value the watcher set.
                    mEd_search.getText().clear();
                    if (!searchFlag) {
                        mIv_camera
                                .setImageResource(com.midarel.pro.R.drawable.pro_icon_camera_grey);
                    }
                    mTextInput = false;
                } else {
                    if (!searchFlag) {
                        // When searchFlag is true and there is no text, the tap does nothing.
                        RxPermissionUtil.requestPermission(context, new

                                RxPermissionUtil.PermissionListener() {
                                    @Override
                                    public void onGrant() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("companyId", LoginManager.getInstance().getUser().getCompanyId());
                                        // Tab index 1 is requested for "pattern" and 0 for every
                                        // other type.
                                        if (searchType.equals("pattern"))
                                            bundle.putInt("position_fragment", 1);
                                        else
                                            bundle.putInt("position_fragment", 0);
                                        ARouterHelper.build("/activity_search/my_pic_search").with(bundle).navigation();
                                    }

                                    @Override
                                    public void onDeny() {
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        );
                    }

                }
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        // Records the trimmed text as the current keyword, marks that a search has happened, and
        // posts it. Returning false leaves the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 判断是否是“SEARCH”键
            searchFlag = true;
            mKeyword = mEd_search.getText().toString().trim();
            // 隐藏软键盘
            KeyboardUtils.hideSoftInput(context);
            EventBus.getDefault().post(
                    new SearchEvent("SEARCH_KEYWORD", mKeyword));
        }
        return false;
    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.cloth.hi.R.layout.activity_my_product_search;
    }



}

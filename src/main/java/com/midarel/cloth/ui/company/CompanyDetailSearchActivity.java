/*
 * Keyword search over one company's detail page. The toolbar holds a text field, a submit button,
 * and a camera icon that doubles as a clear button while text is present. Submitting a non-blank
 * keyword, from the keyboard search action or the button, adds a new CompanyDetailSearchFragment
 * built from the intent extras plus "keyword"; a blank keyword only shows a toast. With no text,
 * the camera icon asks for storage permission, opens the company picture search with the same
 * extras, and closes this screen.
 */
package com.midarel.cloth.ui.company;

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
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.NetConst;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.nim.R;
import com.midarel.route.arouter.ARouterHelper;

import java.util.HashMap;

/**
 * 企业详情页上方搜索框
 */
@Route(path = "/activity_company/detail/search")
public class CompanyDetailSearchActivity extends BaseTitleActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText mEd_search;
    private String mKeyword;
    private FragmentManager fm;
    /**
     * Intent extras reused as arguments for each results fragment and for the picture search;
     * every search overwrites its "keyword" entry.
     */
    private Bundle mExtras;
    private CompanyDetailSearchFragment mFragment;
    private ImageView mIv_camera;
    /**
     * True while the field holds non-blank text; it decides whether the camera icon clears the
     * text or opens picture search.
     */
    private boolean mTextInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowStatusBarColor(this, R.color.theme_color);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        mExtras = getIntent().getExtras();
    }

    @Override
    public void initUI() {
        // Opens the soft keyboard for the search field after a 200 ms delay rather than
        // immediately.
        MyApplication.runUiDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.showSoftInput(context, mEd_search);
            }
        }, 200);
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.cloth.hi.R.layout.activity_comp_detail_search;
    }

    @Override
    public void initBaseTitle(Toolbar mToolbar) {

        mToolbar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        mToolbar.findViewById(com.midarel.pattern.R.id.back_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Whatever its id suggests, this button submits the search the same way the keyboard
        // search action does, but sends no analytics event.
        mToolbar.findViewById(com.midarel.search.R.id.cancel_search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mKeyword = mEd_search.getText().toString().trim();
                KeyboardUtils.hideSoftInput(context);
                if (!mKeyword.isEmpty()) {
                    mExtras.putString("keyword", mKeyword);
                    // Each submit creates and adds a new fragment with the updated extras.
                    mFragment = CompanyDetailSearchFragment.newInstance(mExtras);
                    mFragment.setPreTrackerName("企业详情页关键词搜索列表页");
                    FragmentMangerHelper.addFragment(fm, com.midarel.cloth.hi.R.id.company_detail_search_container, mFragment,
                            "CompanyDetailSearchFragment", "CompanyDetailSearchFragment");

                } else {
                    DialogLoaderHelper.showToast(context, "请输入关键词~");
                }
            }
        });

        mIv_camera = (ImageView) mToolbar.findViewById(com.midarel.trade.R.id.camera_img);
        mIv_camera.setOnClickListener(this);

        mEd_search = (EditText) mToolbar.findViewById(com.midarel.search.R.id.search_et);
        // The hint depends on whether the configured app resource base matches the youbu app type.
        mEd_search.setHint(NetConst.AppType.youbu.name().equals(NetConstManager.getNetConst().getAppRsBase()) ? "搜面料/花型" : "搜索产品");
        mEd_search.setOnEditorActionListener(this);

        mEd_search.setSingleLine(true);

        mEd_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // keeps the camera icon.
                if (mEd_search.getText().toString().trim().length() == 0) {
                    mIv_camera.setImageResource(com.midarel.search.R.drawable.camera_grey);
                    mTextInput = false;
                } else {
                    mIv_camera.setImageResource(com.midarel.search.R.drawable.delete_edit_text);
                    mTextInput = true;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.midarel.trade.R.id.camera_img) {
            // While text is present the icon acts as clear. Clearing also fires afterTextChanged,
            // which sets the same icon and flag again.
            if (mTextInput) {
                mEd_search.getText().clear();
                mIv_camera.setImageResource(com.midarel.search.R.drawable.camera_grey);
                mTextInput = false;
            } else {
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        ARouterHelper.build("/activity_search/comp_pic_search").with(mExtras).navigation();
                        // Closes this screen after starting picture search, so going back skips
                        // it.
                        finish();
                    }

                    @Override
                    public void onDeny() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
        // 当按了搜索之后关闭软键盘
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyword = mEd_search.getText().toString().trim();

            // The search event is sent before the empty check, so blank searches are reported too.
            HashMap<String, Object> umap = new HashMap<String, Object>();
            umap.put("keyword", mKeyword);
            umap.put("object", "产品");
            umap.put("screen_name", "企业详情页关键词搜索列表页");
            UMTracker.sendEvent(context, "search", umap);
            KeyboardUtils.hideSoftInput(context);
            if (!mKeyword.isEmpty()) {
                mExtras.putString("keyword", mKeyword);
                mFragment = CompanyDetailSearchFragment.newInstance(mExtras);
                mFragment.setPreTrackerName("企业详情页关键词搜索列表页");
                FragmentMangerHelper.addFragment(fm, com.midarel.cloth.hi.R.id.company_detail_search_container, mFragment,
                        "CompanyDetailSearchFragment", "CompanyDetailSearchFragment");
            } else {
                DialogLoaderHelper.showToast(context, "请输入关键词~");
            }

        }
        // Always returns false, so the editor's own handling of the action still runs.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the activity and still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getTrackerName() {
        // A fixed name, also passed to each results fragment as its previous tracker name.
        return "企业详情页关键词搜索列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

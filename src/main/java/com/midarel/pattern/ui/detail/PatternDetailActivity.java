/*
 * Shows the detail screen for one pattern product. The product id from the launching intent is
 * requested through PatternManager, and serverResponseListener fills the image pager, price,
 * category, description and favourite state before storing the result in mPatternInfo. After that
 * success, searchPattern runs an image search on the product's origin picture. The matching ids,
 * minus the current product, go to transformSearch, which loads up to six similar patterns into
 * the grid. The favourite, chat, contact and share handlers read mPatternInfo and isPersonal, and
 * they only act on the product once mPatternInfo has been set.
 */
package com.midarel.pattern.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.model.pattern.PatternInfo;
import com.data.model.pattern.PatternSearchForm;
import com.data.yb.manager.PatternManager;
import com.midarel.fitting3d.sync.productmanager.ProductImageInfo;
import com.midarel.fitting3d.sync.productmanager.ProductImageManager;
import com.midarel.fitting3d.ui.Fitting2DWebActivity;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.net.http.upload.JackPicSearchTask;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.base.databinding.BaseTitleBindActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.TranslucentScrollView;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.nim.util.NIMUtils;
import com.midarel.pattern.R;
import com.midarel.pattern.databinding.ActivityDetailPatternBinding;
import com.midarel.pattern.ui.product.adapter.PatternDetailGridAdapter;
import com.midarel.pattern.ui.product.widget.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under an ARouter path so other modules can open this screen by route. Callers must
 * supply an extras bundle that holds a "productId" string, because initData reads it straight from
 * the intent.
 */
@Route(path = "/activity_pattern/detail")
public class PatternDetailActivity extends BaseTitleBindActivity {

    private ActivityDetailPatternBinding mPatternBD;
    /**
     * Wraps mainLinear to switch between the loading, error and content states. Its refresh
     * listener sends the detail request again.
     */
    private com.midarel.lib.ui.common.QfcLoadView loadView;
    /**
     * Grid adapter for similar patterns, built over the patternList instance in onClick().
     */
    private PatternDetailGridAdapter gridPatternAdapter;
    /**
     * True when the logged-in account id equals the product's IM account id. It is set on each
     * detail load and makes the favourite, chat and phone actions show an alert instead of acting.
     */
    private boolean isPersonal;
    private LinearLayout pointLinear;
    /**
     * One indicator dot per image, kept index-aligned with images and viewList so onPageSelected
     * can recolour dots by page position.
     */
    private List<ImageView> pointList;

    /**
     * Id of the shown product. It drives the detail request and the 2D image lookup, and it
     * removes the product itself from the similar-search results.
     */
    private String mProductId;
    /**
     * Shared by the menu popup and the contact popup. Each show method replaces it, so a dismiss
     * call in any handler closes the popup created last.
     */
    private PopupWindow popupWindow;
    /**
     * Image-search request, configured in initData. It gets the origin picture URL after the
     * detail loads and the index type in searchPattern.
     */
    private UploadPicSearchPic uploadSearchPic;
    /**
     * Backing list of the similar-pattern grid. The adapter holds this same instance, so the list
     * is cleared and filled in place and never reassigned.
     */
    private ArrayList<PatternInfo> patternList;
    /**
     * Ids returned by the image search, minus blank ids and the current product; they are passed
     * to transformSearch.
     */
    private ArrayList<String> patternIds;
    /**
     * Stays null until the detail request succeeds, which is why several click paths check it
     * before use.
     */
    private PatternInfo mPatternInfo;
    /**
     * Starts empty and is replaced by the server's image list on load. initList and onPageSelected
     * both iterate it.
     */
    private List<PatternInfo.ImgInfo> images;
    /**
     * Kept so later callbacks can dismiss the loading dialog the search task may show.
     */
    private JackPicSearchTask task;
    /**
     * Prebuilt pager pages that MyAdapter serves by position.
     */
    private List<View> viewList;
    private MyAdapter adapter;
    /**
     * Favourite state, taken from the detail's isCollect flag. Only a successful favourite or
     * unfavourite call flips it, and its value decides which call the next tap sends.
     */
    private boolean isCollect;
    /**
     * Origin image URL of the product. It stays null until the detail loads, and the "more" button
     * passes it to the search screen.
     */
    private String picurl;
    /**
     * Kept in a field so onActivityResult can forward share results to the same helper.
     */
    private ShareHelper shareHelper;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_detail_pattern;
    }

    /**
     * Reads the product id and prepares the search request and the empty lists that the adapters
     * and listeners share.
     */
    @Override
    public void initData() {

        // 处理获取的产品Id
        mProductId = getIntent().getExtras().getString("productId");

        // The picture URL starts empty; the real origin URL is set once the detail response
        // arrives.
        uploadSearchPic = new UploadPicSearchPic("");
        uploadSearchPic.setIsProductsId("1");
        uploadSearchPic.setDeviceId(CacheDataManager.getInstance().getDeviceId());
        // Anonymous users send an empty uid.
        uploadSearchPic.setUid(LoginManager.getInstance().isLogin() ? LoginManager.getInstance().getUser().getAccountId() : "");

        patternList = new ArrayList<>();
        patternIds = new ArrayList<>();
        viewList = new ArrayList<>();
        pointList = new ArrayList<>();
        images = new ArrayList<>();
    }

    @Override
    public void bindUI(ViewDataBinding rootBinding) {

        mPatternBD = (ActivityDetailPatternBinding) rootBinding;

        // The load view is created before any request, so showLoading and the error state cover
        // the main content from the start.
        loadView = new QfcLoadView(mPatternBD.mainLinear);

        // Opens the 2D fitting screen. The entry's visibility is set from the product's Is3Dsy
        // flag on load.
        mPatternBD.fitting3dEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo2D();
            }
        });

        ViewPager viewpager = mPatternBD.viewpager;
        adapter = new MyAdapter();
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Recolours every dot, giving the selected page yellow and all others white. With
            // images empty the loop does nothing, which matches the single placeholder page that
            // has no dot.
            @Override
            public void onPageSelected(int arg0) {
                for (int i = 0; i < images.size(); i++) {
                    if (arg0 == i) {
                        pointList.get(i).setImageResource(R.drawable.yellow_bg_oval);
                    } else {
                        pointList.get(i).setImageResource(R.drawable.white_bg_oval);
                    }
                }
            }
        });
        pointLinear = mPatternBD.startPointLinear;
        // Retry from the error view repeats the same detail request with the same listener.
        loadView.setRefreshListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PatternManager.getInstance().getPatternDetail(context, mProductId, serverResponseListener);
            }
        });

        loadView.showLoading();

        // The first detail request. Its success path fills the views and then starts the
        // similar-pattern search.
        PatternManager.getInstance().getPatternDetail(context, mProductId, serverResponseListener);

        // Wires the remaining click handlers and creates the grid adapter over patternList, so the
        // lists from initData must already exist.
        onClick();
    }

    @Override
    public void initBaseTitle() {
        // The toolbar starts transparent. The scroll listener installed in onSuccess is given this
        // toolbar to recolour as the page scrolls.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Installs the click handlers for favourite, chat, the similar grid, "more", contact, share,
     * the menu and back.
     */
    private void onClick() {

        mPatternBD.collectLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner of the product gets an alert instead of a favourite toggle.
                if (isPersonal) {
                    new AlertDialog(context).builder()
                            .setMsg("自己的产品无法进行这个操作！").show();
                } else {
                    //收藏逻辑
                    if (!LoginManager.getInstance().isLogin()) {
                        // Not logged in, so the tap routes to the login screen and sends no
                        // favourite request.
                        ARouterHelper.build("/activity_login/login").navigation();
                    } else if (mPatternInfo != null) {

                        // isCollect picks the request: unfavourite when set, favourite otherwise.
                        // Icon, text and flag change only in onSuccess, so a failed call leaves
                        // the current state on screen.
                        if (isCollect) {
                            //取消收藏
                            UMTracker.sendEvent(context, "cancel_favorites", "screen_name", "花型详情页");

                            PatternManager.getInstance().disFavPattern(PatternDetailActivity.this, LoginManager.getInstance().getUser().getAccountId(), mPatternInfo.getProductId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    mPatternBD.collectIcon.setImageResource(R.drawable.pro_adf_no);
                                    isCollect = false;
                                    mPatternBD.collectText.setText("收藏");
                                    ToastUtil.showToast("花型取消收藏成功~");
                                }

                                @Override
                                public void onFailed(String code, String message) {
                                    ToastUtil.showToast("花型取消收藏失败！");
                                }

                                @Override
                                public void onError() {

                                }
                            });

                        } else {
                            //收藏
                            UMTracker.sendEvent(context, "add_to_favorites", "screen_name", "花型详情页");

                            PatternManager.getInstance().favPattern(PatternDetailActivity.this, LoginManager.getInstance().getUser().getAccountId(), mPatternInfo.getProductId(), mPatternInfo.getProductName(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    mPatternBD.collectIcon.setImageResource(R.drawable.pro_adf_yes);
                                    isCollect = true;
                                    mPatternBD.collectText.setText("已收藏");
                                    ToastUtil.showToast("花型收藏成功~");
                                }

                                @Override
                                public void onFailed(String code, String message) {
                                    ToastUtil.showToast("花型收藏失败！");
                                }

                                @Override
                                public void onError() {

                                }
                            });

                        }

                    }
                }
            }
        });

        mPatternBD.messageLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "IM", "screen_name", "花型详情页");
                // Starts an IM chat with the product's IM account unless the viewer owns the
                // product. While the detail has not loaded, the tap does nothing.
                if (isPersonal) {
                    new AlertDialog(context).builder()
                            .setMsg("自己的产品无法进行这个操作！").show();
                } else if (mPatternInfo != null)
                    NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), mPatternInfo.getIm().getAccid());
            }
        });
//相似花型列表
        gridPatternAdapter = new PatternDetailGridAdapter(context, patternList);
        // The adapter reads patternList directly, so the search callbacks update the grid by
        // changing that list and calling notifyDataSetChanged.
        mPatternBD.detailList.setAdapter(gridPatternAdapter);
        mPatternBD.detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UMTracker.sendEvent(context, "similar_offer_click", "screen_name", "花型详情页");
                // The grid position indexes patternList directly, since the grid shows exactly
                // that list.
                final PatternInfo info = patternList.get(position);
                // A private pattern asks for a password unless the cached company id is non-blank
                // and equals the pattern's company. For example, isPrivate "1" with a blank cached
                // company shows the dialog; isPrivate "0" skips it.
                if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId()) || !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                    VerifyPsdDialog dialog = new VerifyPsdDialog(context, info.getCompanyName(), info.getCompanyId());
                    // On confirmation, this opens the product and marks the cached grid item
                    // public, so later taps in this grid skip the dialog.
                    dialog.builder().setPositionListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", info.getProductId());
                            // Opens another instance of this same activity for the chosen product,
                            // stacked above the current one.
                            CommonUtils.jumpTo(PatternDetailActivity.this, PatternDetailActivity.class, bundle);
                            info.setIsPrivate("0");
                            gridPatternAdapter.notifyDataSetChanged();
                        }
                    }).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", info.getProductId());
                    CommonUtils.jumpTo(PatternDetailActivity.this, PatternDetailActivity.class, bundle);
                }
            }
        });

        // Opens the search screen with this product's origin picture. Before the detail loads,
        // picurl is still null.
        mPatternBD.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "pattern");
                bundle.putString("imageUrl", picurl);
                bundle.putInt("position_fragment", 1);
                ARouterHelper.build("/activity_search/productssss").with(bundle).navigation();
            }
        });


        // Shows the bottom contact popup; it returns at once while mPatternInfo is null.
        mPatternBD.contactLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactWindow(v);
            }
        });

        // Records the share event, then opens the share dialog once the detail has loaded.
        mPatternBD.proShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "social_share", "screen_name", "花型详情页");
                showShareDialog();
            }
        });

        // Opens the overflow menu anchored under the share button.
        mPatternBD.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
            }
        });

        mPatternBD.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the overflow menu, with a message-centre item and a jump back to the main screen, and
     * shows it under the given anchor.
     */
    private void showPopWindow(final View postion) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_pattern_detail, null);
        TextView btn_01 = (TextView) contentView.findViewById(R.id.btn_01);
        TextView btn_02 = (TextView) contentView.findViewById(R.id.btn_02);


        btn_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "message_center", "screen_name", "花型详情页");
                ARouterHelper.build("/activity_main/push").navigation();
                // Dismisses the popup after routing so it does not stay attached to this window.
                popupWindow.dismiss();
            }
        });
        btn_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("entrance", "JUMP_TO_MAIN");
                bundle.putString("from", "proDetail");
                bundle.putInt("position",0);
                // Opens the main screen on its first position, with extras that identify the jump
                // as coming from a product detail.
                ARouterHelper.build("/activity_main/main").with(bundle).navigation();

                // Finishes the activity referenced by context after routing, so this detail screen
                // leaves the back stack.
                context.finish();
                popupWindow.dismiss();
            }
        });

        // Focusable, so the popup takes key events such as back.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        // The ColorDrawable set further down replaces this background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        // Returning false lets every touch reach the popup's own views instead of being consumed
        // here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                return false;

                // 这里如果返回true的话，touch事件将被拦截

            }

        });

        ColorDrawable dw = new ColorDrawable(0x0b333333);

        popupWindow.setBackgroundDrawable(dw);

        // The x offset is 16dp minus the anchor width and the y offset is 46dp minus the anchor
        // width. For example, a 48px anchor at density 2 gives x = -48 + 32 = -16 and y = -48 + 92
        // = 44.
        popupWindow.showAsDropDown(postion, -postion.getWidth() + dip2px(context, 16), -postion.getWidth() + dip2px(context, 46));

    }

    /**
     * Fills the company name, address, mobile and extra message from the loaded detail and slides
     * the popup up from the bottom of the main layout.
     */
    private void showContactWindow(View postion) {
        if (mPatternInfo == null) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_contact_pattern, null);
        ImageView companyMore = (ImageView) contentView.findViewById(R.id.company_more);
        ImageView phoneCall = (ImageView) contentView.findViewById(R.id.phone_call);
        final TextView value_01 = (TextView) contentView.findViewById(R.id.value_01);
        final TextView value_02 = (TextView) contentView.findViewById(R.id.value_02);
        final TextView value_03 = (TextView) contentView.findViewById(R.id.value_03);
        final TextView value_04 = (TextView) contentView.findViewById(R.id.value_04);
        LinearLayout ll_04 = (LinearLayout) contentView.findViewById(R.id.ll_04);

        value_01.setText(mPatternInfo.getCompInfo().getCompanyName());
        value_02.setText(mPatternInfo.getCompInfo().getCompAddress());
        value_03.setText(mPatternInfo.getCompInfo().getMobile());
        value_04.setText(mPatternInfo.getCompInfo().getOtherMsg());

        // A blank extra message hides its whole row instead of showing an empty label.
        if (CommonUtils.isBlank(mPatternInfo.getCompInfo().getOtherMsg())) {
            ll_04.setVisibility(View.GONE);
        } else {
            ll_04.setVisibility(View.VISIBLE);
        }

        // Opens the company detail by the company id, then closes the popup.
        companyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPatternInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mPatternInfo.getCompInfo().getCompanyId());
                    ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                }
                popupWindow.dismiss();
            }
        });

        phoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMTracker.sendEvent(context, "businesses_phone_click", "screen_name", "花型详情页");
                // For the owner, return skips the dismiss below, so the contact popup stays open
                // behind the alert.
                if (isPersonal) {
                    new AlertDialog(context).builder()
                            .setMsg("自己的产品无法进行这个操作！").show();
                    return;
                } else {
                    // Reads the number back from the shown text. ACTION_DIAL only opens the dialer
                    // with the number filled in, so no call is placed without the user.
                    if (CommonUtils.isNotBlank(value_03.getText().toString())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value_03.getText().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PatternDetailActivity.this.startActivity(intent);
                    } else {
                        new AlertDialog(PatternDetailActivity.this).builder().setMsg("该公司未设置联系方式").show();
                    }
                }
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true); //设置点击外部区域可以强隐藏
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置PopupWindow显示和隐藏时的动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the window of main_linear at the bottom edge, with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Converts dp to pixels with the screen density and adds 0.5 before truncating, which rounds
     * non-negative results to the nearest pixel. For example, 16dp at density 2.75 gives 44 + 0.5
     * = 44.5, which becomes 44.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Image-searches with the product's picture and keeps the ids of matches other than this
     * product. With no ids the similar section is hidden; otherwise transformSearch loads their
     * full records.
     */
    public void searchPattern() {
        uploadSearchPic.setIndexType("pattern");
        task = new JackPicSearchTask(context, new DataResponseListener<String>() {
            @Override
            public void response(String json) {
                try {
                    JSONObject root = new JSONObject(json);
                    // An empty errMsg is taken as success. A missing key also counts, because
                    // org.json's optString returns an empty string for absent keys.
                    if (root.optString("errMsg").isEmpty()) {
                        // Both lists are cleared first, so a repeated search does not add to the
                        // previous results.
                        patternList.clear();
                        patternIds.clear();
                        uploadSearchPic.setPicUrl(root.optString("picurl"));
                        JSONArray products = root.optJSONArray("products");

                        if (products != null) {
                            if (products != null && products.length() > 0) {
                                for (int i = 0; i < products.length(); i++) {
                                    // Each element is re-parsed from its JSON string into a
                                    // PatternInfo with fastjson.
                                    PatternInfo info = com.alibaba.fastjson.JSONObject.parseObject(products.optString(i), PatternInfo.class);
                                    // Skips blank ids and the current product. For example,
                                    // results [A, current, blank] leave patternIds as [A].
                                    if (CommonUtils.isNotBlank(info.getProductId())
                                            && !mProductId.equals(info.getProductId())) {
                                        patternIds.add(info.getProductId());
                                    }
                                }
                            }

                            // When products is absent, this block is skipped and the section's
                            // visibility is left unchanged.
                            if (patternIds.size() < 1) {
                                mPatternBD.morePatternLl.setVisibility(View.GONE);
                            } else {

                                transformSearch(patternIds);

                                mPatternBD.morePatternLl.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mPatternBD.morePatternLl.setVisibility(View.GONE);

                        // The error path ends the search here, so the loading dialog is dismissed
                        // now instead of in transformSearch.
                        if (task != null) {
                            task.tryDismissLoadingDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false);

        // Runs the search asynchronously; all UI updates happen in the response callback.
        task.execute(uploadSearchPic);
    }

    private ServerResponseListener<PatternInfo> serverResponseListener = new ServerResponseListener<PatternInfo>() {
        @Override
        public void onSuccess(PatternInfo patternInfo) {
            // A null body skips all filling and only restores the load view below.
            if (patternInfo != null) {

                mPatternBD.proName.setText("编号：" + patternInfo.getProductNumber());

                // Installs the scroll listener that recolours the toolbar and its back, share and
                // title views as the page scrolls.
                mPatternBD.scrollView.setOnScrollChangedListener(new TranslucentScrollView.DiscolorationScrollChangedListener(context,
                        toolbar, mPatternBD.back, mPatternBD.share, mPatternBD.tbTitle, "花型详情"));

                List<String> viewPicUrls = new ArrayList<>();
                viewPicUrls.add(patternInfo.getImg().getOrigin());

                // Replaces the list the pager reads, so initList must run next to rebuild pages
                // and dots from it.
                images = patternInfo.getImages();

                initList();

                //设置价格
                CommonUtils.setPrice(mPatternBD.proPrice, mPatternBD.priceSign, patternInfo.getPriceMin(), patternInfo.getPriceMax());

                mPatternBD.craft.setText(patternInfo.getCateName());

                picurl = patternInfo.getImg().getOrigin();

                // Owner check: logged in, and the product's IM account id equals the current
                // account id.
                isPersonal = LoginManager.getInstance().isLogin() && patternInfo.getIm().getAccid()
                        .equals(LoginManager.getInstance().getUser().getAccountId()) ? true : false;

                //判断是否收藏
                if (patternInfo.getIsCollect().equals("true")) {
                    //已收藏
                    isCollect = true;
                    mPatternBD.collectText.setText("已收藏");
                    mPatternBD.collectIcon.setImageResource(R.drawable.pro_adf_yes);
                } else {
                    isCollect = false;
                    mPatternBD.collectText.setText("收藏");
                    mPatternBD.collectIcon.setImageResource(R.drawable.pro_adf_no);
                }
                if (CommonUtils.isBlank(patternInfo.getCateName())) {
                    mPatternBD.craftLl.setVisibility(View.GONE);
                } else {
                    mPatternBD.craftLl.setVisibility(View.VISIBLE);
                }

                if (CommonUtils.isBlank(patternInfo.getProductDesc())) {
                    mPatternBD.descLl.setVisibility(View.GONE);
                } else {
                    mPatternBD.descLl.setVisibility(View.VISIBLE);
                    mPatternBD.desc.setText(patternInfo.getProductDesc());
                }

                // Assigned only after the views are filled; from here on, the click handlers see a
                // loaded product.
                mPatternInfo = patternInfo;

                // The 2D entry shows only for Is3Dsy "1"; calling equals on the literal also
                // handles a null flag.
                mPatternBD.fitting3dEnter.setVisibility("1".equals(mPatternInfo.getIs3Dsy()) ? View.VISIBLE : View.GONE);

                // The search needs the origin picture, so its URL is set just before searchPattern
                // starts.
                uploadSearchPic.setPicUrl(picurl);

                searchPattern();
            }

            // Runs for a null body too, so the loading state always ends on success.
            loadView.restore();
        }

        @Override
        public void onFailed(String code, String message) {
            // A server-side failure closes the screen and shows the server message.
            finish();
            ToastUtil.showToast(message);
        }

        @Override
        public void onError() {
            // A request error keeps the screen open with the error view, whose refresh listener
            // retries.
            loadView.showError();
        }
    };

    private void showShareDialog() {
        if (mPatternInfo == null) {
            return;
        }
        // Share link built from the product id and two share constants from NetConstManager.
        String url = "https://m.pattern-share.example/product/pattern/detail-"
                + mPatternInfo.getProductId() + ".html?f="
                + NetConstManager.getNetConst().getShareRs()
                + "&fc="
                + NetConstManager.getNetConst().getFc();
        // Uses the product's small image, or the default share icon when the small image URL is
        // empty.
        String imagePic = mPatternInfo.getImg().getSmall().isEmpty() ?
                NetConstManager.getNetConst().getShareIconUrl() : mPatternInfo.getImg().getSmall();

        shareHelper = new ShareHelper(this, "花型编号：" + mPatternInfo.getProductNumber()
                , "我在有布发现一个很不错的花型，快来看看吧。", imagePic, url, "花型详情页");
        shareHelper.showShareDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded so the share helper can finish its share flow.
        super.onActivityResult(requestCode, resultCode, data);

        if (shareHelper != null) {
            shareHelper.callback(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds the pager pages and dots from images. It clears the old views, adds one page and
     * one dot per image, and when images is empty adds a single placeholder page with no dot.
     */
    private void initList() {

        List<String> viewPicUrls = new ArrayList<>();

        // The full URL list is captured by every page's click listener so the full-screen viewer
        // opens at the tapped index.
        for (int i = 0; i < images.size(); i++) {
            viewPicUrls.add(images.get(i).getOrigin());
        }

        viewList.clear();
        pointList.clear();
        pointLinear.removeAllViews();

        // A single image hides the dot row; with zero images the row stays visible but empty.
        if (images.size() == 1) {
            pointLinear.setVisibility(View.GONE);
        } else {
            pointLinear.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < images.size(); i++) {
            ImageView point = new ImageView(context);
            point.setScaleType(ImageView.ScaleType.FIT_CENTER);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 12),
                    CommonUtils.dip2px(context, 12));
            // Each dot is 12dp square with a 12dp left margin, while the top margin of 10 is in
            // raw pixels.
            lp.setMargins(CommonUtils.dip2px(context, 12), 10, 0, 0);
            point.setLayoutParams(lp);
            if (i == 0) {
                point.setImageResource(R.drawable.yellow_bg_oval);
            } else {
                point.setImageResource(R.drawable.white_bg_oval);
            }

            View papgerView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_purchase_image, null);

            ImageView imageView = (ImageView) papgerView.findViewById(R.id.img_start);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Final copy of the loop index, so each page's listener opens the viewer at its own
            // image.
            final int index = i;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("image_urls",
                            (Serializable) viewPicUrls);
                    intent.putExtra("image_index", index);
                    context.startActivity(intent);
                }
            });
            ImageLoaderHelper.displayImage(context,images.get(i).getOrigin(),imageView,R.drawable.pro_load_img);
            viewList.add(papgerView);
            pointList.add(point);
            pointLinear.addView(point);
        }

        // An empty image list still gets one page showing the placeholder drawable, so the pager
        // is never blank.
        if (images.size() == 0) {
            View papgerView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_purchase_image, null);

            ImageView imageView = (ImageView) papgerView.findViewById(R.id.img_start);
            ImageLoaderHelper.displayImage(context,"",imageView,R.drawable.pro_load_img);
            viewList.add(papgerView);
        }
        // Tells the pager that viewList has changed.
        adapter.notifyDataSetChanged();

    }

    /**
     * Serves the prebuilt views from viewList. Each page object is the view itself, so
     * isViewFromObject compares by identity.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {

            // Uses the base PagerAdapter result, POSITION_UNCHANGED, so pages already created keep
            // their positions.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Requests the full records for the given ids as one comma-joined filter on page 0, size 30,
     * and appends up to six to patternList.
     */
    private void transformSearch(ArrayList<String> list) {

        MspPage page = new MspPage();
        page.setCurrentPage(0);
        page.setPageSize(30);

        PatternSearchForm form = new PatternSearchForm();
        // Joins the ids with commas; for example, [A, B] becomes "A,B".
        form.setProductIds(CommonUtils.join(list.toArray(new String[list.size()]), ","));

        PatternManager.getInstance().searchPatternList(context, form, page, false, new MspServerResponseListener<ArrayList<PatternInfo>>() {
            @Override
            public void onSuccess(ArrayList<PatternInfo> products, MspPage mspPage) {
                if (products != null) {
                    // 最多显示6个相似花型
                    int normal_count = products.size() < 6 ? products.size() : 6;
                    // Copies at most six results; for example, 9 results give 6 and 4 results give
                    // 4.
                    for (int i = 0; i < normal_count; i++) {
                        patternList.add(products.get(i));
                    }
                }
                gridPatternAdapter.notifyDataSetChanged();
                // Scrolls back to the top after the grid grows, so the page stays at the product
                // header.
                mPatternBD.scrollView.scrollTo(0, 0);

                // Success, failure and error all dismiss the search task's loading dialog.
                if (task != null) {
                    task.tryDismissLoadingDialog();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (task != null) {
                    task.tryDismissLoadingDialog();
                }
            }

            @Override
            public void onError() {
                if (task != null) {
                    task.tryDismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Looks up the product's images of type "pattern" and opens the 2D fitting web screen with the
     * first image URL. An empty list or a blank first URL does nothing.
     */
    private void jumpTo2D() {
        ProductImageManager.getInstance().findImageByProductId(context, mProductId, "pattern", new ServerResponseListener<List<ProductImageInfo>>() {
            @Override
            public void onSuccess(List<ProductImageInfo> productImageInfos) {
                if (productImageInfos != null && productImageInfos.size() > 0 && CommonUtils.isNotBlank(productImageInfos.get(0).getImageUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl", productImageInfos.get(0).getImageUrl());
                    CommonUtils.jumpTo(context, Fitting2DWebActivity.class, bundle);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // A lookup failure only shows the server message and the screen stays as it is.
                ToastUtil.showToast(context, message);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public String getTrackerName() {
        // Screen name reported to the tracker; the same name appears in the events sent from this
        // screen.
        return "花型详情页";
    }

    @Override
    public boolean isTracker() {
        // Turns on page tracking for this screen.
        return true;
    }
}

/*
 * Displays one purchase request and lets the user favourite it, chat with the buyer, ask for the
 * buyer's phone number, quote on it, or edit and delete a quote. Every onResume shows the loading
 * view and refetches the detail through PurchaseManager.getPurchaseDetail into detailResponse. A
 * successful load runs initViewData, which wires the buttons, fills the text fields, rebuilds the
 * image pager and its dots in initList, and starts a background voice download that re-enables the
 * play button through voiceHandler. A phone request goes to contactLogicListener, which picks a
 * dialog from the server's business code and may make a second, paid request whose result goes to
 * contactListener. The favourite and delete flows post FavPurchaseEvent and DeleteQuoteEvent on
 * the default EventBus.
 */
package com.midarel.purchase.ui.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.eventbus.events.DeleteQuoteEvent;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.HttpRequestUtil;
import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.MediaRecordUtil;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.manager.quote.QuoteManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.quote.QuoteInfo;
import com.midarel.nim.util.NIMUtils;
import com.midarel.purchase.ui.utils.MyPopWindow;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.quote.ui.adapter.MyQuotaCompanyAdapter;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the voice, back, menu and favourite clicks itself, while the IM, call and quote buttons
 * use multiClickListener instead.
 */
public class QuotePurchaseDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Scrolled back to the top after every successful load in detailResponse.
     */
    private ScrollView mainPage;
    /**
     * Wraps layout_main to show the loading, error and restored states; its refresh listener
     * retries the detail request.
     */
    private QfcLoadView loadView;

    protected ViewPager purchasePager;
    protected LinearLayout pointLinear;
    /**
     * Pager adapter that serves the prebuilt pages held in viewList.
     */
    protected MyAdapter adapter;
    private LinearLayout quoteTitleLinear;
    protected ListView quoteListView;
    protected TextView purchaseContent;
    protected TextView purchaseNum;
    protected TextView purchaseAddress;
    protected TextView purchasePubDate;
    protected TextView compNameTv;
    protected TextView contacterTv;

    protected LinearLayout voiceLinear;
    protected TextView voicePlayView;
    protected MediaPlayer mediaPlayer;

    protected LinearLayout favLinear, imLinear, callLinear;
    protected TextView quoteTv;
    protected LinearLayout btnLinear;
    protected ImageView back;
    protected ImageView menuBtn;
    /**
     * Indicator dots, one per image at the same index as its page in viewList; empty when there
     * are no images.
     */
    List<ImageView> pointList;
    /**
     * Pager pages rebuilt by initList: one per image, or a single placeholder page when there are
     * no images.
     */
    List<View> viewList;

    /**
     * Holds the menu popup so its button handlers can dismiss it; showPopWindow replaces it on
     * every call.
     */
    protected PopupWindow popupWindow;
    /**
     * Created once in initData and refilled from the purchase on each load, so it is never null;
     * initList and the page listener index into it.
     */
    protected ArrayList<ImageInfo> images;

    /**
     * Read from the "tradeInfoId" intent extra; used for the detail request, the favourite calls
     * and every tracking event.
     */
    protected String purchaseId;
    /**
     * Null until the first successful load; the click handlers below read it and assume a load has
     * finished.
     */
    protected NewPurchaseInfo purchaseInfo;

    /**
     * Shared by onResume and the load view's retry, so both paths update the screen the same way.
     */
    protected ServerResponseListener<NewPurchaseInfo> detailResponse;

    private PurchaseManager purchaseManager;
    private LoginManager loginManager;

    /**
     * Handles the IM, call and quote buttons through the library's OnMultiClickListener rather
     * than a plain click listener.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            // IM: the chat opens only when the purchase carries IM info; otherwise the click is
            // only tracked.
            if (id == R.id.im_linear) {
                UMTracker.sendEvent(context, "IM", "screen_name", "采购详情页");
                CountManager.getInstance().sendClickEvent(context, purchaseId, "buy", "im");
                if (purchaseInfo.getIm() != null) {
                    NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), purchaseInfo.getIm().getAccid());
                }
            } else if (id == R.id.call_linear) {
                UMTracker.sendEvent(context, "businesses_phone_click", "screen_name", "采购详情页");
                CountManager.getInstance().sendClickEvent(context, purchaseId, "buy", "call");
                // Call: a logged-in user asks the server which contact rule applies, and the
                // answer goes to contactLogicListener; a guest is routed to the login screen
                // instead.
                if (LoginManager.getInstance().isLogin()) {
                    purchaseManager.getContactLogic(context, loginManager.getUser().getAccountId(), purchaseInfo.getId(), contactLogicListener);
                } else {
                    ARouterHelper.build("/activity_login/login").navigation();
                }
            } else if (id == R.id.quote_linear) {
                UMTracker.sendEvent(context, "quote_price", "screen_name", "采购详情页");
                CountManager.getInstance().sendClickEvent(context, purchaseId, "buy", "quote");

                // Quote: only users with an open shop may quote. The button label, set to the
                // re-quote text by initViewData when quotes exist, chooses between opening a new
                // quote and editing an existing one.
                if (LoginManager.getInstance().isShopOpen()) {
                    if (!quoteTv.getText().toString().equals("重新报价")) {
                        CommonUtils.jumpTo(context, QuoteActivity.class);
                    } else {
                        // Keeps the id of the last quote whose company matches the user's company;
                        // with no match an empty id is still passed to QuoteActivity.
                        String quoteId = "";
                        List<QuoteInfo> quoteList = purchaseInfo.getQuoteList();
                        for (QuoteInfo quoteInfo : quoteList) {
                            if (quoteInfo.getCompId().equals(LoginManager.getInstance().getUser().getCompanyId())) {
                                quoteId = quoteInfo.getId();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("quoteId", quoteId);
                        CommonUtils.jumpTo(context, QuoteActivity.class, bundle);
                    }
                } else {
                    // Without an open shop, an action sheet offers to open one or to read the
                    // permission rules.
                    new ActionSheetDialog(context)
                            .builder().setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Bundle bundle = new Bundle();
                                            // Maps the company status to the open-shop screen's
                                            // mode: "0", "1" and "2" open it in edit mode with a
                                            // state label, "-1" opens it fresh, and any other
                                            // value navigates with an empty bundle.
                                            switch (LoginManager.getInstance().getPersonalInfo().getCompStatus()) {
                                                case "0":
                                                    bundle.putBoolean("isEdit", true);
                                                    bundle.putString("state", "审核中");

                                                    break;
                                                case "1":
                                                    bundle.putBoolean("isEdit", true);
                                                    bundle.putString("state", "运营中");

                                                    break;
                                                case "2":
                                                    bundle.putBoolean("isEdit", true);
                                                    bundle.putString("state", "审核驳回");

                                                    break;
                                                case "-1":
                                                    bundle.putBoolean("isEdit", false);
                                                    break;
                                            }
                                            ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();//开通商铺
                                        }
                                    })
                            .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", "https://img.shop.example/static/prj/mobile/useguide/html/authority.html");
                                            bundle.putString("title", "权限说明");
                                            bundle.putInt("shareType", 4);
                                            CommonUtils.jumpTo(context, WebViewActivity.class,bundle);

                                        }
                                    })
                            .show();
                }
            }
        }
    };

    /**
     * Created while the activity is built on the main thread, so the no-argument Handler runs on
     * the main looper. Message what 2 comes from the voice download thread once the player exists,
     * and it re-enables the play button disabled in initViewData.
     */
    protected Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                voicePlayView.setClickable(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Supplies the layout that BaseTitleActivity inflates.
     */
    @Override
    public int getActivityLayout() {
        return R.layout.pur_activity_detail;
    }

    /**
     * Sets up the managers, lists and response listener that initUI and onResume use; the
     * launching intent must carry extras with "tradeInfoId".
     */
    @Override
    public void initData() {
        purchaseManager = PurchaseManager.getInstance();
        loginManager = LoginManager.getInstance();
        images = new ArrayList<>();
        viewList = new ArrayList<>();
        pointList = new ArrayList<>();
        purchaseId = getIntent().getExtras().getString("tradeInfoId");
        // On success with a non-null purchase the screen is filled; in every success case the
        // loading overlay is removed and the page is scrolled to the top.
        detailResponse = new ServerResponseListener<NewPurchaseInfo>() {
            @Override
            public void onSuccess(NewPurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    initViewData(purchaseInfo);
                }

                loadView.restore();
                mainPage.smoothScrollTo(0, 0);
                mainPage.setFocusable(true);
            }

            // A server-side failure cannot be retried here, so the screen shows a toast and
            // closes.
            @Override
            public void onFailed(String status, String msg) {
                ToastUtil.showToast("获取采购详情失败!");
                finish();
            }

            // A request error leaves the error view up, and its refresh listener sends the request
            // again.
            @Override
            public void onError() {
                loadView.showError();
            }
        };

        // Reports a page view for this purchase id to CountManager.
        CountManager.getInstance().sendCountEvent(context, "004002001", purchaseId, "");
    }

    /**
     * Binds the views and creates the load view around layout_main; nothing is filled until
     * detailResponse succeeds.
     */
    @Override
    public void initUI() {
        FrameLayout layout = (FrameLayout) findViewById(R.id.layout_main);
        loadView = new QfcLoadView(layout);
        loadView.setRefreshListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PurchaseManager.getInstance().getPurchaseDetail(context, purchaseId, detailResponse);
            }
        });
        purchasePager = (ViewPager) findViewById(R.id.viewpager);
        quoteTitleLinear = (LinearLayout) findViewById(R.id.quote_title_linear);
        adapter = new MyAdapter();
        purchasePager.setAdapter(adapter);
        pointLinear = (LinearLayout) findViewById(R.id.start_point_linear);


        // Keeps the dots in step with the pager. On page 2 of 4, dot 2 turns yellow and dots 0, 1
        // and 3 turn white; with no images the loop does nothing.
        purchasePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < images.size(); i++) {
                    if (position == i) {
                        pointList.get(i).setImageResource(R.drawable.purchase_shape_oval_bg_yellow);
                    } else {
                        pointList.get(i).setImageResource(R.drawable.purchase_shape_oval_bg_white);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        quoteListView = (ListView) findViewById(R.id.list);
        purchaseContent = (TextView) findViewById(R.id.purchase_content);
        purchaseNum = (TextView) findViewById(R.id.purchase_num);
        purchaseAddress = (TextView) findViewById(R.id.address_tv);
        purchasePubDate = (TextView) findViewById(R.id.pub_date_tv);
        compNameTv = (TextView) findViewById(R.id.company_tv);
        contacterTv = (TextView) findViewById(R.id.contact_tv);
        voiceLinear = (LinearLayout) findViewById(R.id.voice_linear);
        voicePlayView = (TextView) findViewById(R.id.voice_play);
        favLinear = (LinearLayout) findViewById(R.id.fav_linear);
        imLinear = (LinearLayout) findViewById(R.id.im_linear);
        callLinear = (LinearLayout) findViewById(R.id.call_linear);
        quoteTv = (TextView) findViewById(R.id.quote_linear);
        btnLinear = (LinearLayout) findViewById(R.id.btn_linear);
        mainPage = (ScrollView) findViewById(R.id.scroll_view);

    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        // Alpha 0 makes the toolbar fully transparent, so the colour values have no visible
        // effect.
        toolbar.setBackgroundColor(Color.argb(0, 47, 71, 182));
        back = toolbar.findViewById(R.id.back_img);
        back.setOnClickListener(this);
        menuBtn = toolbar.findViewById(R.id.menu_img);
        menuBtn.setOnClickListener(this);
    }

    /**
     * Called from initViewData on each successful load, so these buttons do nothing until data
     * exists; setting the same listeners again on a reload has no extra effect.
     */
    private void initClickListener() {
        voicePlayView.setOnClickListener(this);
        favLinear.setOnClickListener(this);
        imLinear.setOnClickListener(multiClickListener);
        callLinear.setOnClickListener(multiClickListener);
        quoteTv.setOnClickListener(multiClickListener);
    }

    /**
     * Reloads on every return to the foreground, so the detail reflects changes made on screens
     * opened from here, such as a new or deleted quote.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadView.showLoading();
        PurchaseManager.getInstance().getPurchaseDetail(this, purchaseId, detailResponse);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Voice: this button is enabled only after the download thread has created mediaPlayer and
        // sent message 2. Exceptions from prepare are only logged, and start runs either way.
        if (id == R.id.voice_play) {
            voicePlayView.setText("正在播放");
            try {
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
            // The label returns to "play voice" when playback ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    voicePlayView.setText("播放语音");
                }
            });
        } else if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.menu_img) {
            showPopWindow(v);
        } else if (id == R.id.fav_linear) {
            // The favourite state is read from the view's selected flag, which initViewData sets
            // from isCollect.
            if (favLinear.isSelected()) {
                UMTracker.sendEvent(context, "cancel_favorites", "screen_name", "采购详情页");
                // Unfavourite: on success the model and the view are updated and
                // FavPurchaseEvent(false, id) is posted for other listeners; a failure shows a
                // toast and an error is ignored.
                PurchaseManager.getInstance().disFavPurchaseInfo(context, purchaseId, LoginManager.getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        purchaseInfo.setIsCollect("0");
                        EventBus.getDefault().post(new FavPurchaseEvent(false, purchaseInfo.getId()));
                        favLinear.setSelected(false);
                        Toast.makeText(context, "取消收藏成功~", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String status, String msg) {
                        Toast.makeText(context, "取消收藏失败！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError() {

                    }
                });

            } else {
                // Favourite: tracked, then sent with the purchase title; on success isCollect
                // becomes "1" and FavPurchaseEvent(true, id) is posted.
                UMTracker.sendEvent(context, "add_to_favorites", "screen_name", "采购详情页");
                CountManager.getInstance().sendClickEvent(context, purchaseId, "buy", "collect");
                PurchaseManager.getInstance().favPurchaseInfo(context, purchaseId, purchaseInfo.getTitle(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        purchaseInfo.setIsCollect("1");
                        EventBus.getDefault().post(new FavPurchaseEvent(true, purchaseInfo.getId()));
                        favLinear.setSelected(true);
                        Toast.makeText(context, "收藏成功~", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String status, String msg) {
                        Toast.makeText(context, "收藏失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {

                    }
                });

            }
        }
    }

    /**
     * Stores the loaded purchase and renders it. It runs again on every resume, so each step
     * resets or rebuilds what it touches.
     */
    protected void initViewData(NewPurchaseInfo info) {
        purchaseInfo = info;
        initClickListener();
        // A non-empty quote list shows the quoted-companies list and switches the quote button
        // label to the re-quote text that multiClickListener checks.
        if (purchaseInfo.getQuoteList() != null && !purchaseInfo.getQuoteList().isEmpty()) {
            MyQuotaCompanyAdapter adapter = new MyQuotaCompanyAdapter(purchaseInfo.getQuoteList(), context,purchaseInfo.getCateCode());
            adapter.setOnItemClickListener(new MyQuotaCompanyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String tag) {
                    // The "company_info" tag opens company detail using the cached company id; any
                    // other tag opens QuoteActivity.
                    if ("company_info".equalsIgnoreCase(tag)) { // 报价公司信息
                        Bundle bundle = new Bundle();
                        bundle.putString("id", CacheDataManager.getInstance().getCompanyId());
                        ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                    } else {
                        CommonUtils.jumpTo(context, QuoteActivity.class);
                    }
                }
            });
            quoteListView.setVisibility(View.VISIBLE);
            quoteListView.setAdapter(adapter);
            quoteTv.setText("重新报价");
            quoteTitleLinear.setVisibility(View.VISIBLE);
        } else {
            quoteTitleLinear.setVisibility(View.GONE);
            quoteListView.setVisibility(View.GONE);
        }
        purchasePubDate.setText(purchaseInfo.getPublicTimeString());
        purchaseContent.setText(purchaseInfo.getInfo());
        purchaseAddress.setText(purchaseInfo.getAddress());
        compNameTv.setText(purchaseInfo.getCompany());
        contacterTv.setText(purchaseInfo.getContact());
        // A blank amount shows the fixed "unlimited" label instead of a number.
        if (CommonUtils.isNotBlank(purchaseInfo.getAmount())) {
            purchaseNum.setText("采购数量   " + purchaseInfo.getAmount());
        } else {
            purchaseNum.setText("采购数量   不限");
        }
        // A null image list leaves images empty, which makes initList build a single placeholder
        // page.
        images.clear();
        if (purchaseInfo.getImages() != null) {
            images.addAll(purchaseInfo.getImages());
        }
        // Only the string "0" means not collected; any other value marks the favourite button
        // selected.
        if (purchaseInfo.getIsCollect().equals("0")) {
            favLinear.setSelected(false);
        } else {
            favLinear.setSelected(true);
        }
        // A find status of 1 hides the bottom button bar; this code sets no other visibility for
        // it.
        if (purchaseInfo.getFindStatus() == 1) {
            btnLinear.setVisibility(View.GONE);
        }
        initList();
        // The voice row appears only when the voice URL contains "amr"; otherwise the row and the
        // play button are hidden.
        if (purchaseInfo.getVoice() != null && purchaseInfo.getVoice().contains("amr")) {
            voiceLinear.setVisibility(View.VISIBLE);
            voicePlayView.setVisibility(View.VISIBLE);
            // Play stays disabled until the background thread has downloaded the file and built
            // the player.
            voicePlayView.setClickable(false);
            // The download runs off the main thread to a fixed local path for "audioName", so each
            // load overwrites the same file. If MediaPlayer.create returns null, no message is
            // sent and the play button stays disabled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("", "downloadFile " + purchaseInfo.getVoice());

                    // 下载语音后准备播放
                    HttpRequestUtil.downloadFile(purchaseInfo.getVoice(), MediaRecordUtil.getAMRFilePath("audioName"));
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(MediaRecordUtil.getAMRFilePath("audioName")));
                    if (mediaPlayer != null) {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        Message message = new Message();
                        message.what = 2;
                        voiceHandler.sendMessage(message);
                    }

                }
            }).start();

        } else {
            voiceLinear.setVisibility(View.GONE);
            voicePlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the pager pages and indicator dots from images; it must run after images has been
     * refilled.
     */
    protected void initList() {
        viewList.clear();
        pointList.clear();
        pointLinear.removeAllViews();
        // A single image hides the dots. With zero images the row stays visible but holds no dots.
        if (images.size() == 1) {
            pointLinear.setVisibility(View.GONE);
        } else {
            pointLinear.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < images.size(); i++) {
            final ImageView pointImg = new ImageView(this);
            pointImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each dot is 12dp square with a 12dp left margin; the top margin of 10 is raw pixels,
            // not dp.
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(this, 12), CommonUtils.dip2px(this, 12));
            pointParams.setMargins(CommonUtils.dip2px(this, 12), 10, 0, 0);
            pointImg.setLayoutParams(pointParams);
            // The first dot starts yellow because the pager shows page 0 after a rebuild.
            if (i == 0) {
                pointImg.setImageResource(R.drawable.purchase_shape_oval_bg_yellow);
            } else {
                pointImg.setImageResource(R.drawable.purchase_shape_oval_bg_white);
            }
            View inflate = LayoutInflater.from(this).inflate(R.layout.pur_item_viewpager_image, null);
            ImageView imgStart = inflate.findViewById(R.id.img_start);
            imgStart.setScaleType(ImageView.ScaleType.FIT_XY);
            // The page index is stored as a tag so the click handler can open the full-screen
            // viewer at this image.
            inflate.setTag(Integer.valueOf(i));
            imgStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);

                    ArrayList<String> urls = new ArrayList<String>();
                    // The URL list is built at click time from the current images, so it matches
                    // the pages on display.
                    for (int i = 0; i < images.size(); i++) {
                        urls.add(images.get(i).getOrigin());
                    }

                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", (int) inflate.getTag());
                    context.startActivity(intent);
                }
            });
            ImageLoaderHelper.displayImage(context, images.get(i).getOrigin(), imgStart, R.drawable.purchase_load_img);
            viewList.add(inflate);
            pointList.add(pointImg);
            pointLinear.addView(pointImg);

        }
        // No images: one placeholder page with an empty URL shows the default drawable. No dot is
        // added, so the page listener stays idle.
        if (images.size() == 0) {

            View inflate = LayoutInflater.from(this).inflate(R.layout.pur_item_viewpager_image, null);
            ImageView imgStart = inflate.findViewById(R.id.img_start);
            ImageLoaderHelper.displayImage(context, "", imgStart, R.drawable.purchase_load_img);
            viewList.add(inflate);

        }

        // Because getItemPosition returns POSITION_NONE, this call makes the pager drop its old
        // pages and instantiate the new ones.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each page is a prebuilt view from viewList that is added to the container when shown and
     * removed when destroyed, and the view itself serves as the page key.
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
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        /**
         * POSITION_NONE marks every page as stale, which is required because initList replaces
         * viewList with new view objects.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows the edit and delete menu just below the toolbar menu button.
     */
    protected void showPopWindow(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pur_window_detail, null);
        TextView editBtn = contentView.findViewById(R.id.edit_btn);
        TextView delBtn = contentView.findViewById(R.id.del_btn);
        editBtn.setVisibility(View.VISIBLE);
        delBtn.setVisibility(View.VISIBLE);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit opens QuoteActivity without extras and closes the menu.
                CommonUtils.jumpTo(context, QuoteActivity.class);
                popupWindow.dismiss();
            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes the first quote in the loaded quote list, so that list must be
                // non-empty. On success DeleteQuoteEvent is posted with the purchase id and the
                // screen closes; a failure shows a toast.
                QuoteManager.getInstance().deleteMyQuote(context, purchaseInfo.getQuoteList().get(0).getId(), new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        EventBus.getDefault().post(new DeleteQuoteEvent(purchaseInfo.getId()));
                        finish();
                    }

                    @Override
                    public void onFailed(String status, String msg) {
                        Toast.makeText(context, "删除报价失败！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError() {

                    }
                });

                // The menu closes as soon as the request is sent, without waiting for the result.
                popupWindow.dismiss();
            }
        });

        // A focusable popup sized to its content. The transparent background together with outside
        // touchability lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.setOutsideTouchable(true);
        // Returning false lets every touch reach the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });
        // The offsets are derived from the anchor's width: x = -width + 16dp and y = -width +
        // 46dp. For a 48px anchor at density 3, x = -48 + 48 = 0 and y = -48 + 138 = 90px.
        popupWindow.showAsDropDown(view, -view.getWidth() + CommonUtils.dip2px(context, 16), -view.getWidth() + CommonUtils.dip2px(context, 46));
    }

    // 拿到一张透明的背景
    protected Drawable getDrawable() {
        // A transparent oval used only as the popup background.
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return bgdrawable;
    }

    /**
     * Decides what the call button leads to from the response's business code. A blank or null
     * code becomes "", which matches no branch, so nothing is shown.
     */
    private ServerResponseListener<ObjResponse<String>> contactLogicListener = new ServerResponseListener<ObjResponse<String>>() {
        @Override
        public void onSuccess(final ObjResponse<String> response) {
            String status = "";
            if (!CommonUtils.isBlank(response.getbCode())) {
                status = response.getbCode();
            }
            try {
                // Contact already available: a non-blank Tel opens a dialog with a call button;
                // otherwise a toast says no contact is set.
                if ("contact_success".equals(status)) {// 有联系方式
                    final JSONObject data = new JSONObject(response.getData());
                    if (CommonUtils.isNotBlank(data.optString("Tel"))) {
                        new AlertDialog(context).builder().setMsg(data.optString("Tel")).setNegativeButton("取消", null)
                                .setPositiveButton("呼叫", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in,
                                        // and the user still has to place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.optString("Tel")));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).show();
                    } else {
                        Toast.makeText(context, "该卖家还未设置联系方式~", Toast.LENGTH_SHORT).show();
                    }
                } else if ("contact_need_pay".equals(status)) {// 需要扣点
                    // Paid contact: the payway field selects the flow, and any payway not handled
                    // here shows nothing.
                    final JSONObject pay = new JSONObject(response.getData());
                    if (pay.optString("payway").equals("pay_way_free")) {
                        // With free pay, a rest value of "-1" fetches the number at once; any
                        // other value first asks for confirmation of a 10 reward point charge.
                        if (pay.optString("rest").equals("-1")) {
                            purchaseManager.getContact(context, loginManager.getUser().getAccountId() + "", purchaseInfo.getId() + "", "pay_way_free", contactListener);
                        } else {
                            new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("消耗奖励点10点").setCancel("查看余额", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ARouterHelper.build("/activity_trade/account_fund").navigation();
                                }
                            }).setOk("查看电话", new MyPopWindow.OnSetClickListener() {
                                @Override
                                public void onClick(View v) {
                                    purchaseManager.getContact(context, loginManager.getUser().getAccountId() + "", purchaseInfo.getId() + "", "pay_way_free", contactListener);
                                }
                            }).showPopupWindow(findViewById(R.id.layout_main));
                        }
                    } else if (pay.optString("payway").equals("pay_way_balance")) {
                        // Balance pay asks for confirmation of a 10 consumption point charge
                        // before sending the request with "pay_way_balance".
                        new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("消耗消费点10点").setCancel("查看余额", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouterHelper.build("/activity_trade/account_fund").navigation();

                            }
                        }).setOk("查看电话", new MyPopWindow.OnSetClickListener() {
                            @Override
                            public void onClick(View v) {
                                purchaseManager.getContact(context, loginManager.getUser().getAccountId() + "", purchaseInfo.getId() + "", "pay_way_balance", contactListener);

                            }
                        }).showPopupWindow(findViewById(R.id.layout_main));
                    } else if (pay.optString("payway").equals("balance_not_enough")) {
                        // Balance too low: membertype "0" is offered a hotline call and the rules
                        // page; any other member type is told to recharge on the PC site.
                        if (pay.optString("membertype").equals("0")) {
                            new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("余额不足，升级收费商铺才能查看，详询4000000000").setCancel("电话咨询", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }).setOk("查看规则", new MyPopWindow.OnSetClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "采购规则");
                                    bundle.putInt("shareType", 2);
                                    bundle.putString("url", "https://img.shop.example/static/prj/mobile/html/order-view-rule.html");
                                    CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                }
                            }).showPopupWindow(findViewById(R.id.layout_main));
                        } else {
                            new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("消费点余额不足，请在电脑端进行充值。").setCancel("我知道了").setOk("查看规则", new MyPopWindow.OnSetClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "采购规则");
                                    bundle.putInt("shareType", 2);
                                    bundle.putString("url", "https://img.shop.example/static/prj/mobile/html/order-view-rule.html");
                                    CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                }
                            }).showPopupWindow(findViewById(R.id.layout_main));
                        }
                    }
                } else if ("need_quote".equals(status)) {
                    // The buyer requires a quote first; the button opens QuoteActivity.
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("采购商进行了相关设置，你需要向采购商进行报价后，才能查看联系方式。").setOk("我要报价", new MyPopWindow.OnSetClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tradeInfoId", purchaseId);// 采购信息ID
                            CommonUtils.jumpTo(context, QuoteActivity.class);
                        }
                    }).showPopupWindow(findViewById(R.id.layout_main));
                } else if ("need_quote_without_contact".equals(status)) {
                    // This branch and without_contact show the same text and the same rules link.
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("该采购商未公开联系方式，您可以先给他在线报价或者发消息。").setCancel("取消").setOk("查看规则", new MyPopWindow.OnSetClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "采购规则");
                            bundle.putString("url", "https://img.shop.example/static/prj/mobile/html/order-view-rule.html");
                            bundle.putInt("shareType", 2);
                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                        }
                    }).showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("without_contact")) {// 跟无联系方式后面一样的逻辑
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("该采购商未公开联系方式，您可以先给他在线报价或者发消息。").setCancel("取消").setOk("查看规则", new MyPopWindow.OnSetClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "采购规则");
                            bundle.putInt("shareType", 2);
                            bundle.putString("url", "https://img.shop.example/static/prj/mobile/html/order-view-rule.html");
                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                        }
                    }).showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("has_quote")) {
                    // Shown when the buyer hides the contact and the user may quote or message
                    // instead.
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("该采购商未公开联系方式，您可以报价或者发消息。").setCancel("我知道了").setOk("查看规则", new MyPopWindow.OnSetClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "采购规则");
                            bundle.putInt("shareType", 2);
                            bundle.putString("url", "https://img.shop.example/static/prj/mobile/html/order-view-rule.html");
                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                        }
                    }).showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("comp_not_exist")) {
                    // The remaining codes show a one-button notice with no follow-up action.
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("您尚未开通商铺，暂时不能查看联系方式。").setNoOk("我知道了").showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("comp_not_fzjg")) {
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("您尚未加入加工市场，暂时不能查看联系方式。").setNoOk("我知道了").showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("apply_quote")) {// 还得申请报价
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("采购商行进行了相关设置，您需要向采购商申请报价后才能查看联系方式，您可以去pc端申请报价。").setNoOk("我知道了").showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("refuse_apply_quote")) {// 去pc端再次申请
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("很不幸，采购商拒绝了您的报价申请，您可以去pc端再次申请。").setNoOk("我知道了").showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("wait_audit_quote")) {// 再次申请
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("请耐心等待采购商处理您的报价申请，您也可以再次去pc端申请报价").setNoOk("我知道了").showPopupWindow(findViewById(R.id.layout_main));
                } else if (status.equals("need_quote_after_apply")) {// 跳到报价你的界面
                    new MyPopWindow(QuotePurchaseDetailActivity.this).setTitle("恭喜您，采购商已通过您之前的报价申请，您可以向他报价。").setOk("我要报价", new MyPopWindow.OnSetClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tradeInfoId", purchaseId);// 采购信息ID
                            CommonUtils.jumpTo(context, QuoteActivity.class);
                        }
                    }).showPopupWindow(findViewById(R.id.layout_main));
                }

            } catch (JSONException e) {
                // Malformed data JSON is only logged, and the user sees no message.
                e.printStackTrace();
            }

        }

        // Failures and errors of the contact-rule request are ignored, so the button appears to do
        // nothing.
        @Override
        public void onFailed(String status, String msg) {

        }

        @Override
        public void onError() {

        }
    };
    /**
     * Receives the result of the paid or free getContact request started from the dialogs above.
     */
    private ServerResponseListener<ObjResponse<String>> contactListener = new ServerResponseListener<ObjResponse<String>>() {
        @Override
        public void onSuccess(ObjResponse<String> response) {
            String status = response.getbCode();
            try {
                // Only "success" yields a number, shown the same way as contact_success; any other
                // code, including null, shows the deduction-failed toast.
                if ("success".equals(status)) {// 直接扣点成功
                    final JSONObject data = new JSONObject(response.getData());
                    if (CommonUtils.isNotBlank(data.optString("Tel"))) {
                        new AlertDialog(context).builder().setMsg(data.optString("Tel")).setNegativeButton("取消", null)
                                .setPositiveButton("呼叫", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.optString("Tel")));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).show();
                    } else {
                        Toast.makeText(context, "该卖家还未设置联系方式~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "扣点失败", Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                // A JSON error here is only logged, with no message to the user.
                e.printStackTrace();
            }

        }

        // Failure and error callbacks of the paid request are ignored.
        @Override
        public void onFailed(String status, String msg) {

        }

        @Override
        public void onError() {

        }
    };
}

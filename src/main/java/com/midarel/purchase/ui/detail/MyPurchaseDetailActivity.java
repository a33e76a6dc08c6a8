/*
 * Shows the detail of a purchase request the user published and lets them act on it. Each onResume
 * shows the loading view and asks PurchaseManager for the detail, using the account id and the id
 * read from the "tradeInfoId" extra. responseListener then fills the text views, the quote list
 * and the image pager with its dot row. When the request has an amr voice clip, a background
 * thread downloads it, and voiceHandler enables the play button once the player exists. The
 * overflow button opens a popup whose buttons depend on the state string; delete, republish and
 * found post EventBus events carrying the purchase id.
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
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.data.yb.event.DeletePurchaseEvent;
import com.data.yb.event.FoundPurchaseEvent;
import com.data.yb.event.RepubPurchaseEvent;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.HttpRequestUtil;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.MediaRecordUtil;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.quote.ui.adapter.QuotaCompanyAdapter;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我发布的采购审核中
 */
public class MyPurchaseDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read from the "tradeInfoId" extra in initData and sent with every server call, route bundle
     * and posted event.
     */
    private String purchaseId;
    /**
     * Last detail received; null until the first successful load, which is why every popup branch
     * checks it before reading the state.
     */
    private NewPurchaseInfo purchaseInfo;
    private PurchaseManager purchaseManager;
    private LoginManager loginManager;
    private TextView purchaseStateTv;
    private LinearLayout quoteTitleLinear;
    private ListView quoteListView;
    private TextView purchaseAddress;
    private TextView purchasePubDate;
    private TextView purchaseNum;
    private TextView purchaseContent;
    private PopupWindow popupWindow;
    /**
     * Source of the image pager, refilled on each load; index i here matches index i in viewList
     * and pointList.
     */
    private ArrayList<ImageInfo> images;
    /**
     * One page per image, or a single placeholder page when there are no images; MyAdapter serves
     * pages straight from this list.
     */
    List<View> viewList;
    private MyAdapter adapter;
    /**
     * One indicator dot per image, in the same order as images; empty when there are no images.
     */
    List<ImageView> pointList;
    private LinearLayout pointLinear;
    private TextView contactTv, compNameTv;
    private LinearLayout voiceLinear;
    private TextView voicePlayView;

    private QfcLoadView loadView;
    private ShareHelper shareHelper;
    /**
     * Created on the download thread once the clip is saved; stays null for requests without a
     * voice clip.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "采购审核详情页";
    }

    /**
     * Shared by onResume and the load view's retry, so every detail load goes through this one
     * listener. When data is null nothing is filled and the loading view is not restored.
     */
    private ServerResponseListener<NewPurchaseInfo> responseListener = new ServerResponseListener<NewPurchaseInfo>() {
        @Override
        public void onSuccess(NewPurchaseInfo data) {
            if (data != null) {
                //加载布局
                purchaseInfo = data;
                // A missing or empty quote list hides both the list and its title.
                if (purchaseInfo.getQuoteList() == null || purchaseInfo.getQuoteList().isEmpty()) {
                    quoteListView.setVisibility(View.GONE);
                    quoteTitleLinear.setVisibility(View.GONE);
                } else {
                    QuotaCompanyAdapter quoteCompanyAdapter = new QuotaCompanyAdapter(purchaseInfo.getQuoteList(), context, purchaseInfo.getCateCode());
                    quoteListView.setAdapter(quoteCompanyAdapter);
                    quoteTitleLinear.setVisibility(View.VISIBLE);

                }
                // Set here, then cleared or set again below depending on the state.
                purchasePubDate.setText(purchaseInfo.getUpdateTimeString());
                purchaseContent.setText(purchaseInfo.getInfo());
                purchaseAddress.setText(purchaseInfo.getAddress());

                contactTv.setText(purchaseInfo.getContact());
                compNameTv.setText((purchaseInfo.getCompany()));

                // A blank amount is shown as unlimited ("不限") instead of an empty value.
                if (CommonUtils.isNotBlank(purchaseInfo.getAmount())) {
                    purchaseNum.setText("采购数量   " + purchaseInfo.getAmount());
                } else {
                    purchaseNum.setText("采购数量   不限");
                }
                purchaseStateTv.setText(purchaseInfo.getPurchasePubState());
                // Only the rejected state is drawn red (#ff4747); every other state is grey. The
                // state must be non-null here, or equals would throw.
                if(purchaseInfo.getPurchasePubState().equals("审核驳回")) {
                    purchaseStateTv.setTextColor(Color.parseColor("#ff4747"));
                } else {
                    purchaseStateTv.setTextColor(Color.parseColor("#666666"));
                }
                //当采购信息的状态是审核驳回或者审核中的时候就不显示更新时间
                if(purchaseInfo.getPurchasePubState().equals("审核驳回") || purchaseInfo.getPurchasePubState().equals("审核中")) {
                    purchasePubDate.setText("");
                } else {
                    purchasePubDate.setText(purchaseInfo.getUpdateTimeString());
                }

                // Clearing before adding keeps repeated onResume loads from piling up duplicate
                // pages. getImages must not return null, because addAll throws on a null
                // collection.
                images.clear();
                images.addAll(purchaseInfo.getImages());
                initList();
                // The clip is used only when its URL contains "amr". The play button stays
                // unclickable until the download thread reports back.
                if(purchaseInfo.getVoice() != null && purchaseInfo.getVoice().contains("amr")) {
                    voiceLinear.setVisibility(View.VISIBLE);
                    voicePlayView.setVisibility(View.VISIBLE);
                    voicePlayView.setClickable(false);
                    // The thread writes every clip to the same file path from
                    // getAMRFilePath("audioName"), so each load overwrites the previous one. The
                    // player is created only after downloadFile returns, and message 2 then tells
                    // voiceHandler to enable the button.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("", "downloadFile " + purchaseInfo.getVoice());
                            HttpRequestUtil.downloadFile(purchaseInfo.getVoice(), MediaRecordUtil.getAMRFilePath("audioName"));
                            mediaPlayer = MediaPlayer.create(context, Uri.parse(MediaRecordUtil.getAMRFilePath("audioName")));
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            Message message = new Message();
                            message.what = 2;
                            voiceHandler.sendMessage(message);
                        }
                    }).start();

                } else {
                    voiceLinear.setVisibility(View.GONE);
                    voicePlayView.setVisibility(View.GONE);
                    voicePlayView.setClickable(false);
                }

                // Switches from the loading view back to the filled content.
                loadView.restore();
            }

        }

        // A server-side refusal shows a toast and closes the screen. A network error instead shows
        // the error view, whose refresh listener retries the request.
        @Override
        public void onFailed(String status, String statusInfo) {
            ToastUtil.showToast("获取采购详情失败");
            MyPurchaseDetailActivity.this.finish();
        }

        @Override
        public void onError() {
            loadView.showError();
        }
    };

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity and
     * handleMessage runs there rather than on the download thread. Only message 2 is acted on.
     */
    private Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                voicePlayView.setClickable(true);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getActivityLayout() {
        return R.layout.pur_activity_my_detail;
    }

    @Override
    public void initData() {
        purchaseManager = PurchaseManager.getInstance();
        loginManager = LoginManager.getInstance();
        images = new ArrayList<ImageInfo>();
        viewList = new ArrayList<>();
        pointList = new ArrayList<>();
        // The launching intent must carry extras; getExtras returns null otherwise, and this line
        // would throw.
        purchaseId = getIntent().getExtras().getString("tradeInfoId");
    }

    @Override
    public void initBaseUI() {
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        pointLinear = (LinearLayout)findViewById(R.id.start_point_linear);
        // Colours the dot at the selected index yellow and all others white. With three images,
        // selecting page 1 turns dots 0 and 2 white and dot 1 yellow. The loop is bounded by
        // images.size, which equals pointList.size after initList, so with no images it does
        // nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for(int j = 0; j<images.size();j++) {
                    if(i==j){
                        pointList.get(j).setImageResource(R.drawable.purchase_shape_oval_bg_yellow);//选中
                    }else {
                        pointList.get(j).setImageResource(R.drawable.purchase_shape_oval_bg_white);//未选中
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ImageView btnBack = (ImageView) findViewById(R.id.back);
        btnBack.setOnClickListener(this);
        (findViewById(R.id.more_btn)).setOnClickListener(this);
        quoteTitleLinear = (LinearLayout)findViewById(R.id.quote_title_linear);

        TextView quoteTitleTv = (TextView) findViewById(R.id.quote_title);

        quoteListView  = (ListView)findViewById(R.id.list);
        purchaseContent = (TextView)findViewById(R.id.purchase_content);
        purchaseNum = (TextView) findViewById(R.id.purchase_num);
        purchaseAddress = (TextView)findViewById(R.id.address_tv);
        purchasePubDate = (TextView)findViewById(R.id.pub_date_tv);
        purchaseStateTv = (TextView)findViewById(R.id.purchase_state);
        contactTv = (TextView)findViewById(R.id.contact_tv);
        compNameTv = (TextView)findViewById(R.id.company_tv);
        voiceLinear = (LinearLayout) findViewById(R.id.voice_linear);
        voicePlayView = (TextView) findViewById(R.id.voice_play);
        voicePlayView.setOnClickListener(this);
        // The load view covers main_fl. Its retry reuses responseListener, so a retry fills the
        // screen the same way a resume does.
        FrameLayout contentFl = (FrameLayout) findViewById(R.id.main_fl);
        loadView = new QfcLoadView(contentFl);
        loadView.setRefreshListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                purchaseManager.getMyPurchaseDetail(context, loginManager.getUser().getAccountId(), purchaseId, responseListener);
            }
        });
    }

    /**
     * Each page view is also its own key object, so isViewFromObject only needs an identity check.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        /**
         * POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged.
         * initList replaces all page views, so keeping old positions would leave stale pages on
         * screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Reloads every time the screen comes back to the front, for example after returning from the
     * edit route, so changes made there are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadView.showLoading();
        purchaseManager.getMyPurchaseDetail(this, loginManager.getUser().getAccountId(), purchaseId, responseListener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The label switches to "正在播放" (playing) and returns to "播放语音" when playback completes.
        // prepare failures are only printed, and start runs either way.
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
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    voicePlayView.setText("播放语音");
                }
            });

        } else if (id == R.id.more_btn) {
            showPopWindow(view);

        } else if (id == R.id.back) {
            finish();

        }
    }

    /**
     * Rebuilds every page and dot from images. The dot row is hidden only when there is exactly
     * one image. With two images it shows two 12dp dots, the first yellow and the second white.
     */
    private void initList() {
        viewList.clear();
        pointList.clear();
        pointLinear.removeAllViews();//清除所有子view
        if (images.size() == 1){
            pointLinear.setVisibility(View.GONE);
        }else {
            pointLinear.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < images.size(); i++) {

            ImageView startPoint = new ImageView(MyPurchaseDetailActivity.this);

            startPoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dip2px(this , 12), CommonUtils.dip2px(this, 12));
            // The left margin is 12dp, converted to pixels, while the top margin of 10 is in raw
            // pixels.
            params.setMargins(CommonUtils.dip2px(this, 12),10,0,0);//4个参数按顺序分别是左上右下
            startPoint.setLayoutParams(params);

            if (i == 0) {
                startPoint.setImageResource(R.drawable.purchase_shape_oval_bg_yellow);//选中
            } else {
                startPoint.setImageResource(R.drawable.purchase_shape_oval_bg_white);//未选中
            }

            View view = LayoutInflater.from(this).inflate(R.layout.pur_item_viewpager_image, null);
            ImageView startImage = (ImageView) view.findViewById(R.id.img_start);
            startImage.setScaleType(ImageView.ScaleType.FIT_XY);//用于ImageView中设置图像的缩放选项
            // The tag stores the page index so the click handler can open ImagePagerActivity at
            // that image.
            view.setTag(i);
            startImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    // The URL list is built when the image is clicked, so it reflects the latest
                    // load rather than the one that created this page.
                    for (int i = 0; i < MyPurchaseDetailActivity.this.images.size(); i++) {
                        imageUrls.add(MyPurchaseDetailActivity.this.images.get(i).getOrigin());
                    }
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", (Integer) view.getTag());
                    context.startActivity(intent);
                }
            });

            ImageLoaderHelper.displayImage(context, images.get(i).getOrigin(), startImage, R.drawable.purchase_load_img);
            viewList.add(view);
            pointList.add(startPoint);
            pointLinear.addView(startPoint);
        }
        // With no images the pager still gets one page, showing the load placeholder for an empty
        // URL, but no dot is added.
        if (images.size() == 0){
            View view = LayoutInflater.from(this).inflate(R.layout.pur_item_viewpager_image, null);
            ImageView startImage = (ImageView) view.findViewById(R.id.img_start);
            ImageLoaderHelper.displayImage(context, "", startImage, R.drawable.purchase_load_img);
            viewList.add(view);
        }

        adapter.notifyDataSetChanged();//手动调用，更新ViewPager中的界面，如果新的View数的数目小于原有View的数目的话，超出的View不会显示
    }

    /**
     * Builds a new popup on each tap. Rejected and under-review requests offer edit and delete;
     * "求购中" adds republish and found; "已找到" offers delete and refind. Any other state, or a null
     * purchaseInfo, leaves the buttons as the layout defines them.
     */
    private void showPopWindow(View view) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pur_window_detail, null);

        TextView editBtn = (TextView) popView.findViewById(R.id.edit_btn);
        TextView delBtn = (TextView) popView.findViewById(R.id.del_btn);
        TextView repubBtn = (TextView)popView.findViewById(R.id.repub_btn);
        TextView refindBtn = (TextView)popView.findViewById(R.id.refind_btn);
        TextView findBtn = (TextView)popView.findViewById(R.id.find_btn);

        // 根据采购信息的审核状态，进行按钮的显示隐藏
        if(purchaseInfo!=null && purchaseInfo.getPurchasePubState().equals("审核驳回")) {
            editBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.VISIBLE);
            repubBtn.setVisibility(View.GONE);
            refindBtn.setVisibility(View.GONE);
            findBtn.setVisibility(View.GONE);
        } else if(purchaseInfo!=null && purchaseInfo.getPurchasePubState().equals("审核中")) {
            editBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.VISIBLE);
            repubBtn.setVisibility(View.GONE);
            refindBtn.setVisibility(View.GONE);
            findBtn.setVisibility(View.GONE);
        } else if(purchaseInfo!=null && purchaseInfo.getPurchasePubState().equals("求购中")) {
            editBtn.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.VISIBLE);
            repubBtn.setVisibility(View.VISIBLE);
            refindBtn.setVisibility(View.GONE);
            findBtn.setVisibility(View.VISIBLE);
        } else if(purchaseInfo!=null && purchaseInfo.getPurchasePubState().equals("已找到")) {
            editBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.VISIBLE);
            repubBtn.setVisibility(View.GONE);
            refindBtn.setVisibility(View.VISIBLE);
            findBtn.setVisibility(View.GONE);
        }


        // Edit opens the pub_edit route with the id and an isFrom marker. This screen stays open,
        // and onResume reloads the detail on return.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("tradeInfoId", purchaseId);
                bundle.putString("isFrom", "PurchaseDetail");
                ARouterHelper.build("/activity_purchase/pub_edit").with(bundle).navigation();
                popupWindow.dismiss();
            }
        });

        // A successful delete posts DeletePurchaseEvent, so other screens can drop the item, and
        // closes this screen. A failure shows the server's message; an error only dismisses the
        // popup.
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseManager.getInstance().deletePurchaseInfo(context, purchaseId, LoginManager.getInstance().getUser().getAccountId(),
                        new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                EventBus.getDefault().post(new DeletePurchaseEvent(purchaseId));
                                finish();
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onFailed(String status, String statusInfo) {
                                ToastUtil.showToast(statusInfo);
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onError() {
                                popupWindow.dismiss();
                            }
                        });
            }
        });
        // A successful republish posts RepubPurchaseEvent and sets the date label to "刚刚" (just
        // now) locally, without reloading the detail.
        repubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseManager.getInstance().purchaseRepub(context, LoginManager.getInstance().getUser().getAccountId(), purchaseId,
                        new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                EventBus.getDefault().post(new RepubPurchaseEvent(purchaseId));
                                purchasePubDate.setText("刚刚");
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onFailed(String status, String statusInfo) {
                                ToastUtil.showToast(statusInfo);
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onError() {
                                popupWindow.dismiss();
                            }
                        });
            }
        });
        // Refind opens pub_edit with isNew set to "rePub" and closes this screen right away,
        // without waiting for any result.
        refindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("isNew", "rePub");
                bundle.putString("tradeInfoId", purchaseId);
                ARouterHelper.build("/activity_purchase/pub_edit").with(bundle).navigation();
                finish();
                popupWindow.dismiss();
            }
        });

        // Marking the request found posts FoundPurchaseEvent, updates the state label and closes
        // the screen.
        findBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseManager.getInstance().setPurchaseFind(context, purchaseId,
                        new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                EventBus.getDefault().post(new FoundPurchaseEvent(purchaseId));
                                purchaseStateTv.setText("已找到");
                                finish();
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onFailed(String status, String statusInfo) {
                                ToastUtil.showToast(statusInfo);
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onError() {
                                popupWindow.dismiss();
                            }
                        });
            }
        });

        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置点击窗口外边窗口消失
        popupWindow.setTouchable(true);
        // Together with outside-touchable, a non-null background is what lets a tap outside the
        // popup dismiss it on older platform versions; the transparent oval keeps it invisible.
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.setOutsideTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Both offsets start from minus the anchor's width. For a 48px-wide button at density 3,
        // where 16dp is 48px and 46dp is 138px, x is -48 + 48 = 0 and y is -48 + 138 = 90px below
        // the anchor.
        popupWindow.showAsDropDown(view, -view.getWidth() + CommonUtils.dip2px(context, 16),-view.getWidth() + CommonUtils.dip2px(context, 46));
    }

    /**
     * Returns a fully transparent oval whose only use is as the popup background.
     */
    private Drawable getDrawable() {
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent)); // 上下文菜单的背景颜色去掉，弹出窗体背景颜色为透明//框框背景
        return bgdrawable;
    }
}

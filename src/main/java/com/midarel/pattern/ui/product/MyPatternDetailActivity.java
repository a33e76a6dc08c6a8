/*
 * Shows the detail page for one of the user's own patterns, loaded by the "id" extra, and offers a
 * popup of actions for managing it. initData reads the id and creates empty lists. initUI binds
 * the views, attaches the pager and asks PatternManager for the detail. On a non-null result the
 * listener stores patternInfo, enables the share button, fills the text fields through
 * initViewData and rebuilds the image pages and dots through initList. showPopWindow reads the
 * stored patternInfo to choose which actions to show, and each successful server action posts a
 * StrEvent on the default EventBus.
 */
package com.midarel.pattern.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.model.pattern.PatternInfo;
import com.data.yb.manager.PatternManager;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.ui.widget.AlignTextView;
import com.midarel.lib.ui.widget.TranslucentScrollView;
import com.midarel.lib.ui.widget.photoview.ImagePagerActivity;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.pattern.R;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callers must put an "id" string in the intent extras, because initData reads the pattern id from
 * that bundle.
 */
@Route(path = "/activity_pattern/my/detail")
public class MyPatternDetailActivity extends BaseTitleActivity implements View.OnClickListener{

    /**
     * These text views are filled by initViewData once the detail request succeeds; until then
     * they keep their layout defaults.
     */
    private TextView productDesdTV,proNumValueTV,patternNumValueTV,proPrice,proPriceSignTv;
    private TextView productUpStatusTv, productCheckStatusTv, refuseReasonTv,productCategoryValueTv;

    private LinearLayout priceLinear;
    private LinearLayout proDescLL;
    private ImageView share;

    /**
     * A new popup is built on every menu click, and the action listeners dismiss whichever
     * instance this field holds at that moment.
     */
    private PopupWindow popupWindow;


    /**
     * The pattern id from the launching intent, used for the detail request, every popup action
     * and the share link.
     */
    private String productId;
    private MyAdapter adapter;
    /**
     * Holds the pager pages built by initList; MyAdapter reads its count and its items directly
     * from this list.
     */
    private List<View> viewList;
    /**
     * Holds one indicator dot per image, in image order, so the page listener can index it by page
     * position.
     */
    private List<ImageView> pointList;
    private LinearLayout pointLinear;

    /**
     * Starts empty and is replaced by the server's image list on success; the share action falls
     * back to a default icon while it is empty.
     */
    private List<PatternInfo.ImgInfo> images;

    private PatternManager patternManager;


    /**
     * Stays null until the detail request returns a non-null result; the popup menu and its
     * actions dereference it.
     */
    private PatternInfo patternInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_my_pattern_detail;
    }


    @Override
    public void initData() {

        // initUI uses productId and patternManager, both set here, so this must run before initUI.
        Bundle bundle = getIntent().getExtras();
        productId = bundle.getString("id");
        bundle.getBoolean("isFromMobile");

        patternManager = PatternManager.getInstance();

        // Both lists start empty, so the adapter reports zero pages and the page listener has
        // nothing to update until initList fills them.
        viewList = new ArrayList<>();
        pointList = new ArrayList<>();

        images = new ArrayList<>();

    }

    @Override
    public void initUI() {

        productUpStatusTv = (TextView) findViewById(R.id.up_status_tv);
        productCheckStatusTv = (TextView) findViewById(R.id.check_status_tv);
        refuseReasonTv = (TextView) findViewById(R.id.refuse_reason);

        TextView idTv = (TextView) findViewById(R.id.pro_cate_tv);
        AlignTextView proPriceNameTv = (AlignTextView) findViewById(R.id.pro_price_name_key);
        productCategoryValueTv = (TextView) findViewById(R.id.pro_cate_tv_value);

        proDescLL = (LinearLayout) findViewById(R.id.pro_desc);
        productDesdTV = (TextView) findViewById(R.id.product_desc);

        proPrice = (TextView) findViewById(R.id.pro_price);
        proPriceSignTv = (TextView) findViewById(R.id.price_sign);
        priceLinear = (LinearLayout) findViewById(R.id.price_linear);

        AlignTextView proNumTv = (AlignTextView) findViewById(R.id.product_num_tv);
        proNumValueTV = (TextView) findViewById(R.id.product_num_tv_value);

        AlignTextView patternnumTv = (AlignTextView) findViewById(R.id.pattern_num_tv);
        patternNumValueTV = (TextView) findViewById(R.id.pattern_num_tv_value);

        // The adapter is attached while viewList is still empty; pages appear only after initList
        // calls notifyDataSetChanged.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 显示点
                for(int i = 0;i<images.size();i++){
                    // Marks the dot of the selected page yellow and resets all others to white;
                    // for 3 images and position 1, dots 0 and 2 turn white and dot 1 turns yellow.
                    // The loop runs over images.size(), which matches pointList after initList
                    // because it adds one dot per image.
                    if(position == i){
                        pointList.get(i).setImageResource(R.drawable.yellow_bg_oval);
                    }else{
                        pointList.get(i).setImageResource(R.drawable.white_bg_oval);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pointLinear = (LinearLayout) findViewById(R.id.start_point_linear);

        //请求详情
        patternManager.getMyPatternDetail(context, productId, new ServerResponseListener<PatternInfo>() {

            @Override
            public void onSuccess(PatternInfo patternInfo) {
                if(patternInfo != null){
                    MyPatternDetailActivity.this.patternInfo = patternInfo;
                    // share was made unclickable in initBaseTitle, so the popup, which reads
                    // patternInfo, cannot open before this assignment.
                    share.setClickable(true);
                    //设置UI界面
                    initViewData();
                    // images must be replaced before initList, because initList builds the pages,
                    // the dots and the full-size URL list from it.
                    images = patternInfo.getImages();
                    initList();

                }else{
                    finish();
                }
            }

            @Override
            public void onFailed(String stateCode, String message) {
                finish();
            }

            @Override
            public void onError() {
                finish();
            }
        });

        TranslucentScrollView translucentScrollView = (TranslucentScrollView) findViewById(R.id.scroll_view);
        // This default listener is active only until data loads; initViewData then replaces it
        // with a discoloration listener that also tints the toolbar icons and title.
        translucentScrollView.setOnScrollChangedListener(new TranslucentScrollView.DefaultScrollChangedListener(context,toolbar));

    }

    @Override
    public void initBaseTitle(final Toolbar toolbar) {
        ImageView back = (ImageView) toolbar.findViewById(R.id.back_btn);
        back.setOnClickListener(this);

        share = (ImageView) toolbar.findViewById(R.id.menu_btn);
        TextView titleTV = (TextView) toolbar.findViewById(R.id.tb_title);

        share.setOnClickListener(this);
        // setOnClickListener makes a view clickable again, so this call has to come after it to
        // leave share disabled.
        share.setClickable(false);
    }


    /**
     * 设置UI界面
     */
    private void initViewData(){
        if(patternInfo != null){
            // 设置状态
            if(CommonUtils.isNotBlank(patternInfo.getPatternStatusStr())){
                // A non-blank status is shown in parentheses with a leading space, so a status
                // text X becomes " (X)"; a blank status clears the label.
                productUpStatusTv.setText(" (" + patternInfo.getPatternStatusStr() + ")");
            }else{
                productUpStatusTv.setText("");
            }
            // 设置状态提示语句的颜色
            if("审核中".equals(patternInfo.getPatternAuditStatusStr())){
                // Only the under-review status "审核中" is shown in dark grey; every other audit
                // status, including a null one, is shown in red.
                productCheckStatusTv.setTextColor(Color.parseColor("#333333"));
            } else {
                productCheckStatusTv.setTextColor(Color.parseColor("#ff4747"));
            }
            // 设置驳回原因是否可见
            if("需要修改".equals(patternInfo.getPatternAuditStatusStr())){
                // The rejection reason appears only for the needs-revision status "需要修改", and
                // every "<br>" is removed from it before display.
                refuseReasonTv.setVisibility(View.VISIBLE);
                refuseReasonTv.setText(patternInfo.getCheckFailReason().replace("<br>",""));
            } else {
                refuseReasonTv.setVisibility(View.GONE);
            }
            productCheckStatusTv.setText(patternInfo.getPatternAuditStatusStr());
            // 品类
            productCategoryValueTv.setText(patternInfo.getCateName());
            proNumValueTV.setText(patternInfo.getProductCustomNumber());
            patternNumValueTV.setText(patternInfo.getProductNumber());
            // The price row is hidden whatever the data, while the next call still writes the
            // price range into its views.
            priceLinear.setVisibility(View.GONE);
            // 设置价格
            CommonUtils.setPrice(proPrice,proPriceSignTv,patternInfo.getPriceMin(),patternInfo.getPriceMax());
            //产品卖点
            if(CommonUtils.isBlank(patternInfo.getProductDesc())){
                // The selling-point section is hidden when the description is blank and shown with
                // its text otherwise.
                proDescLL.setVisibility(View.GONE);
            } else {
                proDescLL.setVisibility(View.VISIBLE);
                productDesdTV.setText(patternInfo.getProductDesc());
            }

            TranslucentScrollView translucentScrollView = (TranslucentScrollView) findViewById(R.id.scroll_view);
            ImageView backIV = (ImageView) findViewById(R.id.back_btn);
            ImageView shareIV = (ImageView) findViewById(R.id.menu_btn);
            TextView titleTV = (TextView) findViewById(R.id.tb_title);
            // Replaces the default scroll listener set in initUI with one that also receives the
            // back icon, share icon, title view and a fixed title string.
            translucentScrollView.setOnScrollChangedListener(new TranslucentScrollView.DiscolorationScrollChangedListener
                    (context,toolbar,backIV,shareIV,titleTV,"花型详情"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back and share buttons both live in the toolbar and share this handler; it tells
        // them apart by view id.
        if (id == R.id.back_btn) {
            MyPatternDetailActivity.this.finish();
        } else if (id == R.id.menu_btn) {
            showPopWindow(v);
        }
    }


    private void showPopWindow(View anchorView) {

        // Inflated anew on each call, so the visibility and listeners set below apply only to this
        // popup instance.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_my_pattern_detail,null);

        // The final argument makes the popup focusable, so it takes focus from the activity while
        // it is shown.
        popupWindow = new  PopupWindow (contentView,  LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true );

        // The audit status and the listing status together choose which of the six buttons are
        // visible.
        String status = patternInfo.getPatternAuditStatusStr();
        String published = patternInfo.getPatternStatusStr();

        TextView btn01 = (TextView) contentView.findViewById(R.id.btn_01);//"上架"
        TextView btn02 = (TextView) contentView.findViewById(R.id.btn_02);//"下架"
        TextView btn03 = (TextView) contentView.findViewById(R.id.btn_03);//"重发"
        TextView btn04 = (TextView) contentView.findViewById(R.id.btn_04);//"编辑"
        TextView btn05 = (TextView) contentView.findViewById(R.id.btn_05);//"删除"
        TextView btn06 = (TextView) contentView.findViewById(R.id.btn_06);//"分享"

        // Approved and listed: every action except listing (btn01) is offered.
        if(status.equals("审核通过") && published.equals( "已上架" )){

            btn01.setVisibility(View.GONE);
            btn02.setVisibility(View.VISIBLE);
            btn03.setVisibility(View.VISIBLE);
            btn04.setVisibility(View.VISIBLE);
            btn05.setVisibility(View.VISIBLE);
            btn06.setVisibility(View.VISIBLE);
        }

        // Approved but not listed: only list, edit and delete are offered.
        if(status.equals("审核通过") && published.equals( "未上架" )){

            btn01.setVisibility(View.VISIBLE);
            btn02.setVisibility(View.GONE);
            btn03.setVisibility(View.GONE);
            btn04.setVisibility(View.VISIBLE);
            btn05.setVisibility(View.VISIBLE);
            btn06.setVisibility(View.GONE);
        }

        // Under review or needing revision: only edit and delete are offered. Any other status
        // combination leaves each button as the layout defines it.
        if(status.equals("审核中") || status.equals("需要修改") ){

            btn01.setVisibility(View.GONE);
            btn02.setVisibility(View.GONE);
            btn03.setVisibility(View.GONE);
            btn04.setVisibility(View.VISIBLE);
            btn05.setVisibility(View.VISIBLE);
            btn06.setVisibility(View.GONE);
        }


        //上架
        btn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternManager.onlinePattern(context, productId, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Stores the listed status code "1" in the cached model and refreshes the
                        // status label from it, without a new detail request.
                        patternInfo.setProductStatus("1");//上架
                        productUpStatusTv.setText(" (" + patternInfo.getPatternStatusStr() + ")");
                        // Each successful server action here posts the same "Pattern Success"
                        // event.
                        EventBus.getDefault().post(new StrEvent("Pattern Success"));
                        ToastUtil.showToast("花型上架成功~");
                    }

                    @Override
                    public void onFailed(String stateCode, String message) {
                        ToastUtil.showToast("花型上架失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
                // The popup is dismissed as soon as the request is sent, before any reply arrives.
                popupWindow.dismiss();
            }
        });
        //下架
        btn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternManager.offlinePattern(context, productId, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Stores status code "2" for unlisted and refreshes the label the same way
                        // as the list action.
                        patternInfo.setProductStatus("2");//下架
                        productUpStatusTv.setText(" (" + patternInfo.getPatternStatusStr() + ")");
                        EventBus.getDefault().post(new StrEvent("Pattern Success"));
                        ToastUtil.showToast("花型下架成功~");
                    }

                    @Override
                    public void onFailed(String stateCode, String message) {
                        ToastUtil.showToast("花型下架失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
                popupWindow.dismiss();
            }
        });
        //重发
        btn03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternManager.repubPattern(context, productId, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Resending changes nothing in the cached model; only the event and a
                        // toast follow success.
                        EventBus.getDefault().post(new StrEvent("Pattern Success"));
                        ToastUtil.showToast("重发花型成功~");
                    }

                    @Override
                    public void onFailed(String stateCode, String message) {
                        ToastUtil.showToast("重发花型失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
                popupWindow.dismiss();
            }
        });
        //编辑
        btn04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing opens the add-pattern screen only when the user's shop is open;
                // otherwise an action sheet offers to open a shop or to view the permission rules.
                if (LoginManager.getInstance().isShopOpen()) {
                    Bundle bundle = new Bundle();
                    // Passes the product id from the loaded model, then dismisses the popup and
                    // closes this page so the edit screen replaces it.
                    bundle.putString("productId", patternInfo.getProductId());
                    ARouterHelper.build("/activity_pattern/add").with(bundle).navigation();
                    popupWindow.dismiss();
                    finish();
                } else {
                    new ActionSheetDialog(context)
                            .builder()
                            .setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Bundle bundle = new Bundle();
                                    // Maps the company status to extras for the shop-opening
                                    // screen: "0", "1" and "2" set isEdit true with a state label,
                                    // "-1" sets isEdit false, and any other code navigates with an
                                    // empty bundle.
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
                                    ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();
                                }
                            })
                            .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Opens a fixed permission page in WebViewActivity with a
                                    // title and share type 4.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", "https://img.pattern-shop.example/static/prj/mobile/useguide/html/authority.html");
                                    bundle.putString("title", "权限说明");
                                    bundle.putInt("shareType", 4);
                                    CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                }
                            }).show();
                }
            }
        });
        //删除
        btn05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternManager.deletePattern(context, productId, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // On success this page closes after posting the event, and the toast is
                        // shown after finish is called.
                        EventBus.getDefault().post(new StrEvent("Pattern Success"));
                        finish();
                        ToastUtil.showToast("删除花型成功~");
                    }

                    @Override
                    public void onFailed(String stateCode, String message) {
                        ToastUtil.showToast("删除花型失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
                popupWindow.dismiss();
            }
        });
        //分享
        btn06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share link is built from productId plus two query values from
                // NetConstManager.
                String url = "https://m.pattern-shop.example/product/pattern/detail-" + productId
                        + ".html?f=" + NetConstManager.getNetConst().getShareRs()
                        + "&fc=" + NetConstManager.getNetConst().getFc();

                String picUrl ="";
                // Uses the small version of the first image, or the shared default icon when the
                // pattern has no images.
                if(images.isEmpty()){
                    picUrl =NetConstManager.getNetConst().getShareIconUrl();
                }else{
                    picUrl =images.get(0).getSmall();
                }
                // The share title carries the pattern number from the loaded model.
                new ShareHelper(MyPatternDetailActivity.this,"花型编号："+patternInfo.getProductNumber(),"我在有布发现一个很不错的花型，快来看看吧。",picUrl,
                        url,"花型详情页").showShareDialog();
            }
        });

        popupWindow.setTouchable(true);
        // A transparent background drawable is set together with outside touchability, so a touch
        // outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.setOutsideTouchable(true);
        // Both offsets start from minus the anchor width; for a 48 px anchor at density 2, x is
        // -48 + 32 = -16 px and y is -48 + 92 = 44 px.
        popupWindow.showAsDropDown(anchorView, -anchorView.getWidth() + CommonUtils.dip2px(context, 16f), -anchorView.getWidth() + CommonUtils.dip2px(context, 46f));

    }

    /**
     * 设置popWindow背景颜色
     */
    private Drawable getDrawable() {
        // Returns a transparent oval whose only job is to give the popup a non-null background.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }



    private void initList(){



        // Full-size URLs are collected first, so every page's click opens the viewer with the
        // whole list and that page's index.
        final ArrayList<String> viewPicUrls = new ArrayList<>();
        for(int i = 0; i < images.size(); i++){
            viewPicUrls.add(images.get(i).getOrigin());
        }


        // Clearing first means a repeat call rebuilds the pages and dots instead of appending
        // duplicates.
        viewList.clear();
        pointList.clear();
        pointLinear.removeAllViews();

        // Dots are hidden for a single image; with zero images the container stays visible but
        // holds no dots.
        if(images.size() == 1){
            pointLinear.setVisibility(View.GONE);
        } else {
            pointLinear.setVisibility(View.VISIBLE);
        }

        for(int i = 0; i < images.size(); i++){

            ImageView imageViewPoint = new ImageView(context);
            imageViewPoint.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each dot is 12 dp square, with a 12 dp left margin and a 10 px top margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dip2px(context,12f),CommonUtils.dip2px(context,12f));
            lp.setMargins(CommonUtils.dip2px(context,12f), 10, 0, 0);
            imageViewPoint.setLayoutParams(lp);

            // The first dot starts yellow because the pager shows page 0 before any selection
            // event.
            if(i == 0){
                imageViewPoint.setImageResource(R.drawable.yellow_bg_oval);
            } else {
                imageViewPoint.setImageResource(R.drawable.white_bg_oval);
            }

            View convertView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_purchase_image,null);
            final ImageView imgStart = (ImageView) convertView.findViewById(R.id.img_start);

            imgStart.setScaleType(ImageView.ScaleType.FIT_XY);
            // The loop index is copied into a final local so the click listener can capture it.
            final int callBackI = i;
            imgStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 图片放大浏览界面
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putExtra("image_urls", viewPicUrls);
                    intent.putExtra("image_index", callBackI);
                    context.startActivity(intent);
                }
            });

            // The original-size image loads into the page, with the placeholder shown until it
            // arrives.
            ImageLoaderHelper.displayImage(context, images.get(i).getOrigin() , imgStart,R.drawable.pro_load_img);
            viewList.add(convertView);
            pointList.add(imageViewPoint);
            pointLinear.addView(imageViewPoint);
        }
        // With no images, one placeholder page is added so the pager is not empty; no dot is
        // added, so pointList stays empty and the page listener does nothing.
        if(images.size() == 0){
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_purchase_image,null);
            ImageView imgStart = (ImageView) convertView.findViewById(R.id.img_start);
            ImageLoaderHelper.displayImage(context, "", imgStart, R.drawable.pro_load_img);
            viewList.add(convertView);

        }
        // Tells the pager that viewList changed so it re-reads the count and builds the pages.
        adapter.notifyDataSetChanged();

    }


    /**
     * Serves the prebuilt views from viewList: instantiateItem adds the stored view and returns it
     * as its own key, isViewFromObject compares by identity, and destroyItem removes the view
     * again.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so pages already built keep their views
            // when notifyDataSetChanged runs.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public String getTrackerName() {
        // The screen name that pairs with isTracker returning true.
        return "花型审核详情页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

}

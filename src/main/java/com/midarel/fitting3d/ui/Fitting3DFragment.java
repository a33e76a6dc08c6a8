/*
 * Runs a 3D fabric fitting screen. It loads the model list, then a fabric list (from the style
 * server, or from a product's images when the arguments carry an id), builds a strip of fabric
 * thumbnails, and asks MoveServer for a rendered model image whenever the fabric, body part,
 * offset or scale changes. Start-up is a chain of callbacks: initData wires the services and calls
 * requestModel, whose success fills modelDatas and calls requestStyle, whose result passes through
 * reloadStyle and the handler into createChildView, which on its first run picks a model, renders
 * the first fabric and requests the part buttons. Model id, fabric ids, part ids and the auto-scan
 * flag live in the LoginAccountBean singleton, while offsets and scaling live in fields, and
 * moveImage sends both. The options menu saves the last rendered local image or shares its web
 * address.
 */
package com.midarel.fitting3d.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.midarel.fitting3d.R;
import com.midarel.fitting3d.adapter.GridViewAdapter;
import com.midarel.fitting3d.sync.LoginAccountBean;
import com.midarel.fitting3d.sync.flowerstyle.FlowerResult;
import com.midarel.fitting3d.sync.flowerstyle.FlowerStyleServer;
import com.midarel.fitting3d.sync.imageserver.FormList;
import com.midarel.fitting3d.sync.imageserver.ModelData;
import com.midarel.fitting3d.sync.imageserver.RequestServer;
import com.midarel.fitting3d.sync.imageserver.UploadServer;
import com.midarel.fitting3d.sync.moveserver.MoveResult;
import com.midarel.fitting3d.sync.moveserver.MoveServer;
import com.midarel.fitting3d.sync.partclotheserver.PartClothesResult;
import com.midarel.fitting3d.sync.partclotheserver.PartServer;
import com.midarel.fitting3d.sync.productmanager.ProductImageInfo;
import com.midarel.fitting3d.sync.productmanager.ProductImageManager;
import com.midarel.fitting3d.utils.DensityUtil;
import com.midarel.fitting3d.utils.ImageUtil;
import com.midarel.fitting3d.utils.WebLoadingDialogUtil;
import com.midarel.fitting3d.view.ReboundHorizontalScrollView;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Fitting3DFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private static final String TAG = Fitting3DFragment.class.getSimpleName();
    private RelativeLayout main_container;
    private ImageView ivContainer;
    private Button open_album;//打开图片库
    private LinearLayout clothes_button;
    private ImageView clothes_change;
    private LinearLayout horizontal_scrollview;
    /**
     * Format template with two %s slots, which the share menu handler fills with the app key and
     * webClothPath. The trailing value comes from NetConstManager once, when the class is
     * initialised.
     */
    public static String SHARE_URL = "https://img.vendor.example/static/prj/share/html/3D-fitting.html?rs=%s&image=%s&fc=" + NetConstManager.getNetConst().getAppRs();
    private ImageView top, down, left, right, increase, plus;
    /**
     * Vertical and horizontal offsets sent by moveImage. Each arrow click changes one of them by
     * moveStep, and initSuofang sets both back to 0.
     */
    private int top_num = 0;
    private int left_num = 0;
    /**
     * Part selected in the radio group, from 1 to 6. initFlowerGidAndMove uses it to decide which
     * fabric id a new fabric choice replaces, and moveImage sends it with each render request.
     */
    private int partType = 1;//这里1是整个模特
    /**
     * MainScaling and Scaling act as one combined scale value, MainScaling * 100 + Scaling. The
     * defaults 4 and 100 give 4 * 100 + 100 = 500, and the zoom buttons split a changed total back
     * into the two fields.
     */
    private int MainScaling = 4;
    private int DEFAULT_MAIN_SCALING = 4;
    private int DEFAULT_SCALING = 100;
    private int Scaling = DEFAULT_SCALING;
    /**
     * Scratch value holding the combined scale while a zoom click computes it. scalStep is set
     * back to 40 at the start of every click.
     */
    private int scal = 0;
    private int scalStep = 40;
    private int moveStep = 10;
    private RadioButton mRadioButton1, mRadioButton2, mRadioButton3, mRadioButton4, mRadioButton5, mRadioButton6;
    private RadioGroup mRaidoButtonGroup;
    private PopupWindow window;
    /**
     * Set once the popup, tabs and adapter have been built, so later model-button clicks reuse the
     * same window and keep the tab list built from the first model load.
     */
    private boolean initModelFlag = false;
    private TextView tvExplain;
    private GridViewAdapter mAdapter;
    private GridView mGridView;

    /**
     * modelDatas is replaced on each model response. modelTabMap is keyed by ccode and keeps
     * insertion order, so tabs appear in the order each code is first met. modelTabs is the
     * snapshot that getRealData indexes by tab position.
     */
    private List<ModelData> modelDatas = new ArrayList<>();
    private Map<String, ModelTab> modelTabMap = new LinkedHashMap<>();
    private List<ModelTab> modelTabs = new ArrayList<>();

    /**
     * Maps a model ccode to the drawable name that modeSelected puts on clothes_change after a
     * model is picked.
     */
    private static Map<String, String> MODEL_IMAGE_DEFAULT_MAP = new HashMap<>();

    static {
        MODEL_IMAGE_DEFAULT_MAP.put("1010", "icon_male_deepgrey");
        MODEL_IMAGE_DEFAULT_MAP.put("1020", "icon_female_deepgrey");
        MODEL_IMAGE_DEFAULT_MAP.put("1030", "icon_child_deepgrey");
        MODEL_IMAGE_DEFAULT_MAP.put("1040", "icon_curtain_deepgrey");
    }

    private FlowerStyleServer styleService;
    private RequestServer requestService;
    private PartServer partService;
    private MoveServer moveServer;
    /**
     * Current fabric list shown in the strip. reloadStyle replaces it, an uploaded image is
     * inserted at its front, and the popup's createModel callback renders its first entry.
     */
    private FlowerResult defaultFlowerResult;
    /**
     * localClothPath feeds saveClothes, and webClothPath feeds the share URL. Both stay null until
     * the first createModel callback from moveServer.
     */
    private String localClothPath;//本地图片地址:在生成模特图时保存，在点击保存菜单时用到
    private String webClothPath;//网络图片地址:在生成模特图时保存，在点击分享时用到
    private ShareHelper shareHelper;
    private Dialog mProgress;
    /**
     * Used as the message's what field, so the handler checks it apart from the arg1 codes 1 and 2
     * that select view work.
     */
    private static final int MSG_LOADING_CANCAL = 0x3;
    private static final long DELAY_TIME = 300;
    private String mainFlowerId;
    /**
     * Empty until the first createChildView run sets it, which makes the initial model choice,
     * first render and part request happen only once.
     */
    private String firstModelGid;
    /**
     * Read from the arguments in requestStyle, defaulting to "product", and passed to
     * ProductImageManager when a fabric entry has no gid.
     */
    private String imageType;//请求图片类型

    private ReboundHorizontalScrollView horizontalDragLinearLayout;//中间滚动视图
    private HorizontalScrollView horizontalScrollView;//中间滚动视图


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, and the save and share menu would not appear.
        this.setHasOptionsMenu(true);
    }

    /**
     * 初始化toolbar
     */
    public void initTitle() {
        Toolbar toolbar = rootView.findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        // context is used here as the hosting AppCompat activity, so the toolbar becomes its
        // action bar and can carry the fragment's menu.
        context.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.nav_icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation finishes the activity when this fragment is the only entry, and
                // otherwise pops one entry. The soft keyboard is hidden in both cases.
                if (fm.getBackStackEntryCount() == 0) {
                    getActivity().finish();
                } else {
                    fm.popBackStack();
                }
                KeyboardUtils.hideSoftInput(getActivity());
            }
        });
        TextView mTitle = toolbar.findViewById(R.id.toolbar_mid_tv);
        mTitle.setText("面料试衣");

    }

    @Override
    public void initUI() {
        // initTitle is called first because it needs rootView to be inflated, like the lookups
        // below.
        initTitle();
        clothes_button = (LinearLayout) rootView.findViewById(R.id.clothes_button);
        main_container = (RelativeLayout) rootView.findViewById(R.id.main_container);
        main_container.setDrawingCacheEnabled(true);
        ivContainer = (ImageView) rootView.findViewById(R.id.iv_container);
        ivContainer.setDrawingCacheEnabled(true);
        open_album = (Button) rootView.findViewById(R.id.open_album);
        clothes_change = (ImageView) rootView.findViewById(R.id.clothes_change);
        horizontal_scrollview = (LinearLayout) rootView.findViewById(R.id.horizontal_scrollview);
        top = (ImageView) rootView.findViewById(R.id.top);
        down = (ImageView) rootView.findViewById(R.id.down);
        left = (ImageView) rootView.findViewById(R.id.left);
        right = (ImageView) rootView.findViewById(R.id.right);
        increase = (ImageView) rootView.findViewById(R.id.increase);
        plus = (ImageView) rootView.findViewById(R.id.plus);
        tvExplain = rootView.findViewById(R.id.tv_explain);
        tvExplain.setOnClickListener(this);


        mRaidoButtonGroup = (RadioGroup) rootView.findViewById(R.id.mRaidoButton);
        mRadioButton2 = (RadioButton) rootView.findViewById(R.id.mRaidoButton_2);
        mRadioButton1 = (RadioButton) rootView.findViewById(R.id.mRaidoButton_1);
        mRadioButton3 = (RadioButton) rootView.findViewById(R.id.mRaidoButton_3);
        mRadioButton4 = (RadioButton) rootView.findViewById(R.id.mRaidoButton_4);
        mRadioButton5 = (RadioButton) rootView.findViewById(R.id.mRaidoButton_5);
        mRadioButton6 = (RadioButton) rootView.findViewById(R.id.mRaidoButton_6);

        horizontalDragLinearLayout = rootView.findViewById(R.id.horizontal_dragView);//实现回弹效果的滚动控件
        horizontalDragLinearLayout.setOnReboundListtener(new ReboundHorizontalScrollView.OnReboundListener() {
            @Override
            public void OnRightRebound() {

            }

            @Override
            public void OnLeftRebound() {

            }

        });

        // All arrow, zoom, model and album controls share the single onClick below, which branches
        // on the view id.
        clothes_button.setOnClickListener(this);
        open_album.setOnClickListener(this);
        top.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        down.setOnClickListener(this);
        increase.setOnClickListener(this);
        plus.setOnClickListener(this);


        // Changing the checked part only records partType. The next fabric choice is what applies
        // it.
        mRaidoButtonGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fitting3d_activity_main;
    }

    @Override
    public void initData() {
        // Each service gets its listener before requestModel starts the chain at the end, so no
        // response arrives without a handler.
        styleService = new FlowerStyleServer(context);
        styleService.setOnFlowerStyleListener(new FlowerStyleServer.OnFlowerStyleListener() {
            @Override
            public void onSuccess(FlowerResult result) {
                reloadStyle(result);
            }

            @Override
            public void onFailed(String info) {
                Toast.makeText(context, "花型获取失败：" + info, Toast.LENGTH_SHORT).show();
                dimissProgress();
            }
        });

        requestService = new RequestServer(context);
        requestService.setOnRequestListener(new RequestServer.OnRequestListener() {
            @Override
            public void onSuccess(FormList result) {
                if (result == null) {
                    return;
                }
                // Clearing before adding makes a repeated load replace the list. An empty list
                // shows a toast but still continues to requestStyle, and createChildView then
                // skips the first render because modelDatas is empty.
                modelDatas.clear();
                if (result.getData().size() == 0) {
                    Toast.makeText(context, "模型数据为空", Toast.LENGTH_SHORT).show();
                }
                // Models are stored before fabrics are requested because createChildView starts
                // the first render only when modelDatas is not empty.
                modelDatas.addAll(result.getData());
                // 获取花型
                requestStyle();
            }

            @Override
            public void onFailed(String info) {
                Toast.makeText(context, "模型数据加载失败:" + info, Toast.LENGTH_SHORT).show();
                dimissProgress();
            }
        });

        moveServer = new MoveServer(context);
        moveServer.setOnFlowerStyleListener(new MoveServer.OnMoveListener() {

            @Override
            public void onSuccess(MoveResult result) {
                if (result == null) {
                    return;
                }
                // The server's scaling replaces the local values only while auto-scan is "1". Both
                // fields must arrive as integer strings, since Integer.parseInt is applied to
                // them.
                if ("1".equalsIgnoreCase(LoginAccountBean.getInstance().getIsAutoScan())) {
                    MainScaling = Integer.parseInt(result.getMainscaling());
                    Scaling = Integer.parseInt(result.getScaling());
                }
                dimissProgress(DELAY_TIME);
            }

            @Override
            public void onFailed(String info) {
                dimissProgress();
            }

            @Override
            public void createModel(String url, Bitmap bitmap, MoveResult result) {
                // Remembers the server image path for sharing and the downloaded file path for
                // saving, before the bitmap is shown.
                webClothPath = result.getImgbm();
                localClothPath = url;//保存下载地图片的地址
                if (ivContainer != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Scales the bitmap to fill the screen height unless that would overflow the
                    // width. For example, a 600x1200 image on a 1080x1920 screen gives imageWidth
                    // 960, so scale is 1920/1200 = 1.6 (960x1920). A 1200x1200 image gives 1920 >
                    // 1080, so scale is 1080/1200 = 0.9 (1080x1080).
                    double aspectRatio = (double) width / (double) height;
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                    float screenWidth = wm.getDefaultDisplay().getWidth() ;
                    float screenHeight = wm.getDefaultDisplay().getHeight();
                    int imageWidth = (int) (aspectRatio * screenHeight);
                    float scale = 1;
                    if (imageWidth > screenWidth) {
                        scale = screenWidth / (float)width;
                    } else {
                        scale = screenHeight/ (float)height;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // createBitmap with the matrix returns a resized copy, and filtering is
                    // enabled to smooth it.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    ivContainer.setImageBitmap(bitmap);//服装视图主体图片设置
                    dimissProgress(DELAY_TIME);
                }
            }
        });

        partService = new PartServer(context);
        partService.setOnPartListener(new PartServer.OnPartListener() {

            @Override
            public void onSuccess(PartClothesResult result) {
                //初始化部位按钮
                mRadioButton1.setVisibility(View.GONE);
                mRadioButton2.setVisibility(View.GONE);
                mRadioButton3.setVisibility(View.GONE);
                mRadioButton4.setVisibility(View.GONE);
                mRadioButton5.setVisibility(View.GONE);
                mRadioButton6.setVisibility(View.GONE);
                if (result == null || result.getData() == null) {
                    return;
                }

                if (result.getData().size() > 0) {
                    // Each entry id fabcom_N shows button N with the entry's name and stores its
                    // comid in slot N of LoginAccountBean (slot 1 through setAll). moveImage sends
                    // these ids with every render request.
                    for (PartClothesResult.Data data : result.getData()) {
                        if ("fabcom_1".equals(data.getId())) {
                            mRadioButton1.setText(data.getComname());
                            mRadioButton1.setVisibility(View.VISIBLE);
                            LoginAccountBean.getInstance().setAll(data.getComid());
                        }
                        if ("fabcom_2".equals(data.getId())) {
                            mRadioButton2.setText(data.getComname());
                            mRadioButton2.setVisibility(View.VISIBLE);
                            LoginAccountBean.getInstance().setPart2(data.getComid());
                        }
                        if ("fabcom_3".equals(data.getId())) {
                            mRadioButton3.setText(data.getComname());
                            mRadioButton3.setVisibility(View.VISIBLE);
                            LoginAccountBean.getInstance().setPart3(data.getComid());
                        }
                        if ("fabcom_4".equals(data.getId())) {
                            mRadioButton4.setText(data.getComname());
                            mRadioButton4.setVisibility(View.VISIBLE);
                            LoginAccountBean.getInstance().setPart4(data.getComid());
                        }
                        if ("fabcom_5".equals(data.getId())) {
                            mRadioButton5.setText(data.getComname());
                            mRadioButton5.setVisibility(View.VISIBLE);
                            LoginAccountBean.getInstance().setPart5(data.getComid());
                        }
                        if ("fabcom_6".equals(data.getId())) {
                            mRadioButton6.setText(data.getComname());
                            mRadioButton6.setVisibility(View.VISIBLE);
                            LoginAccountBean.getInstance().setPart6(data.getComid());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String info) {
                Toast.makeText(context, "部位获取失败：" + info, Toast.LENGTH_SHORT).show();
                dimissProgress();
            }
        });

        // 获取模型数据
        requestModel();

    }


    private void reloadStyle(FlowerResult result) {
        // The result is stored in a field and only a message is posted. createChildView then reads
        // defaultFlowerResult when the handler runs, on the looper the handler was created with.
        defaultFlowerResult = result;
        Message message = handler.obtainMessage();
        message.arg1 = 1;
        handler.sendMessage(message);
    }

    /**
     * arg1 selects view work: 1 rebuilds the fabric strip and 2 shows the save-failure toast.
     * Separately, what equal to MSG_LOADING_CANCAL closes the loading dialog and drops it, so the
     * next showProgress creates a new one. sendEmptyMessageDelayed leaves arg1 at 0, so dismiss
     * messages skip the switch.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    createChildView(defaultFlowerResult);
                    break;

                case 2://保存失败
                    Toast.makeText(context, "保存失败!!!", Toast.LENGTH_SHORT).show();
                    break;
            }

            if (msg.what == MSG_LOADING_CANCAL) {
                if (mProgress != null && mProgress.isShowing()) {
                    try {
                        mProgress.dismiss();
                        mProgress = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    private void moveImage() {
        // Sends the whole current state in one request: model id, main and global fabric ids,
        // scaling as strings, offsets, the six part ids, the auto-scan flag and partType. The
        // result returns through moveServer's createModel and onSuccess callbacks.
        showProgress();
        moveServer.requestStyle(LoginAccountBean.getInstance().getModelId(),
                LoginAccountBean.getInstance().getFlowserId(),
                LoginAccountBean.getInstance().getGlobgid(),
                "",
                Scaling + "",
                MainScaling + "",
                "0",
                "0",
                "0",
                left_num + "",
                top_num + "",
                "",
                "1",
                LoginAccountBean.getInstance().getAll(),
                LoginAccountBean.getInstance().getPart2(),
                LoginAccountBean.getInstance().getPart3(),
                LoginAccountBean.getInstance().getPart4(),
                LoginAccountBean.getInstance().getPart5(),
                LoginAccountBean.getInstance().getPart6(),
                LoginAccountBean.getInstance().getIsAutoScan(),
                partType);
    }


    private void requestStyle() {
        // With arguments, fabrics come from the product's images and a missing or empty id
        // requests nothing. Without arguments, they come from the style server.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String productId = bundle.getString("id", "");
            imageType = bundle.getString("imageType", "product");
            if (!TextUtils.isEmpty(productId)) {
                ProductImageManager.getInstance().findImageByProductId(context, productId, imageType, new ServerResponseListener<List<ProductImageInfo>>() {
                    @Override
                    public void onSuccess(List<ProductImageInfo> productImageInfos) {
                        FlowerResult flowerResult = new FlowerResult();
                        // Each product image becomes a fabric entry whose gid is the image's syId.
                        // An empty list only schedules the dialog dismissal and leaves the strip
                        // unchanged.
                        if (productImageInfos != null && productImageInfos.size() > 0) {
                            FlowerResult.Data dat;
                            List<FlowerResult.Data> dataList = new ArrayList<>();
                            for (ProductImageInfo info : productImageInfos) {
                                // Data is an inner class of FlowerResult, so it is created through
                                // an enclosing FlowerResult instance.
                                dat = flowerResult.new Data();
                                dat.setGid(info.getSyId());
                                dat.setImgurl(info.getImageUrl());
                                dat.setProductImageNum(info.getImageCode());
                                dataList.add(dat);
                            }
                            flowerResult.setData(dataList);
                            reloadStyle(flowerResult);
                        } else {
                            dimissProgress();
                        }
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        ToastUtil.showToast(context, s1);
                        dimissProgress();
                    }

                    @Override
                    public void onError() {
                        dimissProgress();
                    }
                });
            }
        } else {
            if (styleService == null) {
                return;
            }
            showProgress();
            styleService.requestStyle("8");
        }

    }

    private void requestModel() {
        // Returns quietly before initData has created the service. Otherwise it shows the dialog
        // and starts the model request whose callback drives the rest of start-up.
        if (requestService == null) {
            return;
        }
        showProgress();
        requestService.getModels();
    }

    private void requestPart() {
        if (partService == null) {
            return;
        }
        showProgress();
        // Parts are requested for the model id currently stored in LoginAccountBean, so the model
        // id must be set before this is called.
        partService.requestPart(LoginAccountBean.getInstance().getModelId());
    }

    private void showProgress() {
        // Returns when the activity is gone or finishing. Otherwise the dialog is created on first
        // use and shown only if it is not already showing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgress == null) {
            mProgress = WebLoadingDialogUtil.createLoadingDialog(context);
            Log.w(TAG, "初始化 mProgress");
        }
        if (!mProgress.isShowing()) {
            mProgress.show();
            Log.w(TAG, "mProgress show()");
        }
        Log.w(TAG, "sendEmptyMessageDelayed");
    }

    private void dimissProgress() {
        // Callers without a delay get 500 ms.
        dimissProgress(500);
    }

    private void dimissProgress(long delayTime) {
        // A pending message closes whatever dialog is showing when it fires, including one shown
        // again during the delay.
        handler.sendEmptyMessageDelayed(MSG_LOADING_CANCAL, delayTime);
    }

    public static Fitting3DFragment newInstance(Bundle args) {
        Fitting3DFragment fragment = new Fitting3DFragment();
        // The arguments are read later by requestStyle through the keys "id" and "imageType".
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建花型资源
     *
     * @param result
     */
    private void createChildView(FlowerResult result) {
        // Rebuilds the strip from scratch: each entry with a non-empty image URL becomes an 80dp
        // square item with a 5dp left margin, and entries without a URL are skipped.
        List<FlowerResult.Data> datas = result.getData();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 80));
        params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
        horizontal_scrollview.removeAllViews();
        for (final FlowerResult.Data data : datas) {
            if (TextUtils.isEmpty(data.getImgurl())) {
                continue;
            }
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.fitting3d_clothes_fabri_item, null);
            view.setLayoutParams(params);

            ImageView imageView = (ImageView) view.findViewById(R.id.clothes_imageview);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMTracker.sendEvent(context, "fitting_fabricstyle");
                    selectFirstStyle(v);

                    // A missing auto-scan flag counts as "0", and "0" resets scaling to the
                    // defaults 4 and 100. Any other value keeps the current scaling, so server
                    // values can replace it in moveServer's onSuccess.
                    String autoScan = data.getIsautoscan();
                    if (TextUtils.isEmpty(autoScan)) {
                        autoScan = "0";
                    }
                    LoginAccountBean.getInstance().setIsAutoScan(autoScan);
                    if ("0".equalsIgnoreCase(autoScan)) {
                        MainScaling = DEFAULT_MAIN_SCALING;
                        Scaling = DEFAULT_SCALING;
                    }
                    Log.w("MAIN", "记载布料。。 后 调用这个取图片的接口" + LoginAccountBean.getInstance().getModelId());

                    // Entries without a gid first obtain a syId from ProductImageManager, and that
                    // syId becomes the fabric id. If that call fails, no render is requested.
                    if (TextUtils.isEmpty(data.getGid())) {
                        ProductImageManager.getInstance().saveSyId(context, data.getProductImageNum(), imageType, new ServerResponseListener<ProductImageInfo>() {
                            @Override
                            public void onSuccess(ProductImageInfo productImageInfo) {
                                String flowerId = productImageInfo.getSyId();
                                initFlowerGidAndMove(flowerId);
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                ToastUtil.showToast(context, s1);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        String flowerId = data.getGid();
                        initFlowerGidAndMove(flowerId);
                    }

                }
            });
            // URLs starting with "http" load from the network. Anything else is treated as a file
            // path, as with an uploaded image whose entry keeps its local path.
            if (data.getImgurl().startsWith("http")) {
                ImageLoaderHelper.displayImage(context, data.getImgurl(), imageView);
            } else {
                ImageLoaderHelper.displayImageFromFile(data.getImgurl(), imageView);
            }
            horizontal_scrollview.addView(view);
        }
        // Called after rebuilding, which clears the selection mark on every item in the strip.
        selectFirstStyle(horizontal_scrollview.getChildAt(0));

        // Runs only on the first build that has both fabrics and models. It stores a fixed model
        // gid, renders the first fabric under the current partType (1 by default), and then loads
        // the part buttons for that model.
        if (TextUtils.isEmpty(firstModelGid) && datas.size() > 0 && modelDatas.size() > 0) {
            showProgress();
            FlowerResult.Data data = datas.get(0);
            firstModelGid = "1292";
            LoginAccountBean.getInstance().setModelId(firstModelGid);

            //这里比较特别用第一个布料模型拿图片！
            if (TextUtils.isEmpty(data.getGid())) {
                ProductImageManager.getInstance().saveSyId(context, data.getProductImageNum(), imageType, new ServerResponseListener<ProductImageInfo>() {
                    @Override
                    public void onSuccess(ProductImageInfo productImageInfo) {
                        String flowerId = productImageInfo.getSyId();
                        initFlowerGidAndMove(flowerId);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        ToastUtil.showToast(context, s1);
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                String flowerId = data.getGid();
                initFlowerGidAndMove(flowerId);
            }
            requestPart();
        }
    }

    private void selectFirstStyle(View view) {
        // Hides the image_selected view in each strip item that has one, so afterwards no item
        // shows as selected.
        int childCount = horizontal_scrollview.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = horizontal_scrollview.getChildAt(i);
                View selectedView = child.findViewById(R.id.image_selected);
                if (selectedView != null) {
                    selectedView.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        //部位选择监听
        if (checkedId == R.id.mRaidoButton_1) {
            UMTracker.sendEvent(context, "fitting_category");

            partType = 1;//选择整个
        } else if (checkedId == R.id.mRaidoButton_2) {
            UMTracker.sendEvent(context, "fitting_category");

            partType = 2;

        } else if (checkedId == R.id.mRaidoButton_3) {
            UMTracker.sendEvent(context, "fitting_category");
            partType = 3;

        } else if (checkedId == R.id.mRaidoButton_4) {
            UMTracker.sendEvent(context, "fitting_category");
            partType = 4;

        } else if (checkedId == R.id.mRaidoButton_5) {
            UMTracker.sendEvent(context, "fitting_category");
            partType = 5;

        } else if (checkedId == R.id.mRaidoButton_6) {
            UMTracker.sendEvent(context, "fitting_category");
            partType = 6;

        }

    }


    @Override
    public void onClick(View v) {
        // Both zoom buttons always step by 40 in the combined scale value.
        scalStep = 40;
        int id = v.getId();
        if (id == R.id.clothes_button) {
            UMTracker.sendEvent(context, "fitting_scene");
            // The dialog is shown and a dismissal is scheduled around opening the popup, whether
            // or not model data is available.
            showProgress();
            if (modelDatas != null && modelDatas.size() > 0) {
                showModelPopwindow();
            } else {
                Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
            dimissProgress();

        } else if (id == R.id.open_album) {//打开图片库
            UMTracker.sendEvent(context, "fitting_picture");
            // The album picker opens only after the storage permission is granted. A denial does
            // nothing.
            RxPermissionUtil.requestPermission(context,
                    new RxPermissionUtil.PermissionListener() {
                        @Override
                        public void onGrant() {
                            AlbumGridClipFragment albumGridClipFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance();
                            albumGridClipFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
                                @Override
                                public void onSelect(String[] files) {
                                    try {
                                        // Only the first selected file is uploaded. An empty
                                        // selection throws here and goes to the catch, which only
                                        // schedules the dialog dismissal.
                                        final String imagePath = files[0];
                                        UploadServer uploadService = new UploadServer(context);
                                        uploadService.setOnUploadListener(new UploadServer.OnUploadListener() {
                                            @Override
                                            public void onSuccess(String file) {
                                                if (window != null && window.isShowing()) {
                                                    window.dismiss();
                                                }
                                                Log.w("MAIN", "收到onactivityresult 后 调用这个取图片的接口" + LoginAccountBean.getInstance().getModelId());
                                                //上传成功
                                                if (defaultFlowerResult == null) {
                                                    defaultFlowerResult = new FlowerResult();
                                                }
                                                // The upload returns an identifier that is used as
                                                // both gid and globgid of a new fabric entry. The
                                                // entry is inserted at index 0, so the rebuilt strip
                                                // shows the uploaded image first.
                                                FlowerResult.Data dat = defaultFlowerResult.new Data();
                                                dat.setGid(file);
                                                dat.setGlobgid(file);
                                                dat.setImgurl(imagePath);
                                                List<FlowerResult.Data> datas = defaultFlowerResult.getData();
                                                if (datas == null) {
                                                    datas = new ArrayList<>();
                                                }
                                                datas.add(0, dat);
                                                defaultFlowerResult.setData(datas);
                                                //设置为非自动解析

                                                LoginAccountBean.getInstance().setIsAutoScan("0");
                                                // Auto-scan is set to "0" so default scaling is
                                                // kept. Then the uploaded fabric is rendered and the
                                                // strip is rebuilt through the handler.
                                                initFlowerGidAndMove(file);
                                                reloadStyle(defaultFlowerResult);
                                            }

                                            @Override
                                            public void onFailed(String info) {
                                                if (window != null && window.isShowing()) {
                                                    window.dismiss();
                                                }
                                                Message message = handler.obtainMessage();
                                                // arg1 2 makes the handler show the save-failure
                                                // toast.
                                                message.arg1 = 2;
                                                handler.sendMessage(message);
                                                dimissProgress();
                                            }
                                        });
                                        uploadService.uploadData(context, imagePath);
                                        showProgress();
                                    } catch (Exception e) {
                                        dimissProgress();
                                        e.printStackTrace();
                                    }
                                    // Pops the top back-stack entry whether or not the upload was
                                    // started.
                                    Fitting3DFragment.this.context.getSupportFragmentManager().popBackStack();
                                }
                            });
                            albumGridClipFragment.start(Fitting3DFragment.this);
                        }

                        @Override
                        public void onDeny() {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else if (id == R.id.top) {//移动


            // Every arrow click sets auto-scan to "0", so moveServer's onSuccess stops overwriting
            // the local scaling. It then moves by moveStep and re-renders: top and left add to
            // their offsets, while down and right subtract.
            showProgress();

            top_num += moveStep;//每次移动10个像素点
            LoginAccountBean.getInstance().setIsAutoScan("0");
            moveImage();
        } else if (id == R.id.left) {//移动
            LoginAccountBean.getInstance().setIsAutoScan("0");
            showProgress();
            left_num += moveStep;//左边向左移动
            moveImage();

        } else if (id == R.id.right) {//移动
            LoginAccountBean.getInstance().setIsAutoScan("0");

            showProgress();

            left_num -= moveStep;//向右移动
            moveImage();

        } else if (id == R.id.down) {//移动
            LoginAccountBean.getInstance().setIsAutoScan("0");

            showProgress();
            top_num -= moveStep;//移动到下
            moveImage();
        } else if (id == R.id.increase) {//缩小
            LoginAccountBean.getInstance().setIsAutoScan("0");

            showProgress();
            // Shrinks the combined scale. For example, from 4 and 100 the total is 500, minus 40
            // gives 460, which is stored as MainScaling 4 and Scaling 60.
            scal = MainScaling * 100 + Scaling;

            scal = scal - scalStep;

            // The split is stored only while the combined value stays above 0 and below 2000.
            // Otherwise the request is still sent, with the previous values.
            if (scal > 0 && scal < 2000) {
                MainScaling = scal / 100;
                Scaling = scal % 100;
            }
            moveImage();
        } else if (id == R.id.plus) {//放大
            LoginAccountBean.getInstance().setIsAutoScan("0");

            showProgress();
            // Grows the combined scale. For example, 500 + 40 = 540 is stored as MainScaling 5 and
            // Scaling 40, while 1980 + 40 = 2020 fails the check and leaves both fields unchanged.
            // There is no lower bound here.
            scal = MainScaling * 100 + Scaling;
            scal = scal + scalStep;
            if (scal < 2000) {
                MainScaling = scal / 100;
                Scaling = scal % 100;
            }
            moveImage();

        } else if (id == R.id.tv_explain) {//说明界面
            // Opens the explanation screen as a separate activity.
            startActivity(new Intent(context, ExplainActivity.class));
        }
    }

    /**
     * 显示选择模型框
     */
    private void showModelPopwindow() {
        // A new view is inflated on each call, but the popup, tabs and adapter are built from it
        // only on the first call. Later calls just show the existing window again.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fitting3d_clothes, null);

        if (!initModelFlag) {
            // 设置popwindow参数
            Point pos = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(pos);
            // The popup covers the whole display size and has a translucent dark background.
            // Tapping empty_view closes it.
            window = new PopupWindow(view, pos.x, pos.y);
            window.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window.setBackgroundDrawable(dw);

            mGridView = (GridView) view.findViewById(R.id.clothes_content);

            mAdapter = new GridViewAdapter(context, main_container, partService);

            LayoutInflater layoutInflater = LayoutInflater.from(context);

            view.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    }
                }
            });

            TabLayout tabLayout = view.findViewById(R.id.tablayout);

            // Only models with a gid contribute a tab, and each distinct ccode produces exactly
            // one tab.
            for (ModelData modelData : modelDatas) {
                if (TextUtils.isEmpty(modelData.getGid())) {
                    continue;
                }

                // 装配tabs
                if (!modelTabMap.containsKey(modelData.getCcode())) {
                    modelTabMap.put(modelData.getCcode(), new ModelTab(modelData.getCcode(), modelData.getCcame()));
                }
            }

            modelTabs = new ArrayList<>(modelTabMap.values());

            for (ModelTab bean : modelTabs) {
                TabLayout.Tab tab = tabLayout.newTab();
                View tabView = layoutInflater.inflate(R.layout.fitting3d_clothes_tab_item, null);
                ImageView imageView = tabView.findViewById(R.id.image);
                // The tab icon is looked up by the name model_<ccode>_selector. getIdentifier
                // returns 0 when no drawable has that name.
                int imageIds = getResources().getIdentifier(String.format("model_%s_selector", bean.ccode), "drawable", context.getPackageName());
                imageView.setImageResource(imageIds);
                TextView textView = tabView.findViewById(R.id.text);
                textView.setText(bean.cname);
                tab.setCustomView(tabView);
                tabLayout.addTab(tab);
            }

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Switching tabs loads the grid with the models whose ccode matches the tab at
                    // that position.
                    mAdapter.setBaseDatas(getRealData(tab.getPosition()));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            mAdapter.setOnGridViewListener(new GridViewAdapter.OnGridViewListener() {
                @Override
                public void modeSelected(ModelData data) {
                    ((RadioButton) mRaidoButtonGroup.getChildAt(0)).setChecked(true);
                    // A ccode missing from MODEL_IMAGE_DEFAULT_MAP gives a null drawable name
                    // here, and the icon is then left as it is.
                    String image_default = MODEL_IMAGE_DEFAULT_MAP.get(data.getCcode());
                    if (image_default != null) {
                        int image_id = getResources().getIdentifier(image_default, "drawable", context.getPackageName());
                        clothes_change.setImageResource(image_id);
                    }


                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    }
                }

                @Override
                public void createModel(String url) {
                    // Picking a model resets offsets and scaling, then renders the first fabric in
                    // the strip. When no fabric list exists, it renders the fabric id already
                    // stored in LoginAccountBean.
                    initSuofang();
                    String flowserId = defaultFlowerResult == null || defaultFlowerResult.getData().size() <= 0 ?
                            LoginAccountBean.getInstance().getFlowserId() : defaultFlowerResult.getData().get(0).getGid();


                    initFlowerGidAndMove(flowserId);
                }
            });

            mGridView.setAdapter(mAdapter);

            // The grid first shows the first tab's models. With no tabs, getRealData returns an
            // empty list.
            mAdapter.setBaseDatas(getRealData(0));

            initModelFlag = true;
        }

        window.showAtLocation(view, Gravity.TOP, 0, 0);

    }

    private void saveClothes() {
        // Does nothing until a render has produced a local file. Otherwise that file is saved
        // through ImageUtil.
        if (TextUtils.isEmpty(localClothPath)) {
            return;
        }

        ImageUtil.saveBitmapToLocal(context, localClothPath);
        Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the models whose ccode equals that of the tab at the given position. position must
     * be a valid index into modelTabs, and with no tabs the list is empty.
     */
    private synchronized List<ModelData> getRealData(int position) {
        List<ModelData> list = new ArrayList<>();
        if (modelTabs.size() > 0) {
            ModelTab now = modelTabs.get(position);
            for (ModelData bean : modelDatas) {
                if (bean.getCcode().equals(now.ccode)) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    private void initSuofang() {
        // Restores the default combined scale 500 (4 and 100) and zero offsets before a fresh
        // model render.
        scal = 0;//设置图片的大小
        MainScaling = DEFAULT_MAIN_SCALING;
        Scaling = DEFAULT_SCALING;
        top_num = 0;//设置图片的移动距离
        left_num = 0;
    }

    private void initFlowerGidAndMove(String flowserId) {
        // Whole-model mode (1) sets the main and global fabric and clears all per-part overrides,
        // so every part follows the new fabric. Parts 2 to 6 replace only their own fabric id. Any
        // other value changes nothing, and a render is requested in every case.
        switch (partType) {
            case 1:
                LoginAccountBean.getInstance().setFlowserId(flowserId);
                LoginAccountBean.getInstance().setGlobgid(flowserId);
                LoginAccountBean.getInstance().setPart2FlowserId("");
                LoginAccountBean.getInstance().setPart3FlowserId("");
                LoginAccountBean.getInstance().setPart4FlowserId("");
                LoginAccountBean.getInstance().setPart5FlowserId("");
                LoginAccountBean.getInstance().setPart6FlowserId("");
                break;
            case 2:
                LoginAccountBean.getInstance().setPart2FlowserId(flowserId);
                break;
            case 3:
                LoginAccountBean.getInstance().setPart3FlowserId(flowserId);
                break;
            case 4:
                LoginAccountBean.getInstance().setPart4FlowserId(flowserId);
                break;
            case 5:
                LoginAccountBean.getInstance().setPart5FlowserId(flowserId);
                break;
            case 6:
                LoginAccountBean.getInstance().setPart6FlowserId(flowserId);
                break;
        }
        moveImage();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model, fabric and part ids kept in LoginAccountBean between calls are released
        // together with this fragment.
        LoginAccountBean.getInstance().releaseInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or other fragments, so only this
        // fragment's save and share menu shows.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fitting3d_menu, menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.fitting3d_menu_download) { //保存
            UMTracker.sendEvent(context, "fitting_save");
            saveClothes();
        }
        if (item.getItemId() == R.id.fitting3d_menu_share) {
            UMTracker.sendEvent(context, "social_share", "screen_name", "面料试衣页");
            // Fills the two %s slots of SHARE_URL with the app key and the last server image path,
            // and the same path is passed as the shared image.
            String shareWebUrl = String.format(SHARE_URL, NetConstManager.getNetConst().getAppKey(), webClothPath);
            String shareTitle = String.format("我正在使用%s面料试衣", "示例布市");
            shareHelper = new ShareHelper(getActivity(), shareTitle, "通过面料试衣可以直接查看面料花型模特试穿效果，所见及所得，你也来试一下吧。", webClothPath, shareWebUrl, "面料试衣页");
            shareHelper.showShareDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * One tab of the model popup: ccode groups the models and cname is the tab label. The
     * constructor takes the code first.
     */
    class ModelTab {
        public String cname;
        public String ccode;

        public ModelTab(String ccode, String cname) {
            this.cname = cname;
            this.ccode = ccode;

        }
    }


}

/*
 * Shows gallery images in a grid behind a camera tile, crops the picked or newly shot picture with
 * uCrop, and passes the cropped file path to an OnImagesSelectListener. initData reads the crop
 * options from the arguments and seeds picList with the camera tile. initFragmentUI then binds the
 * adapter and appends the MediaStore images, so initData must run first. onItemClick either starts
 * a crop or asks for camera permission and opens the camera. onActivityResult handles the camera
 * result (request code 16) and the crop result.
 */
package com.midarel.lib.ui.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midarel.lib.R;
import com.midarel.lib.model.base.AlbumPic;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需要裁剪的图片选择界面
 */
public class AlbumGridClipFragment extends SimpleTitleFragment implements AdapterView.OnItemClickListener{
    private GridView mGridView;
    /**
     * The adapter only checks whether this is empty to decide whether each gallery tile's overlay
     * is shown.
     */
    private Map<Integer, String> selectedUrl; // 选中的图片地址列表
    /**
     * Index 0 holds the camera tile and gallery images follow it, so a grid position equals a list
     * index.
     */
    private ArrayList<AlbumPic> picList;
    private GfgAdapter gAdapter;
    private OnImagesSelectListener listener;
    /**
     * Without arguments, cropping is free-style at a 1:1 ratio.
     */
    private boolean isFreeStyle = true;
    private int ratioWidth = 1; //裁剪比例，如16:9，9:16等
    private int ratioHeight = 1;
    public static final String IS_FREE_STYLE = "isFreeStyle";

    /**
     * Events are sent only when this equals the image-search page name.
     */
    private String trackerName=""; //用来做友盟统计的 name

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_album_grid_clip;
    }

    @Override
    public void initFragmentUI() {
        mGridView = rootView.findViewById(R.id.album_gv);
        // The adapter keeps picList itself, not a copy, so adding to picList and then notifying
        // refreshes the grid.
        gAdapter = new GfgAdapter(picList);
        mGridView.setAdapter(gAdapter);
        mGridView.setOnItemClickListener(this);
        // getPhotos runs its MediaStore query on the calling thread.
        picList.addAll(getPhotos());
        gAdapter.notifyDataSetChanged();
    }

    @Override
    public void initTitle() {
        setMiddleView(true,"图片");
        setLeftBackView(true);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            isFreeStyle = bundle.getBoolean(IS_FREE_STYLE,true);
            // The ratio keys are "width" and "height", each defaulting to 1.
            ratioWidth = bundle.getInt("width",1);
            ratioHeight = bundle.getInt("height",1);

            trackerName = bundle.getString("trackerName","");
        }

        selectedUrl = new HashMap<>();
        picList = new ArrayList<>();

        // 相机拍照图片路径
        AlbumPic camera = new AlbumPic();
        // The tile uses an asset URI, which is why the adapter loads position 0 through
        // displayImage rather than displayImageFromFile.
        camera.setPicOriginNameCode("file:///android_asset/take_pic.png");
        picList.add(0, camera);
    }

    public static Fragment newInstance(Bundle args) {
        AlbumGridClipFragment fragment = new AlbumGridClipFragment();
        // With null args no arguments are set, so initData keeps its defaults.
        if(args!=null){
            fragment.setArguments(args);
        }
        return fragment;
    }
    public static Fragment newInstance() {
        AlbumGridClipFragment fragment = new AlbumGridClipFragment();
        return fragment;
    }
    /**
     * 启动当前界面
     *
     * @param fragment 当前的fragment
     */
    public void start(Fragment fragment) {
        // The given fragment's context must be a FragmentActivity whose layout has a container
        // with id main.
        FragmentActivity activity = (FragmentActivity) fragment.getContext();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.move_right_in, 0,0,R.anim.move_left_out);
        // The fragment is added over the current screen rather than replacing it, and the
        // back-stack entry lets Back remove it.
        ft.add(R.id.main,this);
        ft.addToBackStack(AlbumGridClipFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * 得到图库图片
     */
    public ArrayList<AlbumPic> getPhotos() {
        ArrayList<AlbumPic> photos = new ArrayList<>();
        ContentResolver contentResolver = getActivity().getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        // Only images of at least 30720 bytes (30 × 1024) are listed, and those with the highest
        // _ID come first.
        String selection = MediaStore.Images.Media.SIZE + ">=" + 1024 * 30;
        String order = MediaStore.Images.Media._ID + " DESC";
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, order);

        cursor.moveToFirst();
        int count = cursor.getCount();

        // Each pass reads the current row and then advances, so the loop runs exactly getCount
        // times. An empty result gives 0 passes.
        for (int j = 0; j < count; j++) {
            String pic = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            AlbumPic info = new AlbumPic();
            info.setPicOriginNameCode(pic);
            photos.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        return photos;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera tile. Any other position is a gallery image, for example
        // position 1 is the first row of the query.
        if(position != 0){
            if("图片搜索列表页".equals(trackerName)){
                UMTracker.sendEvent(context,"image_search_photo");
            }
            // 裁剪所选图片
            startClipActivity(gAdapter.contentList.get(position).getPicOriginNameCode(),ratioWidth,ratioHeight,isFreeStyle);
        }
        else {
            if("图片搜索列表页".equals(trackerName)){
                UMTracker.sendEvent(context,"image_search_taking_pictures");
            }
            //点击拍照 先判断是否有相机权限
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    // Request code 16 matches the camera case in onActivityResult.
                    CommonUtils.goCamera(context, 16);
                }

                @Override
                public void onDeny() {
                    new AlertDialog(context).builder().setMsg(String.format("请在手机的相机权限设置中，允许%s访问您的相机。",CommonUtils.getAppName(context))).setPositiveButton("好的",null).show();
                }
            },Manifest.permission.CAMERA);

        }
    }

    /**
     * Caches one inflated view per position in viewMap instead of reusing convertView, so each
     * position keeps its own view for as long as the adapter lives.
     */
    class GfgAdapter extends BaseAdapter {

        List<AlbumPic> contentList;
        SparseArray<View> viewMap;

        public GfgAdapter(List<AlbumPic> lst) {
            contentList = lst == null ? new ArrayList<AlbumPic>() : lst;
            viewMap = new SparseArray<View>();
        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public AlbumPic getItem(int position) {
            return contentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A cached view is reused with its holder, but its image is still reloaded on every
            // call.
            View view = viewMap.get(position);
            GfgViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_gf_grids, null);
                holder = new GfgViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.img_item_grids);
                view.setTag(holder);
                viewMap.put(position, view);
            } else {
                holder = (GfgViewHolder) view.getTag();
            }

            if(position == 0)
                ImageLoaderHelper.displayImage(getContext(),contentList.get(position).getPicOriginNameCode(),holder.img);
            else
                 ImageLoaderHelper.displayImageFromFile(contentList.get(position).getPicOriginNameCode(), holder.img);

            // Each tile is a square one third of the screen width minus 5 dp. For example, on a
            // 1080 px screen where 5 dp is 15 px, the side is 360 − 15 = 345 px.
            int imgViewWidth = CommonUtils.getScreenWidth() / 3 - CommonUtils.dip2px(context,5);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(imgViewWidth, imgViewWidth);
            view.setLayoutParams(layoutParams);
            // The camera tile never gets the overlay, and the gallery tiles show it only when
            // selectedUrl is non-empty.
            if (position != 0)
                view.findViewById(R.id.layout_item_grids).setVisibility(
                        (selectedUrl.size() > 0 ? View.VISIBLE : View.INVISIBLE));

            return view;
        }

        class GfgViewHolder {
            ImageView img;
        }

    }

    public void setListener(OnImagesSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onSelect gets a one-element array holding the cropped file's path.
     */
    public interface OnImagesSelectListener {
        void onSelect(String[] urls);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 16: { // 相机返回
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver resolver = context.getContentResolver();
                    // The photo path is read from the hosting activity's intent extra named
                    // "path", not from the result data.
                    String path = getActivity().getIntent().getStringExtra("path");

                    try {
                        // Inserts the shot into the media store. If that fails, the trace is
                        // printed and the steps below still run.
                        MediaStore.Images.Media.insertImage(resolver, path, "有布图片",
                                "有布拍摄的图片");

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新，在返回
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + path)));

                    // If the file at path does not exist, startClipActivity shows the error toast
                    // instead of cropping.
                    startClipActivity(path,ratioWidth,ratioHeight,isFreeStyle);
                }
            }
            break;

            case UCrop.REQUEST_CROP: {
                //裁剪图片回调
                if (resultCode == Activity.RESULT_OK) {
                    // The listener gets the filesystem path of the output URI, which startCrop
                    // placed in the cache "crop" folder.
                    final Uri resultUri = UCrop.getOutput(data);
                    String path = resultUri.getPath();
                    if (listener != null) {
                        listener.onSelect(new String[]{path});
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // The error value is discarded, and only a generic toast is shown.
                    UCrop.getError(data);
                    ToastUtil.showToast("图片裁剪出错！");
                }
            }
            break;
        }
    }

    /**
     * 启动图片裁剪界面
     * @param strSrcImg 原图路径
     * @param imgWidth 宽比例，1为默认，如16:9，9:16等
     * @param ImgHeight 高比例
     * @param isFreeStyle 是否可以自由裁剪尺寸
     */
    public void startClipActivity(String strSrcImg,int imgWidth,int ImgHeight,boolean isFreeStyle) {
        File file = new File(strSrcImg);
        // A missing source file skips cropping and shows the error toast.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            UCrop.Options options = new UCrop.Options();
            options.setAllowedGestures(//裁剪页面手势设置
                    UCropActivity.SCALE,        //比例
                    UCropActivity.ROTATE,       //旋转
                    UCropActivity.ALL);         //all
            options.setToolbarColor(ActivityCompat.getColor(context, R.color.theme_color));//裁剪页标题行背景颜色
            options.setStatusBarColor(ActivityCompat.getColor(context, R.color.theme_color));//裁剪页状态栏背景颜色
            options.setFreeStyleCropEnabled(isFreeStyle);//是否可以自由裁剪尺寸

            startCrop(uri, options, imgWidth, ImgHeight);
        } else {
            ToastUtil.showToast("图片裁剪出错！");
        }
    }
    private void startCrop(Uri uri, UCrop.Options options,int imgWidth,int ImgHeight) {
        //创建裁剪完输出图片路径
        File cacheFile = new File(context.getCacheDir(), "crop");
        // Creates the cache "crop" folder on first use.
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        //开始执行裁剪操作
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(cacheFile, System.currentTimeMillis() + "_IMG.jpg")))
                                .withAspectRatio((float) imgWidth, (float) ImgHeight);

        uCrop.withOptions(options);
        uCrop.start(context);
    }
}

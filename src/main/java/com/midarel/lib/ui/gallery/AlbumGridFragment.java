/*
 * Shows a three-column grid of device images with a camera tile in the first cell, lets the user
 * pick up to a limit, and hands the chosen file paths to registered listeners. initData reads the
 * arguments and seeds picList with the camera tile. initFragmentUI then binds the adapter to that
 * same list and appends the MediaStore query results, so initData must run first. Taps on image
 * cells toggle entries in selectedUrl, the adapter redraws from that map, and back() delivers its
 * values. A camera result arrives through onActivityResult and goes straight to the multi-select
 * listener.
 */
package com.midarel.lib.ui.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.DialogLoaderHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumGridFragment extends SimpleTitleFragment implements AdapterView.OnItemClickListener {

    /**
     * Overwritten in initData from PARAM_MAX; the 4 here only feeds remain_upload_count's
     * initializer, which initData also overwrites.
     */
    private int maxUploadCount = 4;

    private int screenWidth;

    /**
     * 是否单选回调,默认多选
     * <p>单选</p>
     */
    private boolean isSingle = false;
    public static final String PARAM_SINGLE = "single";
    public static final String PARAM_MAX = "max";
    public static final String CAMERA_REQUEST_KEY = "cameraRequestCode";
    /**
     * 允许应用上传上传个数
     */
    private int remain_upload_count = maxUploadCount;
    /**
     * Static, so it is shared by every instance and keeps its value between openings until
     * resetSelected sets it back to 0; initData subtracts it from the limit.
     */
    public static int alreadySelectCount = 0;


    private GridView mGridView;
    private GfgAdapter gAdapter;
    private ArrayList<AlbumPic> picList;
    /**
     * 选中的图片
     */
    private Map<Integer, String> selectedUrl;
    private View checkCover;
    private TextView tvCounter;

    private LinearLayout btnConfirm;

    private OnImagesSelectListener listener;
    private OnSingleImageSelectListener singleImageSelectListener;

    private int requestCode;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_gf_grids;
    }

    @Override
    public void initFragmentUI() {

        mGridView = rootView.findViewById(R.id.album_gridview);
        tvCounter = rootView.findViewById(R.id.tv_gf_grid_count);
        // The adapter receives picList itself, so the addAll below shows up after
        // notifyDataSetChanged. If picList were still null here, the adapter would fall back to
        // its own empty list and the addAll would throw.
        gAdapter = new GfgAdapter(picList);
        mGridView.setAdapter(gAdapter);
        mGridView.setOnItemClickListener(this);
        btnConfirm = rootView.findViewById(R.id.layout_gf_grid_bottom);
        btnConfirm.setOnClickListener(this);

        // In single mode each tap delivers at once, so the confirm bar is hidden.
        btnConfirm.setVisibility(isSingle ? View.GONE : View.VISIBLE);

        String albumName = getArguments().getString("albumName");
        picList.addAll(getPhotos(albumName));
        gAdapter.notifyDataSetChanged();

    }

    @Override
    public void initTitle() {
        setMiddleView(true, "图片");
        setLeftBackView(true);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        isSingle = bundle.getBoolean(PARAM_SINGLE, false);
        // Defaults differ by mode: single mode without PARAM_MAX allows Integer.MAX_VALUE, while
        // multi mode without it allows 1.
        if (isSingle) {
            maxUploadCount = bundle.getInt(PARAM_MAX, Integer.MAX_VALUE);
        } else {
            maxUploadCount = bundle.getInt(PARAM_MAX, 1);
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // For example, a max of 4 with alreadySelectCount 1 leaves 3 slots; this value, not
        // maxUploadCount, caps selectedUrl in onItemClick.
        remain_upload_count = maxUploadCount - alreadySelectCount;
        selectedUrl = new HashMap<>();

        requestCode = bundle.getInt(CAMERA_REQUEST_KEY, 16);
        // The asset entry at index 0 is the camera tile; onItemClick and getView both treat
        // position 0 specially, so real photos start at index 1.
        picList = new ArrayList<>();
        AlbumPic pic = new AlbumPic();
        pic.setPicOriginNameCode("file:///android_asset/take_pic.png");
        picList.add(0, pic);
    }

    public static Fragment newInstance(Bundle args) {
        AlbumGridFragment gridFragment = new AlbumGridFragment();
        gridFragment.setArguments(args);
        return gridFragment;
    }

    /**
     * The parent's context must be a FragmentActivity whose layout holds R.id.main. The fragment
     * is added over it and put on the back stack, so the back key removes it with the
     * move_left_out animation.
     */
    public void start(Fragment parent) {
        FragmentActivity activity = (FragmentActivity) parent.getContext();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.move_right_in, 0, 0, R.anim.move_left_out);
        transaction.add(R.id.main, this);
        transaction.addToBackStack(AlbumGridFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * 获取设备中所有不小于30720字节的图片，按ID倒序排列
     *
     * @param albumName 相册名（未使用）
     * @return 图片路径列表
     */
    public ArrayList<AlbumPic> getPhotos(String albumName) {
        ArrayList<AlbumPic> photos = new ArrayList<>();
        ContentResolver resolver = getActivity().getContentResolver();
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
        };

        // Skips images under 30720 bytes; the sort by _ID descending puts the most recently
        // inserted media first.
        String selection = MediaStore.Images.Media.SIZE + ">=30720";

        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, MediaStore.Images.Media._ID + " DESC");
        // The loop runs getCount times and steps the cursor once per pass, so an empty result adds
        // nothing.
        cursor.moveToFirst();
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.getString(columnIndex);
            AlbumPic pic = new AlbumPic();
            pic.setPicOriginNameCode(path);
            photos.add(pic);
            cursor.moveToNext();
        }
        cursor.close();
        return photos;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items contributed by the host before the base class adds its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int pos, long id) {
        // 第一项为拍照入口
        if (pos == 0) {
            // Camera permission is requested on every tap of the tile. On grant, the camera starts
            // with requestCode so the result returns to onActivityResult; on deny, a dialog
            // explains how to allow it.
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    CommonUtils.goCamera(context, requestCode);
                }

                @Override
                public void onDeny() {
                    new AlertDialog(context).builder().setMsg(String.format("请在手机的相机权限设置中，允许%s访问您的相机。", CommonUtils.getAppName(context))).setPositiveButton("好的", null).show();
                }
            }, Manifest.permission.CAMERA);
        } else {
            AlbumPic pic = gAdapter.contentList.get(pos);
            int picId = pic.getPicId();
            // Falls back to the grid position as the key when the picture has no id.
            if (picId == 0) picId = pos;
            String s = selectedUrl.get(picId);
            // remove is true when the picture is not yet selected, so this tap adds it; false
            // means the tap deselects it.
            boolean remove = s == null;
            // Only additions are blocked at the limit. With remain_upload_count 3 and three
            // selected, tapping a fourth picture shows the toast, while tapping a selected one
            // still removes it.
            if (selectedUrl.size() >= remain_upload_count && remove) {
                DialogLoaderHelper.showToast(getActivity(), "最多能上传" + maxUploadCount + "张图片");
            } else {

                // Each position keeps its own view in the adapter cache, so the selected state set
                // on this overlay stays with that cell.
                checkCover = view.findViewById(R.id.img_item_grids_check);
                checkCover.setVisibility(View.VISIBLE);

                checkCover.setSelected(remove);
                // The redraw makes getView show or hide the per-cell layout on all image cells,
                // depending on whether anything is selected.
                if (null != gAdapter)
                    gAdapter.notifyDataSetChanged();
                if (remove) {
                    selectedUrl.put(picId, pic.getPicOriginNameCode());
                } else {
                    selectedUrl.remove(picId);
                }
                int size = selectedUrl.size();
                // Shows selected over available slots, e.g. "2/3", and hides the counter when
                // nothing is selected.
                tvCounter.setText(String.format("%d/%d", size, remain_upload_count));
                tvCounter.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);

                if (isSingle)
                    back();
            }
        }
    }

    /**
     * Sends the paths to whichever listeners are set but does not remove the fragment itself.
     * Values come out in HashMap order, not tap order.
     */
    private void back() {
        if (selectedUrl.isEmpty()) {
            Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_SHORT).show();
        } else {
            if (null != listener) {
                listener.onSelect(selectedUrl.values().toArray(new String[0]));
            }
            if (null != singleImageSelectListener) {
                singleImageSelectListener.onSelect(selectedUrl.values().toArray(new String[0]), requestCode);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class can handle its own title views before the
        // confirm bar is checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_gf_grid_bottom) {
            back();
        }
    }

    /**
     * Caches one inflated view per position in viewMap and ignores convertView, so views are never
     * reused across positions.
     */
    class GfgAdapter extends BaseAdapter {
        List<AlbumPic> contentList;
        SparseArray<View> viewMap;

        public GfgAdapter(List<AlbumPic> contentList) {
            this.contentList = contentList == null ? new ArrayList() : contentList;
            this.viewMap = new SparseArray<>();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = viewMap.get(position);
            GfgViewHolder holder;
            if (null == view) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_gf_grids, null);
                holder = new GfgViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.img_item_grids);
                view.setTag(holder);
                viewMap.put(position, view);
            } else {
                holder = (GfgViewHolder) view.getTag();

            }

            // Position 0 holds the camera tile's asset URI and goes through the context-based
            // loader; the other positions hold file paths.
            if (position == 0) {
                ImageLoaderHelper.displayImage(getContext(), contentList.get(position).getPicOriginNameCode(), holder.img);
            } else {
                ImageLoaderHelper.displayImageFromFile(contentList.get(position).getPicOriginNameCode(), holder.img);
            }

            // Cells are square, a third of the screen width minus 5dp; on a 1080px screen at
            // density 3, that is 360 - 15 = 345px.
            int width = screenWidth / 3 - CommonUtils.dip2px(getActivity(), 5);
            view.setLayoutParams(new AbsListView.LayoutParams(width, width));
            if (position != 0) {
                view.findViewById(R.id.layout_item_grids).setVisibility(selectedUrl.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            return view;
        }

        class GfgViewHolder {
            ImageView img;
        }
    }


    public void setListener(OnImagesSelectListener listener) {
        this.listener = listener;
    }

    public void setSingleImageSelectListener(OnSingleImageSelectListener singleImageSelectListener) {
        this.singleImageSelectListener = singleImageSelectListener;
    }

    public interface OnImagesSelectListener {
        void onSelect(String[] urls);
    }

    public interface OnSingleImageSelectListener {
        void onSelect(String[] urls, int requestCode);
    }

    /**
     * Handles only a RESULT_OK for this fragment's own requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resCode, Intent data) {

        //如果返回码是可以用的
        if (resCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            ContentResolver cr = context.getContentResolver();
            // The photo path comes from the "path" extra of the hosting activity's intent, not
            // from data.
            Intent intent = getActivity().getIntent();
            String path = intent.getStringExtra("path");
            try {
                //把文件插入到系统图库
                MediaStore.Images.Media.insertImage(cr, path, "示例图片", "示例拍摄的图片");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Only the multi-select listener receives the captured path; singleImageSelectListener
            // is not called here.
            if (null != listener) {
                listener.onSelect(new String[]{path});
            }

        }
    }

    /**
     * 重置已选择图片数
     */
    public void resetSelected() {
        // Also clears this instance's selection; the null check covers a call made before
        // initData.
        alreadySelectCount = 0;
        if (selectedUrl != null) {
            selectedUrl.clear();
        }
    }
}

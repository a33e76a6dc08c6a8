/*
 * Builds the screen for publishing or editing a pattern: a four-slot image grid, a category
 * picker, title and description fields, a price range and a private switch. Each grid slot maps to
 * a request code from 1001 to 1004. Choosing or shooting a picture stores an upload entry under
 * that code in needUploadMap and shows the local file in the slot, while a delete event from the
 * adapter removes the entry. Confirm first uploads every queued file, then postActivity merges the
 * kept image codes with the uploaded ones, validates the form and saves it. When a productId extra
 * is given, the saved pattern is loaded first to prefill the slots and fields.
 */
package com.midarel.pattern.ui.add;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.model.pattern.PatternInfo;
import com.data.model.pattern.PatternSaveForm;
import com.data.yb.manager.PatternManager;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.pattern.R;
import com.midarel.pattern.databinding.ActivityPatternPostBinding;
import com.midarel.pattern.ui.product.adapter.PatternAddImgAdapter;
import com.midarel.route.arouter.ARouterHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>花型发布页</p>
 */
@Route(path = "/activity_pattern/add")
public class AddPatternActivity extends SimpleTitleBindActivity implements
        View.OnClickListener, SelectImageResponse {

    /**
     * These request codes tie each of the four grid slots to its picture. Position p uses 1001 +
     * p, and changeImg maps a code back to slot code - 1001, so the four values must stay
     * consecutive.
     */
    public static final int REQUEST_CODE_PIC_POSITION_ONE = 1001;
    public static final int REQUEST_CODE_PIC_POSITION_TWO = 1002;
    public static final int REQUEST_CODE_PIC_POSITION_THREE = 1003;
    public static final int REQUEST_CODE_PIC_POSITION_FOUR = 1004;

    private FragmentManager fm;
    private ActivityPatternPostBinding binding;
    private ArrayList<ImageInfo> imgList;
    private PatternAddImgAdapter gridAdapter;
    /**
     * Code of the chosen category. A blank value means none has been chosen, and postActivity
     * rejects that.
     */
    private String mCateCode = "";
    /**
     * Local pictures waiting for upload, keyed by slot request code. Choosing again for the same
     * slot replaces the earlier entry instead of adding a second one.
     */
    private HashMap<Integer, UploadFile> needUploadMap;
    private JackUploadTask uploadTask;
    private String productId = "";
    /**
     * Set to "1" when the private switch is on and "0" otherwise; it is sent as the form's private
     * status.
     */
    private String isPrivate = "0";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pattern_post;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so image delete events posted by the grid
        // adapter reach onEventMainThread while the screen exists.
        EventBus.getDefault().register(this);
        fm = getSupportFragmentManager();
        imgList = new ArrayList<>();
        needUploadMap = new HashMap<>();
        // Four empty placeholders back the four grid columns, so a list index equals its slot
        // position from the start.
        for (int i = 0; i < 4; i++) {
            ImageInfo info = new ImageInfo();
            imgList.add(info);
        }
        // A non-blank productId puts the page into edit mode, and bindUI then loads that pattern.
        if (getIntent() != null && getIntent().getExtras() != null) {
            productId = getIntent().getExtras().getString("productId", "");
        }
    }

    @Override
    public void bindUI(ViewDataBinding v) {
        binding = (ActivityPatternPostBinding) v;
        binding.llCategory.setOnClickListener(this);
        gridAdapter = new PatternAddImgAdapter(this, imgList);
        binding.imageGrid.setNumColumns(4);
        binding.imageGrid.setHorizontalSpacing(CommonUtils.dip2px(context, 30));
        binding.imageGrid.setAdapter(gridAdapter);
        binding.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                UMTracker.sendEvent(context, "pattern_picture");
                // Grid positions 0 to 3 become request codes 1001 to 1004. For example, tapping
                // the third cell (position 2) opens the picker with 1003. Any other position is
                // ignored.
                switch (position) {
                    case 0:
                        addPic(AddPatternActivity.REQUEST_CODE_PIC_POSITION_ONE);
                        break;
                    case 1:
                        addPic(AddPatternActivity.REQUEST_CODE_PIC_POSITION_TWO);
                        break;
                    case 2:
                        addPic(AddPatternActivity.REQUEST_CODE_PIC_POSITION_THREE);
                        break;
                    case 3:
                        addPic(AddPatternActivity.REQUEST_CODE_PIC_POSITION_FOUR);
                        break;
                    default:
                        break;
                }
            }
        });
        binding.confirm.setOnClickListener(this);
        binding.swPrivate.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                UMTracker.sendEvent(context, "pattern_private");
                // The switch state is only recorded here; it is read when the form is built in
                // postActivity.
                if (checkState) {
                    isPrivate = "1";
                } else {
                    isPrivate = "0";
                }
            }
        });
        // The detail is requested after the adapter is set, because its callback fills imgList and
        // refreshes gridAdapter.
        if (CommonUtils.isNotBlank(productId)) {
            getMyPatternDetail();
        }
        binding.tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo tutorial as a fragment on top of the content area, on the back
                // stack.
                Fragment f = (Fragment) ARouterHelper.build("/activity_product/add_image_tutorial").navigation();
                FragmentMangerHelper.addFragment(fm, R.id.content, f, "PatternPhotoTutorialFragment",
                        "PatternPhotoTutorialFragment", R.anim.move_right_in, R.anim.move_left_out);

            }
        });
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "发布花型");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The two ids are checked independently, so a single click can run at most one of these
        // branches.
        if (id == R.id.ll_category) {
            UMTracker.sendEvent(context, "pattern_category");
            selectCate(mCateCode);
        }
        if (id == R.id.confirm) {
            UMTracker.sendEvent(context, "pattern_submit");
            // Each confirm tap builds a new upload task and stores it in uploadTask. postActivity
            // later reads the uploaded codes from it and uses it to dismiss its loading dialog.
            // The save runs only when the task reports true.
            uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean success) {
                    if (success) {
                        postActivity();
                    }
                }
            }, "正在上传图片...", true, false);
            // Only files queued in needUploadMap are sent. Pictures loaded from a saved pattern
            // are not in the map, so they are not uploaded again.
            uploadTask.execute(needUploadMap.values().toArray(new UploadFile[0]));
        }
    }

    /**
     * 图片上传完成后校验表单并提交花型
     */
    private void postActivity() {
        // This local list shadows the field. It collects image codes for the form: first the slots
        // that still carry a saved code, then the codes the upload task lists as successful.
        ArrayList<String> imgList = new ArrayList<>();
        for (ImageInfo info : this.imgList) {
            if (CommonUtils.isNotBlank(info.getImageCode())) {
                imgList.add(info.getImageCode());
            }
        }
        CopyOnWriteArrayList<String> successPic = uploadTask.getSuccessPic();
        if (!successPic.isEmpty()) {
            for (int i = 0; i < successPic.size(); i++) {
                imgList.add(successPic.get(i));
            }
        }
        PatternSaveForm form = new PatternSaveForm();
        if (CommonUtils.isNotBlank(productId)) {
            form.setProductId(productId);
        }
        // Images are checked before the category, so when neither is set the user sees only the
        // image message.
        if (imgList.isEmpty()) {
            ToastUtil.showToast("请上传图片~");
            return;
        }
        form.setImageCodeList(imgList);
        if (CommonUtils.isBlank(mCateCode)) {
            ToastUtil.showToast("请选择分类~");
            return;
        }
        form.setCateCode(mCateCode);
        form.setProductCustomNumber(binding.etTitle.getText().toString());
        form.setProductDesc(binding.etDesc.getText().toString());
        // Both prices are parsed here only to catch bad text. A non-numeric entry such as "12a"
        // throws NumberFormatException and stops the submit. A blank field is skipped.
        try {
            if (CommonUtils.isNotBlank(binding.startEt.getText().toString())) new BigDecimal(binding.startEt.getText().toString());
            if (CommonUtils.isNotBlank(binding.endEt.getText().toString())) new BigDecimal(binding.endEt.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入正确的价格~");
            return;
        }
        // Zero is refused as well: "0" compares equal to zero, which is <= 0.
        if (CommonUtils.isNotBlank(binding.startEt.getText().toString())
                && new BigDecimal(binding.startEt.getText().toString()).compareTo(new BigDecimal("0")) <= 0) {
            ToastUtil.showToast("起始价格不能小于零~");
            return;
        }
        if (CommonUtils.isNotBlank(binding.endEt.getText().toString())
                && new BigDecimal(binding.endEt.getText().toString()).compareTo(new BigDecimal("0")) <= 0) {
            ToastUtil.showToast("最大价格不能小于零~");
            return;
        }
        if (CommonUtils.isNotBlank(binding.endEt.getText().toString())
                && CommonUtils.isNotBlank(binding.startEt.getText().toString())) {
            // A result < 1 also rejects equal prices. For example, start 10 and end 10 gives 0 and
            // is refused, while start 10 and end 12 gives 1 and passes.
            if (new BigDecimal(binding.endEt.getText().toString()).compareTo
                    (new BigDecimal(binding.startEt.getText().toString())) < 1) {
                ToastUtil.showToast("起始价格必须小于最大价格~");
                return;
            } else {
                form.setPriceMin(binding.startEt.getText().toString());
                form.setPriceMax(binding.endEt.getText().toString());
            }
        } else {
            // When one or both prices are blank, the raw text is sent unchanged, so an empty
            // string can reach the form.
            form.setPriceMin(binding.startEt.getText().toString());
            form.setPriceMax(binding.endEt.getText().toString());
        }
        form.setPrivateStatus(isPrivate);
        // Every outcome asks the upload task to dismiss its loading dialog. On failure the server
        // message is shown and the user stays on the form to try again.
        PatternManager.getInstance().savePatternInfo(context, form, new ServerResponseListener<String>() {
            @Override
            public void onSuccess(String id) {
                uploadTask.tryDismissLoadingDialog();
                ToastUtil.showToast("花型发布成功");
                // Two events announce the save, a typed event and a string event, for subscribers
                // elsewhere in the app.
                EventBus.getDefault().post(new AddPatternActivity.PatternSaveSucessEvent());
                EventBus.getDefault().post(new StrEvent("Pattern Success"));
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("productType", "pattern");
                // The success page receives the new id and the product type "pattern", and then
                // this screen finishes.
                ARouterHelper.build("/activity_product/add_pro_success")
                        .with(bundle).navigation();
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                uploadTask.tryDismissLoadingDialog();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onError() {
                uploadTask.tryDismissLoadingDialog();
            }
        });
    }

    /**
     * Opens the category picker as a fragment over the content area. The current code is passed in
     * the bundle only when one has been chosen.
     */
    private void selectCate(String cateCode) {
        Bundle bundle = new Bundle();
        if (CommonUtils.isNotBlank(cateCode)) {
            bundle.putString("cateCode", cateCode);
        }
        PatternSelectCategoryFragment fragment = (PatternSelectCategoryFragment) PatternSelectCategoryFragment.newInstance(bundle);
        // This listener is handed down to the inner picker. When a category is chosen it pops the
        // picker, shows the name and stores the code that postActivity checks.
        fragment.setListener(new SinglePatternSelectCategoryFragment.OnAddCategoryListener() {
            @Override
            public void onResponse(String cateName, String cateCode) {
                fm.popBackStack();
                binding.tvCate.setText(cateName);
                mCateCode = cateCode;
            }
        });
        FragmentMangerHelper.addFragment(fm, R.id.content, fragment, "SelectCategoryFragment",
                "NonePopFragment", R.anim.move_right_in, R.anim.move_right_out);
    }

    /**
     * 拍照返回：写入相册、通知媒体扫描，并加入待上传列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and the picker fragment is popped first.
        if (resultCode == RESULT_OK) {
            fm.popBackStack();
            ContentResolver contentResolver = getContentResolver();
            String path = getIntent().getStringExtra("path");
            try {
                // If the gallery insert fails, the exception is only printed and the picture is
                // still queued below.
                MediaStore.Images.Media.insertImage(contentResolver, path, "花型图片", "发布花型时拍摄的图片");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Intent pintent = new Intent();
            Intent intent;
            // On Android 7.0 and later, a content URI is built through FileProvider with the
            // package's ".fileProvider" authority. The media scan broadcast uses a file URI in
            // both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 授权
                File file = new File(path);
                Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                pintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
            }
            context.sendBroadcast(intent);
            // A camera result is queued under its request code in the same way as a gallery pick,
            // so a new shot replaces any queued file for that slot.
            UploadPic uploadFile = new UploadPic("file://" + path, "pattern");
            needUploadMap.put(requestCode, uploadFile);
            changeImg(path, requestCode);
        }
    }

    @Subscribe
    public void onEventMainThread(PatternAddImgAdapter.PatternImgDeleteEvent event) {
        // Maps the deleted grid position back to its request code, so that slot's file is not
        // uploaded. Positions outside 0 to 3 change nothing.
        switch (event.position) {
            case 0:
                needUploadMap.remove(AddPatternActivity.REQUEST_CODE_PIC_POSITION_ONE);
                break;
            case 1:
                needUploadMap.remove(AddPatternActivity.REQUEST_CODE_PIC_POSITION_TWO);
                break;
            case 2:
                needUploadMap.remove(AddPatternActivity.REQUEST_CODE_PIC_POSITION_THREE);
                break;
            case 3:
                needUploadMap.remove(AddPatternActivity.REQUEST_CODE_PIC_POSITION_FOUR);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSelectImages(String[] paths) {

    }

    private void getMyPatternDetail() {
        // In edit mode the saved pattern prefills the form. A failure or error finishes the
        // activity.
        PatternManager.getInstance().getMyPatternDetail(context, productId, new ServerResponseListener<PatternInfo>() {
            @Override
            public void onSuccess(PatternInfo data) {
                if (data != null) {
                    // The saved category code is kept, so a submit without choosing again still
                    // passes the category check.
                    mCateCode = data.getCateCode();
                    if (data.getImages() != null) {
                        // Only the first four images fit the grid. For example, with six saved
                        // images, indexes 4 and 5 are skipped. Each filled slot keeps its server
                        // code, so postActivity sends that code again without uploading it.
                        for (int i = 0; i < data.getImages().size(); i++) {
                            if (i < 4) {
                                ImageInfo imageInfo = imgList.get(i);
                                PatternInfo.ImgInfo imgInfo = data.getImages().get(i);
                                imageInfo.setImageCode(imgInfo.getImageCode());
                                imageInfo.setOrigin(imgInfo.getOrigin());
                            }
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                    initViewData(data);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                finish();
            }

            @Override
            public void onError() {
                finish();
            }
        });
    }

    /**
     * Asks for storage write permission, then shows the album grid in single-pick mode. The
     * request code goes in the bundle and comes back as which in onSelect, so the chosen file
     * lands in the right slot. If permission is denied, nothing happens.
     */
    public void addPic(final int requestCode) {
        RxPermissionUtil.PermissionListener permissionListener = new RxPermissionUtil.PermissionListener() {
            @Override
            public void onGrant() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("single", true);
                bundle.putInt("cameraRequestCode", requestCode);
                AlbumGridFragment albumFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                albumFragment.setSingleImageSelectListener(new AlbumGridFragment.OnSingleImageSelectListener() {
                    @Override
                    public void onSelect(String[] images, int which) {
                        fm.popBackStack();
                        if (images != null && images.length > 0) {
                            // Each path is queued and shown under the same slot code. If several
                            // paths came back, each would overwrite the last, and the final one
                            // would win.
                            for (String path : images) {
                                UploadPic uploadFile = new UploadPic("file://" + path, "pattern");
                                needUploadMap.put(which, uploadFile);
                                changeImg(path, which);
                            }
                        }
                    }
                });
                FragmentTransaction transaction = fm.beginTransaction();
                // The album is added over the content area and put on the back stack, so
                // popBackStack in onSelect or onActivityResult removes it.
                transaction.setCustomAnimations(R.anim.move_right_in, 0, 0, R.anim.move_left_out);
                transaction.add(R.id.content, albumFragment);
                transaction.addToBackStack("AlbumGridFragment");
                transaction.commit();
            }

            @Override
            public void onDeny() {
            }
        };
        RxPermissionUtil.requestPermission(context, permissionListener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initViewData(PatternInfo data) {
        // Fills the fields and the switch from the saved pattern. The switch is on only when the
        // saved value is exactly "1"; any other value, null included, turns it off.
        binding.endEt.setText(data.getPriceMax());
        binding.startEt.setText(data.getPriceMin());
        if ("1".equals(data.getIsPrivate())) {
            binding.swPrivate.setCheck(true);
        } else {
            binding.swPrivate.setCheck(false);
        }
        binding.etDesc.setText(data.getProductDesc());
        binding.etTitle.setText(data.getProductCustomNumber());
        binding.tvCate.setText(data.getCateFullName());
    }

    private void changeImg(String path, int requestCode) {
        // Request codes outside 1001 to 1004 change no slot, but the grid is still refreshed.
        // A new picture replaces the slot's saved one, so its old image code is dropped.
        if (requestCode >= REQUEST_CODE_PIC_POSITION_ONE && requestCode <= REQUEST_CODE_PIC_POSITION_FOUR) imgList.get(requestCode - REQUEST_CODE_PIC_POSITION_ONE).setImageCode("");
        switch (requestCode) {
            case AddPatternActivity.REQUEST_CODE_PIC_POSITION_ONE:
                imgList.get(0).setOrigin("file://" + path);
                break;
            case AddPatternActivity.REQUEST_CODE_PIC_POSITION_TWO:
                imgList.get(1).setOrigin("file://" + path);
                break;
            case AddPatternActivity.REQUEST_CODE_PIC_POSITION_THREE:
                imgList.get(2).setOrigin("file://" + path);
                break;
            case AddPatternActivity.REQUEST_CODE_PIC_POSITION_FOUR:
                imgList.get(3).setOrigin("file://" + path);
                break;
            default:
                break;
        }
        // The grid is refreshed on every call so the new picture appears at once.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so events stop reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTrackerName() {
        return "发布花型页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    /**
     * Posted after a successful save for other subscribers. As a non-static inner class, each
     * instance holds a reference to this activity.
     */
    public class PatternSaveSucessEvent {

    }
}

/*
 * Collects the company certificate photos (ID card face side, emblem side, hand-held ID and
 * business licence) and reports the newly picked images back through OnSelectListener. The
 * arguments give the company nature and any earlier image URLs. The nature decides which rows are
 * shown and which are required. Tapping an image asks for storage permission, then opens an album
 * picker. The picker's selection, or a camera shot delivered to onActivityResult with request
 * codes 256–259, is shown in that slot and stored as an ImageInfo. The OK button checks the
 * required slots, calls the listener and pops this page.
 */
package com.midarel.company.ui.open;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;

import java.io.FileNotFoundException;

public class CertificateImgFragment extends SimpleTitleFragment {

    /**
     * Receives the result when OK is pressed; it is called without a null check, so setListener
     * must be called before the user can reach the OK button.
     */
    private OnSelectListener listener;
    private ImageView idCardFaceImg, faceExpImg;//身份证人面像面
    private ImageView idCardBackImg, backExpImg;//身份证国徽面
    private ImageView idCardHoldImg, holdExpImg;//身份证正面手持
    private ImageView licenseImg, licenseExpImg;//营业执照
    private Button okBtn;
    private LinearLayout idCardLinear_1, idCardLinear_2, idCardLinear_3, licenseLinear;

    /**
     * Set only when the user picks or shoots an image on this page; they stay null for slots that
     * were filled from the argument URLs.
     */
    private ImageInfo IDCardFaceInfo, IDCardBackInfo, IDCardHoldInfo, licenseInfo;
    /**
     * URLs of images uploaded earlier, defaulting to empty strings; compNature is read with no
     * default and is later compared with equals, so the arguments must contain it.
     */
    private String faceStr, backStr, holdStr, licenseStr, compNature;
    @Override
    public void initTitle() {
        setMiddleView(true, "上传证件");
        setLeftBackView(true);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        compNature = bundle.getString("compNature");
        faceStr = bundle.getString("faceUrl", "");
        backStr = bundle.getString("backUrl", "");
        holdStr = bundle.getString("holdUrl", "");
        licenseStr = bundle.getString("licenseUrl", "");
    }

    @Override
    public void initFragmentUI() {
        idCardLinear_1 = rootView.findViewById(R.id.id_card_linear_1);
        idCardLinear_2 = rootView.findViewById(R.id.id_card_linear_2);
        idCardLinear_3 = rootView.findViewById(R.id.id_card_linear_3);

        // 身份证图
        int w2 = (CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(context,  73)) / 2;
        // Two columns share the width left after 73 dp of spacing, and the height is 63% of the
        // width; e.g. a 1080 px screen where 73 dp comes to 219 px gives w2 = 430 and h2 = (int)
        // 270.9 = 270.
        int h2 = (int) (w2 * 0.63);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(w2, h2);
        // Sample images get their own params object, so the 23 dp right margin does not also land
        // on the card views that share cardParams.
        LinearLayout.LayoutParams sampleParams = new LinearLayout.LayoutParams(w2, h2);
        sampleParams.setMargins(0, 0, CommonUtils.dip2px(context,  23), 0);
        idCardFaceImg = rootView.findViewById(R.id.id_card_face_img);
        faceExpImg = rootView.findViewById(R.id.card_face_img);
        idCardBackImg = rootView.findViewById(R.id.id_card_back_img);
        backExpImg = rootView.findViewById(R.id.card_back_img);
        idCardHoldImg = rootView.findViewById(R.id.id_card_hold_img);
        holdExpImg = rootView.findViewById(R.id.card_hold_img);

        CardView cardView1 = (CardView) rootView.findViewById(R.id.card_view_1);
        CardView cardView2 = (CardView) rootView.findViewById(R.id.card_view_2);
        CardView cardView3 = (CardView) rootView.findViewById(R.id.card_view_3);
        CardView cardView4 = (CardView) rootView.findViewById(R.id.card_view_4);

        cardView1.setLayoutParams(cardParams);
        cardView2.setLayoutParams(cardParams);
        cardView3.setLayoutParams(cardParams);
        faceExpImg.setLayoutParams(sampleParams);
        backExpImg.setLayoutParams(sampleParams);
        holdExpImg.setLayoutParams(sampleParams);

        // The fragment itself handles these clicks; onClick dispatches on the view id.
        idCardFaceImg.setOnClickListener(this);
        idCardBackImg.setOnClickListener(this);
        idCardHoldImg.setOnClickListener(this);

        //营业执照
        licenseLinear = rootView.findViewById(R.id.license_linear);
        licenseImg = rootView.findViewById(R.id.license_img);
        licenseExpImg = rootView.findViewById(R.id.license_title_img);
        licenseImg.setOnClickListener(this);

        cardView4.setLayoutParams(cardParams);
        licenseExpImg.setLayoutParams(sampleParams);

        // Any value other than "0" or "1" leaves every row visible, and onClick then requires both
        // the ID images and the licence.
        if(compNature.equals("0")) {//企业类型为0时不需要营业执照
            licenseLinear.setVisibility(View.GONE);
        }else if(compNature.equals("1")){//企业类型为1时不需要身份证
            idCardLinear_1.setVisibility(View.GONE);
            idCardLinear_2.setVisibility(View.GONE);
            idCardLinear_3.setVisibility(View.GONE);
        }

        okBtn = rootView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);

        // Earlier uploads are shown in their slots; blank URLs are skipped, so those slots are
        // left as the layout set them.
        Bundle bundle = getArguments();
        if (!CommonUtils.isBlank(bundle.getString("faceUrl", "")))
            ImageLoaderHelper.displayImage(getContext(),bundle.getString("faceUrl", ""), idCardFaceImg,R.drawable.icon_load_img_license);
        if (!CommonUtils.isBlank(bundle.getString("backUrl", "")))
            ImageLoaderHelper.displayImage(getContext(),bundle.getString("backUrl", ""), idCardBackImg,R.drawable.icon_load_img_license);
        if (!CommonUtils.isBlank(bundle.getString("holdUrl", "")))
            ImageLoaderHelper.displayImage(getContext(),bundle.getString("holdUrl", ""), idCardHoldImg,R.drawable.icon_load_img_license);
        if (!CommonUtils.isBlank(bundle.getString("licenseUrl", "")))
            ImageLoaderHelper.displayImage(getContext(),bundle.getString("licenseUrl", ""), licenseImg,R.drawable.icon_load_img_license);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Hides the keyboard before any branch runs, so a picker or toast is not covered by it.
        KeyboardUtils.hideSoftInput(getActivity());
        int id = view.getId();

        if (id == R.id.id_card_face_img) {//身份证人面像面
            //存储权限申请
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    Bundle bundle = new Bundle();
                    // A max of 1 limits the picker to a single image, which is why onSelect reads
                    // only paths[0].
                    bundle.putInt("max", 1);
                    // onActivityResult maps 256 to the face side; the other branches use 257 for
                    // the licence, 258 for the emblem side and 259 for the hand-held photo.
                    bundle.putInt("cameraRequestCode", 256);//设置拍照跳转的RequestCode，用来区分拍照照片来源
                    AlbumGridFragment albumGridFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                    albumGridFragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {
                        @Override
                        public void onSelect(String[] paths) {
                            // The picker sits on top of this page, so popping returns here; the
                            // chosen file is then displayed and recorded with its bare path.
                            fm.popBackStack();
                            ImageLoaderHelper.displayImageFromFile(paths[0], idCardFaceImg);
                            IDCardFaceInfo = new ImageInfo(paths[0], "");
                        }
                    });
                    // The picker goes into the same R.id.main container; the popBackStack in
                    // onSelect or in onActivityResult is what closes it.
                    FragmentMangerHelper.addFragment(fm, R.id.main, albumGridFragment, "AlbumGridFragment", "AlbumGridFragment");
                }

                @Override
                public void onDeny() {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.license_img) {//营业执照
            //存储权限申请
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("max", 1);
                    bundle.putInt("cameraRequestCode", 257);
                    AlbumGridFragment albumGridFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                    albumGridFragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {
                        @Override
                        public void onSelect(String[] paths) {
                            fm.popBackStack();
                            ImageLoaderHelper.displayImageFromFile(paths[0], licenseImg);
                            licenseInfo = new ImageInfo(paths[0], "");
                        }
                    });
                    FragmentMangerHelper.addFragment(fm, R.id.main, albumGridFragment, "AlbumGridFragment", "AlbumGridFragment");
                }

                @Override
                public void onDeny() {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.id_card_back_img) {//身份证国徽面
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("max", 1);
                    bundle.putInt("cameraRequestCode", 258);
                    AlbumGridFragment albumGridFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                    albumGridFragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {
                        @Override
                        public void onSelect(String[] paths) {
                            fm.popBackStack();
                            ImageLoaderHelper.displayImageFromFile(paths[0], idCardBackImg);
                            IDCardBackInfo = new ImageInfo(paths[0], "");
                        }
                    });
                    FragmentMangerHelper.addFragment(fm, R.id.main, albumGridFragment, "AlbumGridFragment", "AlbumGridFragment");
                }

                @Override
                public void onDeny() {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.id_card_hold_img) {//身份证正面手持
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("max", 1);
                    bundle.putInt("cameraRequestCode", 259);
                    AlbumGridFragment albumGridFragment = (AlbumGridFragment) AlbumGridFragment.newInstance(bundle);
                    albumGridFragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {
                        @Override
                        public void onSelect(String[] paths) {
                            fm.popBackStack();
                            ImageLoaderHelper.displayImageFromFile(paths[0], idCardHoldImg);
                            IDCardHoldInfo = new ImageInfo(paths[0], "");
                        }
                    });
                    FragmentMangerHelper.addFragment(fm, R.id.main, albumGridFragment, "AlbumGridFragment", "AlbumGridFragment");
                }

                @Override
                public void onDeny() {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.ok_btn) {
            //根据用户所选择的企业类型判断是否需要上传图片
            if(!compNature.equals("1")){//企业类型不等于1时判断身份证
                // A slot passes if it has either an earlier URL or a new pick; e.g. a blank
                // backStr with IDCardBackInfo null shows the toast, while a non-blank backStr
                // passes without any new pick.
                if((CommonUtils.isBlank(faceStr) && IDCardFaceInfo == null) || (CommonUtils.isBlank(backStr) && IDCardBackInfo == null)
                        || (CommonUtils.isBlank(holdStr) && IDCardHoldInfo == null)) {
                    Toast.makeText(getActivity(), "请上传您的身份证件照~", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(!compNature.equals("0")) {//企业类型不等于0时判断营业执照
                if((CommonUtils.isBlank(licenseStr) && licenseInfo == null)){
                    Toast.makeText(getActivity(), "根据电子商务法相关规定，请上传营业执照原件图片或营业执照复印件加盖公章的图片~", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Only images chosen on this page are passed; slots kept from the argument URLs, and
            // hidden slots, arrive as null.
            listener.onResponse(IDCardFaceInfo, IDCardBackInfo, IDCardHoldInfo, licenseInfo);
            fm.popBackStack();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu before the base class handles it.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_certificate_img;
    }

    /**
     * The arguments must carry compNature; the four URL keys are optional.
     */
    public static Fragment newInstance(Bundle args) {
        CertificateImgFragment fragment = new CertificateImgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * activity的任何一个fragment都会收到,所以使用requestCode区分
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity forwards every result to all of its fragments, so a result that is
        // not OK or falls outside 256–259 only reaches super.
        if (resultCode == Activity.RESULT_OK && requestCode >= 256 && requestCode <= 259) {
            ContentResolver cr = getActivity().getContentResolver();
            // The photo path is read from the hosting activity's intent extra "path", not from the
            // result data.
            String path = getActivity().getIntent().getStringExtra("path");
            try {
                // The shot is also copied into the system media store; a missing file is only
                // logged, and the slot is still set below.
                MediaStore.Images.Media.insertImage(cr, path, "公司证书图片", "拍摄公司证书的图片");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //身份证人面像面
            if (requestCode == 256) {
                ImageLoaderHelper.displayImageFromFile(path, idCardFaceImg);
                IDCardFaceInfo = new ImageInfo("file://" + path,"");
            }
            //营业执照
            if (requestCode == 257) {
                ImageLoaderHelper.displayImageFromFile(path, licenseImg);
                licenseInfo = new ImageInfo("file://" + path,"");
            }
            //身份证国徽面
            if (requestCode == 258) {
                ImageLoaderHelper.displayImageFromFile(path,idCardBackImg);
                IDCardBackInfo = new ImageInfo("file://" + path,"");
            }
            //身份证正面手持
            if (requestCode == 259) {
                ImageLoaderHelper.displayImageFromFile(path,idCardHoldImg);
                IDCardHoldInfo = new ImageInfo("file://" + path,"");
            }
            // Closes the album picker that launched the camera. It runs for every OK result with
            // one of this page's request codes.
            fm.popBackStack();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments arrive in the order face, emblem side, hand-held, licence; any of them may be
     * null.
     */
    public interface OnSelectListener {
        public void onResponse(ImageInfo IDCardFaceInfo, ImageInfo IDCardBackInfo, ImageInfo IDCardHoldInfo, ImageInfo licenseInfo);
    }

    @Override
    public String getTrackerName() {
        return "公司认证上传证件页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

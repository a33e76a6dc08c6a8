/*
 * Collects a company's basic profile: a logo, a decoration image, name, contact, landline, fax,
 * mobile, a province/city/region code triple, a detail address and an introduction. initData
 * copies starting values from the argument bundle, and initFragmentUI binds the views and shows
 * those values. onClick opens a sub-page for each row (a SimpleInfoFragment editor, an album
 * cropper or the address dialog), and that page's callback writes the new value into both the
 * field and its TextView. A TextView's selected state doubles as the "has a value" flag that
 * checkBtnIsAble and the OK handler read. OK checks the required rows, passes every value to the
 * registered OnBaseInfoSelectListener and pops this page off the back stack.
 */
package com.midarel.company.ui.open;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.company.ui.open.info.SimpleInfoFragment;
import com.midarel.company.ui.widget.AddressSheetDialog;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.gallery.AlbumGridClipFragment;
import com.midarel.lib.ui.widget.CircleImageView;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.model.base.OldImageInfo;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ShopBaseInfoFragment extends SimpleTitleFragment implements View.OnClickListener {
    private static final String TAG = "ShopBaseInfoFragment";
    private Button okBtn;

    // 公司logo
    private LinearLayout logoLinear;
    private CircleImageView logoImg;
    /**
     * Request code matched in onActivityResult; only a RESULT_OK result carrying this code updates
     * the logo.
     */
    public static final int CAMERA_REQUEST_CODE_LOGO = 264;

    // 修饰
    private ImageView xxImg;//修饰

    // 基本信息
    private LinearLayout compLinear;//公司名称
    private TextView compTv;
    private LinearLayout contactLinear;
    private TextView contactTv;//联系人
    private LinearLayout phoneLinear;
    private TextView phoneTv;//电话
    private LinearLayout faxLinear;
    private TextView faxTv;//传真
    private LinearLayout telephoneLinear;
    private TextView telephoneTv;//手机电话
    private LinearLayout provinceLinear;
    private TextView provinceTv;//省市区
    private LinearLayout addressLinear;
    private TextView addressTv;//详细地址

    private LinearLayout compDesLinear;
    private TextView compDesTv;//公司简介


    //进来时显示的值
    private String compLogo = "";
    private String compXx = "";
    private String compName;
    private String compContacter;
    private String phone;
    private String fax;
    private String mobile;
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String compAddress;
    private String compDesStr;


    // 返回
    private OldImageInfo logoInfo;
    private OldImageInfo xxInfo;


    public static Fragment newInstance(Bundle args) {
        ShopBaseInfoFragment fragment = new ShopBaseInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Argument keys differ from field names: "compTelphone" feeds phone, "compFaxDto" fax,
            // "compMobile" mobile, and "compProv"/"compCity"/"compCounty" the three region codes.
            compName = getArguments().getString("compName", "");
            compContacter = getArguments().getString("compContacter", "");
            phone = getArguments().getString("compTelphone", "");
            fax = getArguments().getString("compFaxDto", "");
            mobile = getArguments().getString("compMobile", "");
            provinceCode = getArguments().getString("compProv", "");
            cityCode = getArguments().getString("compCity", "");
            regionCode = getArguments().getString("compCounty", "");
            compAddress = getArguments().getString("compAddress", "");
            compDesStr = getArguments().getString("compIntro", "");


            compLogo = getArguments().getString("compLogo", "");
            compXx = getArguments().getString("compXx", "");
        }
    }

    @Override
    public void initFragmentUI() {
        okBtn = (Button) rootView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);

        logoLinear = (LinearLayout) rootView.findViewById(R.id.icon_layout);
        logoLinear.setOnClickListener(this);
        logoImg = (CircleImageView) rootView.findViewById(R.id.icon_img);

        xxImg = (ImageView) rootView.findViewById(R.id.xx_img);

        // The decoration image spans the screen width minus two 13dp margins, and its height is
        // 0.53 of that width, truncated by the int cast. For example, if dip2px(context, 26)
        // returns 78 on a 1080px screen, width is 1002 and height is (int) 531.06 = 531. This
        // 100:53 shape matches the crop ratio requested in the xx_img branch of onClick.
        int width = CommonUtils.SCREEN_WIDTH - CommonUtils.dip2px(context, 26);
        double hdouble = width * 0.53;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) hdouble);
        params.setMargins(CommonUtils.dip2px(context, 13), CommonUtils.dip2px(context, 13), CommonUtils.dip2px(context,
                13), CommonUtils.dip2px(context, 13));

        xxImg.setLayoutParams(params);
        xxImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        xxImg.setOnClickListener(this);

        compTv = (TextView) rootView.findViewById(R.id.comp_name_tv);
        compLinear = (LinearLayout) rootView.findViewById(R.id.comp_name_linear);
        compLinear.setOnClickListener(this);

        contactTv = (TextView) rootView.findViewById(R.id.contact_tv);
        contactLinear = (LinearLayout) rootView.findViewById(R.id.contact_linear);
        contactLinear.setOnClickListener(this);

        phoneTv = (TextView) rootView.findViewById(R.id.phone_tv);
        phoneLinear = (LinearLayout) rootView.findViewById(R.id.phone_linear);
        phoneLinear.setOnClickListener(this);

        faxTv = (TextView) rootView.findViewById(R.id.fax_tv);
        faxLinear = (LinearLayout) rootView.findViewById(R.id.fax_linear);
        faxLinear.setOnClickListener(this);

        telephoneTv = (TextView) rootView.findViewById(R.id.tel_tv);
        telephoneLinear = (LinearLayout) rootView.findViewById(R.id.tel_linear);
        telephoneLinear.setOnClickListener(this);

        provinceTv = (TextView) rootView.findViewById(R.id.province_tv);
        provinceLinear = (LinearLayout) rootView.findViewById(R.id.province_linear);
        provinceLinear.setOnClickListener(this);

        addressTv = (TextView) rootView.findViewById(R.id.address_tv);
        addressLinear = (LinearLayout) rootView.findViewById(R.id.address_linear);
        addressLinear.setOnClickListener(this);

        compDesTv = (TextView) rootView.findViewById(R.id.comp_des_tv);
        compDesLinear = (LinearLayout) rootView.findViewById(R.id.comp_des_linear);
        compDesLinear.setOnClickListener(this);


        // Each row is marked selected only when its starting value is non-blank; selection is what
        // checkBtnIsAble and the OK handler treat as "filled".
        if (!CommonUtils.isBlank(compName)) {
            this.compTv.setText(compName);
            this.compTv.setSelected(true);
        }
        if (!CommonUtils.isBlank(compContacter)) {
            this.contactTv.setText(compContacter);
            this.contactTv.setSelected(true);
        }
        if (!CommonUtils.isBlank(phone)) {
            this.phoneTv.setText(phone);
            this.phoneTv.setSelected(true);
        }
        if (!CommonUtils.isBlank(fax)) {
            this.faxTv.setText(fax);
            this.faxTv.setSelected(true);
        }
        if (!CommonUtils.isBlank(mobile)) {
            this.telephoneTv.setText(mobile);
            this.telephoneTv.setSelected(true);
        }
        // The dialog's builder runs here without show() whenever the static province list is null
        // or empty, ahead of the getAddressString lookup below.
        if (AddressSheetDialog.mProvinceList == null || AddressSheetDialog.mProvinceList.isEmpty()) {
            new AddressSheetDialog(context).builder();
        }
        if (!CommonUtils.isBlank(provinceCode)) {
            this.provinceTv.setText(AddressSheetDialog.getAddressString(provinceCode, cityCode, regionCode));
            this.provinceTv.setSelected(true);
        } else {
            // With no province code, a default region text is shown and default codes are stored,
            // so provinceCode is non-blank and the province requirement in checkBtnIsAble and on
            // OK is met from the start.
            this.provinceTv.setText("浙江 绍兴 柯桥区");
            this.provinceTv.setSelected(true);

            provinceCode = "12";
            cityCode = "129";
            regionCode = "828";
        }
        if (!CommonUtils.isBlank(compAddress)) {
            this.addressTv.setText(compAddress);
            this.addressTv.setSelected(true);
        }

        if (!CommonUtils.isBlank(compDesStr)) {
            // The row shows the fixed marker "已填写" ("filled in") rather than the introduction
            // itself; the text lives only in compDesStr.
            this.compDesTv.setText("已填写");
            this.compDesTv.setSelected(true);
        }

        // Runs after every row's selected state is set, so the OK button's enabled state matches
        // the starting values.
        checkBtnIsAble();

        if (!CommonUtils.isBlank(compXx)) {
            // Any value containing "http" is loaded as a URL; anything else is treated as a local
            // file path.
            if (compXx.contains("http")) {//在线
                ImageLoaderHelper.displayImageFromURL(compXx, xxImg);
            } else {//本地
                ImageLoaderHelper.displayImageFromFile(compXx, xxImg);
            }
        }

        // Runs even when compLogo is empty; the two drawable resources are handed to the loader
        // together with the image view.
        ImageLoaderHelper.displayImage(context, compLogo, logoImg, R.drawable.icon_load_img_comp, R.drawable
                .default_img, false);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_base_info;
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "基本信息");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Kept as fields because each is created inside a permission callback and then added to the
     * fragment manager.
     */
    private AlbumGridClipFragment albumFragment;//修饰图片裁剪
    private AlbumGridClipFragment logoAlbumFragment;//logo图


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh Bundle for each click; only the branch that is taken fills it, and the xx_img
        // permission callback captures it.
        Bundle bundle = new Bundle();
        if (id == R.id.province_linear) {

            new AddressSheetDialog(getActivity()).builder().setOnConfirmListener(new AddressSheetDialog
                    .OnConfirmListener() {
                @Override
                public void onConfirm(String provinceName, String provinceCode, String cityName, String cityCode,
                                      String regionName, String regionCode) {
                    // Display text is built from the three names joined by spaces, while only the
                    // codes are kept for the listener.
                    provinceTv.setText(provinceName + " " + cityName + " " + regionName);
                    provinceTv.setSelected(true);

                    ShopBaseInfoFragment.this.provinceCode = provinceCode;
                    ShopBaseInfoFragment.this.cityCode = cityCode;
                    ShopBaseInfoFragment.this.regionCode = regionCode;

                    checkBtnIsAble();
                }
            }).show();
        } else if (id == R.id.icon_layout) {
            // If the storage permission is denied, onDeny does nothing and the logo stays as it
            // was.
            RxPermissionUtil.requestPermission(context,
                    new RxPermissionUtil.PermissionListener() {
                        @Override
                        public void onGrant() {
                            logoAlbumFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance();
                            logoAlbumFragment.setPreTrackerName("公司基本信息页");
                            logoAlbumFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
                                @Override
                                public void onSelect(String[] paths) {
                                    fm.popBackStack();
                                    ImageLoaderHelper.displayImageFromFile(paths[0], logoImg);
                                    logoInfo = new OldImageInfo(paths[0], "");
                                }
                            });
                            // Both picker branches add their page into the container R.id.main
                            // on the same fragment manager that onSelect later pops.
                            FragmentMangerHelper.addFragment(fm, R.id.main, logoAlbumFragment,
                                    "LogoAlbumGridFragment", "LogoAlbumGridFragment");
                        }

                        @Override
                        public void onDeny() {
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.xx_img) {//修饰
            RxPermissionUtil.requestPermission(context,
                    new RxPermissionUtil.PermissionListener() {
                        @Override
                        public void onGrant() {
                            // Crop size 100 by 53 with isFreeStyle false gives the same proportion
                            // as the 0.53 height factor used when sizing xxImg.
                            bundle.putInt("width", 100);
                            bundle.putInt("height", 53);
                            bundle.putBoolean("isFreeStyle", false);
                            albumFragment = (AlbumGridClipFragment) AlbumGridClipFragment.newInstance(bundle);
                            albumFragment.setPreTrackerName("公司基本信息页");
                            albumFragment.setListener(new AlbumGridClipFragment.OnImagesSelectListener() {
                                @Override
                                public void onSelect(String[] paths) {
                                    // Here the image is shown and xxInfo is set before the picker
                                    // page is popped, which is the reverse of the order in the
                                    // logo branch.
                                    ImageLoaderHelper.displayImageFromFile(paths[0], xxImg);
                                    xxInfo = new OldImageInfo(paths[0], "");
                                    fm.popBackStack();
                                }
                            });
                            FragmentMangerHelper.addFragment(fm, R.id.main, albumFragment,
                                    "AlbumGridClipFragment", "AlbumGridClipFragment");
                        }

                        @Override
                        public void onDeny() {
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.comp_name_linear) {
            // Each editor gets a title (middleStr), a hint, the current value (valueStr) and
            // length limits. Its OnCompleteListener writes the result back into the matching field
            // and TextView.
            bundle.putString("middleStr", "公司名称");
            bundle.putString("hintStr", "请输入公司名称");
            bundle.putString("valueStr", compName);
            bundle.putInt("maxLength", 20);
            SimpleInfoFragment fragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName("公司基本信息页");
            fragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String data) {//公司名称
                    // The name row is marked selected for whatever data comes back, with no blank
                    // check, unlike the phone, fax, mobile and introduction rows.
                    compTv.setText(data);
                    compTv.setSelected(true);
                    compName = data;
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "SimpleInfoFragment_compName", "SimpleInfoFragment_compName", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.contact_linear) {
            bundle.putString("middleStr", "联系人");
            bundle.putString("hintStr", "请输入联系人");
            bundle.putInt("maxLength", 20);
            bundle.putString("valueStr", compContacter);
            SimpleInfoFragment fragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName("公司基本信息页");
            fragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String data) {//联系人
                    contactTv.setText(data);
                    contactTv.setSelected(true);
                    compContacter = data;
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "SimpleInfoFragment_contact",
                    "SimpleInfoFragment_contact", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.phone_linear) {
            bundle.putString("middleStr", "固定电话");
            bundle.putString("hintStr", "请按0575-12345678格式输入");
            bundle.putString("valueStr", phone);
            bundle.putInt("inputType", InputType.TYPE_CLASS_PHONE);
            // minLength 0 is passed for the optional landline, fax, mobile and introduction rows;
            // name, contact and address pass no minLength.
            bundle.putInt("minLength", 0);
            SimpleInfoFragment fragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName("公司基本信息页");
            fragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String data) {
                    // A blank result resets the row to "未填写" ("not filled") and clears selection,
                    // so the landline no longer counts toward the landline-or-mobile requirement
                    // in checkBtnIsAble. The field still takes data, so the listener receives the
                    // blank value.
                    if (!CommonUtils.isBlank(data)) {
                        phoneTv.setText(data);
                        phoneTv.setSelected(true);
                        phone = data;
                    }else{
                        phoneTv.setText("未填写");
                        phoneTv.setSelected(false);
                        phone = data;
                    }
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "SimpleInfoFragment_phone", "SimpleInfoFragment_phone", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.fax_linear) {
            bundle.putString("middleStr", "传真");
            bundle.putString("hintStr", "请按0575-12345678格式输入");
            bundle.putString("valueStr", fax);
            bundle.putInt("maxLength", 20);
            bundle.putInt("minLength", 0);
            bundle.putInt("inputType", InputType.TYPE_CLASS_PHONE);
            SimpleInfoFragment fragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName("公司基本信息页");
            fragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String data) {
                    // Same blank handling as the landline row, but fax is not part of the enable
                    // rule, and checkBtnIsAble is not called here.
                    if (!CommonUtils.isBlank(data)){
                        faxTv.setText(data);
                        faxTv.setSelected(true);
                        fax = data;
                    }else{
                        faxTv.setText("未填写");
                        faxTv.setSelected(false);
                        fax = data;
                    }
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "SimpleInfoFragment_fax", "SimpleInfoFragment_fax", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.tel_linear) {

            bundle.putString("middleStr", "手机号");
            bundle.putString("hintStr", "请输入手机号");
            // Four regular expressions go to the editor under validStr. Every alternative in them
            // spells eleven digits, for example "133" followed by eight digits, or "170" followed
            // by eight digits.
            ArrayList<String> validList = new ArrayList<>();
            validList.add("^(133)[0-9]{8}|(153)[0-9]{8}|(18)[019][0-9]{8}|(177)[0-9]{8}$");//电信
            validList.add("^(13)[012][0-9]{8}|(15)[56][0-9]{8}|(18)[56][0-9]{8}|(145)[0-9]{8}|(176)[0-9]{8}$");//联通
            validList.add("^(134)[0-8][0-9]{7}|(13)[5-9][0-9]{8}|(147)[0-9]{8}|(15)[012789][0-9]{8}|(18)[23478][0-9]{8}|(178)[0-9]{8}$");//移动
            validList.add("^(170)[0-9]{8}$");//虚拟运营商电话号码
            bundle.putStringArrayList("validStr", validList);
            bundle.putString("valueStr", mobile);
            bundle.putInt("maxLength", 20);
            bundle.putInt("minLength", 0);
            bundle.putInt("inputType", InputType.TYPE_CLASS_PHONE);
            SimpleInfoFragment fragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName("公司基本信息页");
            fragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String data) {
                    // A blank mobile clears selection, so the OK button then needs a non-blank
                    // landline to stay enabled.
                    if (!CommonUtils.isBlank(data)) {
                        telephoneTv.setText(data);
                        telephoneTv.setSelected(true);
                        mobile = data;
                    }else{
                        telephoneTv.setText("未填写");
                        telephoneTv.setSelected(false);
                        mobile = data;
                    }
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "SimpleInfoFragment_tel", "SimpleInfoFragment_tel", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.address_linear) {
            bundle.putString("middleStr", "详细地址");
            bundle.putString("hintStr", "请输入详细地址");
            bundle.putString("valueStr", compAddress);
            bundle.putInt("maxLength", 20);
            SimpleInfoFragment fragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName("公司基本信息页");
            fragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String data) {
                    // Like the name and contact rows, the address row is marked selected for any
                    // returned data.
                    addressTv.setText(data);
                    addressTv.setSelected(true);
                    compAddress = data;
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "SimpleInfoFragment_address",
                    "SimpleInfoFragment_address", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.comp_des_linear) {
            bundle.putString("middleStr", "公司简介");
            bundle.putString("hintStr", "请输入公司简介");
            bundle.putString("valueStr", compDesStr);
            // The introduction passes maxLine 100 instead of maxLength, and minLength 0 because it
            // is optional.
            bundle.putInt("maxLine", 100);
            bundle.putInt("minLength", 0);
            SimpleInfoFragment fragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName("公司基本信息页");
            fragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String data) {//公司简介
                    // Selection here only changes the marker text; the introduction plays no part
                    // in the enable rule or the OK checks.
                    if (!CommonUtils.isBlank(data)) {
                        compDesTv.setText("已填写");
                        compDesStr = data;
                        compDesTv.setSelected(true);
                    } else {
                        compDesTv.setText("未填写");
                        compDesStr = data;
                        compDesTv.setSelected(false);
                    }
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "SimpleInfoFragment_comp_des", "SimpleInfoFragment_comp_des", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.ok_btn) {
            // With no listener set, all checks are skipped and the page is simply closed by the
            // lines after this block.
            if (listener != null) {
                // The text is read before the check, but selection, not the text content, decides
                // whether the row counts as filled.
                String shopName = compTv.getText().toString();
                // Checks run in the order name, contact, province, address. The first one that
                // fails empties that row, shows a red "此信息必须填写" ("this must be filled") hint and
                // returns, so neither the listener call nor the pop happens.
                if (!compTv.isSelected()) {
                    compTv.setText("");
                    compTv.setHintTextColor(Color.parseColor("#ff4747"));
                    compTv.setHint("此信息必须填写");
                    return;
                }
                String contact = contactTv.getText().toString();
                if (!contactTv.isSelected()) {
                    contactTv.setText("");
                    contactTv.setHintTextColor(Color.parseColor("#ff4747"));
                    contactTv.setHint("此信息必须填写");
                    return;
                }

                // Unlike the other rows, the province check reads the stored code and not the
                // TextView's selection. Because initFragmentUI sets default codes, this check
                // fails only if a caller-supplied empty code was replaced with nothing.
                if (provinceCode == null || provinceCode.isEmpty()) {
                    provinceTv.setText("");
                    provinceTv.setHintTextColor(Color.parseColor("#ff4747"));
                    provinceTv.setHint("此信息必须填写");
                    return;
                }
                String detailAddress = addressTv.getText().toString();
                if (!addressTv.isSelected()) {
                    addressTv.setText("");
                    addressTv.setHintTextColor(Color.parseColor("#ff4747"));
                    addressTv.setHint("此信息必须填写");
                    return;
                }
                // Argument order matches OnBaseInfoSelectListener.onResponse: xxInfo goes into the
                // parameter named logoBig, and mobile into the one named telephone. The name,
                // contact and address are taken from the TextViews, and the other values come from
                // the fields.
                listener.onResponse(logoInfo,
                        xxInfo,
                        shopName,
                        contact,
                        phone, //固定电话phoneTv
                        fax,
                        mobile, //手机电话
                        provinceCode,
                        cityCode,
                        regionCode,
                        detailAddress,
                        compDesStr);
            }
            // Runs after a successful listener call, or straight away when no listener is set.
            KeyboardUtils.hideSoftInput(getActivity());
            fm.popBackStack();
        }
    }

    /**
     * The callback through which the finished profile leaves this page; image parameters are null
     * when no new image was picked.
     */
    public interface OnBaseInfoSelectListener {
        void onResponse(OldImageInfo logo,
                        OldImageInfo logoBig,
                        String shopName,
                        String contact,
                        String phone,
                        String fax,
                        String telephone,
                        String provinceCode,
                        String cityCode,
                        String regionCode,
                        String detailAddress,
                        String compDesStr);
    }

    private OnBaseInfoSelectListener listener;

    /**
     * Must be called before OK is pressed; otherwise OK just closes the page and no values are
     * delivered.
     */
    public void setOnItemSelectListener(OnBaseInfoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with CAMERA_REQUEST_CODE_LOGO is handled here; every result is
        // still passed on to super afterwards.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE_LOGO) {
                ContentResolver cr = getActivity().getContentResolver();
                // The image path comes from the "path" extra on the hosting activity's Intent, not
                // from the data Intent passed to this method.
                String path = getActivity().getIntent().getStringExtra("path");
                try {
                    // The file is copied into the system image store under a fixed title and
                    // description. A FileNotFoundException is only printed, so the logo is still
                    // shown and logoInfo still set afterwards.
                    MediaStore.Images.Media.insertImage(cr, path, "公司图片", "公司头像图片");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ImageLoaderHelper.displayImageFromFile(path, logoImg);
                logoInfo = new OldImageInfo("file://" + path, "");
                fm.popBackStack();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检测button是否可点击
     */
    private void checkBtnIsAble() {
        // Enabled requires name, contact and address selected, at least one of mobile or landline
        // selected, and a non-blank provinceCode. For example, with name, contact, landline and
        // address filled, no mobile, and the default province codes, the flag is true. Clearing
        // the landline in that case turns it false.
        boolean flag = this.compTv.isSelected() && this.contactTv.isSelected() && (this.telephoneTv.isSelected() ||
                this.phoneTv.isSelected()) && (!CommonUtils.isBlank(provinceCode) && this.addressTv.isSelected());
        if (flag) {
            this.okBtn.setEnabled(true);
            // An enabled button takes the app's theme color; a disabled one is painted grey.
            this.okBtn.setBackgroundColor(MyApplication.app().getThemeColor());
        } else {
            this.okBtn.setEnabled(false);
            this.okBtn.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public String getTrackerName() {
        // The same page name that each child editor and picker receives through setPreTrackerName.
        return "公司基本信息页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

}

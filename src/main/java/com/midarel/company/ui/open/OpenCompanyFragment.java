/*
 * Runs a shop setup screen that either opens a new shop or edits an existing one; the mode depends
 * on whether the logged-in user already has a company id. Each section row opens a child fragment
 * in R.id.main and gets the user's choice back through a callback. The callback copies the values
 * into this fragment's fields and marks the row's TextView selected. In open mode it also writes
 * them into the unsaved ShopInfo held by CompanyManager. checkBtnIsAble reads those selected flags
 * to enable the certify and trade buttons. Submitting runs a pending logo upload, then a pending
 * image upload, then openOrSaveShop; isInfoChanged compares the fields with the loaded server copy
 * to guard leaving in edit mode.
 */
package com.midarel.company.ui.open;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.eventbus.events.CertifyCompEvent;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.base.OldImageInfo;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.company.ShopInfo;
import com.midarel.model.product.CategoryInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 开通商铺界面
 *
 */
public class OpenCompanyFragment extends SimpleTitleFragment implements View.OnClickListener {

    //审批驳回原因
    private TextView refuseTv;

    //企业分类
    private LinearLayout natrueLinear;
    private TextView natrueTv;

    //基本信息
    private LinearLayout baseInfoLinear;
    private TextView baseInfoTv;
    private ImageView logoImg;

    //经营模式
    private LinearLayout busLinear;
    private TextView busTv;

    //商铺所在类目
    private LinearLayout cateLinear;
    private TextView cateTv;

    //主营产品
    private LinearLayout mainProLinear;
    private TextView mainProTv;

    //资质认证
    private LinearLayout certifyLinear;
    private TextView certifyTv;

    //下一步
    private Button nextBtn;
    //认证按钮
    private Button certBtn;
    //交易功能按钮
    private Button tradeBtn;

    /**
     * Code sent to the server and handed to the nature and certificate screens; initViewData
     * overwrites it with "1", "2" or "0", and any other stored value falls to "0".
     */
    private String currentNatrue = "0";//当前企业分类
    /**
     * These base-info fields are filled by initViewData from a ShopInfo and by the base-info
     * callback. openOrSaveShop sends them and isInfoChanged compares them. They become whatever
     * the ShopInfo getters return, so they can hold null after initViewData.
     */
    private String compName = "";//公司名称
    private String compContacter = "";//联系人
    private String phone = "";//电话
    private String fax = "";//传真
    private String telephone = "";//手机
    private String provinceCode = "";//省份编码
    private String cityCode = "";//地级市编码
    private String regionCode = "";//县级编码
    private String address = "";//详细地址
    private String compDesc = "";//企业简介
    private String compLogo = "";//公司logo
    private String compXx = "";//公司形象图

    /**
     * Parallel lists: entry i of cateCodeList belongs with entry i of cateNameList. Every writer
     * clears or appends both together so their sizes stay equal.
     */
    private ArrayList<String> cateCodeList;
    private ArrayList<String> cateNameList;

    /**
     * Set when a new logo is picked, or in open mode when the unsaved record already carries one.
     * Cleared only inside a successful upload callback, so after a failed upload it stays set and
     * the next submit tries the upload again.
     */
    private boolean isIconChanged = false;//是否修改图标
    private boolean isXxImgChanged = false;//是否修改形象图

    /**
     * Kept as fields so the upload callbacks can read getSuccessPic and dismissTasks can close
     * their loading dialogs once the server call answers.
     */
    private JackUploadTask uploadLogoTask;//上传图片
    private JackUploadTask uploadXxImgTask;//上传门头照片

    /**
     * Built from the image's big-image URL with the "company" tag and attach flag "true"; read
     * only while the matching changed flag is set.
     */
    private UploadPic uploadLogoPic;//logo
    private UploadPic uploadXxPic;//形象图片

    /**
     * Set only in initData and only when arguments exist. initFragmentUI, initTitle and the back
     * button read the company id again instead of this flag.
     */
    private boolean isEdit = false;//是否编辑商铺(编辑以外的状态都是未开通的)

    private ArrayList<String> mainProList;//主营产品
    private ArrayList<String> modelList;//经营模式

    /**
     * Shared open-mode draft from CompanyManager. Open-mode callbacks write into it, and
     * initFragmentUI reads it in open mode, so it is assumed non-null there.
     */
    private ShopInfo unSaveShopInfo;//未提交的商铺信息
    /**
     * Server copy loaded in edit mode; null until getMyShopDetail succeeds. isInfoChanged treats a
     * null copy as a changed nature, model, category and product list.
     */
    private ShopInfo shopInfo;

    /**
     * Follow-up action set by the certify or trade button. Only the openCompany success path runs
     * it, just before the activity finishes. Each press replaces it and nothing clears it.
     */
    private DataResponseListener listener;
    /**
     * Status label from the arguments, shown as the toolbar's right text and compared with fixed
     * labels in initTitle and initViewData.
     */
    private String state;
    private String initMobile; // 带入手机号

    /**
     * URLs returned by the uploads; they stay null until an upload succeeds and are passed as-is
     * to the save or open call.
     */
    private String photoUrl;
    private String xxImgUrl;

    /**
     * Only attaches args; initData reads the keys "mobile" and "state" from it, each defaulting to
     * an empty string.
     */
    public static Fragment newInstance(Bundle args) {
        OpenCompanyFragment fmt = new OpenCompanyFragment();
        fmt.setArguments(args);
        return fmt;
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy, so CertifyCompEvent reaches onEventMainThread
        // for the fragment's lifetime.
        EventBus.getDefault().register(this);
        // Created here so that initViewData, called from initFragmentUI, and the picker callbacks
        // can append to them.
        cateCodeList = new ArrayList<String>();
        cateNameList = new ArrayList<String>();
        mainProList = new ArrayList<String>();
        modelList = new ArrayList<String>();
        if (getArguments() != null) {
            // Edit mode means the user already owns a company id; a blank id means a shop is being
            // opened.
            isEdit = !CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId());
            initMobile = getArguments().getString("mobile", "");
            state = getArguments().getString("state", "");
        }
        //获取未提交的商铺信息
        unSaveShopInfo = CompanyManager.getInstance().getUnSavedShopInfo();
    }

    @Override
    public void initFragmentUI() {
        // Row clicks go to onClick below; the three bottom buttons use multiClickListener instead.
        refuseTv = (TextView) rootView.findViewById(R.id.refuse_reason);
        natrueLinear = (LinearLayout) rootView.findViewById(R.id.comp_natrue_layout);
        natrueLinear.setOnClickListener(this);
        natrueTv = (TextView) rootView.findViewById(R.id.natrue_state_tv);
        baseInfoLinear = (LinearLayout) rootView.findViewById(R.id.comp_base_info_layout);
        baseInfoLinear.setOnClickListener(this);
        baseInfoTv = (TextView) rootView.findViewById(R.id.info_state_tv);
        logoImg = (ImageView) rootView.findViewById(R.id.comp_logo);
        busLinear = (LinearLayout) rootView.findViewById(R.id.comp_busi_layout);
        busLinear.setOnClickListener(this);
        busTv = (TextView) rootView.findViewById(R.id.busi_state_tv);
        cateLinear = (LinearLayout) rootView.findViewById(R.id.comp_category_layout);
        cateTv = (TextView) rootView.findViewById(R.id.category_state_tv);
        cateLinear.setOnClickListener(this);
        mainProLinear = (LinearLayout) rootView.findViewById(R.id.comp_main_pro_layout);
        mainProTv = (TextView) rootView.findViewById(R.id.main_pro_state_tv);
        mainProLinear.setOnClickListener(this);
        certifyLinear = (LinearLayout) rootView.findViewById(R.id.comp_cer_layout);
        certifyLinear.setOnClickListener(this);
        certifyTv = (TextView) rootView.findViewById(R.id.cer_state_tv);
        nextBtn = (Button) rootView.findViewById(R.id.next_step_btn);
        nextBtn.setOnClickListener(multiClickListener);
        certBtn = (Button) rootView.findViewById(R.id.cert_btn);
        certBtn.setOnClickListener(multiClickListener);
        tradeBtn = (Button) rootView.findViewById(R.id.trade_btn);
        tradeBtn.setOnClickListener(multiClickListener);

        // Edit mode shows the certification row, the placeholder view and the single submit
        // button, then fetches the server copy. Open mode hides those and shows the certify and
        // trade buttons, which both submit before moving on.
        if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
            //编辑状态
            certifyLinear.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.match_v).setVisibility(View.VISIBLE);//占位控件
            tradeBtn.setVisibility(View.GONE);
            certBtn.setVisibility(View.GONE);
            // The fetch is asynchronous. Until onSuccess runs, shopInfo stays null and the rows
            // keep their layout defaults. A null result or onError leaves the screen unchanged;
            // onFailed only shows the server message.
            CompanyManager.getInstance().getMyShopDetail(context, new ServerResponseListener<ShopInfo>() {
                @Override
                public void onSuccess(ShopInfo result) {
                    if (result != null) {
                        shopInfo = result;
                        initViewData(result);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }

                @Override
                public void onError() {

                }
            });
        } else {
            //开通状态
            certifyLinear.setVisibility(View.GONE);
            nextBtn.setVisibility(View.GONE);
            rootView.findViewById(R.id.match_v).setVisibility(View.GONE);//占位控件
            tradeBtn.setVisibility(View.VISIBLE);
            certBtn.setVisibility(View.VISIBLE);
            //填充未提交的数据
            if (CommonUtils.isBlank(unSaveShopInfo.getCompMobile())) {
                unSaveShopInfo.setCompMobile(initMobile); // 传过来的参数
            }
            initViewData(unSaveShopInfo);
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open;
    }

    @Override
    public void initTitle() {
        // The title follows the live company-id check, matching the mode chosen in initFragmentUI.
        if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
            setMiddleView(true, "商铺设置");
        } else {
            setMiddleView(true, "开通商铺");
        }
        setLeftBackView(false);
        // Shows the state label; only the three known labels set a text colour, and any other
        // label keeps the layout's colour.
        TextView rightTv = (TextView) toolbar.findViewById(R.id.right_text);
        rightTv.setText(state);
        if (state.equals("运营中")) {
            rightTv.setTextColor(Color.parseColor("#ffffff"));
        } else if (state.equals("审核中")) {
            rightTv.setTextColor(Color.parseColor("#ffffff"));
        } else if (state.equals("审核驳回")) {
            rightTv.setTextColor(Color.parseColor("#ffcc00"));
        }

        // When a mobile was passed in, only the back icon changes to a cancel icon; the click
        // handler below is the same either way.
        if (!CommonUtils.isBlank(initMobile)) {
            ImageView backImg = (ImageView) toolbar.findViewById(R.id.back_img);
            backImg.setImageResource(R.drawable.icon_cancle_white);
        }
        toolbar.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only in edit mode and only when isInfoChanged finds a
                // difference. Open mode finishes right away, because its entries were already
                // written into unSaveShopInfo.
                if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId()) && isInfoChanged()) {
                    new AlertDialog(context).builder().setMsg("您修改的信息尚未保存！确定放弃吗？")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View paramView) {
                                    getActivity().finish();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * All three buttons use the same submit chain: upload the logo if changed, else upload the
     * image if changed, else submit directly. The upload callbacks continue the chain. The cert
     * and trade buttons set listener first so a successful open can move on.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            final Bundle bundle = new Bundle();
            KeyboardUtils.hideSoftInput(context);
            // next_step_btn is shown only in edit mode. It sets no listener, and the edit branch
            // of openOrSaveShop never calls one, so it just saves and finishes.
            if (id == R.id.next_step_btn) {
                //提交到待审核
                UMTracker.sendEvent(context, "ecshop_submit");
                if (isIconChanged) {
                    uploadLogo();
                } else if (isXxImgChanged) {
                    uploadXxImg();
                } else {
                    openOrSaveShop(isEdit);
                }
            } else if (id == R.id.cert_btn) {
                //跳转认证
                listener = new DataResponseListener<Object>() {
                    @Override
                    public void response(Object object) {
                        bundle.putString("compNature", currentNatrue);
                        bundle.putString("initName", compContacter);
                        bundle.putString("initCompName", compName);
                        CommonUtils.jumpTo(context, CertificateActivity.class, bundle);
                    }
                };
                if (isIconChanged) {
                    uploadLogo();
                } else if (isXxImgChanged) {
                    uploadXxImg();
                } else {
                    openOrSaveShop(isEdit);
                }
            } else if (id == R.id.trade_btn) {
                // Gives the routed transaction screen the province, city, contact and company
                // name, again only after a successful openCompany.
                listener = new DataResponseListener<Object>() {
                    @Override
                    public void response(Object object) {
                        //交易功能
                        bundle.putString("initProvinceCode", provinceCode);
                        bundle.putString("initCityCode", cityCode);
                        bundle.putString("initName", compContacter);
                        bundle.putString("initCompName", compName);
                        ARouterHelper.build("/activity_trade/open_transaction").with(bundle).navigation();
                    }
                };
                if (isIconChanged) {
                    uploadLogo();
                } else if (isXxImgChanged) {
                    uploadXxImg();
                } else {
                    openOrSaveShop(isEdit);
                }
            }
        }
    };

    /**
     * Each row puts the current fields into a Bundle, opens a child fragment on the fragment
     * manager, and handles the result in a callback. The callback updates the fields, marks the
     * row selected and calls checkBtnIsAble.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final Bundle bundle = new Bundle();
        KeyboardUtils.hideSoftInput(getActivity());
        int id = v.getId();
        if (id == R.id.comp_natrue_layout) {
            //企业分类
            bundle.putString("compNatrue", currentNatrue);
            ShopNatrueFragment fragment = (ShopNatrueFragment) ShopNatrueFragment.newInstance(bundle);
            fragment.setOnItemSelectListener(new ShopNatrueFragment.OnCompNatrueSelectListener() {
                @Override
                public void onResponse(String natrueCode) {
                    // In edit mode, picking the server's own nature restores the server
                    // certification status: "1" certified, "0" not, "2" in progress, anything else
                    // rejected. Picking a different nature shows uncertified.
                    if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())){
                        if ((shopInfo != null) && natrueCode.equals(shopInfo.getCompNature())){
                            if (shopInfo.getAuthenticateStatus().equals("1")){
                                certifyTv.setText("已认证");
                                certifyTv.setSelected(true);
                            }else if (shopInfo.getAuthenticateStatus().equals("0")){
                                certifyTv.setText("未认证");
                                certifyTv.setSelected(false);
                            }else if (shopInfo.getAuthenticateStatus().equals("2")){
                                certifyTv.setText("认证中");
                                certifyTv.setSelected(false);
                            }else {
                                certifyTv.setText("认证驳回");
                                certifyTv.setSelected(false);
                            }
                        }else {
                            certifyTv.setText("未认证");
                            certifyTv.setSelected(false);
                        }
                    }else {
                        // Open mode: matching the stored nature shows filled, otherwise not
                        // filled, and both branches store the new code. Example: stored "1", pick
                        // "2" gives not filled and stores "2"; picking "2" again then gives
                        // filled.
                        if (natrueCode.equals(unSaveShopInfo.getCompNature())) {
                            certifyTv.setText("已填写");
                            certifyTv.setSelected(true);
                            unSaveShopInfo.setCompNature(natrueCode);
                        } else {
                            certifyTv.setText("未填写");
                            certifyTv.setSelected(false);
                            unSaveShopInfo.setCompNature(natrueCode);
                        }
                    }
                    // Assigned after the status logic, so the comparisons above used the picker's
                    // code against stored values, not this field.
                    currentNatrue = natrueCode;
                    natrueTv.setText(CompanyInfo.getCompanyNatrurNameByCode(natrueCode));
                    natrueTv.setSelected(true);
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "ShopNatrueFragment"
                    , "ShopNatrueFragment", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.comp_base_info_layout) {
            //基本信息
            bundle.putString("compName", compName);
            bundle.putString("compContacter", compContacter);
            bundle.putString("compTelphone", phone);//电话
            bundle.putString("compFaxDto", fax);//传真
            bundle.putString("compMobile", telephone);//手机
            bundle.putString("compProv", provinceCode);
            bundle.putString("compCity", cityCode);
            bundle.putString("compCounty", regionCode);
            bundle.putString("compAddress", address);
            bundle.putString("compIntro", compDesc);
            // The image keys are left out when the field is null, which can happen after
            // initViewData copies a null URL.
            if (compLogo != null) {
                bundle.putString("compLogo", compLogo);
            }
            if (compXx != null) {
                bundle.putString("compXx", compXx);
            }
            ShopBaseInfoFragment fragment = (ShopBaseInfoFragment) ShopBaseInfoFragment.newInstance(bundle);
            fragment.setPreTrackerName(getTrackerName());
            fragment.setOnItemSelectListener(new ShopBaseInfoFragment.OnBaseInfoSelectListener() {
                @Override
                public void onResponse(OldImageInfo logo, OldImageInfo xx, String name, String contacter, String phoneNumber
                        , String faxNumber, String telephoneNum, String provinceCode, String cityCode, String areaCode, String address, String desc) {
                    // Every base-info field is overwritten on each response, including with empty
                    // values from the picker.
                    compName = name;
                    compContacter = contacter;
                    phone = phoneNumber;
                    fax = faxNumber;
                    telephone = telephoneNum;
                    OpenCompanyFragment.this.provinceCode = provinceCode;
                    OpenCompanyFragment.this.cityCode = cityCode;
                    regionCode = areaCode;
                    OpenCompanyFragment.this.address = address;
                    compDesc = desc;
                    baseInfoTv.setText(name);
                    baseInfoTv.setSelected(true);
                    // A non-null image replaces the logo source: its URL becomes the upload
                    // source, and the flag makes the next submit upload it. displayImageFromFile
                    // previews it.
                    if (logo != null) {
                        compLogo = logo.getBigImageUrl();
                        isIconChanged = true;
                        uploadLogoPic = new UploadPic(logo.getBigImageUrl(), "company");
                        uploadLogoPic.setAttachFlag("true");
                        ImageLoaderHelper.displayImageFromFile(logo.getBigImageUrl(), logoImg);
                    }
                    // Same handling for the second image, without a preview; its flag is checked
                    // after the logo's in the submit chain.
                    if (xx != null) {
                        compXx = xx.getBigImageUrl();
                        uploadXxPic = new UploadPic(xx.getBigImageUrl(), "company");
                        uploadXxPic.setAttachFlag("true");
                        isXxImgChanged = true;
                    }
                    //如果是开通状态，填充数据
                    if (!isEdit) {
                        // Only open mode mirrors the fields into the draft; edit mode keeps them
                        // in fields until saveMyShop sends them.
                        unSaveShopInfo.setCompName(name);
                        unSaveShopInfo.setCompContacter(compContacter);
                        unSaveShopInfo.setCompTelphone(phoneNumber);
                        unSaveShopInfo.setFax(faxNumber);
                        unSaveShopInfo.setCompMobile(telephoneNum);
                        unSaveShopInfo.setCompProv(provinceCode);
                        unSaveShopInfo.setCompCity(cityCode);
                        unSaveShopInfo.setCompCounty(areaCode);
                        unSaveShopInfo.setCompAddress(address);
                        unSaveShopInfo.setCompIntro(desc);
                        if (logo != null) {
                            unSaveShopInfo.setCompLogoImgDto(logo);
                        }
                        if (xx != null) {
                            unSaveShopInfo.setCompXxiangImgDto(xx);
                        }
                    }
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "ShopBaseInfoFragment"
                    , "ShopBaseInfoFragment");
        } else if (id == R.id.comp_busi_layout) {
            //经营模式
            bundle.putStringArrayList("business", modelList);
            // Receives the current modelList; the callback ignores a null result, so the previous
            // choice stays.
            BusinessChooseFragment fragment = (BusinessChooseFragment) BusinessChooseFragment.newInstance(bundle);
            fragment.setPreTrackerName(getTrackerName());
            fragment.setOnItemSelectListener(new BusinessChooseFragment.OnBusItemsSelectListener() {
                @Override
                public void onSelect(ArrayList<String> items) {
                    if (items != null) {
                        // Replaces the whole selection and shows its count. Example: three items
                        // give "已选择3种".
                        modelList.clear();
                        modelList.addAll(items);
                        busTv.setText("已选择" + modelList.size() + "种");
                        busTv.setSelected(true);
                        if (!isEdit) {
                            unSaveShopInfo.setCompModelDto(modelList);
                        }
                        checkBtnIsAble();
                    }
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "BusinessChooseFragment"
                    , "BusinessChooseFragment", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.comp_category_layout) {
            //商铺所在类目
            if (cateCodeList == null || cateCodeList.isEmpty()) {
                ShopSelectCategoryFragment fragment = (ShopSelectCategoryFragment) ShopSelectCategoryFragment.newInstance();
                fragment.setPreTrackerName(getTrackerName());
                fragment.setListener(new SelectCategoryFragment.OnAddCategoryListener() {
                    @Override
                    public void onResponse(final ArrayList<String> cateNames, final ArrayList<String> cateCodes) {
                        // The picker is popped; with more than 5 codes the earlier selection is kept.
                        fm.popBackStack();
                        if (cateCodes != null && cateCodes.size() > 5) {
                            Toast.makeText(context, "最多添加5组~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both lists are rebuilt together, and names are read by the same index as
                        // codes, so the picker must return lists of equal size. Example: two codes
                        // and two names give "已选择2组" and two CategoryInfo entries.
                        cateCodeList.clear();
                        cateNameList.clear();
                        cateCodeList.addAll(cateCodes);
                        cateNameList.addAll(cateNames);
                        cateTv.setText("已选择" + cateCodes.size() + "组");
                        cateTv.setSelected(true);
                        // Each CategoryInfo pairs code i with name i as its path; only open mode
                        // stores them in the draft.
                        ArrayList<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
                        for (int i = 0; i < cateCodeList.size(); i++) {
                            CategoryInfo categoryInfo = new CategoryInfo();
                            categoryInfo.setCateCode(cateCodeList.get(i));
                            categoryInfo.setCatePath(cateNames.get(i));
                            categoryInfos.add(categoryInfo);
                        }
                        if (!isEdit) {
                            unSaveShopInfo.setCompCategoryDto(categoryInfos);
                        }
                        checkBtnIsAble();
                    }
                });
                FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "ShopSelectCategoryFragment"
                        , "ShopSelectCategoryFragment");
            } else {
                bundle.putStringArrayList("cateCode", cateCodeList);
                bundle.putStringArrayList("cateName", cateNameList);
                ShopCategoryFragment fragment = (ShopCategoryFragment) ShopCategoryFragment.newInstance(bundle);
                fragment.setPreTrackerName(getTrackerName());
                fragment.setOnItemSelectListener(new ShopCategoryFragment.OnCategorySelectListener() {
                    @Override
                    public void onResponse(ArrayList<String> cateCodes, final ArrayList<String> cateNames) {
                        cateCodeList.clear();
                        cateCodeList.addAll(cateCodes);
                        cateNameList.clear();
                        cateNameList.addAll(cateNames);
                        cateTv.setText("已选择" + cateCodes.size() + "组");
                        cateTv.setSelected(true);
                        ArrayList<CategoryInfo> categoryInfos = new ArrayList<CategoryInfo>();
                        for (int i = 0; i < cateCodeList.size(); i++) {
                            CategoryInfo categoryInfo = new CategoryInfo();
                            categoryInfo.setCateCode(cateCodeList.get(i));
                            categoryInfo.setCatePath(cateNames.get(i));
                            categoryInfos.add(categoryInfo);
                        }
                        if (!isEdit) {
                            unSaveShopInfo.setCompCategoryDto(categoryInfos);
                        }
                        checkBtnIsAble();
                    }
                });
                FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "ShopCategoryFragment"
                        , "ShopCategoryFragment", R.anim.move_bottom_in, R.anim.move_bottom_out);
            }
        } else if (id == R.id.comp_main_pro_layout) {
            //主营产品
            bundle.putStringArrayList("mainPro", mainProList);
            CompMainProFragment fragment = (CompMainProFragment) CompMainProFragment.newInstance(bundle);
            fragment.setOnItemSelectListener(new CompMainProFragment.OnKeywordsSelectListener() {
                @Override
                public void onResponse(ArrayList<String> keyword) {
                    // Replaces the product keywords with the result; an empty result still marks
                    // the row selected and shows a count of zero.
                    mainProList.clear();
                    mainProList.addAll(keyword);
                    mainProTv.setText("已填写" + mainProList.size() + "类");
                    mainProTv.setSelected(true);
                    if (!isEdit) {
                        unSaveShopInfo.setCompMainProductDto(mainProList);
                    }
                    checkBtnIsAble();
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "CompMainProFragment"
                    , "CompMainProFragment", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (id == R.id.comp_cer_layout) {
            //资质认证
            bundle.putString("compNature", currentNatrue);
            bundle.putString("certStatus", certifyTv.getText().toString());
            CertificateFragment fragment = (CertificateFragment) CertificateFragment.newInstance(bundle);
            fragment.setPreTrackerName(getTrackerName());
            fragment.setSaveListener(new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean object) {
                    // Only open mode marks the row filled after a successful save; in edit mode
                    // the row changes through CertifyCompEvent.
                    if (object) {
                        if (!isEdit) {
                            certifyTv.setText("已填写");
                            certifyTv.setSelected(true);
                        }
                    }
                }
            });
            FragmentMangerHelper.addFragment(fm, R.id.main, fragment, "CertificateFragment"
                    , "CertificateFragment");
        }
    }

    //上传logo
    private  void uploadLogo(){
        // Uploads uploadLogoPic. On true it keeps the first successful URL, clears the flag, then
        // uploads the image if pending or submits. On false nothing continues and the flag stays
        // set. The loading dialog is closed later by dismissTasks.
        uploadLogoTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                if (aBoolean) {
                    // An empty success list leaves photoUrl unchanged, null if nothing was
                    // uploaded before, yet the chain still goes on to submit.
                    if (!uploadLogoTask.getSuccessPic().isEmpty()){
                        photoUrl = uploadLogoTask.getSuccessPic().get(0);
                    }
                    isIconChanged = false;
                    if (isXxImgChanged){
                        uploadXxImg();
                    }else {
                        openOrSaveShop(isEdit);
                    }
                }
            }
        },"正在上传头像...",true,false);
        uploadLogoTask.execute(uploadLogoPic);
    }

    //上传形象图
    private void uploadXxImg(){
        // Last upload in the chain: on true it keeps the first URL, clears the flag and always
        // submits; on false it stops with the flag still set.
        uploadXxImgTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                if (aBoolean){
                    if (!uploadXxImgTask.getSuccessPic().isEmpty()){
                        xxImgUrl = uploadXxImgTask.getSuccessPic().get(0);
                    }
                    isXxImgChanged = false;
                    openOrSaveShop(isEdit);
                }
            }
        },"正在上传门头像...",true,false);
        uploadXxImgTask.execute(uploadXxPic);
    }

    //关闭上传任务的加载框
    private void dismissTasks() {
        // Each task may be null when its upload was not needed in this submit.
        if (uploadLogoTask != null) {
            uploadLogoTask.tryDismissLoadingDialog();
        }
        if (uploadXxImgTask != null) {
            uploadXxImgTask.tryDismissLoadingDialog();
        }
    }

    /**
     * Joins the items with commas and no trailing comma. Example: ["a","b","c"] gives "a,b,c"; an
     * empty list gives "".
     */
    private String listToStr(ArrayList<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == (list.size() - 1)) {//如果是最后一个，就不需要","号
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i));
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Enables the certify and trade buttons only when all five rows are selected; the
     * certification row does not count.
     */
    private void checkBtnIsAble() {
        if (natrueTv.isSelected() && baseInfoTv.isSelected() && busTv.isSelected() && cateTv.isSelected() && mainProTv.isSelected()) {
            certBtn.setEnabled(true);
            tradeBtn.setEnabled(true);
            certBtn.setTextColor(Color.parseColor("#ffffff"));
            tradeBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            certBtn.setEnabled(false);
            tradeBtn.setEnabled(false);
            certBtn.setTextColor(Color.parseColor("#358ee6"));
            tradeBtn.setTextColor(Color.parseColor("#5dcdff"));
        }
    }

    /**
     * Fills the rows from either the server copy or the open-mode draft. The lists are appended
     * to, not cleared, so this expects empty lists, as after initData.
     */
    private void initViewData(ShopInfo shopInfo) {
        if (shopInfo != null) {
            // The rejection reason is shown only when the state argument equals the rejected
            // label.
            if (state.equals("审核驳回")){
                refuseTv.setVisibility(View.VISIBLE);
                refuseTv.setText("驳回理由：\n"+ shopInfo.getRejectReason());
            }else {
                refuseTv.setVisibility(View.GONE);
            }
            // Any code other than "1" or "2", null included, shows the third nature and sets "0".
            if ("1".equals(shopInfo.getCompNature())) {
                //企业
                natrueTv.setText("企业");
                currentNatrue = "1";
                natrueTv.setSelected(true);
            } else if ("2".equals(shopInfo.getCompNature())) {
                //个体工商户
                natrueTv.setText("个体工商户");
                currentNatrue = "2";
                natrueTv.setSelected(true);
            } else {
                //个人
                natrueTv.setText("个人");
                currentNatrue = "0";
                natrueTv.setSelected(true);
            }
            // In open mode a stored logo counts as not yet uploaded: the flag and source are set
            // so the submit chain uploads it. Edit mode only shows it, and photoUrl stays null.
            if (shopInfo.getCompLogoImgDto() != null && CommonUtils.isNotBlank(shopInfo.getCompLogoImgDto().getBigImageUrl())) {
                if (CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
                    isIconChanged = true;
                    uploadLogoPic = new UploadPic(shopInfo.getCompLogoImgDto().getBigImageUrl(), "company");
                    uploadLogoPic.setAttachFlag("true");
                }
                ImageLoaderHelper.displayImage(context, shopInfo.getCompLogoImgDto().getBigImageUrl(), logoImg, R.drawable.icon_load_img_comp, R.drawable.default_img, false);
                compLogo = shopInfo.getCompLogoImgDto().getBigImageUrl();
            } else {
                ImageLoaderHelper.displayImage(context, "", logoImg, R.drawable.icon_load_img_comp, R.drawable.default_img, false);
            }
            if (shopInfo.getCompXxiangImgDto() != null && CommonUtils.isNotBlank(shopInfo.getCompXxiangImgDto().getBigImageUrl())) {
                // Same rule for the second image: in open mode it is queued for upload, in edit
                // mode only its URL is kept.
                if (CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
                    uploadXxPic = new UploadPic(shopInfo.getCompXxiangImgDto().getBigImageUrl(), "company");
                    uploadXxPic.setAttachFlag("true");
                    isXxImgChanged = true;
                }
                compXx = shopInfo.getCompXxiangImgDto().getBigImageUrl();
            }

            compName = shopInfo.getCompName();
            compContacter = shopInfo.getCompContacter();
            phone = shopInfo.getCompTelphone();
            fax = shopInfo.getFax();
            telephone = shopInfo.getCompMobile();
            provinceCode = shopInfo.getCompProv();
            cityCode = shopInfo.getCompCity();
            regionCode = shopInfo.getCompCounty();
            address = shopInfo.getCompAddress();
            compDesc = shopInfo.getCompIntro();
            // Base info counts as complete when name, contact, province and address are non-blank
            // and at least one of mobile or landline is. Example: blank mobile with a landline
            // still counts as complete.
            if (CommonUtils.isBlank(compName) || CommonUtils.isBlank(compContacter) || (CommonUtils.isBlank(telephone) && CommonUtils.isBlank(phone))
                    || CommonUtils.isBlank(provinceCode) || CommonUtils.isBlank(address)) {
                baseInfoTv.setSelected(false);
                baseInfoTv.setText("未填写");
            } else {
                baseInfoTv.setSelected(true);
                baseInfoTv.setText(compName);
            }
            // Rows with no stored data keep their layout text and stay unselected, which keeps the
            // action buttons disabled.
            if (shopInfo.getCompModelDto() != null && !shopInfo.getCompModelDto().isEmpty()) {
                modelList.addAll(shopInfo.getCompModelDto());
                busTv.setText("已选择" + modelList.size() + "种");
                busTv.setSelected(true);
            }
            if (shopInfo.getCompCategoryDto() != null && !shopInfo.getCompCategoryDto().isEmpty()) {
                for (int i = 0; i < shopInfo.getCompCategoryDto().size(); i++) {
                    cateCodeList.add(shopInfo.getCompCategoryDto().get(i).getCateCode());
                    cateNameList.add(shopInfo.getCompCategoryDto().get(i).getCatePath());
                }
                cateTv.setText("已选择" + cateCodeList.size() + "组");
                cateTv.setSelected(true);
            }
            if (shopInfo.getCompMainProductDto() != null && !shopInfo.getCompMainProductDto().isEmpty()) {
                mainProList.addAll(shopInfo.getCompMainProductDto());
                mainProTv.setText("已填写" + mainProList.size() + "类");
                mainProTv.setSelected(true);
            }
            // The certification text is set only in edit mode; open mode keeps the layout default
            // until the nature picker or certificate save changes it.
            if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())){
                if (shopInfo.getAuthenticateStatus().equals("1")){
                    certifyTv.setText("已认证");
                    certifyTv.setSelected(true);
                }else if (shopInfo.getAuthenticateStatus().equals("0")){
                    certifyTv.setText("未认证");
                    certifyTv.setSelected(false);
                }else if (shopInfo.getAuthenticateStatus().equals("2")){
                    certifyTv.setText("认证中");
                    certifyTv.setSelected(false);
                }else {
                    certifyTv.setText("认证驳回");
                    certifyTv.setSelected(false);
                }
            }
            checkBtnIsAble();
        }
    }

    /**
     * Both branches send the same fields in the same order, with two fixed nulls and the lists
     * joined by listToStr; edit mode also sends the company id. Success sets the company status to
     * "0" and finishes the activity. Failure and error only close the upload dialogs, with a toast
     * on failure.
     */
    private void openOrSaveShop(boolean isEdit) {
        if (isEdit) {
            CompanyManager.getInstance().saveMyShop(context, LoginManager.getInstance().getUser().getCompanyId(), currentNatrue, compName, compContacter
                    , null, null, phone, fax, telephone, provinceCode, cityCode, regionCode, address, compDesc, photoUrl, xxImgUrl, listToStr(modelList), listToStr(cateCodeList), listToStr(mainProList), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            dismissTasks();
                            ToastUtil.showToast("商铺信息已提交，请耐心等待审核");
                            LoginManager.getInstance().getPersonalInfo().setCompStatus("0");
                            getActivity().finish();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            dismissTasks();
                            ToastUtil.showToast("商铺信息提交出错!");
                        }

                        @Override
                        public void onError() {
                            dismissTasks();
                        }
                    });
        } else {
            CompanyManager.getInstance().openCompany(context, currentNatrue, compName, compContacter, null, null, phone, fax, telephone, provinceCode, cityCode, regionCode, address, compDesc, photoUrl, xxImgUrl, listToStr(modelList), listToStr(cateCodeList), listToStr(mainProList), new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            dismissTasks();
                            ToastUtil.showToast("商铺信息已提交，请耐心等待审核");
                            LoginManager.getInstance().getPersonalInfo().setCompStatus("0");
                            // Runs the cert or trade follow-up before finishing; the next-step
                            // button leaves listener unset.
                            if (listener != null) {
                                listener.response(null);
                            }
                            getActivity().finish();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            ToastUtil.showToast("商铺信息提交出错!");
                            dismissTasks();
                        }

                        @Override
                        public void onError() {
                            dismissTasks();
                        }
                    });
        }
    }

    //判断数据是否已经被修改
    private boolean isInfoChanged() {
        // Checks each section on its own. With no server copy, nature, model, category and product
        // all count as changed, while base info counts as unchanged.
        boolean isCompModified,isBaseInfoModified,isModelModified,isCateModified,isProductModified;
        boolean isChanged = false;
        //企业分类是否被修改
        if ((shopInfo != null) && currentNatrue.equals(shopInfo.getCompNature())){
            isCompModified = false;
        }else {
            isCompModified = true;
        }
        //基本资料是否被修改
        if ((shopInfo != null) && (!TextUtils.equals(shopInfo.getCompName(), compName) || !TextUtils.equals(shopInfo.getCompContacter(), compContacter) ||
                !TextUtils.equals(shopInfo.getCompMobile(), telephone) || !TextUtils.equals(shopInfo.getCompProv(), provinceCode) || !TextUtils.equals(shopInfo.getCompCity(), cityCode) ||
                !TextUtils.equals(shopInfo.getCompCounty(), regionCode) || !TextUtils.equals(shopInfo.getCompAddress(), address) || !TextUtils.equals(shopInfo.getCompIntro(), compDesc) ||
        !TextUtils.equals(shopInfo.getCompTelphone(), phone) ||!TextUtils.equals(shopInfo.getFax(), fax))){
            // Any difference in the ten base fields counts, including null against an empty
            // string, since TextUtils.equals treats those as different.
            isBaseInfoModified = true;
        }else {
            isBaseInfoModified = false;
        }
        //经营模式是否被修改
        if ((shopInfo != null) && (shopInfo.getCompModelDto() != null) && (shopInfo.getCompModelDto().size() == modelList.size())){
            boolean ischanged = false;
            for (String model : modelList){
                if (!shopInfo.getCompModelDto().contains(model)){
                    ischanged = true;
                    break;
                }
            }
            isModelModified = ischanged;
        }else {
            isModelModified = true;
        }

        //所在类目是否被修改
        if ((shopInfo != null) && (shopInfo.getCompCategoryDto() != null) && (shopInfo.getCompCategoryDto().size() == cateCodeList.size())){
            boolean ischanged = false;
            for (String code : cateCodeList){
                boolean isChange = false;
                for (CategoryInfo cateInfo : shopInfo.getCompCategoryDto()){
                    if (cateInfo.getCateCode().equals(code)){
                        isChange = true;
                        break;
                    }
                }
                if (!isChange){
                    ischanged = true;
                    break;
                }
            }
            isCateModified = ischanged;
        }else {
            isCateModified = true;
        }

        //主营产品是否被修改
        if ((shopInfo != null) && (shopInfo.getCompMainProductDto() != null) && (shopInfo.getCompMainProductDto().size() == mainProList.size())){
            boolean ischanged = false;
            for (String product : mainProList){
                if (!shopInfo.getCompMainProductDto().contains(product)){
                    ischanged = true;
                    break;
                }
            }
            isProductModified = ischanged;
        }else {
            isProductModified = true;
        }
        // Pending uploads also count as changes, so a picked but unsubmitted image triggers the
        // confirmation.
        if (isCompModified || isIconChanged || isXxImgChanged || isBaseInfoModified || isModelModified || isCateModified || isProductModified){
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Back-key handling called with a key event. In edit mode with changes it always confirms,
     * even while a child fragment is on top. Otherwise it pops the top child fragment, or finishes
     * when none are left.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //无页面跳转时，点击物理返回键返回界面
                if (isEdit && isInfoChanged()){
                    new AlertDialog(context).builder().setMsg("您修改的信息尚未保存！确定放弃吗？")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View paramView) {
                                    getActivity().finish();
                                }
                            }).setNegativeButton("取消", null).show();
                }else {
                    if (fm.getBackStackEntryCount() == 0) {
                        getActivity().finish();
                    } else {
                        fm.popBackStack();
                    }
                }
            }
        }
    }

    /**
     * Marks the certification as in progress, also on the server copy. A later pick of the same
     * nature then restores "2" instead of an older status.
     */
    @Subscribe
    public void onEventMainThread(CertifyCompEvent event) {
        if (shopInfo != null) {
            shopInfo.setAuthenticateStatus("2");
        }
        certifyTv.setText("认证中");
        certifyTv.setSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTrackerName() {
        return "开通商铺页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

/*
 * Runs a certification form: it loads earlier values, lets the user edit each one in a child
 * fragment, checks them against the chosen nature code, uploads any replaced pictures and then
 * saves or submits. Loading uses the locally kept unsaved draft when the cached company id is
 * blank, and otherwise asks the server for the stored certificate detail. Submission is a chain of
 * callbacks: uploadIdCards, then uploadLicense, then goCertify, with isIdCardChanged and
 * isLicenseChanged deciding which steps run. goCertify writes to the draft when the logged-in user
 * has no company id, and otherwise posts everything to the server. The text fields, UploadPic
 * objects, preview urls and joined image-code strings are shared by every step of the chain.
 */
package com.midarel.company.ui.open;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.company.ui.open.info.SimpleInfoFragment;
import com.midarel.eventbus.events.CertifyCompEvent;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.base.OldImageInfo;
import com.midarel.model.company.UserIdInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CertificateFragment extends SimpleTitleFragment {

    /**
     * Called with true only on the draft path in goCertify, after the values have been written
     * into the draft.
     */
    private DataResponseListener<Boolean> saveListener;

    public void setSaveListener(DataResponseListener<Boolean> saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void initTitle() {
        // initName is assigned only in initData, so the cancel icon appears only if initData has
        // already run and the arguments carried a non-blank name.
        setMiddleView(true, "认证");
        setLeftBackView(true);
        if (CommonUtils.isNotBlank(initName)) {
            toolbar.setNavigationIcon(R.drawable.icon_cancle_white);
        }
        // These restore the unsaved draft; stored pictures and the upload code later overwrite
        // them.
        unSaveInfo = CompanyManager.getInstance().getUnSaveInfo();
        idCardsStr = CompanyManager.getInstance().getUsSaveIdStr();
        licenseStr = CompanyManager.getInstance().getUnSaveLicenseStr();

    }

    @Override
    public void initData() {
        // compNature has no default, so the arguments must carry it; initFragmentUI and the click
        // checks call equals on it directly.
        Bundle bundle = getArguments();
        compNature = bundle.getString("compNature");
        certStatus = bundle.getString("certStatus", "");
        initName = bundle.getString("initName", "");
        initCompName = bundle.getString("initCompName", "");
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_certificate;
    }

    /**
     * The bundle should hold compNature and may hold certStatus, initName and initCompName;
     * initData reads these four keys.
     */
    public static Fragment newInstance(Bundle bundle) {
        CertificateFragment fragment = new CertificateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView refuseTv;

    private LinearLayout compNameLinear;
    private TextView compNameTv;

    private LinearLayout nameLinear;
    private TextView nameTv;
    private TextView nameTitleTv;

    private LinearLayout idLinear;
    private TextView idCardTv;

    private LinearLayout imgLinear;
    private TextView imgTv;

    private Button okBtn;

    /**
     * These hold the values the user has entered or that were loaded. They start empty so that the
     * blank checks in the OK handler treat an untouched row as not filled.
     */
    private String nameStr = "";
    private String compNameStr = "";
    private String cardIdStr = "";

    private String compNature;//"0"、"1"、"2"分别代表个人、企业、个体工商户类型

    private String certStatus;//后台返回的认证状态

    /**
     * These are fallbacks: when the server detail has a blank operator or company name, they are
     * shown in its place.
     */
    private String initName;
    private String initCompName;

    /**
     * These are the preview urls handed to the picture fragment. The face and licence urls also
     * decide whether the picture row reads as uploaded.
     */
    private String idCardFaceUrl;
    private String idCardBackUrl;
    private String idCardHoldUrl;
    private String licenseUrl;
    /**
     * A picture rebuilt from stored data carries its image code and is skipped by the uploaders. A
     * picture from the picture fragment has no code and is uploaded. A null picture fails the OK
     * checks.
     */
    private UploadPic facePic;
    private UploadPic backPic;
    private UploadPic holdPic;
    private UploadPic licensePic;
    /**
     * This is the draft object shared with CompanyManager. On the draft path the upload callbacks
     * and goCertify write into it.
     */
    private UserIdInfo unSaveInfo;


    /**
     * Comma-joined image codes for the id pictures, which goCertify sends or stores as they are.
     */
    private String idCardsStr = "";
    private JackUploadTask idCardsTask;
    /**
     * Set when the picture fragment returns a new id picture. Cleared once its upload succeeds, so
     * a second press of OK after a failed submit does not upload it again.
     */
    private boolean isIdCardChanged;

    /**
     * Holds a single licence image code, from stored data or from the first code of a licence
     * upload.
     */
    private String licenseStr = "";
    private JackUploadTask licenseTask;
    private boolean isLicenseChanged;

    @Override
    public void initFragmentUI() {
        refuseTv = rootView.findViewById(R.id.refuse_reason);

        compNameLinear = rootView.findViewById(R.id.comp_name_linear);
        compNameTv = rootView.findViewById(R.id.comp_name_tv);
        compNameLinear.setOnClickListener(this);

        nameLinear = rootView.findViewById(R.id.name_linear);
        nameTv = rootView.findViewById(R.id.name_tv);
        nameTitleTv = rootView.findViewById(R.id.name_title_tv);
        nameLinear.setOnClickListener(this);

        idLinear = rootView.findViewById(R.id.id_linear);
        idLinear.setOnClickListener(this);
        idCardTv = rootView.findViewById(R.id.id_tv);

        imgLinear = rootView.findViewById(R.id.img_linear);
        imgLinear.setOnClickListener(this);
        imgTv = rootView.findViewById(R.id.img_tv);

        // "0" hides the company-name row; "1" shows it, relabels the name row and hides the id
        // row; "2" shows every row with its own name label. Any other value leaves the layout's
        // default visibility.
        if (compNature.equals("0")) {
            compNameLinear.setVisibility(View.GONE);
            nameLinear.setVisibility(View.VISIBLE);
            idLinear.setVisibility(View.VISIBLE);
            setMiddleView(true, "个人认证");
            //设置个人认证
        } else if (compNature.equals("1")) {
            compNameLinear.setVisibility(View.VISIBLE);
            nameLinear.setVisibility(View.VISIBLE);
            nameTitleTv.setText("法人姓名");
            idLinear.setVisibility(View.GONE);
            setMiddleView(true, "企业认证");
            //设置企业认证
        } else if (compNature.equals("2")) {
            compNameLinear.setVisibility(View.VISIBLE);
            nameLinear.setVisibility(View.VISIBLE);
            nameTitleTv.setText("经营者姓名");
            setMiddleView(true, "个体工商户认证");
            idLinear.setVisibility(View.VISIBLE);
         //设置个体工商户认证
        }

        okBtn = rootView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The checks run in a fixed order, and the first failure shows a toast and stops.
                // The id number is needed for every nature except "1": it must be non-blank and
                // then pass checkIDCard.
                if (!compNature.equals("1")) {
                    if (CommonUtils.isBlank(cardIdStr)) {
                        Toast.makeText(getActivity(), "请填写您的身份证号~", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!CommonUtils.checkIDCard(cardIdStr)) {
                        Toast.makeText(getActivity(), "请填写您正确的身份证号~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (CommonUtils.isBlank(nameStr)) {
                    Toast.makeText(getActivity(), "请填写您的姓名~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The company name is needed for every nature except "0".
                if (!compNature.equals("0")) {
                    if (CommonUtils.isBlank(compNameStr)) {
                        Toast.makeText(getActivity(), "请填写您的公司名称~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // All three id pictures are needed unless the nature is "1", and the licence is
                // needed unless it is "0". For nature "2" both apply, so four pictures are needed.
                if (!compNature.equals("1")) {
                    if (facePic == null || backPic == null || holdPic == null) {
                        Toast.makeText(getActivity(), "请上传您的身份证件照~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!compNature.equals("0")) {
                    if (licensePic == null) {
                        Toast.makeText(getActivity(), "请上传您的营业执照~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Only the first step of the chain starts here. Example: if both flags are set,
                // uploadIdCards runs, its success callback calls uploadLicense, and that callback
                // calls goCertify. If neither flag is set, the values are submitted at once.
                if (isIdCardChanged) {
                    uploadIdCards();
                } else if (isLicenseChanged) {
                    uploadLicense();
                } else {
                    goCertify();
                }
            }
        });

        // This checks the cached company id, while goCertify checks the logged-in user's company
        // id.
        if (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())) {
            initViewData(unSaveInfo);
        } else {
            CompanyManager.getInstance().getMyShopCertDetail(context, compNature, new ServerResponseListener<UserIdInfo>() {
                @Override
                public void onSuccess(UserIdInfo data) {
                    if (data != null) {
                        // Blank server values are filled from the arguments before display, so the
                        // form opens with the name and company name passed in.
                        if (CommonUtils.isBlank(data.getOperator())) {
                            data.setOperator(initName);
                        }
                        if (CommonUtils.isBlank(data.getCompName())) {
                            data.setCompName(initCompName);
                        }
                        initViewData(data);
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
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden before any child fragment opens. Each branch adds an editor over
        // R.id.main and writes the result back to the field and label through a listener.
        KeyboardUtils.hideSoftInput(getActivity());
        Bundle bundle = new Bundle();

        if (v.getId() == R.id.img_linear) {
            // 上传证件照
            bundle.putString("compNature", compNature);
            // The current urls are passed so that the picture fragment can show the pictures
            // already chosen or stored.
            bundle.putString("faceUrl", idCardFaceUrl);
            bundle.putString("backUrl", idCardBackUrl);
            bundle.putString("holdUrl", idCardHoldUrl);
            bundle.putString("licenseUrl", licenseUrl);
            CertificateImgFragment certificateImgFragment = (CertificateImgFragment) CertificateImgFragment.newInstance(bundle);
            certificateImgFragment.setPreTrackerName("公司认证页");
            certificateImgFragment.setListener(new CertificateImgFragment.OnSelectListener() {
                @Override
                public void onResponse(ImageInfo faceInfo, ImageInfo backInfo, ImageInfo holdInfo, ImageInfo licenseInfo) {
                    // Each returned picture replaces the old one with a new UploadPic that has no
                    // image code, so the next upload sends it. A picture left unchanged keeps its
                    // stored code. Example: if only the back is replaced, uploadIdCards uploads
                    // just the back picture.
                    if (faceInfo != null) {
                        isIdCardChanged = true;
                        facePic = new UploadPic(faceInfo.getBigImgUrl(), "certificate");
                        facePic.setPrivate(true);
                        idCardFaceUrl = faceInfo.getBigImgUrl();
                    }
                    if (backInfo != null) {
                        isIdCardChanged = true;
                        backPic = new UploadPic(backInfo.getBigImgUrl(), "certificate");
                        backPic.setPrivate(true);
                        idCardBackUrl = backInfo.getBigImgUrl();
                    }
                    if (holdInfo != null) {
                        isIdCardChanged = true;
                        holdPic = new UploadPic(holdInfo.getBigImgUrl(), "certificate");
                        holdPic.setPrivate(true);
                        idCardHoldUrl = holdInfo.getBigImgUrl();
                    }
                    if (licenseInfo != null) {
                        // A new licence sets only the licence flag, so the id pictures are not
                        // uploaded again because of it.
                        isLicenseChanged = true;
                        licensePic = new UploadPic(licenseInfo.getBigImgUrl(), "certificate");

                        licenseUrl = licenseInfo.getBigImgUrl();
                    }
                    imgTv.setText("已上传");
                    imgTv.setSelected(true);
                }
            });

            FragmentMangerHelper.addFragment(fm, R.id.main, certificateImgFragment, "CertificateImgFragment", "CertificateImgFragment");
        } else if (v.getId() == R.id.comp_name_linear) {
            bundle.putString("middleStr", "企业名称");
            bundle.putString("hintStr", "请输入企业名称");
            bundle.putString("valueStr", compNameStr);
            // The company-name editor limits input to 20 characters and opens with the current
            // value.
            bundle.putInt("maxLength", 20);

            SimpleInfoFragment simpleInfoFragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            simpleInfoFragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String selectItem) {
                    compNameTv.setText(selectItem);
                    compNameTv.setSelected(true);
                    compNameStr = selectItem;
                }
            });

            FragmentMangerHelper.addFragment(fm, R.id.main, simpleInfoFragment, "SimpleInfoFragment_compName",
                    "SimpleInfoFragment_compName", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (v.getId() == R.id.name_linear) {
            // The editor takes its title and hint from the name label, which initFragmentUI set
            // according to the nature.
            bundle.putString("middleStr", nameTitleTv.getText().toString());
            bundle.putString("hintStr", "请输入" + nameTitleTv.getText().toString());
            bundle.putString("valueStr", nameStr);
            bundle.putInt("maxLength", 20);

            SimpleInfoFragment simpleInfoFragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            simpleInfoFragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String selectItem) {
                    nameTv.setText(selectItem);
                    nameTv.setSelected(true);

                    nameStr = selectItem;
                }
            });

            FragmentMangerHelper.addFragment(fm, R.id.main, simpleInfoFragment, "SimpleInfoFragment_name",
                    "SimpleInfoFragment_name", R.anim.move_bottom_in, R.anim.move_bottom_out);
        } else if (v.getId() == R.id.id_linear) {
            bundle.putString("middleStr", "身份证号");
            bundle.putString("hintStr", "请输入身份证号");

            ArrayList<String> arrayList = new ArrayList<>();
            // This pattern list is passed to the editor. It accepts 15 digits, or 17 digits
            // followed by a digit or X/x; seventeen digits ending in "x" pass the second form.
            arrayList.add("\\d{15}|\\d{17}[0-9Xx]");
            bundle.putStringArrayList("validStr", arrayList);

            bundle.putString("valueStr", cardIdStr);
            bundle.putInt("maxLength", 20);

            SimpleInfoFragment simpleInfoFragment = (SimpleInfoFragment) SimpleInfoFragment.newInstance(bundle);
            simpleInfoFragment.setOnItemSelectListener(new SimpleInfoFragment.OnCompleteListener() {
                @Override
                public void onResponse(String selectItem) {
                    idCardTv.setText(selectItem);
                    idCardTv.setSelected(true);

                    cardIdStr = selectItem;
                }
            });

            FragmentMangerHelper.addFragment(fm, R.id.main, simpleInfoFragment, "SimpleInfoFragment_contact",
                    "SimpleInfoFragment_contact", R.anim.move_bottom_in, R.anim.move_bottom_out);
        }
    }

    /**
     * Uploads the id pictures that have no image code, then rebuilds idCardsStr in face, back,
     * hold order and moves on to the licence upload or to goCertify.
     */
    private void uploadIdCards() {
        idCardsTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
            @Override
            public void response(Boolean data) {
                if (data) {
                    boolean isComp = !CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId());
                    // Pictures that still have a code were not in this upload, so their codes are
                    // inserted at their fixed slots 0, 1 and 2 in the task's success list.
                    // Example: if face and hold have codes and the upload returned [B], the list
                    // becomes [F, B] and then [F, B, H].
                    if (facePic.getImgCode() != null) {
                        idCardsTask.getSuccessPic().add(0, facePic.getImgCode());
                        if (!isComp) {
                            idCardsTask.getSuccessPicUrl().add(0, facePic.uri);
                        }
                    }
                    if (backPic.getImgCode() != null) {
                        idCardsTask.getSuccessPic().add(1, backPic.getImgCode());
                        if (!isComp) {
                            idCardsTask.getSuccessPicUrl().add(1, backPic.uri);
                        }
                    }
                    if (holdPic.getImgCode() != null) {
                        idCardsTask.getSuccessPic().add(2, holdPic.getImgCode());
                        if (!isComp) {
                            idCardsTask.getSuccessPicUrl().add(2, holdPic.uri);
                        }
                    }
                    // On the draft path, entry i of the url list is paired with entry i of the
                    // code list, and the pairs become the draft's id images.
                    if (!isComp) {
                        ArrayList<OldImageInfo> arrayList = new ArrayList<>();
                        for (int i = 0; i < idCardsTask.getSuccessPic().size(); i++) {
                            arrayList.add(new OldImageInfo(idCardsTask.getSuccessPicUrl().get(i), idCardsTask.getSuccessPic().get(i)));
                        }
                        unSaveInfo.setIDImages(arrayList);
                    }
                    // This comma-joins the codes into idCardsStr. Example: [A, B, C] gives "A,B,C".
                    idCardsStr = "";
                    for (int i = 0; i < idCardsTask.getSuccessPic().size(); i++) {
                        if (i == (idCardsTask.getSuccessPic().size() - 1)) {
                            idCardsStr += idCardsTask.getSuccessPic().get(i);
                        } else {
                            idCardsStr += idCardsTask.getSuccessPic().get(i) + ",";
                        }
                    }

                    // The flag is cleared before the chain goes on, so a later retry skips
                    // pictures that are already uploaded.
                    isIdCardChanged = false;
                    if (isLicenseChanged) {
                        uploadLicense();
                    } else {
                        goCertify();
                    }
                }
            }
        }, "正在上传身份证...", true, false);

        ArrayList<UploadFile> uploadFiles = new ArrayList<>();
        // Only pictures without a code go into the upload array; those with codes are merged in
        // afterwards by the callback.
        if (facePic.getImgCode() == null) {
            uploadFiles.add(facePic);
        }
        if (backPic.getImgCode() == null) {
            uploadFiles.add(backPic);
        }
        if (holdPic.getImgCode() == null) {
            uploadFiles.add(holdPic);
        }

        idCardsTask.execute(uploadFiles.toArray(new UploadFile[]{}));
    }

    /**
     * Uploads the licence picture, takes the first code it returns as licenseStr and then calls
     * goCertify.
     */
    private void uploadLicense() {

        licenseTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
            @Override
            public void response(Boolean data) {
                if (data) {
                    if (!licenseTask.getSuccessPic().isEmpty()) {
                        licenseStr = licenseTask.getSuccessPic().get(0);
                    }
                    // Only on the draft path is the licence url and code stored in the draft as
                    // its business image.
                    if (CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
                        if (!licenseTask.getSuccessPicUrl().isEmpty()) {
                            OldImageInfo licenceImg = new OldImageInfo(licenseTask.getSuccessPicUrl().get(0), licenseTask.getSuccessPic().get(0));
                            unSaveInfo.setBusinessImage(licenceImg);
                        }
                    }
                    // Cleared before submitting, so a retry after a failed submit sends the code
                    // it already has.
                    isLicenseChanged = false;
                    goCertify();
                }
            }
        }, "正在上传营业执照...", true, false);

        licenseTask.execute(new UploadFile[]{licensePic});
    }

    /**
     * When the back stack is empty the whole activity is finished; otherwise only the top entry is
     * popped.
     */
    private void back() {
        if (fm.getBackStackEntryCount() == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            fm.popBackStack();
        }
    }

    private void initViewData(UserIdInfo data) {
        // The rejection reason is shown only when certStatus from the arguments equals the
        // rejected status text.
        if (certStatus.equals("认证驳回")) {
            refuseTv.setVisibility(View.VISIBLE);
            refuseTv.setText("驳回理由：\n" + data.getRejectReason());
        } else {
            refuseTv.setVisibility(View.GONE);
        }

        // Only non-blank values replace the field and mark its label as selected, so a blank value
        // leaves any earlier entry in place.
        if (!CommonUtils.isBlank(data.getOperator())) {
            nameTv.setText(data.getOperator());
            nameTv.setSelected(true);
            nameStr = data.getOperator();
        }
        if (!CommonUtils.isBlank(data.getID())) {
            idCardTv.setText(data.getID());
            idCardTv.setSelected(true);
            cardIdStr = data.getID();
        }
        if (!CommonUtils.isBlank(data.getCompName())) {
            compNameTv.setText(data.getCompName());
            compNameTv.setSelected(true);
            compNameStr = data.getCompName();
        }

        // Positions 0, 1 and 2 are read as face, back and hold. Each picture is rebuilt with its
        // stored code, so uploadIdCards will not send it again. With only two images, holdPic
        // stays null and the OK checks ask for pictures.
        if (data.getIDImages() != null) {
            if (data.getIDImages().size() > 0) {
                idCardFaceUrl = data.getIDImages().get(0).getBigImageUrl();
                facePic = new UploadPic(data.getIDImages().get(0).getBigImageUrl(), "certificate", data.getIDImages().get(0).getImageNum());
            }
            if (data.getIDImages().size() > 1) {
                idCardBackUrl = data.getIDImages().get(1).getBigImageUrl();
                backPic = new UploadPic(data.getIDImages().get(1).getBigImageUrl(), "certificate", data.getIDImages().get(1).getImageNum());
            }
            if (data.getIDImages().size() > 2) {
                idCardHoldUrl = data.getIDImages().get(2).getBigImageUrl();
                holdPic = new UploadPic(data.getIDImages().get(2).getBigImageUrl(), "certificate", data.getIDImages().get(2).getImageNum());
            }
            // The stored codes are sent again when the pictures are not replaced.
            idCardsStr = "";
            for (int i = 0; i < data.getIDImages().size(); i++) {
                idCardsStr += (i == 0 ? "" : ",") + data.getIDImages().get(i).getImageNum();
            }
        }
        if (data.getBusinessImage() != null) {
            licenseUrl = data.getBusinessImage().getBigImageUrl();

            // The stored licence code becomes licenseStr directly, so submitting without a new
            // licence sends it unchanged.
            licensePic = new UploadPic(data.getBusinessImage().getBigImageUrl(), "certificate", data.getBusinessImage().getImageNum());
            licenseStr = data.getBusinessImage().getImageNum();
        }

        // The uploaded label depends on the nature: "0" needs a face url, "1" a licence url, and
        // "2" both. Only the face url stands in for the three id pictures.
        if (compNature.equals("0")) {
            if (!CommonUtils.isBlank(idCardFaceUrl)) {
                imgTv.setText("已上传");
                imgTv.setSelected(true);
            }
        }
        if (compNature.equals("1")) {
            if (!CommonUtils.isBlank(licenseUrl)) {
                imgTv.setText("已上传");
                imgTv.setSelected(true);
            }
        }
        if (compNature.equals("2")) {
            if (!CommonUtils.isBlank(idCardFaceUrl) && !CommonUtils.isBlank(licenseUrl)) {
                imgTv.setText("已上传");
                imgTv.setSelected(true);
            }
        }
    }

    private void goCertify() {
        // With no company id, the values go into the draft and CompanyManager, the listener is
        // told true and the screen closes; nothing is sent to the server.
        if (CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
            unSaveInfo.setCompName(compNameStr);
            unSaveInfo.setID(cardIdStr);
            unSaveInfo.setOperator(nameStr);
            CompanyManager.getInstance().setUsSaveIdStr(idCardsStr);
            CompanyManager.getInstance().setUnSaveLicenseStr(licenseStr);
            // Either task is null if no upload ran while this fragment was open. Any loading
            // dialog from an upload is dismissed here, at the end of the chain.
            if (licenseTask != null) {
                licenseTask.tryDismissLoadingDialog();
            }
            if (idCardsTask != null) {
                idCardsTask.tryDismissLoadingDialog();
            }
            if (saveListener != null) {
                saveListener.response(true);
            }
            back();
        } else {
            // The server submit sends the nature, id number, name, company name and both code
            // strings.
            CompanyManager.getInstance().certifyMyShop(context, LoginManager.getInstance().getUser().getCompanyId(),
                    compNature, cardIdStr, nameStr, compNameStr, idCardsStr, licenseStr, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (licenseTask != null) {
                                licenseTask.tryDismissLoadingDialog();
                            }
                            if (idCardsTask != null) {
                                idCardsTask.tryDismissLoadingDialog();
                            }
                            // Other subscribers learn of the new certification through this event
                            // before the screen closes.
                            EventBus.getDefault().post(new CertifyCompEvent());
                            ToastUtil.showToast("认证信息提交成功~");
                            back();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            // On failure or error the dialogs are closed and the form stays open
                            // with its values. The change flags of finished uploads are already
                            // cleared, so pressing OK again resubmits without re-uploading.
                            if (licenseTask != null) {
                                licenseTask.tryDismissLoadingDialog();
                            }
                            if (idCardsTask != null) {
                                idCardsTask.tryDismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError() {
                            if (licenseTask != null) {
                                licenseTask.tryDismissLoadingDialog();
                            }
                            if (idCardsTask != null) {
                                idCardsTask.tryDismissLoadingDialog();
                            }
                        }
                    });
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 右菜单
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means this fragment's toolbar shows only the inflated more-menu.
        menu.clear();
        inflater.inflate(R.menu.toolbar_more_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            // The single sheet item opens a permission explanation page in WebViewActivity, with a
            // title and share type taken from the bundle.
            new ActionSheetDialog(context).builder().setTitle("友情提示:查看认证后权限变化")
                    .addSheetItem("查看权限", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int index) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", "https://img.example/static/prj/m.tnc/useguide/html/authority.html");
                            bundle.putString("title", "权限说明");
                            bundle.putInt("shareType", 4);
                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                        }
                   }).show();
        }
        // The super result is returned for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public String getTrackerName() {
        // This name is the one passed to the picture fragment as its previous tracker name.
        return "公司认证页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

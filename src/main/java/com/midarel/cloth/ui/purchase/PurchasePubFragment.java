/*
 * Lets the user publish a new purchase request or edit an existing one, using a form with
 * description, contact, company, amount, inquiry mode, category, a grid of pictures and an
 * optional voice note. The arguments decide between a blank form and one filled from the server's
 * detail for a given purchase id. Chosen pictures and the recorded voice are collected in
 * contentList, which JackUploadTask uploads first; only after that succeeds does pubPurchase copy
 * the form into purchaseInfo, save it, and replace this screen with PubSuccessFragment. Voice
 * recording is a small state machine held in flag, driven by the touch listener, a timing thread
 * and voiceHandler. imgInfos backs the grid, keeps a trailing add placeholder, and its count of
 * real pictures is mirrored into the static AlbumGridFragment.alreadySelectCount.
 */
package com.midarel.cloth.ui.purchase;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.midarel.eventbus.events.RefreshPurchaseEvent;
import com.midarel.lib.R;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.HttpRequestUtil;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.net.http.upload.model.UploadVoice;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.GridViewForScrollView;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.MediaRecordUtil;
import com.midarel.lib.utils.NetworkUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.login.PersonalInfo;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.purchase.ui.adapter.PurchaseGridAdapter;
import com.midarel.quote.ui.QuoteFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements SelectImageResponse so gallery picks arrive through setSelectImages, and registers
 * itself as click listener on several views, so onClick below dispatches on view id.
 */
public class PurchasePubFragment extends SimpleTitleFragment implements SelectImageResponse{
    private GridViewForScrollView imageGrid;
    /**
     * The adapter is built over the same imgInfos and contentList this fragment mutates, which is
     * why every list change here ends with notifyDataSetChanged.
     */
    private PurchaseGridAdapter gridAdapter;
    private EditText contactPersonView;
    private EditText companyNameView;
    private EditText descView, purchaseNumView;
    private LinearLayout contactPublicLinear, contactUnPublicLinear;
    private Button immediatelyRelease;
    /**
     * Rebuilt on every publish tap; pubPurchase reads it again for the uploaded voice and picture
     * URLs and to dismiss its loading dialog.
     */
    private JackUploadTask uploadTask;
    private ImageView speakerImg, voiceDelete;
    private ArrayList<ImageInfo> imgInfos;
    /**
     * Files still to upload: one UploadPic per locally chosen picture, plus uploadVoice, which is
     * appended only just before uploading.
     */
    private ArrayList<UploadFile> contentList;
    /**
     * Replaced wholesale by the server copy in edit mode; pubPurchase writes the form fields into
     * it right before saving.
     */
    private NewPurchaseInfo purchaseInfo;
    /**
     * Non-null only after a recording long enough to produce a playable file; the delete button
     * sets it back to null.
     */
    private UploadVoice uploadVoice;
    private LinearLayout recordLinear;
    private TextView recordTv;
    private GifImageView gifView;
    private ImageView voiceIconImg;

    private LinearLayout voiceLinear;
    private TextView voiceState,voiceTime;
    /**
     * Created either from the fresh recording or from the downloaded voice file, and started from
     * onClick when flag is STATE_RECORDED.
     */
    private MediaPlayer mediaPlayer;
    private Thread recordThread;
    private LinearLayout cateCodeLinear;
    private Button processBtn,fabricBtn;
    private int flag = 0; // -1 正在下载，0：准备  1： 正在录音  2 ： 开始播放   3：正在播放
    /**
     * Seconds recorded so far, advanced by the timing thread and read by voiceHandler when the
     * finger lifts.
     */
    private float duration;
    private RelativeLayout warnLayout;
    private TextView warnContent;
    private String purchaseId;// 发布采购时传递的采购信息id
    /**
     * The value rePub picks the continue title in initTitle and makes pubPurchase drop the id
     * before saving.
     */
    private String isNew;
    private QfcLoadView loadView;
    // 录音的最短时间，不能少于1秒
    private static int MIX_TIME = 1;

    // 录音状态：正在下载、准备、正在录音、录音完成、正在播放
    private final int STATE_DOWNING = -1;
    /**
     * Values stored in flag; STATE_DOWNING (-1) makes the record button ignore touches while a
     * server voice file downloads.
     */
    private final int STATE_PREPARE = 0;
    private final int STATE_RECORDING = 1;
    private final int STATE_RECORDED = 2;
    private final int STATE_PLAYING = 3;
    /**
     * Kept equal to the first 14 characters of the description by messageTextWatcher and saved as
     * the title.
     */
    private String purchaseName = "";//发布名称
    /**
     * Either contact or quote, switched by the two contact layouts; starts as contact to match the
     * public layout selected in initView.
     */
    private String inquiryMode = "contact";

    @Override
    public void initData() {
        purchaseInfo = new NewPurchaseInfo();
        contentList = new ArrayList<>();
        imgInfos = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            purchaseId = bundle.getString("tradeInfoId");
            isNew = bundle.getString("isNew","");
            purchaseInfo.setId(purchaseId);
            String filePath = bundle.getString("imagePath");
            if (filePath != null) {
                UploadPic uploadPic = new UploadPic("file://" + filePath, "buy");
                contentList.add(uploadPic);
                imgInfos.add(new ImageInfo("file://" + filePath, ""));
            }
        }
        AlbumGridFragment.alreadySelectCount = imgInfos.size();
    }

    @Override
    public void initFragmentUI() {
        initView();
        // No id means a fresh form: contact and company are prefilled from the logged-in profile
        // when one is available.
        if (purchaseId == null || purchaseId.isEmpty()) {
            purchaseInfo = new NewPurchaseInfo();
            if (LoginManager.getInstance().isLogin()) {
                PersonalInfo personalInfo = LoginManager.getInstance().getPersonalInfo();
                if (personalInfo == null) {
                    contactPersonView.setText("");
                    companyNameView.setText("");
                } else {
                    contactPersonView.setText(personalInfo.getContacts());
                    companyNameView.setText(personalInfo.getCompanyTitle());
                }
            }
            // Only an explicit cateCode of 018 selects the process button; missing arguments or
            // any other value fall back to 004 and the fabric button.
            if (getArguments() != null && getArguments().getString("cateCode","004").equals("018")) {
                purchaseInfo.setCateCode("018");
                processBtn.setSelected(true);
            } else {
                purchaseInfo.setCateCode("004");
                fabricBtn.setSelected(true);
            }
        } else {
            // Edit mode: the form stays behind the loading view until the purchase detail for this
            // account and id comes back.
            loadView.showLoading();
            PurchaseManager.getInstance().getMyPurchaseDetail(getActivity(), LoginManager.getInstance().getUser().getAccountId(), purchaseId, new ServerResponseListener<NewPurchaseInfo>() {
                @Override
                public void onSuccess(NewPurchaseInfo newPurchaseInfo) {
                    // A null result leaves the form as initView built it, but the loading view is
                    // still restored below.
                    if (newPurchaseInfo != null) {
                        purchaseInfo = newPurchaseInfo;
                        //是否是被拒绝的采购单
                        if (purchaseInfo.getPurchasePubState().equals("审核驳回")) {
                            // For a rejected purchase the warning bar shows the audit reason; in
                            // every other state it is hidden and emptied.
                            warnLayout.setVisibility(View.VISIBLE);
                            warnContent.setText(purchaseInfo.getAuditInfo());
                        } else {
                            warnLayout.setVisibility(View.GONE);
                            warnContent.setText("");
                        }
                        contactPersonView.setText(purchaseInfo.getContact());
                        companyNameView.setText(purchaseInfo.getCompany());
                        // Any inquiry mode other than contact is shown and kept as quote.
                        if (purchaseInfo.getInquiryMode().equals("contact")) {
                            contactPublicLinear.setSelected(true);
                            contactUnPublicLinear.setSelected(false);
                            inquiryMode = "contact";
                        } else {
                            contactPublicLinear.setSelected(false);
                            contactUnPublicLinear.setSelected(true);
                            inquiryMode = "quote";
                        }
                        if (purchaseInfo.getCateCode().equals("004")) {
                            fabricBtn.setSelected(true);
                            processBtn.setSelected(false);
                        } else {
                            fabricBtn.setSelected(false);
                            processBtn.setSelected(true);
                        }
                        // A null or 0 amount leaves the amount field empty instead of showing 0.
                        if (purchaseInfo.getAmount()!=null&&!purchaseInfo.getAmount().equals("0")) {
                            purchaseNumView.setText(purchaseInfo.getAmount());
                        }
                        descView.setText(purchaseInfo.getInfo());
                        // Clearing also removes the placeholder initView added, so it is appended
                        // again after the server images; a record with exactly four images gets no
                        // placeholder.
                        imgInfos.clear();
                        if (purchaseInfo.getImages() != null) {
                            for (ImageInfo imageInfo : purchaseInfo.getImages()) {
                                imgInfos.add(imageInfo);
                            }
                        }
                        // The category row is hidden when editing, so the loaded category cannot
                        // be changed here.
                        cateCodeLinear.setVisibility(View.GONE);
                        AlbumGridFragment.alreadySelectCount = imgInfos.size();
                        if (imgInfos.size() != 4) {
                            imgInfos.add(new ImageInfo("", "addIcon"));
                        }
                        gridAdapter.notifyDataSetChanged();
                        // Only a voice URL containing amr is fetched; flag -1 makes the touch
                        // listener ignore recording until the download ends.
                        if (purchaseInfo.getVoice() != null
                                && !purchaseInfo.getVoice().isEmpty()
                                && purchaseInfo.getVoice().contains("amr")) {
                            flag = -1;
                            voiceState.setText("正在下载语音");
                            voiceTime.setText("");
                            voiceDelete.setVisibility(View.GONE);
                            // The download and MediaPlayer.create run off the main thread, and
                            // message 2 passes control to voiceHandler, which updates the views.
                            // If create returns null, the handler leaves the duration text hidden.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("", "downloadFile " + purchaseInfo.getVoice());
                                    HttpRequestUtil.downloadFile(purchaseInfo.getVoice(), MediaRecordUtil.getAMRFilePath("audioName" + purchaseInfo.getId()));
                                    mediaPlayer = MediaPlayer.create(context, Uri.parse(MediaRecordUtil.getAMRFilePath("audioName" + purchaseInfo.getId())));
                                    if (mediaPlayer != null) {
                                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    }
                                    Message msg = new Message();
                                    msg.what = 2;
                                    voiceHandler.sendMessage(msg);
                                }
                            }).start();

                        }
                    }
                    loadView.restore();
                }

                @Override
                public void onFailed(String errorCode, String msg) {
                    // A failed load closes the host activity instead of showing an empty edit
                    // form.
                    ToastUtil.showToast(msg);
                    context.finish();
                }

                @Override
                public void onError() {
                    // A network error keeps the screen and shows the load view's error state.
                    loadView.showError();
                }
            });
        }
    }

    /**
     * Finds the views, wires listeners and builds the grid; it must run before anything that
     * touches these fields, which is why initFragmentUI calls it first.
     */
    private void initView() {
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        // The load view wraps the scroll view so the whole form can be swapped for loading or
        // error states.
        loadView = new QfcLoadView(scrollView);
        cateCodeLinear = (LinearLayout)rootView.findViewById(com.midarel.trade.R.id.purchase_cate_linear);
        processBtn = (Button)rootView.findViewById(com.midarel.trade.R.id.process_btn);
        processBtn.setOnClickListener(this);
        fabricBtn = (Button)rootView.findViewById(com.midarel.trade.R.id.fabric_btn);
        fabricBtn.setOnClickListener(this);
        voiceIconImg = (ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.voice_icon);
        speakerImg = (ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.speak_img);
        recordLinear = (LinearLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.record_linear);
        recordLinear.setOnClickListener(this);
        recordTv = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.record_tv);
        recordTv.setOnTouchListener(voiceOnTouchListener);
        gifView = (GifImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.gif);
        // If the recording animation cannot be loaded, the error is printed and the gif view
        // simply stays without an image.
        try {
            GifDrawable gifFromAssets = new GifDrawable(getResources(),com.midarel.cloth.hi.R.drawable.recording);
            gifView.setImageDrawable(gifFromAssets);
        } catch (Exception e) {
            e.printStackTrace();
        }

        contactPublicLinear = (LinearLayout) rootView.findViewById(com.midarel.trade.R.id.public_linear);
        contactPublicLinear.setOnClickListener(this);
        // Public contact is selected by default, matching the initial inquiryMode of contact.
        contactPublicLinear.setSelected(true);
        contactUnPublicLinear = (LinearLayout) rootView.findViewById(com.midarel.trade.R.id.un_public_linear);
        contactUnPublicLinear.setOnClickListener(this);
        imageGrid = (GridViewForScrollView) rootView.findViewById(com.midarel.search.R.id.image_grid);
        imageGrid.setNumColumns(4);
        // The placeholder goes after any pictures from initData; with an imagePath argument the
        // list becomes [picture, addIcon].
        imgInfos.add(new ImageInfo("", "addIcon"));
        gridAdapter = new PurchaseGridAdapter(this, getActivity(), imgInfos, contentList);
        imageGrid.setAdapter(gridAdapter);
        contactPersonView = (EditText) rootView.findViewById(com.midarel.trade.R.id.contact_person);
        companyNameView = (EditText) rootView.findViewById(com.midarel.login.R.id.company_name);
        descView = (EditText) rootView.findViewById(com.midarel.trade.R.id.message_note);
        // Every description edit refreshes purchaseName.
        descView.addTextChangedListener(messageTextWatcher);
        purchaseNumView = (EditText) rootView.findViewById(com.midarel.trade.R.id.purchase_amount);
        immediatelyRelease = (Button) rootView.findViewById(com.midarel.trade.R.id.immediately_release);

        immediatelyRelease.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                KeyboardUtils.hideSoftInput(context);
                // Checks run in order (description, contact, company, pictures, network), and the
                // first failure shows a toast or dialog and stops the publish.
                if (descView.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入采购内容，便于您的采购信息能精准推送给供应商", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (contactPersonView.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (companyNameView.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入您的公司名称~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The size check counts the add placeholder, so a size of 1 or less means no
                // picture tile is shown; whether publishing may go on then depends on what
                // contentList holds.
                if (!(imgInfos.size() > 1) && (contentList.isEmpty() || (contentList.size() == 1 && uploadVoice != null && !contentList.contains(uploadVoice)))) {
                    Toast.makeText(getActivity(), "添加图片后才能发布哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a network a dialog offers to open the system Wi-Fi settings, and nothing
                // is uploaded.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    new AlertDialog(context)
                            .builder()
                            .setMsg("网络未连接，请检查网络设置")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                    return;
                }
                // Blocks repeat submissions; the button is enabled again when the upload fails or
                // when any save callback runs.
                immediatelyRelease.setClickable(false);
                // The voice joins the upload batch only now; the contains check keeps it from
                // being added twice when publishing is retried after a failure.
                if (uploadVoice != null && !contentList.contains(uploadVoice)) {
                    contentList.add(uploadVoice);
                }
                // On success the loading dialog stays up while pubPurchase saves, and the save
                // callbacks dismiss it; on failure only the button is enabled again.
                uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                    @Override
                    public void response(Boolean isSuccess) {
                        if (isSuccess) {
                            pubPurchase();
                        } else {
                            immediatelyRelease.setClickable(true);
                        }
                    }
                }, "正在发布...", true, false);

                // Uploads every pending picture and the voice in one batch.
                uploadTask.execute(contentList.toArray(new UploadFile[0]));
            }

        });
        voiceLinear = (LinearLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.voice_layout);
        voiceLinear.setOnClickListener(this);
        voiceState = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.voice_state);
        voiceTime = (TextView) rootView.findViewById(com.midarel.cloth.hi.R.id.voice_time);
        voiceDelete = (ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.voice_delete);
        voiceDelete.setOnClickListener(this);
        warnLayout = (RelativeLayout) rootView.findViewById(com.midarel.trade.R.id.warn_layout);
        warnContent = (TextView) rootView.findViewById(com.midarel.trade.R.id.warn_content);
    }

    private TextWatcher messageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Titles are capped at 14 characters: a 20-character description gives its first 14,
            // and a 9-character one is used whole.
            if (s.length() <= 14){
                purchaseName = s.toString();
            } else {
                purchaseName = s.toString().substring(0, 14);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Attaches the given bundle as arguments; initData reads tradeInfoId, isNew, imagePath and
     * cateCode from it.
     */
    public static Fragment newInstance(Bundle bundle ) {
        PurchasePubFragment fragment = new PurchasePubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        // Three titles: no id means a new purchase, rePub means continue searching, and any other
        // value means editing.
        if (CommonUtils.isBlank(purchaseId)) {
            setMiddleView(true,"发布采购");
        } else {
            if (isNew.equals("rePub")){
                setMiddleView(true,"继续找");
            }else {
                setMiddleView(true,"编辑采购信息");
            }
        }

    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.trade.R.layout.pur_fragment_pub;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the id checks below then handle this screen's own
        // views.
        super.onClick(v);
        int id = v.getId();
        if (id == com.midarel.trade.R.id.public_linear) {
            contactPublicLinear.setSelected(true);
            contactUnPublicLinear.setSelected(false);
            inquiryMode = "contact";
        } else if (id == com.midarel.trade.R.id.un_public_linear) {
            contactPublicLinear.setSelected(false);
            contactUnPublicLinear.setSelected(true);
            inquiryMode = "quote";
        } else if (id == com.midarel.cloth.hi.R.id.voice_layout) {

            // Opening the voice area asks for RECORD_AUDIO, so playing back a finished recording
            // also needs the permission.
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {

                    // In the prepare state the recording panel opens and the keyboard is hidden so
                    // the record button is reachable.
                    if (flag==STATE_PREPARE){
                        recordLinear.setVisibility(View.VISIBLE);
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                    // With a finished recording, a tap plays it and flag moves to STATE_PLAYING,
                    // so further taps do nothing until playback completes.
                    if (flag == STATE_RECORDED) {
                        flag = STATE_PLAYING;
                        voiceState.setText("正在试听");
                        voiceTime.setText("");
                        voiceDelete.setVisibility(View.GONE);
                        // A failed prepare is only printed, and start is still called right after.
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
                        // When playback ends the state returns to recorded and the duration text
                        // comes back.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                flag = STATE_RECORDED;
                                speakerImg.setVisibility(View.VISIBLE);
                                voiceIconImg.setVisibility(View.GONE);
                                voiceState.setText("试听语音");
                                // getDuration is in milliseconds, so 2300 ms is shown as 2.3
                                // followed by two apostrophes.
                                voiceTime.setText(String.format("%.1f", (float) mediaPlayer.getDuration() / 1000) + "''");
                                voiceTime.setVisibility(View.VISIBLE);
                                voiceDelete.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onDeny() {
                    Toast.makeText(context, "录音权限被关闭~", Toast.LENGTH_SHORT).show();
                }
            }, Manifest.permission.RECORD_AUDIO);
        } else if (id == com.midarel.cloth.hi.R.id.voice_delete) {
            // Resets the voice area and clears the voice on purchaseInfo, so a previously saved
            // voice is dropped as well.
            speakerImg.setVisibility(View.GONE);
            voiceIconImg.setVisibility(View.VISIBLE);
            purchaseInfo.setVoice("");
            voiceState.setText("添加语音");
            voiceTime.setText("");
            voiceDelete.setVisibility(View.GONE);
            File file;
            // Without an id the file is the plain audioName recording; with one it is the file
            // downloaded for that purchase.
            if (purchaseInfo.getId() == null) {
                file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
            } else {
                file = new File(MediaRecordUtil.getAMRFilePath("audioName" + purchaseInfo.getId()));
            }
            // The result of delete is ignored; the state below is reset whether or not a file
            // existed.
            file.delete();
            uploadVoice = null;
            flag = 0;
            duration = 0;
        } else if (id == com.midarel.cloth.hi.R.id.record_linear) {
            // Tapping the recording panel closes it.
            recordLinear.setVisibility(View.GONE);
        } else if (id == com.midarel.trade.R.id.fabric_btn) {
            // The category lives only in purchaseInfo and the button selection: fabric is 004 and
            // process is 018.
            purchaseInfo.setCateCode("004");
            fabricBtn.setSelected(true);
            processBtn.setSelected(false);
        } else if (id == com.midarel.trade.R.id.process_btn) {
            purchaseInfo.setCateCode("018");
            fabricBtn.setSelected(false);
            processBtn.setSelected(true);
        }
    }

    /**
     * Runs only after a successful upload: it copies the form into purchaseInfo, adds the uploaded
     * voice and picture URLs, and saves. Every save callback dismisses the upload dialog and
     * enables the publish button again.
     */
    private void pubPurchase() {

        purchaseInfo.setTitle(purchaseName);
        purchaseInfo.setInfo(descView.getText().toString());
        purchaseInfo.setContact(contactPersonView.getText().toString());
        purchaseInfo.setCompany(companyNameView.getText().toString());
        purchaseInfo.setAmount(purchaseNumView.getText().toString());
        purchaseInfo.setInquiryMode(inquiryMode);
        // 保存上传语音的文件地址
        if (!uploadTask.getSuccessVoice().isEmpty()) {
            purchaseInfo.setVoice(uploadTask.getSuccessVoice());
        } else {
            if (purchaseInfo.getVoice() != null && !purchaseInfo.getVoice().isEmpty()) {
                purchaseInfo.setVoice(null);
            }
        }

        // 保存图片
        CopyOnWriteArrayList<String> uploadPics = uploadTask.getSuccessPic();
        // The two lists are read in parallel by index, with getSuccessPic giving each image code
        // and getSuccessPicUrl the matching URL; i runs over the codes, so the URL list must be at
        // least as long.
        CopyOnWriteArrayList<String> pics = uploadTask.getSuccessPicUrl();
        ArrayList<ImageInfo> imageUrlList = new ArrayList<>();

        if (!uploadPics.isEmpty()) {
            for (int i = 0; i < uploadPics.size(); i++) {
                ImageInfo imageUrl = new ImageInfo(pics.get(i).replace("https", "http").replace("img1", "img"), uploadPics.get(i));
                imageUrlList.add(imageUrl);
            }
        }
        // The uploaded entries are appended to imgInfos, which still holds whatever the grid was
        // showing, and that whole list becomes the image list.
        imgInfos.addAll(imageUrlList);
        purchaseInfo.setImages(imgInfos);
        // For rePub the id is cleared so the record is sent without the existing purchase's id.
        if (isNew != null && isNew.equals("rePub")) {

            purchaseInfo.setId(null);
        }
        PurchaseManager.getInstance().savePurchaseInfo(getActivity(), purchaseInfo, new ServerResponseListener<String>() {
            @Override
            public void onSuccess(String msg) {
                // A null reply neither navigates nor refreshes, though the dialog is still
                // dismissed and the button enabled below.
                if (msg != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // The refresh event is posted before navigating, so purchase lists can
                        // reload while the success screen opens.
                        EventBus.getDefault().post(new RefreshPurchaseEvent());
                        Bundle bundle = new Bundle();
                        bundle.putString("tradeInfoId", jsonObject.optString("tradeInfoId"));
                        bundle.putString("imageUrl", new ImageInfo(jsonObject.optJSONObject("img")).getOriginalImgUrl());
                        // The purchase type sent on follows the fabric button's selection:
                        // selected means fabric, anything else means process.
                        if (fabricBtn.isSelected()) {
                            bundle.putString("purchaseType","fabric");
                        } else {
                            bundle.putString("purchaseType","process");
                        }
                        PubSuccessFragment fragment = (PubSuccessFragment) PubSuccessFragment.newInstance(bundle);
                        // The success screen replaces this fragment in the main container.
                        FragmentMangerHelper.replaceFragment(fm, com.midarel.nim.R.id.main, fragment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                uploadTask.tryDismissLoadingDialog();
                immediatelyRelease.setClickable(true);
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                uploadTask.tryDismissLoadingDialog();
                immediatelyRelease.setClickable(true);
            }

            @Override
            public void onError() {
                uploadTask.tryDismissLoadingDialog();
                immediatelyRelease.setClickable(true);
            }
        });
    }

    /**
     * 录音开始记录时间
     */
    private void startTimeRecordThread() {

        // Counts recording time in 0.1 s steps every 100 ms for as long as flag stays
        // STATE_RECORDING.
        recordThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The count starts again from zero for each recording.
                duration = 0;
                // The loop ends once voiceHandler moves flag out of the recording state after the
                // finger lifts.
                while (flag == STATE_RECORDING) {
                    try {
                        Thread.sleep(100);
                        // About ten ticks make one second, roughly enough to reach MIX_TIME.
                        duration = (float) (duration + 0.1);

                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and counting continues while the state is
                        // still recording.
                        e.printStackTrace();
                    }
                }
            }
        });
        recordThread.start();
    }

    @SuppressWarnings("deprecation")
    private Handler voiceHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    // Same end state as a finished recording, so the voice area tap plays the
                    // downloaded file.
                    flag = STATE_RECORDED; // 录音结束 ，设置成播放模式

                    speakerImg.setVisibility(View.VISIBLE);
                    voiceIconImg.setVisibility(View.GONE);
                    voiceState.setText("试听语音");
                    voiceDelete.setVisibility(View.VISIBLE);
                    // The duration is shown only when a player could be created from the
                    // downloaded file.
                    if (mediaPlayer != null) {
                        voiceTime.setText(String.format("%.1f", (float) mediaPlayer.getDuration() / 1000) + "''");
                        voiceTime.setVisibility(View.VISIBLE);
                    }


                    break;
                case 3: // 录音 button up
                    // The animation is hidden on every release, even when no recording was
                    // running.
                    gifView.setVisibility(View.GONE);
                    // A release counts as a recording only if recording was active and lasted at
                    // least MIX_TIME seconds.
                    if (flag == STATE_RECORDING && duration >= MIX_TIME) { // 正常录制结束
                        // The recorder is reset before the file is opened for playback.
                        MediaRecordUtil.getInstance().reset();
                        flag = STATE_RECORDED; // 录音结束 ，设置成播放模式

                        // Fresh recordings are always written to the plain audioName file,
                        // whatever the purchase id.
                        mediaPlayer = MediaPlayer.create(context, Uri.parse(MediaRecordUtil.getAMRFilePath("audioName")));

                        // A null player means the recorded file cannot be played, so the recording
                        // is discarded below.
                        if (mediaPlayer != null) {
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                            voiceState.setText("试听语音");
                            voiceTime.setVisibility(View.VISIBLE);
                            voiceDelete.setVisibility(View.VISIBLE);

                            voiceTime.setText(String.format("%.1f", (float) mediaPlayer.getDuration() / 1000) + "''");
                            speakerImg.setVisibility(View.VISIBLE);
                            voiceIconImg.setVisibility(View.GONE);
                            // The only place uploadVoice is created, so only a playable recording
                            // is ever uploaded.
                            uploadVoice = new UploadVoice(MediaRecordUtil.getAMRFilePath("audioName"), "buy");
                            recordLinear.setVisibility(View.GONE);
                        } else {

                            // Back to prepare, with the unusable file deleted and a toast asking
                            // the user to check the recording permission.
                            flag = STATE_PREPARE;
                            voiceState.setText("添加语音");
                            voiceTime.setText("");
                            voiceDelete.setVisibility(View.GONE);
                            File file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
                            file.delete();
                            Toast.makeText(context, "录音失败,请检查您手机的录音权限", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flag == STATE_RECORDING && duration < MIX_TIME) { // 时间太短录制失败

                        // A release after, for example, 0.6 s is too short: the file is deleted,
                        // the recorder is reset and the user is asked to record again.
                        flag = STATE_PREPARE;
                        voiceState.setText("添加语音");
                        voiceTime.setText("");
                        voiceDelete.setVisibility(View.GONE);
                        File file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
                        file.delete();
                        MediaRecordUtil.getInstance().reset();
                        Toast.makeText(context, "语音输入时间过短，请重新添加~", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                default:
                    break;
            }

            // Other message codes fall through to the default Handler behaviour.
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * 录音button的触摸事件
     */
    View.OnTouchListener voiceOnTouchListener = new View.OnTouchListener() {
        // Press to record, release to stop; every event is consumed so the view keeps getting the
        // later move and up events.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When QuoteFragment.isVoicePermission() is false and nothing is recording, a press
            // only shows the microphone dialog and no recording starts.
            if(!QuoteFragment.isVoicePermission()&&flag!=STATE_RECORDING){
                if(event.getAction() == MotionEvent.ACTION_DOWN) {

                    new AlertDialog(context).builder()
                            .setMsg(" 请在手机的麦克风权限设置中，允许云集布市访问您的麦克风。")
                            .setPositiveButton("好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                return true;
            }else if (flag != STATE_DOWNING) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                            // The animation appears on every press, but recording starts only from
                            // the prepare state, so a press over a finished recording just flashes
                            // the animation until release.
                            gifView.setVisibility(View.VISIBLE);
                            if (flag == STATE_PREPARE) {
                                duration = 0;
                                flag = STATE_RECORDING;
                                MediaRecordUtil.getInstance().startRecordAndFile("audioName");
                                // 记录开始录音时间
                                voiceState.setText("正在录音");
                                voiceTime.setText("");
                                voiceDelete.setVisibility(View.GONE);
                                // 启动时间记录线程
                                startTimeRecordThread();
                            }
                        break;
                    // A cancelled gesture is handled like a release, so recording also stops when
                    // the parent takes the touch away.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        android.os.Message msg = new android.os.Message();
                        msg.what = 3;
                        voiceHandler.sendMessage(msg);
                        break;
                    default:
                        break;
                }
            }

            return true;
        }
    };


    /**
     * 拍照返回后，将图片插入系统相册并加入图片列表
     *
     * @param requestCode
     * @param resultCode
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the camera result for request 16; the photo path is read from the host
        // activity's intent extra path, not from data.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {

            // Pops the back stack before adding the photo.
            fm.popBackStack();

            ContentResolver cr = getActivity().getContentResolver();
            String path = getActivity().getIntent().getStringExtra("path");

            // 插入系统相册
            try {
                // If the image cannot be inserted into the gallery, the error is printed and the
                // photo is still added below.
                MediaStore.Images.Media.insertImage(cr, path, "采购图片", "发布采购时拍摄的图片");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            UploadPic pic = new UploadPic("file://" + path, "buy");

            contentList.add(pic);
            imgInfos.add(new ImageInfo("file://" + path, ""));
            // Every addIcon entry is removed so the placeholder can be appended again after the
            // new picture.
            for (Iterator<ImageInfo> iterator = imgInfos.iterator(); iterator.hasNext(); ) {
                ImageInfo info = iterator.next();
                if (info.getImageCode().equals("addIcon")) {
                    iterator.remove();
                }
            }
            // Example: with two pictures plus the placeholder, a new photo gives four entries,
            // removing the placeholder leaves three, the count becomes 3, and the placeholder is
            // appended again.
            AlbumGridFragment.alreadySelectCount = imgInfos.size();
            if (imgInfos.size() < 4) {
                imgInfos.add(new ImageInfo("", "addIcon"));
            }
            gridAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives local paths from the gallery, adds each one for upload and display, then rebuilds
     * the trailing placeholder the same way onActivityResult does.
     */
    @Override
    public void setSelectImages(String[] imageUrls) {

        // A null or empty selection leaves both lists untouched.
        if (imageUrls != null && imageUrls.length > 0) {
            for (String url : imageUrls) {
                UploadPic pic = new UploadPic("file://" + url, "buy");

                // contains relies on UploadPic equality to skip a path that is already queued.
                if (!contentList.contains(pic)) {
                    contentList.add(pic);
                }
                // imgInfos gets an entry for every path, with no duplicate check.
                imgInfos.add(new ImageInfo("file://" + url, ""));

            }


            for (Iterator<ImageInfo> iterator = imgInfos.iterator(); iterator.hasNext(); ) {
                ImageInfo info = iterator.next();
                if (info.getImageCode().equals("addIcon")) {
                    iterator.remove();
                }
            }
            // Only real pictures are counted, because the placeholder was just removed.
            AlbumGridFragment.alreadySelectCount = imgInfos.size();
            if (imgInfos.size() < 4) {
                imgInfos.add(new ImageInfo("", "addIcon"));
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the shared gallery count so the next screen that opens the gallery starts from zero.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AlbumGridFragment.alreadySelectCount = 0;
    }
}

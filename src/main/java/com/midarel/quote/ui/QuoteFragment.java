/*
 * Screen for sending or editing a quote on the purchase request held by PurchaseManager. The user
 * types content and a bulk price, picks a supply status, attaches photos and records one voice
 * clip. Recording is a small state machine kept in flag: pressing the record label starts
 * MediaRecordUtil and a 100 ms timer thread, and releasing it posts message 3 to voiceHandler,
 * which keeps clips of at least one second and loads them into a MediaPlayer for preview. Gallery
 * picks arrive through setSelectImages and photo results through onActivityResult; both fill
 * contentList for upload and imgInfos for the grid. quote() checks the text fields, uploads
 * everything in contentList with JackUploadTask and, on success, passes the returned keys to
 * QuoteManager.saveQuote and posts a QuoteSuccessEvent.
 */
package com.midarel.quote.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.net.http.upload.model.UploadVoice;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.GridViewForScrollView;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.MediaRecordUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.manager.quote.QuoteManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.quote.QuoteInfo;
import com.midarel.purchase.ui.adapter.PurchaseGridAdapter;
import com.midarel.trade.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Receives gallery picks through setSelectImages, and views registered with this as their listener
 * send their clicks to onClick.
 */
public class QuoteFragment extends BaseTitleFragment implements SelectImageResponse {
    private LinearLayout recordLinear;
    private GifImageView gifView;
    private EditText contextEdt;
    private EditText priceEdt;

    private TextView voiceState, voiceTime;
    private ImageView voiceDelete;
    private ImageView voiceIconImg, speakerImg;

    private LinearLayout xhLinear, dzLinear;

    /**
     * Static, so one value is shared by every instance of this fragment; newInstance resets it,
     * initData overwrites it with the first existing quote's id, and quote() passes it to
     * saveQuote.
     */
    private static String quoteId = "";//当当前跳转过来的是修改页面时会传入

    /**
     * Grid entries: one ImageInfo per local photo with an empty code, plus a trailing placeholder
     * whose code is "addIcon" while there are fewer than four entries.
     */
    private ArrayList<ImageInfo> imgInfos;

    private PurchaseGridAdapter gridAdapter;

    /**
     * Files uploaded by quote(); photos are added as they are picked, the voice clip only at
     * submit time.
     */
    private ArrayList<UploadFile> contentList;
    private JackUploadTask uploadTask;

    private QuoteInfo quoteInfo;

    /**
     * Holds one of the STATE_ constants; volatile because the timer thread polls it while the UI
     * thread changes it.
     */
    private volatile int flag = 0;
    private final int STATE_PREPARE = 0;               //初始状态
    private final int STATE_RECORDING = 1;             //录音中
    private final int STATE_RECORDED = 2;              //录音结束后试听状态
    private final int STATE_PLAYING = 3;               //播放录音中

    /**
     * Pending upload for the kept clip; null when there is no clip.
     */
    private UploadVoice uploadVoice;

    /**
     * Voice key returned by the upload; stays null when no voice was uploaded and is then passed
     * to saveQuote as null.
     */
    private String voiceUrl;

    private MediaPlayer mediaPlayer;

    /**
     * "0" while xhLinear is selected (the starting choice), "1" while dzLinear is selected.
     */
    private String supplyStatus = "0";

    @Override
    public void initFragmentUI() {
        voiceIconImg = (ImageView) rootView.findViewById(R.id.voice_icon);
        speakerImg = (ImageView) rootView.findViewById(R.id.speak_img);
        recordLinear = (LinearLayout) rootView.findViewById(R.id.record_linear);
        // Tapping the recording panel itself hides it again, without touching the recording state.
        recordLinear.setOnClickListener(this);
        TextView recordTv = (TextView) rootView.findViewById(R.id.record_tv);

        // Recording follows press and release on this label, not clicks.
        recordTv.setOnTouchListener(voiceOnTouchListener);
        gifView = (GifImageView) rootView.findViewById(R.id.gif);

        // A failed GIF load is only logged; the animation view then stays empty while recording
        // still works.
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.recording);
            gifView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //图片网格布局
        GridViewForScrollView imageGridView = (GridViewForScrollView) rootView.findViewById(R.id.image_grid);
        imageGridView.setNumColumns(4);

        // The grid starts with just the add placeholder; imgInfos and contentList come from
        // initData, so initData has to run before this method.
        imgInfos.add(new ImageInfo("", "addIcon"));

        gridAdapter = new PurchaseGridAdapter(this, getActivity(), imgInfos, contentList);
        imageGridView.setAdapter(gridAdapter);

        contextEdt = (EditText) rootView.findViewById(R.id.content_edt);
        priceEdt = (EditText) rootView.findViewById(R.id.price_edt);

        Button quoteBtn = (Button) rootView.findViewById(R.id.quote_btn);

        quoteBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                quote();
            }
        });

        LinearLayout voiceLayout = (LinearLayout) rootView.findViewById(R.id.voice_layout);

        voiceLayout.setOnClickListener(this);

        voiceState = (TextView) rootView.findViewById(R.id.voice_state);
        voiceTime = (TextView) rootView.findViewById(R.id.voice_time);
        voiceDelete = (ImageView) rootView.findViewById(R.id.voice_delete);

        voiceDelete.setOnClickListener(this);

        xhLinear = (LinearLayout) rootView.findViewById(R.id.xh_linear);
        xhLinear.setOnClickListener(this);
        // Preselected to match the starting supplyStatus of "0".
        xhLinear.setSelected(true);
        dzLinear = (LinearLayout) rootView.findViewById(R.id.dh_linear);
        dzLinear.setOnClickListener(this);

        priceEdt.setOnClickListener(this);
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        ImageView backImg = (ImageView) rootView.findViewById(R.id.back_img);
        TextView rightText = (TextView) rootView.findViewById(R.id.right_text);
        backImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public void initData() {
        contentList = new ArrayList<>();
        imgInfos = new ArrayList<>();

        //如果不为空，则说明当前跳转过来的是修改页面
        NewPurchaseInfo purchaseInfo = PurchaseManager.getInstance().getPurchaseInfo();
        // A null or empty quote list means a new quote: quoteInfo stays null and quoteId keeps
        // what newInstance set. Otherwise the first quote wins and overrides it.
        if (purchaseInfo.getQuoteList() != null && !purchaseInfo.getQuoteList().isEmpty()) {
            quoteInfo = purchaseInfo.getQuoteList().get(0);
            quoteId = quoteInfo.getId();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.quote_fragment_contact;
    }

    /**
     * The bundle is stored as the fragment's arguments, and quoteId is also copied into the static
     * field here, before the fragment is attached.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new QuoteFragment();
        fragment.setArguments(bundle);
        // A new fragment starts without a quoteId; a non-blank "quoteId" marks an edit.
        quoteId = "";
        if (bundle != null && CommonUtils.isNotBlank(bundle.getString("quoteId"))) {
            quoteId = bundle.getString("quoteId");
        }
        return fragment;

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // Deleting a clip: when editing, the quote's voice is cleared and its local file removed;
        // then the view returns to PREPARE and the clip leaves the upload list.
        if (id == R.id.voice_delete) {
            //删除已添加的语音
            if (quoteInfo != null) {
                quoteInfo.setVoice("");// 若修改页面，清空报价信息里的语音
                File file;
                // A quote without an id uses the same file name that recording writes; otherwise
                // the id is appended, e.g. id 42 gives "audioName42".
                if (quoteInfo.getId() == null) {
                    file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
                } else {
                    file = new File(MediaRecordUtil.getAMRFilePath("audioName" + quoteInfo.getId()));
                }
                file.delete();
            }
            voiceState.setText("添加语音");
            voiceTime.setVisibility(View.GONE);
            voiceDelete.setVisibility(View.GONE);
            flag = STATE_PREPARE;
            // Reset so the timer value from the deleted clip cannot be read by the next release.
            duration = 0;
            // remove also copes with a clip that was never queued, since queuing happens only
            // inside quote().
            contentList.remove(uploadVoice);
            uploadVoice = null;
            voiceUrl = null;
        } else if (id == R.id.xh_linear) {
            xhLinear.setSelected(true);
            dzLinear.setSelected(false);
            supplyStatus = "0";
        } else if (id == R.id.dh_linear) {
            xhLinear.setSelected(false);
            dzLinear.setSelected(true);
            supplyStatus = "1";
        } else if (id == R.id.voice_layout) {
            // Both opening the panel and previewing need RECORD_AUDIO; onGrant acts on flag:
            // PREPARE shows the recording panel, RECORDED plays the clip, any other state does
            // nothing.
            RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {
                    if (flag == STATE_PREPARE) {
                        recordLinear.setVisibility(View.VISIBLE);
                        KeyboardUtils.hideSoftInput(getActivity());
                    }

                    //播放录音的处理状态
                    if (flag == STATE_RECORDED) {
                        // PLAYING blocks a second start until onCompletion returns the state to
                        // RECORDED.
                        flag = STATE_PLAYING;

                        voiceState.setText("正在试听");
                        voiceTime.setText("");
                        //新增语音 删除按钮隐藏
                        voiceDelete.setVisibility(View.GONE);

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
                        // When playback ends, onCompletion restores the preview view with the clip
                        // length in seconds, e.g. 2300 ms shows 2.3''.
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                flag = STATE_RECORDED;
                                speakerImg.setVisibility(View.VISIBLE);
                                voiceIconImg.setVisibility(View.GONE);
                                voiceState.setText("试听语音");
                                voiceTime.setText(String.format("%.1f", mediaPlayer.getDuration() / 1000f) + "''");
                                voiceTime.setVisibility(View.VISIBLE);
                                voiceDelete.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onDeny() {
                    // With the permission denied, the panel stays closed and flag is unchanged.
                    Toast.makeText(context, "录音权限被关闭~", Toast.LENGTH_SHORT).show();
                }
            }, Manifest.permission.RECORD_AUDIO);


        } else if (id == R.id.record_linear) {
            recordLinear.setVisibility(View.GONE);
        } else if (id == R.id.back_img) {
            getActivity().finish();
        } else if (id == R.id.right_text) {

            NewPurchaseInfo purchaseInfo = PurchaseManager.getInstance().getPurchaseInfo();

            Bundle bundle = new Bundle();

            // Existing quote details go into the bundle only when editing.
            if (quoteInfo != null) {
                bundle.putString("quoteId", quoteInfo.getId());
                bundle.putString("quotePrice", quoteInfo.getPrice());

                bundle.putString("supplyStatus", quoteInfo.getSupplyStatus());
            }
            // quoteType follows the category-code prefix: "018…" gives pattern, "004…" fabric,
            // anything else other; getCateCode must not be null here.
            if (purchaseInfo.getCateCode().startsWith("018")) {
                bundle.putString("quoteType", "pattern");
            } else if (purchaseInfo.getCateCode().startsWith("004")) {
                bundle.putString("quoteType", "fabric");
            } else {
                bundle.putString("quoteType", "other");
            }

            bundle.putString("infoId", purchaseInfo.getId());

            // The chooser replaces this screen, since the activity finishes right after the jump.
            CommonUtils.jumpTo(getActivity(), ChooseQuoteActivity.class, bundle);

            getActivity().finish();
        }

    }

    /**
     * Treats the keyboard as open when the visible window frame ends more than 100 dp above the
     * root view's bottom; at density 3.0 that means a gap over 300 px.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Bound to the looper of the thread that builds the fragment, so its view updates run there;
     * message 3 ends a recording and message 2 switches to the preview view.
     */
    private Handler voiceHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3://录音结束后回调
                    // The animation hides on every release, even when no recording was running.
                    gifView.setVisibility(View.GONE);
                    // duration grows in 0.1 steps, so a clip is kept only after about ten timer
                    // ticks; a release in any state other than RECORDING changes nothing further.
                    if (flag == STATE_RECORDING && duration >= 1) {
                        MediaRecordUtil.getInstance().reset();
                        flag = STATE_RECORDED;
                        // The previous preview player is released before one is created for the
                        // new file.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        // create returns null when the file cannot be played, which the else
                        // branch treats as a failed recording.
                        mediaPlayer = MediaPlayer.create(context, Uri.parse(MediaRecordUtil.getAMRFilePath("audioName")));
                        if (mediaPlayer != null) {
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                            voiceState.setText("试听语音");
                            voiceTime.setVisibility(View.VISIBLE);
                            voiceDelete.setVisibility(View.VISIBLE);

                            speakerImg.setVisibility(View.VISIBLE);
                            voiceIconImg.setVisibility(View.GONE);
                            voiceTime.setText(String.format("%.1f", mediaPlayer.getDuration() / 1000f) + "''");

                            // The clip is only remembered here; quote() adds it to the upload
                            // list.
                            uploadVoice = new UploadVoice(MediaRecordUtil.getAMRFilePath("audioName"), "buy");

                            recordLinear.setVisibility(View.GONE);
                        } else {
                            // Failure resets to PREPARE and deletes the file so the next press
                            // starts fresh.
                            flag = STATE_PREPARE;

                            voiceState.setText("添加语音");
                            voiceTime.setVisibility(View.GONE);
                            voiceDelete.setVisibility(View.GONE);

                            File file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
                            file.delete();
                            Toast.makeText(context, "录音失败,请检查您手机的录音权限", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flag == STATE_RECORDING && duration < 1) {
                        // Presses under one second are thrown away: the file is deleted and the
                        // recorder reset before the toast.
                        flag = STATE_PREPARE;
                        voiceState.setText("添加语音");
                        voiceTime.setVisibility(View.GONE);
                        voiceDelete.setVisibility(View.GONE);
                        File file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
                        file.delete();
                        MediaRecordUtil.getInstance().reset();
                        Toast.makeText(context, "语音输入时间过短，请重新添加~", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Shows the preview view; the clip length appears only if a player already
                    // exists.
                    flag = STATE_RECORDED;//结束阶段
                    voiceState.setText("试听语音");
                    speakerImg.setVisibility(View.VISIBLE);
                    voiceIconImg.setVisibility(View.GONE);
                    voiceDelete.setVisibility(View.VISIBLE);
                    if (mediaPlayer != null) {
                        voiceTime.setText(String.format("%.1f", mediaPlayer.getDuration() / 1000f) + "''");
                        voiceTime.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * 录音时长（秒），由计时线程累加
     */
    private volatile float duration;

    /**
     * Starts a background counter that adds 0.1 every 100 ms while flag stays RECORDING and ends
     * by itself once voiceHandler moves flag on. Sleep time is not measured, so the value only
     * approximates seconds.
     */
    private void startTimeRecordThread() {

        Thread timeRecordThread = new Thread(new Runnable() {

            public void run() {
                // Cleared again so the count starts with the thread.
                duration = 0;
                while (flag == STATE_RECORDING) {
                    try {
                        Thread.sleep(100);
                        duration += 0.1;// 计时累加

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        timeRecordThread.start();// 启动录音计时线程
    }

    /**
     * Press-and-hold recording. The microphone probe runs first; while it fails, every event is
     * consumed and a dialog appears on the press only.
     */
    View.OnTouchListener voiceOnTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            // The probe is skipped during a recording, so releasing the finger always reaches the
            // UP case.
            if (!isVoicePermission() && flag != STATE_RECORDING) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AlertDialog alertDialog = new AlertDialog(context).builder();
                    alertDialog.setMsg(" 请在手机的麦克风权限设置中，允许全球纺织网访问您的麦克风。").setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            return;
                        }
                    }).show();
                }
                return true;
            }
            if (flag == -1) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下语音录制按钮时
                    gifView.setVisibility(View.VISIBLE);
                    // A press outside PREPARE only shows the animation; a new recording needs the
                    // current clip deleted first.
                    if (flag == STATE_PREPARE) {// 准备阶段
                        duration = 0;// 计时器为0
                        flag = STATE_RECORDING;// 录音阶段
                        // Records to the file named "audioName", the same name voiceHandler reads
                        // back.
                        MediaRecordUtil.getInstance().startRecordAndFile("audioName");
                        voiceState.setText("正在录音");
                        voiceTime.setVisibility(View.GONE);
                        voiceDelete.setVisibility(View.GONE);
                        startTimeRecordThread();// 开始录音计时线程

                    }
                    return true;
                case MotionEvent.ACTION_UP:// 提起语音录制按钮时
                case MotionEvent.ACTION_CANCEL:
                    // Release and cancel both end the recording through message 3, so one code
                    // path handles keeping or discarding the clip.
                    Message msg = new Message();
                    msg.what = 3;
                    voiceHandler.sendMessage(msg);

                    return true;
            }
            return true;
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The photo path is read from the host activity's intent, not from the result intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            // Request code 16 with RESULT_OK adds one photo: it is registered in MediaStore,
            // queued for upload and placed in the grid.
            fm.popBackStack();
            ContentResolver cv = getActivity().getContentResolver();
            String path = getActivity().getIntent().getStringExtra("path");
            try {
                // A missing file is only logged; the photo is still queued below.
                MediaStore.Images.Media.insertImage(cv, path, "报价图片", "发布报价时拍摄的图片");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the file so it shows up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

            UploadPic uploadPic = new UploadPic("file://" + path, "buy");

            contentList.add(uploadPic);

            imgInfos.add(new ImageInfo("file://" + path, ""));
            // Dropping the placeholder keeps it after the new photo and keeps it out of the count
            // below.
            Iterator<ImageInfo> it = imgInfos.iterator();
            while (it.hasNext()) {
                ImageInfo str = it.next();
                if (str.getImageCode().equals("addIcon")) {
                    it.remove();
                }
            }

            // Tells the gallery how many photos are already chosen; it counts real photos only,
            // because the placeholder is removed at this point.
            AlbumGridFragment.alreadySelectCount = imgInfos.size();

            // The placeholder comes back only below four entries: with three photos the grid shows
            // three plus the add cell, with four it shows no add cell.
            if (imgInfos.size() < 4) {
                imgInfos.add(new ImageInfo("", "addIcon"));
            }
            gridAdapter.notifyDataSetChanged();

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Same grid rebuild as onActivityResult, for several gallery paths at once; null or empty
     * input changes nothing.
     */
    @Override
    public void setSelectImages(String[] paths) {
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                UploadPic uploadPic = new UploadPic("file://" + path, "buy");
                // The upload list skips a path already queued, as far as UploadPic equality
                // detects it; imgInfos gets an entry either way.
                if (!contentList.contains(uploadPic)) {
                    contentList.add(uploadPic);
                }
                imgInfos.add(new ImageInfo("file://" + path, ""));
            }

            Iterator<ImageInfo> it = imgInfos.iterator();
            while (it.hasNext()) {
                ImageInfo str = it.next();
                if (str.getImageCode().equals("addIcon")) {
                    it.remove();
                }
            }

            AlbumGridFragment.alreadySelectCount = imgInfos.size();

            if (imgInfos.size() < 4) {
                imgInfos.add(new ImageInfo("", "addIcon"));
            }

            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks that content and price are filled, uploads every queued file, then saves the quote
     * with the keys the upload returned; when the upload reports false, nothing is saved.
     */
    private void quote() {
        final String contentStr = contextEdt.getText().toString();
        final String priceStr = priceEdt.getText().toString();
        if (contentStr.isEmpty()) {
            Toast.makeText(getActivity(), "请输入您的报价内容~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (priceStr.isEmpty()) {
            Toast.makeText(getActivity(), "请输入您的大货价~", Toast.LENGTH_SHORT).show();
            return;
        }

        // Queues the clip once even if submit is pressed again after a failure.
        if (uploadVoice != null && !contentList.contains(uploadVoice)) {
            contentList.add(uploadVoice);
        }

        uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
            @Override
            public void response(Boolean object) {
                if (object) {
                    //图片和语音上传都成功

                    //添加上传语音结果返回
                    if (!uploadTask.getSuccessVoice().isEmpty()) {
                        voiceUrl = uploadTask.getSuccessVoice();
                    }

                    //添加上传图片结果返回
                    CopyOnWriteArrayList<String> keys = uploadTask.getSuccessPic();
                    // Local grid entries carry an empty code and the placeholder carries
                    // "addIcon", so the loop below skips both and only the uploaded keys reach
                    // picUrls.
                    ArrayList<ImageInfo> picInfos = new ArrayList<>(imgInfos);
                    if (!keys.isEmpty()) {
                        for (int i = 0; i < keys.size(); i++) {
                            ImageInfo imageInfo = new ImageInfo(keys.get(i));
                            picInfos.add(imageInfo);
                        }
                    }

                    String picUrls = "";
                    int size = picInfos.size();
                    StringBuilder picBuilder = new StringBuilder();
                    if (!picInfos.isEmpty()) {

                        // Example: imgInfos [local photo, placeholder] with keys [a, b] gives four
                        // entries; i=2 appends "a," and i=3, the last, appends "b", so picUrls is
                        // "a,b".
                        for (int i = 0; i < size; i++) {
                            ImageInfo imageInfo = picInfos.get(i);
                            String code = imageInfo.getImageCode();

                            if (!code.isEmpty() && !(code.equals("addIcon"))) {
                                if (i == size - 1) {
                                    picBuilder.append(code);
                                } else {
                                    picBuilder.append(code).append(",");
                                }
                            }
                        }

                        picUrls = picBuilder.toString();
                    }

                    //上传到服务器
                    QuoteManager.getInstance().saveQuote(context, quoteId, PurchaseManager.getInstance().getPurchaseInfo().getId(), LoginManager.getInstance().getUser().getAccountId(),
                            contentStr, priceStr, voiceUrl, picUrls, supplyStatus, new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean object) {
                                    // Other screens learn of the saved quote through this event,
                                    // keyed by the purchase id.
                                    EventBus.getDefault().post(new QuoteSuccessEvent(PurchaseManager.getInstance().getPurchaseInfo().getId()));
                                    Toast.makeText(getActivity(), "报价成功~", Toast.LENGTH_SHORT).show();

                                    getActivity().finish();

                                    if (uploadTask != null)
                                        uploadTask.tryDismissLoadingDialog();
                                }

                                @Override
                                public void onFailed(String failCode, String failDesc) {
                                    Toast.makeText(getActivity(), "报价失败~", Toast.LENGTH_SHORT).show();
                                    if (uploadTask != null)
                                        uploadTask.tryDismissLoadingDialog();
                                }

                                @Override
                                public void onError() {
                                    // A network error shows no message and only closes the loading
                                    // dialog.
                                    if (uploadTask != null)
                                        uploadTask.tryDismissLoadingDialog();
                                }
                            });
                }
            }
        }, "正在上传图片...", true, false);

        // Starts the upload with an array of the current queue; the callback above runs when it
        // finishes.
        uploadTask.execute(contentList.toArray(new UploadFile[0]));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared gallery counter so the next screen starts from zero chosen photos.
        AlbumGridFragment.alreadySelectCount = 0;
        if (mediaPlayer != null) {
            // Frees the preview player; it is cleared so nothing uses the released instance.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 获取是否有语音权限
     */
    public static boolean isVoicePermission() {
        AudioRecord audioRecord = null;
        try {
            // Probes by opening the microphone at 22050 Hz, channel configuration 2 and 16-bit
            // PCM, with the minimum buffer size for those settings.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, 2, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(22050, 2, AudioFormat.ENCODING_PCM_16BIT));
            audioRecord.startRecording();// 如果无法获取麦克风权限则无法开始录音
            int recordingState = audioRecord.getRecordingState();
            if (recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release();
                return false;
            }
            // The recorder is released on each path before returning, so the probe never keeps the
            // microphone open.
            audioRecord.release();
            return true;
        } catch (Exception e) {
            // Any exception during the probe, such as a failed construction, also counts as no
            // permission.
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }
    }
}

/*
 * Collects a free-text requirement and an optional voice note for a purchase. Text edits go to the
 * host through FillPurchaseContent. The voice note is a state machine kept in the volatile flag.
 * Tapping the voice row asks for the microphone permission and opens the record panel. Holding the
 * record button records to a fixed AMR path while a background thread counts seconds, and
 * releasing it posts a stop message to voiceHandler, which keeps or discards the clip. A kept clip
 * becomes uploadVoice, read by the host via getUploadVoice; tapping the row again plays it, and
 * the delete icon resets everything.
 */
package com.midarel.cloth.ui.purchase;

import android.Manifest;
import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.cloth.hi.R;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadVoice;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.MediaRecordUtil;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.quote.ui.QuoteFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PurchasePub3Fragment extends BaseFragment implements View.OnClickListener  {


    /**
     * Assigned in onAttach from the host activity; the text watcher calls it without a null check.
     */
    FillPurchaseContent callback;


    EditText message;



    NewPurchaseInfo purchaseInfo;


    ArrayList<UploadFile> contentList;


    private LinearLayout voiceLinear;
    private ImageView speakerImg;
    private ImageView voiceIconImg;
    private TextView voiceState;
    private TextView voiceTime;
    private ImageView voiceDelete;
    /**
     * Holds one of the STATE_ values below; volatile because the timer thread polls it to know
     * when to stop while the UI thread changes it. onClick also compares it with the literals 0
     * and 3, which equal STATE_PREPARE and STATE_PLAYING.
     */
    private volatile int flag = 0;
    private LinearLayout recordLinear;
    private TextView recordTv;

    private Thread recordThread;
    /**
     * Seconds held, advanced in 0.1 steps by the timer thread and read on the UI thread when
     * recording stops, to enforce MIX_TIME.
     */
    private volatile float duration;
    private static int MIX_TIME = 1;//最短录制时间，单位秒，0为无时间限制
    private GifImageView gifView;
    private MediaPlayer mediaPlayer;
    TextView voiceHint;
    /**
     * While flag equals STATE_DOWNING the record button consumes every touch without acting on it.
     */
    private final int STATE_DOWNING = -1;
    private final int STATE_PREPARE = 0;
    private final int STATE_RECORDING = 1;
    private final int STATE_RECORDED = 2;
    private final int STATE_PLAYING = 3;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_purchase_pub_3;
    }

    @Override
    public void initData() {
        // The casts require the host to be PurchasePubNewActivity; any other host throws
        // ClassCastException.
        purchaseInfo = ((PurchasePubNewActivity)getActivity()).getPurchaseInfo();
        contentList = ((PurchasePubNewActivity)getActivity()).getContentList();

    }

    @Override
    public void initUI() {
        message = rootView.findViewById(com.midarel.trade.R.id.message_note);
        puchaseContentWatcher();

        voiceIconImg = rootView.findViewById(R.id.voice_icon);
        speakerImg = rootView.findViewById(R.id.speak_img);

        recordLinear = rootView.findViewById(R.id.record_linear);
        recordLinear.setOnClickListener(this);
        recordTv = rootView.findViewById(R.id.record_tv);
        // Recording is driven by press-and-hold through voiceOnTouchListener, not by clicks on
        // this view.
        recordTv.setOnTouchListener(voiceOnTouchListener);
        gifView = rootView.findViewById(R.id.gif);
        // If the gif fails to decode, the error is only logged and the recording indicator shows
        // no animation.
        try {
            GifDrawable gifDrawable = new GifDrawable( getResources() , R.drawable.recording );
            gifView.setImageDrawable(gifDrawable );
        } catch (Exception e) {
            e.printStackTrace();
        }

        voiceLinear = rootView.findViewById(R.id.voice_layout);
        voiceLinear.setOnClickListener(this);
        voiceState = (TextView) rootView.findViewById(R.id.voice_state);
        voiceTime = (TextView) rootView.findViewById(R.id.voice_time);
        voiceDelete = (ImageView) rootView.findViewById(R.id.voice_delete);
        voiceDelete.setOnClickListener(this);
        voiceHint = (TextView) rootView.findViewById(R.id.voice_hint);


        message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Next action, or any non-null key event, presses the activity's action
                // button; returning false keeps the default editor handling.
                if (actionId != EditorInfo.IME_ACTION_NEXT && event == null) {

                }else {
                    ((PurchasePubNewActivity)getActivity()).tvAction.performClick();
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.record_linear:
                // Tapping the panel background only hides it and leaves the recording state
                // unchanged.
                recordLinear.setVisibility(View.GONE);
                break;

            // Returns the voice feature to STATE_PREPARE: clears the voice on the info, restores
            // the add-voice UI, deletes the audio file, drops uploadVoice and zeroes duration so
            // the next recording starts clean.
            case R.id.voice_delete:
                speakerImg.setVisibility(View.GONE);
                voiceIconImg.setVisibility(View.VISIBLE);
                String path;
                purchaseInfo.setVoice("");
                voiceState.setText("添加语音");
                voiceHint.setVisibility(View.VISIBLE);
                voiceTime.setText("");
                voiceDelete.setVisibility(View.GONE);
                File file;
                // With a null purchase id this is the same base path the recorder writes to;
                // otherwise the id is appended to the file name.
                path = purchaseInfo.getId() == null ? MediaRecordUtil.getAMRFilePath("audioName") :  MediaRecordUtil.getAMRFilePath("audioName"+purchaseInfo.getId());
                file = new File(path);
                file.delete();
                uploadVoice = null;

                flag = 0;
                duration = 0;
                break;

            case R.id.voice_layout:
                // Both branches below run only after RECORD_AUDIO is granted; a denial just shows
                // a toast.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        // In the prepare state the tap opens the record panel and hides the soft
                        // keyboard.
                        if (flag == 0) {
                            recordLinear.setVisibility(View.VISIBLE);
                            KeyboardUtils.hideSoftInput(getActivity());
                        }

                        // With a kept clip the tap plays it. flag moves to the playing value so
                        // the prepare branch cannot reopen the panel. The completion listener
                        // restores the recorded state and the duration text.
                        if(flag == STATE_RECORDED){
                            flag = 3;
                            voiceState.setText("正在试听");
                            voiceHint.setVisibility(View.GONE);
                            voiceTime.setText("");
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
                            mediaPlayer.start();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    flag = STATE_RECORDED;
                                    speakerImg.setVisibility(View.VISIBLE);
                                    voiceIconImg.setVisibility(View.GONE);
                                    voiceState.setText("试听语音");
                                    voiceHint.setVisibility(View.GONE);
                                    // For example, a 3200 ms clip is shown as 3.2''.
                                    voiceTime.setText(String.format("%.1f", mediaPlayer.getDuration() / 1000f) + "''");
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
                },Manifest.permission.RECORD_AUDIO);
                break;
        }


    }



    private void puchaseContentWatcher() {
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Forwards the whole current text on every change, so the host always holds the
                // latest full note, including an empty string after clearing.
                callback.fillPurchaseContent(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    /**
     * The thread ends once flag leaves STATE_RECORDING. Each 100 ms sleep adds 0.1, so a hold of
     * about one second gives roughly 1.0 after ten ticks. An interrupt is only logged and the loop
     * keeps going.
     */
    private void startTimeRecordThread() {
        recordThread  = new Thread(new Runnable() {

            @Override
            public void run() {
                duration = 0;
                while (flag == STATE_RECORDING) {
                    try {
                        Thread.sleep(100);
                        duration += 0.1;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        recordThread.start();
    }


    View.OnTouchListener voiceOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //判断是否有权限
            boolean permission = QuoteFragment.isVoicePermission();
            // Without the app-level voice permission a press only shows an explanatory dialog, but
            // a recording already in progress skips this branch so its release can still stop it.
            if((!permission) && flag != STATE_RECORDING){
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按住不放的的时候判断权限
                    new AlertDialog(context).builder().setMsg(" 请在手机的麦克风权限设置中，允许示例商城访问您的麦克风。").setPositiveButton
                            ("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }

                // Every branch returns true, consuming the touch so the view never turns these
                // gestures into clicks.
                return true;
            }else{
                //有权限
                if (flag != STATE_DOWNING) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            gifView.setVisibility(View.VISIBLE);
                            // Only the prepare state starts a recording; a press in any other
                            // state just shows the gif.
                            if (flag == STATE_PREPARE) {
                                duration = 0f;
                                flag = STATE_RECORDING;
                                // Always records to the base name audioName, the same path the
                                // handler later opens or deletes.
                                MediaRecordUtil.getInstance().startRecordAndFile("audioName");
                                voiceState.setText("正在录音");
                                voiceHint.setVisibility(View.GONE);
                                voiceTime.setText("");
                                voiceDelete.setVisibility(View.GONE);
                                //计时
                                startTimeRecordThread();
                            }
                            break;
                        // Stopping is posted to voiceHandler as message 3 rather than done inline,
                        // so it runs after the current touch dispatch finishes.
                        case MotionEvent.ACTION_UP://刷新状态
                            Message msg = new Message();
                            msg.what = 3;//停止录制
                            voiceHandler.sendMessage(msg);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            //或取消事件的时候停止录制
                            Message msgCancel = new Message();
                            msgCancel.what = 3;
                            voiceHandler.sendMessage(msgCancel);
                            break;
                    }
                    return true;
                } else {
                    return true;
                }
            }
        }
    };


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Message 2 paints the recorded UI and message 3 ends a recording.
     */
    private Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case STATE_RECORDED:
                    flag = STATE_RECORDED;
                    speakerImg.setVisibility(View.VISIBLE);
                    voiceIconImg.setVisibility(View.GONE);
                    voiceState.setText("试听语音");
                    voiceHint.setVisibility(View.GONE);
                    voiceDelete.setVisibility(View.VISIBLE);
                    if(mediaPlayer!=null){
                        voiceTime.setText(String.format("%.1f", mediaPlayer.getDuration() / 1000f) + "''");
                        voiceTime.setVisibility(View.VISIBLE);
                    }
                    break;

                case 3:
                    //录制结束
                    gifView.setVisibility(View.GONE);
                    // A hold of at least MIX_TIME seconds, for example 2.3 s of ticks, is kept.
                    // The recorder is reset to finish the file, any earlier player is released and
                    // a new player is opened on that file.
                    if (flag == STATE_RECORDING && duration >= MIX_TIME) {
                        MediaRecordUtil.getInstance().reset();
                        flag = STATE_RECORDED;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = MediaPlayer.create(context, Uri.parse(MediaRecordUtil.getAMRFilePath("audioName")));
                        // MediaPlayer.create returns null when the file cannot be opened. That
                        // case counts as a failed recording: state returns to 0, the file is
                        // deleted and a toast asks the user to check the microphone permission.
                        if (mediaPlayer != null) {
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            voiceState.setText("试听语音");
                            voiceHint.setVisibility(View.GONE);
                            voiceTime.setVisibility(View.VISIBLE);
                            voiceDelete.setVisibility(View.VISIBLE);
                            // For example, 2500 ms is shown as 2.5''.
                            voiceTime.setText(String.format("%.1f", (float) mediaPlayer.getDuration() / (float) 1000) + "''");
                            speakerImg.setVisibility(View.VISIBLE);
                            voiceIconImg.setVisibility(View.GONE);
                            // The host reads this through getUploadVoice; it points at the
                            // recorder's fixed path with the type tag buy.
                            uploadVoice = new UploadVoice(MediaRecordUtil.getAMRFilePath("audioName"), "buy");
                            recordLinear.setVisibility(View.GONE);
                        } else {//录音失败，请检查麦克风权限
                            flag = 0;
                            voiceState.setText("添加语音");
                            voiceHint.setVisibility(View.VISIBLE);
                            voiceTime.setText("");
                            voiceDelete.setVisibility(View.GONE);
                            File file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
                            file.delete();
                            Toast.makeText(context, "录音失败,请检查您手机的录音权限", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flag == STATE_RECORDING && duration < MIX_TIME) {
                        // Reached for a hold shorter than MIX_TIME, for example 0.6 s: the partial
                        // file is deleted, the recorder is reset and the state returns to prepare.
                        flag = STATE_PREPARE;
                        voiceState.setText("添加语音");
                        voiceHint.setVisibility(View.VISIBLE);
                        voiceTime.setText("");
                        voiceDelete.setVisibility(View.GONE);
                        File file = new File(MediaRecordUtil.getAMRFilePath("audioName"));
                        file.delete();
                        MediaRecordUtil.getInstance().reset();
                        Toast.makeText(context,"语音输入时间过短，请重新添加~",Toast.LENGTH_SHORT).show();
                    }
                    // When flag was not RECORDING neither branch runs, so a release after a press
                    // that started nothing only hides the gif.
                    break;
            }

            super.handleMessage(msg);
        }

    };

    public UploadVoice uploadVoice;

    /**
     * Returns null until a clip has been kept, and again after delete.
     */
    public   UploadVoice getUploadVoice() {
        if (uploadVoice == null) {
            return null;
        }
        return uploadVoice;
    }

    public interface FillPurchaseContent {
        void fillPurchaseContent(String content);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null){
            // The host must implement FillPurchaseContent, otherwise this cast fails at attach
            // time.
            callback = (FillPurchaseContent) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the playback player so its native resources do not outlive the fragment, and
        // nulls it so later checks see no player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public String getTrackerName() {
        return "发采购3填写要求页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

}

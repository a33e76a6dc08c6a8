/*
 * Screen that shows a shop QR code for a URL passed in the intent, combined with an optional logo
 * bitmap, and offers saving the image or opening a scanner. initData reads the title, url and logo
 * extras and prepares an internal file path. initUI builds the views and the action sheet, then
 * generates the code, waiting for Glide to fetch the logo first when one is given. QRCodeUtil
 * writes the code to that path, and Glide then displays it from disk.
 */
package com.midarel.lib.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midarel.lib.R;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.QRCodeUtil;

import java.io.File;

/**
 * 功能描述：二维码界面
 */
public class QRCodeActivity extends SimpleTitleActivity implements View.OnClickListener {
    TextView qrcodeTitle;
    ImageView qrcodeImage;
    ImageView toolbarMore;

    ActionSheetDialog dialog;
    ImageView toastImage;

    /**
     * Internal-storage path that the QR image is written to and read back from; every generation
     * reuses the same file.
     */
    String filePath;
    /**
     * Scanner client that indexes the external-storage copy of the image once it connects.
     */
    MediaScannerConnection msc;

    String title;
    String url;
    String logo;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initData() {
        Intent intent  = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                logo = bundle.getString("logo");
                url = bundle.getString("url");
                title = bundle.getString("title");
            }
        }
        // The image folder under the app's files directory is created if missing, so the write has
        // a place to go.
        filePath = this.getFilesDir() + "/image/QRCode.jpg";
        File file = new File(filePath);
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
    }

    private void loadQRImage(Bitmap codeImage){
        // The size is fixed at 400 by 400 and the logo may be null; the boolean result decides
        // between showing the file and a failure toast.
        if (QRCodeUtil.createQRImage(url,  400, 400, codeImage, filePath)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Memory and disk caches are both skipped because the path never changes, so a
                    // cached copy could show an earlier code.
                    RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(context).load(filePath).apply(requestOptions).into(qrcodeImage);
                }
            });
        }else{
            Toast.makeText(context, "二维码加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initUI() {
        qrcodeTitle = (TextView)findViewById(R.id.qrcode_title);
        // title comes from the intent extras and may be null, which leaves the text view empty.
        qrcodeTitle.setText(title);
        qrcodeImage = (ImageView)findViewById(R.id.qrcode_image);
        toastImage = new ImageView(context);
        toastImage.setImageResource(R.drawable.toast_tick);
        dialog = new ActionSheetDialog(this);
        // External-storage path handed to the media scanner; it differs from filePath, which is
        // internal.
        final String sdCardPath = Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/image/QRCode.jpg";
        dialog.builder().addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Saves what the ImageView renders through its drawing cache, not the file; if the
                // cache is null, nothing is saved.
                qrcodeImage.setDrawingCacheEnabled(true);
                Bitmap bitmap = qrcodeImage.getDrawingCache();
                if (bitmap != null){
                    new CommonUtils.SaveImageTask().execute(bitmap);
                }
            }
        }).addSheetItem("扫描二维码", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                try {
                    // The scanner activity class is resolved by name from the configured UI
                    // package prefix; if the class does not exist, the stack trace is printed and
                    // nothing opens.
                    CommonUtils.jumpTo(QRCodeActivity.this.context, Class.forName(NetConstManager.getNetConst().getAppUIPrefix() + ".scan.MipcaActivityCapture"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).build();

        msc = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // Scans the external path as a JPEG, then disconnects once the scan completes.
                msc.scanFile(sdCardPath, "image/jpeg");
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                msc.disconnect();
            }
        });
        // With a logo, generation waits until Glide has decoded the bitmap; without one, the code
        // is generated at once without a logo.
        if (CommonUtils.isNotBlank(logo)) {
            Glide.with(this).asBitmap().load(logo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    loadQRImage(bitmap);
                }
            });
        } else {
            loadQRImage(null);
        }
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true,"商铺二维码");
        toolbarMore = (ImageView)findViewById(R.id.toolbar_more);
        // The more button opens the action sheet through onClick.
        toolbarMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_more){
            dialog.justShow();
        }
    }

    @Override
    public String getTrackerName() {
        return "商铺二维码页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}

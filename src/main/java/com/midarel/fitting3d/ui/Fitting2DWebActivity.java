/*
 * Shows the fabric-fitting web page in a WebView and links it to native features: a start URL that
 * may carry a user fabric image, photo picking for the page's uploads, saving the page's current
 * image to the album, and sharing it. A picker result for PHOTO_REQUEST comes back to
 * onActivityResult. It is compressed by getCompressedHLPath and passed back through the pending
 * callback that webViewHandler holds. Both menu actions first ask the page's getImgUrl() for the
 * image URL and store it in imgUrl. Download then copies the image off the main thread, while
 * share opens a dialog on the UI thread.
 */
package com.midarel.fitting3d.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midarel.fitting3d.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.NetConst;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.widget.webview.DefaultWebChromeClient;
import com.midarel.lib.ui.widget.webview.WebViewHandler;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 面料试衣Activity
 */
public class Fitting2DWebActivity extends WebViewActivity {
    /**
     * Request code shared with webViewHandler; results carrying any other code are ignored by
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST = 100;
    /**
     * Start page used when no image extra is given; initData appends the encoded query to it.
     */
    public static final String URL_2D = "https://member.fabric-site.example/yfzf/myfzf/";//面料试衣默认地址

    // 分享地址
    public static String SHARE_URL = "https://img.fabric-site.example/static/prj/m.tnc/html/3D-fitting.html?rs=%s&image=%s&fc=" + NetConstManager.getNetConst().getAppRs();
    /**
     * Replaced with a new instance each time the share item is chosen.
     */
    private ShareHelper shareHelper; //分享
    /**
     * Holds the pending upload callbacks (mUploadMessage takes one Uri, mUploadMessageLarge takes
     * a Uri array) and the camera file path read back in the result handlers.
     */
    private WebViewHandler webViewHandler = new WebViewHandler(this, PHOTO_REQUEST);

    /**
     * Last image URL read from the page, with its quotes stripped; downloadImgAndSave reads it on
     * a background thread, so it must be set before that method is called.
     */
    public String imgUrl = "";
    /**
     * Timestamp to the second for saved file names; two saves within one second get the same name,
     * and the later copy replaces the earlier one.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

    @Override
    public void initData() {
        super.initData();

        // Default start page; it is replaced below only when an image extra is present and encodes
        // without error.
        url = URL_2D;

        // 判断带不带参数，当前只有一个参数
        if (getIntent() != null && getIntent().getExtras() != null) {
            // This local value only shapes the start URL; the imgUrl field keeps its own value.
            String imgUrl = getIntent().getExtras().getString("imgUrl", "");
            if (CommonUtils.isNotBlank(imgUrl)) {
                try {
                    // Encodes in GBK, so a space becomes + and each non-ASCII character becomes
                    // its GBK bytes as %XX pairs; for example "a b.jpg" gives
                    // "?userFabric=a+b.jpg".
                    url = URL_2D + "?userFabric=" + URLEncoder.encode(imgUrl, "GBK");//修改默认面料试衣链接，后面添加userFabric=参数
                } catch (UnsupportedEncodingException e) {
                    // If GBK is unsupported, url stays at URL_2D.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        toolbar.setNavigationIcon(R.drawable.nav_icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops a fragment if one is on the back stack, otherwise closes the activity; the
                // soft keyboard is hidden either way.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                    finish();
                else
                    getSupportFragmentManager().popBackStack();
                KeyboardUtils.hideSoftInput(context);
            }
        });
        TextView toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_mid_tv);
        toolbarTxt.setTextColor(Color.parseColor("#000000"));
        toolbarTxt.setText("面料试衣");
    }

    @Override
    public void initUI() {
        super.initUI();
        // The chrome client gets webViewHandler, the same object onActivityResult reads the
        // pending callbacks from.
        webView.setWebChromeClient(new DefaultWebChromeClient(context, webViewHandler));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load whose certificate fails validation instead of
                // continuing it.
                handler.cancel();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果是教程, 另开
                if (url.contains("yfzf/myfzf/Tutorials")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "教程");
                    CommonUtils.jumpTo(context, ExplainActivity.class, bundle);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only photo-request results are handled, and only while a page callback is waiting for
        // them.
        if (requestCode != PHOTO_REQUEST) {
            return;
        }
        if (webViewHandler.mUploadMessage == null && webViewHandler.mUploadMessageLarge == null) {
            return;
        }

        // The array callback takes precedence and is answered by onActivityResultAboveL; the
        // single-Uri branch runs only when it is unset.
        if (webViewHandler.mUploadMessageLarge != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (webViewHandler.mUploadMessage != null) {
            if (resultCode == RESULT_OK) {
                // With data, the chosen Uri is resolved to a file path; without data the result is
                // taken as a camera shot written to the path webViewHandler recorded.
                if (data != null) {
                    Uri uri = data.getData();
                    String path = CommonUtils.getPath(context, uri);
                    File file = new File(path);
                    file = getCompressedHLPath(context, file);
                    webViewHandler.mUploadMessage.onReceiveValue(Uri.fromFile(file));
                } else {
                    File file = new File(webViewHandler.getmCameraFilePath());
                    file = getCompressedHLPath(context, file);
                    webViewHandler.mUploadMessage.onReceiveValue(Uri.fromFile(file));
                }
            } else {
                // A cancelled or failed pick answers the callback with null, so the page's pending
                // request is closed.
                webViewHandler.mUploadMessage.onReceiveValue(null);
            }
            return;
        }
    }

    /**
     * Answers the Uri-array callback; results stays null unless the result is RESULT_OK, and that
     * null is passed on as it is.
     */
    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != PHOTO_REQUEST || webViewHandler.mUploadMessageLarge == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data == null) {
                // If there is not data, then we may have taken a photo
                File file = new File(webViewHandler.getmCameraFilePath());
                file = getCompressedHLPath(context, file);
                results = new Uri[]{Uri.fromFile(file)};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Items picked together are passed through as they are, without compression.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When both are present, this single compressed file replaces the clipData array,
                // so two picked items plus a data string yield one Uri.
                if (dataString != null) {
                    String path = CommonUtils.getPath(context, Uri.parse(dataString));
                    File file = new File(path);
                    file = getCompressedHLPath(context, file);
                    results = new Uri[]{Uri.fromFile(file)};
                }
                // No clip data and no data string is treated like a camera shot.
                if (clipData == null && dataString == null) {
                    File file = new File(webViewHandler.getmCameraFilePath());
                    file = getCompressedHLPath(context, file);
                    results = new Uri[]{Uri.fromFile(file)};
                }
            }
        }
        webViewHandler.mUploadMessageLarge.onReceiveValue(results);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fitting3d_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.fitting3d_menu_download) { //图片存本地
            UMTracker.sendEvent(context, "fitting_save");
            // The page function's result arrives JSON-encoded, so a string comes back in quotes;
            // "\"a.jpg\"" becomes a.jpg once the quotes are removed.
            webView.evaluateJavascript("javascript:getImgUrl()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String imgUrl) {
                    if (CommonUtils.isNotBlank(imgUrl)) {
                        Fitting2DWebActivity.this.imgUrl = imgUrl.replace("\"", "");
                        downloadImgAndSave();
                        Log.e("onOptionsItemSelected", "onOptionsItemSelected imgUrl" + Fitting2DWebActivity.this.imgUrl);
                    }
                }
            });
        }
        if (item.getItemId() == R.id.fitting3d_menu_share) { //分享
            UMTracker.sendEvent(context, "social_share", "screen_name", "面料试衣页");
            // Same lookup as the download item; the share dialog is then built on the UI thread.
            webView.evaluateJavascript("javascript:getImgUrl()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String imgUrl) {
                    if (CommonUtils.isNotBlank(imgUrl)) {
                        Fitting2DWebActivity.this.imgUrl = imgUrl.replace("\"", "");
                        MyApplication.runUi(new Runnable() {
                            @Override
                            public void run() {
                                // SHARE_URL's fc value was fixed when the class loaded; here the
                                // first %s takes the app key and the second the bare image URL.
                                String title = String.format(SHARE_URL, NetConstManager.getNetConst().getAppKey(), Fitting2DWebActivity.this.imgUrl);
                                String content = String.format("我正在使用%s面料试衣", "有布");
                                shareHelper = new ShareHelper(context, content, "通过面料试衣可以直接查看面料花型模特试穿效果，所见及所得，你也来试一下吧。", Fitting2DWebActivity.this.imgUrl, title, "面料试衣页");
                                shareHelper.showShareDialog();
                            }
                        });
                    }
                }
            });
        }
        // Both items fall through to the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    public File getCompressedHLPath(Context context, File file) {
        // The trailing slash makes the check match the temp directory as a folder in the path, not
        // any name that merely begins with it.
        String PATH_UPLOAD_TEMP_PATH_PHOTO_TEMP = NetConst.PATH_UPLOAD_TEMP_PATH_PHOTO + "/";

        // 已经被修改后的图片，不用压缩了
        if (file != null && file.getPath() != null && file.getPath().contains(PATH_UPLOAD_TEMP_PATH_PHOTO_TEMP)) {
            return file;
        }

        try {
            // Scales down to fit within 800 by 800 at quality 80 and writes into the public
            // external directory named by the same temp constant, which is what the check above
            // recognises.
            file = new Compressor(context)
                    .setMaxWidth(800)
                    .setMaxHeight(800)
                    .setQuality(80)
                    .setDestinationDirectoryPath(
                            Environment.getExternalStoragePublicDirectory(
                                    NetConst.PATH_UPLOAD_TEMP_PATH_PHOTO
                            ).getAbsolutePath()
                    )
                    .compressToFile(file);
        } catch (Exception e) {
            // On any failure the original, uncompressed file is returned.
            e.printStackTrace();
        }
        return file;
    }

    private void downloadImgAndSave() {
        // Proceeds only when storage write permission is granted; a denial does nothing.
        RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
            @Override
            public void onGrant() {        //同意
                Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        try {
                            // Integer.MIN_VALUE is Glide's original-size marker, so the image is
                            // fetched at full size; get() blocks, which is why this runs on the IO
                            // scheduler.
                            File file = Glide.with(context).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            emitter.onNext(file);
                        } catch (Exception e) {
                            MyApplication.runUi(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast("下载图片失败！");
                                }
                            });
                            e.printStackTrace();
                        }
                        // After a failure no file is emitted, so the consumer below never runs and
                        // only the failure toast shows.
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())    // 指定subscribe()发生在IO线程
                        .observeOn(Schedulers.newThread())
                        .compose(context.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<File>() { //结果
                            @Override
                            public void accept(File file) {
                                /*下载图片*/
                                File appDir = CommonUtils.getAppAlbumDir();
                                String saveFileName = "3D模特_" + sdf.format(new Date()) + ".jpg";
                                File saveFile = new File(appDir, saveFileName);
                                // copy swallows its own errors, so success is judged below: the
                                // target must exist and match the downloaded file's length,
                                // otherwise it is deleted.
                                copy(file, saveFile);
                                if (!saveFile.isFile() || saveFile.length() != file.length()) {
                                    saveFile.delete();
                                    // Toasts are posted to the UI thread because this consumer
                                    // runs on a new background thread.
                                    MyApplication.runUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast("下载图片失败！");
                                        }
                                    });
                                    return;
                                }

                                // 下载完成后，通知系统从媒体库中更新数据（这样才能更新图片到图库和文件管理器中，而不用关机或者重新打开才能刷新，才有类似下载的效果）
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(saveFile.getPath()));
                                mediaScanIntent.setData(uri);
                                sendBroadcast(mediaScanIntent);

                                MyApplication.runUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast("下载图片成功！");
                                    }
                                });
                            }
                        });
            }

            @Override
            public void onDeny() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Streams src into dst in 1024-byte chunks until read reports the end; dst is created or
     * truncated, and any error is only printed, leaving a partial or missing file for the caller
     * to detect.
     */
    public void copy(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            byte[] buff = new byte[1024];
            int len;
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

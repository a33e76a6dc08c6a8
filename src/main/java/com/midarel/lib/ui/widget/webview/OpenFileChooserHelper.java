package com.midarel.lib.ui.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.midarel.lib.utils.CommonUtils;

import java.io.File;

/**
 * Builds the intent that lets a web page's file input take a photo or pick a file.
 */
public class OpenFileChooserHelper {

    /**
     * A chooser over the files of acceptType, offering the camera too; a camera shot goes to a new
     * file whose path is kept in the handler.
     */
    public static Intent createChooserIntent(Context context, String acceptType, WebViewHandler handler) {
        File photo = new File(CommonUtils.getAppAlbumDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        handler.setmCameraFilePath(photo.getAbsolutePath());
        // the camera app writes to a file:// uri, which needs the exposure check off
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(CommonUtils.isBlank(acceptType) ? "*/*" : acceptType);

        Intent chooser = Intent.createChooser(pick, "选择文件");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    /**
     * The file behind a picked uri (its path, or the uri's own path when none is found).
     */
    public static File getRealPathFromURI(Uri uri, Context context) {
        String path = CommonUtils.getPath(context, uri);
        return new File(path != null ? path : String.valueOf(uri.getPath()));
    }
}

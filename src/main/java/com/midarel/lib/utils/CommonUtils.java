/*
 * Stateless static helpers shared by the app: text checks, starting activities, dp and screen
 * sizes, MD5, list-string conversion, package and process lookups, camera and picture-folder
 * files, uri-to-path lookup, price text and a bitmap-saving task. Helpers that need a context
 * without taking one use MyApplication.app(). All navigation methods go through buildIntent, which
 * copies extras and adds FLAG_ACTIVITY_NEW_TASK for non-activity contexts. The camera helper and
 * SaveImageTask both write to getAppAlbumDir with a millisecond timestamp file name.
 */
package com.midarel.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers shared by every module: text checks, navigation, sizes, files.
 */
public class CommonUtils {

    /**
     * Screen width in pixels, read once when the class loads.
     */
    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    /**
     * Shared by convertStringToList and convertListToString, so a list round-trips as long as no
     * item is empty or contains a comma.
     */
    private static final String LIST_SEPARATOR = ",";

    public static boolean isBlank(String str) {
        // Whitespace-only text counts as blank, because trim removes it.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static void jumpTo(Context context, Class<?> cls) {
        jumpTo(context, cls, null);
    }

    public static void jumpTo(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(buildIntent(context, cls, bundle));
    }

    public static void jumpTo(Context context, Class<?> cls, Bundle bundle, int flags) {
        Intent intent = buildIntent(context, cls, bundle);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Opens cls on top of the app's launch screen, for entries that start outside the app (push).
     */
    public static void jumpToActivities(Context context, Class<?> cls, Bundle bundle) {
        Intent target = buildIntent(context, cls, bundle);
        // The app's launcher intent; null when the package declares no launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launcher, or when cls is itself the launch screen, only the target starts;
        // otherwise the launch screen is started beneath it so that back leads into the app.
        if (launch == null || cls.getName().equals(launch.getComponent() == null ? null : launch.getComponent().getClassName())) {
            context.startActivity(target);
        } else {
            context.startActivities(new Intent[]{launch, target});
        }
    }

    public static void jumpToWithFadeAnim(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(buildIntent(activity, cls, bundle));
        // Must come right after startActivity to replace that start's transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private static Intent buildIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-activity context has no task to start into, and startActivity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return MyApplication.app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.app().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width in dp.
     */
    public static int getScreenXDp(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates: 1080 px at density 2.75 is 392.7 dp, giving 392.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static Context getApplicationContext() {
        return MyApplication.app();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff keeps negative bytes from sign-extending and %02x pads to two digits,
                // so the result is always 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Splits a comma-separated string; blank gives an empty list.
     */
    public static ArrayList<String> convertStringToList(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (isBlank(str)) {
            return list;
        }
        // Empty pieces are dropped, e.g. "a,,b" gives [a, b]; pieces are not trimmed, so "a, b"
        // keeps " b".
        for (String item : str.split(LIST_SEPARATOR)) {
            if (item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    public static String convertListToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return join(list.toArray(new String[0]), LIST_SEPARATOR);
    }

    public static String join(String[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // null items become empty text, e.g. [a, null, b] joins to "a,,b".
            sb.append(array[i] == null ? "" : array[i]);
        }
        return sb.toString();
    }

    public static boolean checkNumber(String str) {
        // One or more digits and nothing else; Java's \d matches ASCII 0-9 only.
        return str != null && Pattern.matches("^\\d+$", str);
    }

    /**
     * 6-20 characters with at least two of: digits, letters, other characters.
     */
    public static boolean checkPassword(String str) {
        // Any space rejects the password before the character kinds are counted.
        if (str == null || str.length() < 6 || str.length() > 20 || str.contains(" ")) {
            return false;
        }
        int kinds = 0;
        if (Pattern.compile("\\d").matcher(str).find()) kinds++;
        if (Pattern.compile("[a-zA-Z]").matcher(str).find()) kinds++;
        // Anything that is not an ASCII letter or digit is the third kind, so "abc123" has two
        // kinds and passes while "abcdef" has one and fails.
        if (Pattern.compile("[^a-zA-Z\\d]").matcher(str).find()) kinds++;
        return kinds >= 2;
    }

    public static boolean checkPhoneNumber(String str) {
        // 11 digits beginning with 1.
        return str != null && Pattern.matches("^1\\d{10}$", str);
    }

    public static boolean checkCaptcha(String str) {
        return str != null && Pattern.matches("^\\d{4,6}$", str);
    }

    public static boolean checkIDCard(String str) {
        // 15 digits, or 17 digits followed by a digit or X/x; only the shape is checked, not the
        // check digit.
        return str != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", str);
    }

    public static boolean checkPattern(String regex, String str) {
        // Pattern.matches needs the whole string to match, not a part of it.
        return str != null && Pattern.matches(regex, str);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package lookup fails.
            return 0;
        }
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the service or process list is unavailable, as well as when no entry
        // has this pid.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    public static boolean isAppExist(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is not installed, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the camera; the photo's path is put into the activity's intent as extra "path",
     * where the result handler reads it.
     */
    public static void goCamera(Activity activity, int requestCode) {
        File dir = getAppAlbumDir();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        activity.getIntent().putExtra("path", photo.getAbsolutePath());
        // the camera app writes to a file:// uri, which needs the exposure check off
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size photo into the given file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The app's picture folder in external storage, created when missing.
     */
    public static File getAppAlbumDir() {
        Context context = MyApplication.app();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // Falls back to the app's own external pictures folder when the public one cannot be
        // created, then to internal files when external storage is unavailable; an existing public
        // folder is returned unchanged.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        return dir;
    }

    /**
     * File path of a content or file uri; null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file uris already carry the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Uris from the system document picker need their id read per provider; unknown providers,
        // and ids that do not match the expected shapes, give null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Primary-storage document ids look like "primary:DCIM/a.jpg", giving the external
                // storage root plus "/DCIM/a.jpg"; ids of other volumes give null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads id is read as a number; a non-numeric id gives null instead of
                    // an exception.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // Media ids have the form "type:id"; the type picks the media table and the id is
                // matched against _id.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Other content uris are queried directly for their data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the DATA column, which holds a file path, from the first matching row.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            // A provider error or a missing column, which getColumnIndexOrThrow reports by
            // throwing, gives null; finally closes the cursor on every path.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A price with two decimals ("12.5" gives "12.50"); text that is no number is returned as is.
     */
    public static String int2float(String price) {
        if (isBlank(price)) {
            // Blank text, null included, is returned unchanged.
            return price;
        }
        try {
            // Rounds HALF_UP to two places, e.g. "12.345" gives "12.35"; toPlainString keeps
            // exponent notation out of the result.
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * Value of one query parameter of url, or null.
     */
    public static String getUrlQuery(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        // The query is everything after the first ? up to any #.
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Names compare exactly and values are not URL-decoded; a name without = gives "",
            // e.g. key b in a=1&b&c=2.
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return null;
    }

    /**
     * Width in pixels of text drawn at textSizeSp.
     */
    public static float getTextWidth(Context context, String text, int textSizeSp) {
        Paint paint = new Paint();
        // A size in sp follows the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        return paint.measureText(text == null ? "" : text);
    }

    /**
     * Shows "min-max" (or one value when they are equal or one is blank); with no price the text
     * is "面议" and the unit is hidden.
     */
    public static void setPrice(TextView priceView, View unitView, String min, String max) {
        String text;
        if (isBlank(min) && isBlank(max)) {
            text = null;
        } else if (isBlank(min) || isBlank(max) || min.equals(max)) {
            // Equal or one-sided bounds show one value, e.g. ("", "30") shows 30.
            text = isBlank(min) ? max : min;
        } else {
            text = min + "-" + max;
        }
        // A numeric zero such as "0" or "0.00" counts as no price; a range like "0-10" is not a
        // number, so it is shown as it is.
        if (text == null || isZero(text)) {
            priceView.setText("面议");
            unitView.setVisibility(View.GONE);
        } else {
            priceView.setText(text);
            unitView.setVisibility(View.VISIBLE);
        }
    }

    private static boolean isZero(String value) {
        try {
            return new BigDecimal(value).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Saves a bitmap as a JPEG into the app's picture folder and adds it to the gallery.
     */
    public static class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Only the first bitmap is saved; a missing one gives null and the failure toast.
            if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null) {
                return null;
            }
            File file = new File(getAppAlbumDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality; the stream is closed in finally whether
                // writing succeeded or not.
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (IOException e) {
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // The media scanner broadcast lets the gallery list the new file.
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            MyApplication.app().sendBroadcast(scan);
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String path) {
            // onPostExecute runs on the main thread, where the toast can be shown.
            ToastUtil.showToast(path == null ? "保存失败" : "图片已保存至" + path);
        }
    }
}

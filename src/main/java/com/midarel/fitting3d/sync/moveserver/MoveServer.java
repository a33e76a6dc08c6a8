/*
 * Sends one compositing request built from clothing images and body-part values, then turns the
 * reply into a downloaded bitmap and a saved local file for a listener. requestStyle queues the
 * call with this object as the callback. success hands a non-null MoveResult to a CreateModelTask,
 * which loads the imgBm picture off the main thread and reports back in onPostExecute. The
 * listener set by setOnFlowerStyleListener is the only shared state and is read at each callback,
 * so it must be set before requestStyle; without it no outcome reaches the caller.
 */
package com.midarel.fitting3d.sync.moveserver;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midarel.fitting3d.sync.AbsSync;
import com.midarel.fitting3d.sync.IServerInterface;
import com.midarel.fitting3d.sync.LoginAccountBean;
import com.midarel.fitting3d.utils.ImageUtil;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 模型展示拼图 api接口
 */
public class MoveServer extends AbsSync implements Callback<MoveResult> {

    private static final String TAG = "MoveServer";

    /**
     * Built once in the constructor by createRemoteImpl; every request goes through it.
     */
    protected IServerInterface mService;
    private Context mContext;
    private OnMoveListener mlistener;

    public MoveServer(Context context) {
        super();
        mContext = context;
        mService = createRemoteImpl(IServerInterface.class);
    }


    /**
     * 获取合成后的  模型展示图
     *
     * @param reqType 1 时不传附加参数；2~6 时固定传 "4" 并带上附加参数
     */
    public void requestStyle(String clothesBm, String clothesZm, String clothesImg1, String clothesImg, String clothesImg2, String chestwpart,
                             String clothesImg3, String clothesImg4, String clothesImg5, String clothesImg6, String acirq, String acirh, String chestpart,
                             String smsdetail, String mainmid, String bustpart, String corpLogo, String hippart, String culturecode, String moldId, int reqType) {

        try {
            switch (reqType) {
                // Type 1 sends the five trailing extra values (mainmid, bustpart, corpLogo,
                // hippart, culturecode) as empty strings and keeps the caller's chestwpart.
                case 1:
                    mService.frmMote(clothesBm, clothesZm, clothesImg1, "", "Fav", clothesImg2, chestwpart, clothesImg3, clothesImg4, clothesImg5, clothesImg6,
                            acirq, acirh, chestpart, LoginAccountBean.getInstance().getSize(), smsdetail, "", "", "", "", "", moldId, this);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // For types 2 to 6 the caller's chestwpart is replaced and "4" is sent with
                    // the real extra values; for example, reqType 3 with chestwpart "1" still
                    // sends "4".
                    chestwpart = "4";
                    mService.frmMote(clothesBm, clothesZm, clothesImg1, "", "Fav", clothesImg2, chestwpart, clothesImg3, clothesImg4, clothesImg5, clothesImg6,
                            acirq, acirh, chestpart, LoginAccountBean.getInstance().getSize(), smsdetail, mainmid, bustpart, corpLogo, hippart, culturecode, moldId, this);
                    break;
                // Any other reqType sends nothing, so neither success nor failure runs and the
                // listener never hears back.
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception while building or queuing the call is only printed; the listener is not
            // told.
            e.printStackTrace();
        }

    }


    @Override
    public void success(MoveResult result, Response response) {
        Log.e(TAG, "moveResult  " + JSON.toJSONString(result) + " " + response.getBody());

        // A null body counts as failure with a fixed message; only a non-null result goes on to
        // the image download.
        if (result == null) {
            if (mlistener != null) {
                mlistener.onFailed("获取模特展示图失败");
            }
            return;
        }


        // The task gets the result through its constructor, so execute() takes no arguments and
        // doInBackground ignores its varargs.
        CreateModelTask createModelTask = new CreateModelTask(result);
        createModelTask.execute();
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Log.e(TAG, "retrofitError  " + retrofitError.getMessage());

        if (mlistener != null) {
            mlistener.onFailed(retrofitError.getMessage());
        }
    }

    /**
     * Non-static inner class, so it can read mContext and mlistener from the enclosing MoveServer;
     * one instance is made per successful reply.
     */
    public class CreateModelTask extends AsyncTask<String, Integer, Bitmap> {

        private MoveResult moveResult;

        public CreateModelTask(MoveResult moveResult) {
            super();
            this.moveResult = moveResult;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            if (moveResult == null) {
                return null;
            }
            Bitmap bitmap = null;
            // A missing imgBm path skips the download and yields null, just like a failed load.
            if (moveResult.getImgbm() != null) {
                try {
                    WindowManager mWindowm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

                    RequestOptions options = new RequestOptions()
                            .centerCrop();


                    // submit(...).get() blocks until Glide finishes, which is why this runs in
                    // doInBackground. centerCrop scales to cover 500 by 800 and trims the rest: a
                    // 1000x1000 source becomes 800x800, then loses 150 pixels on each side to end
                    // at 500x800.
                    bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(moveResult.getImgbm())
                            .apply(options)
                            .submit(500, 800)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Log.e(TAG, "finally");
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Log.e(TAG, " file.getAbsolutePath())   ");


            // A null bitmap, from any of the cases above, reaches the listener as onFailed with an
            // empty message.
            if (bitmap == null) {
                Log.e(TAG, " isnu345ll");
                if (mlistener != null) {
                    mlistener.onFailed("");
                }
                return;
            }

            // onSuccess fires as soon as the bitmap exists, before the save. createModel follows
            // only if the file was written and exists, so a listener can get onSuccess with no
            // later createModel.
            if (mlistener != null) {
                mlistener.onSuccess(moveResult);
            }

            File file = ImageUtil.saveBitmapToLocal(mContext, bitmap);
            if (file != null && file.exists()) {
                if (mlistener != null) {
                    mlistener.createModel(file.getAbsolutePath(), bitmap, moveResult);

                }

            }

        }
    }


    public interface OnMoveListener {
        void createModel(String filePath, Bitmap modelBitmap, MoveResult moveResult);

        void onSuccess(MoveResult moveResult);

        void onFailed(String errorMsg);
    }

    /**
     * Replaces any earlier listener; one MoveServer reports to one listener at a time.
     */
    public void setOnFlowerStyleListener(OnMoveListener listener) {
        mlistener = listener;
    }
}

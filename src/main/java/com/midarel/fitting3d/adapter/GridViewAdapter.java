/*
 * Shows a list of ModelData as image cells in a grid and starts building the chosen model when an
 * image is tapped. A tap reports the choice to the listener, stores the model gid in the shared
 * LoginAccountBean and runs CreateModelTask. In the background, the task clears the stored part
 * styles, asks PartServer for that model's parts and loads the image as a 500×500 center-cropped
 * bitmap. Back on the main thread, it saves the bitmap to a local file and passes the path to the
 * listener's createModel, but only if write-storage permission is granted.
 */
package com.midarel.fitting3d.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midarel.fitting3d.R;
import com.midarel.fitting3d.sync.LoginAccountBean;
import com.midarel.fitting3d.sync.imageserver.ModelData;
import com.midarel.fitting3d.sync.partclotheserver.PartServer;
import com.midarel.fitting3d.utils.ImageUtil;
import com.midarel.fitting3d.utils.PermissionUtil;
import com.midarel.lib.util.image.ImageLoaderHelper;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    public static final String TAG = GridViewAdapter.class.getSimpleName();
    private Context mContext;
    private RelativeLayout mContainer;
    private ViewGroup.LayoutParams param;
    private List<ModelData> datas;
    private PartServer mPartServer;
    private OnGridViewListener mListener;

    public GridViewAdapter(Context baseContext, RelativeLayout mContainer, PartServer partServer) {
        this.mContext = baseContext;
        this.mContainer = mContainer;
        this.mPartServer = partServer;
    }

    /**
     * Keeps the given list reference and redraws; a null list is allowed and shows an empty grid,
     * because getCount then returns 0.
     */
    public void setBaseDatas(List<ModelData> baseDatas) {
        this.datas = baseDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == datas ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns an empty string rather than null.
        return null == datas ? "" : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores a holder in its tag; a recycled row reads the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.fitting3d_clothes_content, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The lookup runs on every call, including for recycled rows, so the holder always points
        // at this row's image.
        holder.imageView = (ImageView) convertView.findViewById(R.id.clothes_imageview);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the tap happens, so after setBaseDatas the position
                // indexes the new list.
                ModelData data = datas.get(position);
                Log.w("gid", "点击模特" + data.getGid());
                if (null != mListener) {
                    mListener.modeSelected(data);
                }
                // The gid must be stored before the task starts, because doInBackground reads it
                // back through getModelId.
                LoginAccountBean.getInstance().setModelId(data.getGid());
                CreateModelTask createModelTask = new CreateModelTask(data);
                createModelTask.execute();
            }
        });

        ImageLoaderHelper.displayImage(mContext, datas.get(position).getImgurl(), holder.imageView);
        return convertView;
    }

    public class CreateModelTask extends AsyncTask<String, Integer, Bitmap> {
        private ModelData data;

        public CreateModelTask(ModelData data) {
            this.data = data;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // Part styles are cleared before requestPart, so values from the previous model do
                // not mix with the new one.
                LoginAccountBean.getInstance().clearPartParams();  //切换模特后清空部件style
                mPartServer.requestPart(LoginAccountBean.getInstance().getModelId());
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                // Glide's submit(...).get() blocks until the bitmap is ready, which is acceptable
                // only because this runs off the main thread; any failure leaves bitmap null.
                bitmap = Glide
                        .with(mContext)
                        .asBitmap()
                        .load(data.getImgurl())
                        .apply(requestOptions)
                        .submit(500, 500)
                        .get();
            } catch (Exception e) {
                Log.e(TAG, "create model failed", e);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap ends here, and createModel is not called.
            if (null == bitmap) {
                Log.e(TAG, "model bitmap is null, model not created");
                return;
            }
            // The bitmap is saved before the permission check, so the file is written whichever
            // branch runs.
            File file = ImageUtil.saveBitmapToLocal(mContext, bitmap);
            // Without write permission, this asks for it and skips the callback, and the cast
            // requires mContext to be an Activity. A null context goes to the else branch.
            if (mContext != null && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.verifyStoragePermissions((Activity) mContext);
            } else {
                Log.e(TAG, " file.getAbsolutePath())   " + (null != file ? file.getAbsolutePath() : null));
                // createModel gets a path only when the saved file exists and a listener is set.
                if (null != file && file.exists() && null != mListener) {
                    mListener.createModel(file.getAbsolutePath());
                }
            }
        }
    }

    public void setOnGridViewListener(OnGridViewListener listener) {
        mListener = listener;
    }

    static class ViewHolder {
        private ImageView imageView;
    }

    public interface OnGridViewListener {
        public void modeSelected(ModelData data);

        public void createModel(String path);
    }
}

/*
 * Shows a fixed set of document-photo slots for opening a transaction account, using either the
 * personal or the enterprise set according to CustomerType. Row i indexes parallel arrays: a
 * label, a sample drawable, and a key in OpenTransactionInfo.IMAGE_KEY_GR or IMAGE_KEY_QY used to
 * look up an uploaded image URL in the shared map. An empty URL shows the prompt text with its
 * sample, while a present URL shows the loaded photo instead. Taps on a row are reported with its
 * binding and index to the registered listener.
 */
package com.midarel.trade.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemOpenTransactionPictureBinding;

public class OpenTransactionRecycleViewAdapter extends RecyclerView.Adapter<OpenTransactionRecycleViewAdapter.ViewHolder> {

    /**
     * The label arrays set the row count, and their order must stay aligned with the drawable
     * arrays and the OpenTransactionInfo key arrays at the same index.
     */
    private String[] MESSAGES_GR = {"身份证正面", "身份证反面", "手持身份证照片", "银行卡正面", "手持银行卡照片"};
    private String[] MESSAGES_QY = {"上传营业执照", "上传法人身份证正面", "上传法人身份证反面", "上传银行开户许可证", "手持营业执照身份证照片"};
    private int[] IMAGE_ID_GR = {R.drawable.card_face, R.drawable.trade_card_back, R.drawable.card_hold, R.drawable.bankcard, R.drawable.trade_ic_bank_card_hold};
    private int[] IMAGE_ID_QY = {R.drawable.tralice, R.drawable.card_face, R.drawable.trade_card_back, R.drawable.permit, R.drawable.trade_ic_license_card_hold};

    /**
     * The caller's map is kept by reference. URLs stored under the IMAGE_KEY entries appear only
     * after the adapter is notified and rows are rebound.
     */
    private ObservableArrayMap<String, String> images = new ObservableArrayMap<>();
    /**
     * Both switches read this value, so a null type throws NullPointerException in getItemCount
     * and onBindViewHolder.
     */
    private OpenTransactionInfo.CustomerType type;
    private OnItemClickListener onItemClickListener;

    public OpenTransactionRecycleViewAdapter(OpenTransactionInfo.CustomerType type, ObservableArrayMap<String, String> list) {
        this.type = type;
        this.images = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemOpenTransactionPictureBinding dataBinding = DataBindingUtil.inflate(LayoutInflater
                .from(viewGroup.getContext()), R.layout.item_open_transaction_picture, viewGroup, false);
        return new ViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        String message = "";
        String url = "";
        // For PERSON at i = 2, the label is MESSAGES_GR[2], the URL comes from IMAGE_KEY_GR[2],
        // and the sample is card_hold.
        switch (type) {
            case PERSON:
                message = MESSAGES_GR[i];
                url = images.get(OpenTransactionInfo.IMAGE_KEY_GR[i]);
                viewHolder.binding.demoImage.setImageResource(IMAGE_ID_GR[i]);
                break;
            case ENTERPRISE:
                message = MESSAGES_QY[i];
                // Positions 0 and 4 use CENTER_INSIDE and the others use FIT_XY. The scale type is
                // set on every bind because recycled views keep the previous row's value.
                if (i == 0 || i == 4 || i == 5) {
                    viewHolder.binding.demoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    viewHolder.binding.demoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                url = images.get(OpenTransactionInfo.IMAGE_KEY_QY[i]);
                viewHolder.binding.demoImage.setImageResource(IMAGE_ID_QY[i]);
                break;
        }
        viewHolder.binding.text.setText(message);
        // A missing key (null) and an empty string both count as not uploaded.
        if (TextUtils.isEmpty(url)) {
            viewHolder.binding.textLiner.setVisibility(View.VISIBLE);
            viewHolder.binding.image.setVisibility(View.GONE);
        } else {
            viewHolder.binding.textLiner.setVisibility(View.GONE);
            viewHolder.binding.image.setVisibility(View.VISIBLE);
            // license_load_img is the placeholder handed to the loader for the photo.
            ImageLoaderHelper.displayImage(viewHolder.binding.image.getContext(), url, viewHolder.binding.image, R.drawable.license_load_img);
        }

        // The click handler is attached only if a listener is already set when the row binds, so a
        // listener set later reaches only rows bound after that.
        if (onItemClickListener != null) {
            viewHolder.binding.layout_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.OnItemClick(viewHolder.binding, i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A type matching neither case leaves the count at 0. Both arrays currently hold five
        // labels.
        int result = 0;
        switch (type) {
            case PERSON:
                result = MESSAGES_GR.length;
                break;
            case ENTERPRISE:
                result = MESSAGES_QY.length;
                break;
        }
        return result;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemOpenTransactionPictureBinding binding;

        public ViewHolder(@NonNull ItemOpenTransactionPictureBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(ItemOpenTransactionPictureBinding binding, int pos);
    }
}

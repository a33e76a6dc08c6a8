/*
 * Lets the user pick one photo per certificate slot for a person or an enterprise customer,
 * uploads the photos that still need it, and writes the returned image codes back into the shared
 * OpenTransactionInfo. initData reads the info argument, builds both adapters over the grImages
 * and qyImages maps, and queues slots that have a path but no code. bindUI depends on those
 * adapters and wires item clicks to a single-image gallery picker. setImage is the one place where
 * a chosen path is stored, the list is refreshed and an UploadPic is queued. On confirm, the count
 * check, the upload and the refresh event run in that order before the page pops.
 */
package com.midarel.trade.ui;

import android.Manifest;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.Image;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.validate.Result;
import com.midarel.lib.util.validate.ValidateUtils;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentOpenTransactionCertificateBinding;
import com.midarel.order.databinding.ItemOpenTransactionPictureBinding;
import com.midarel.trade.ui.adapter.OpenTransactionRecycleViewAdapter;
import com.midarel.trade.ui.viewmodel.OpenTransactionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OpenTransactionCertificateFragment extends SimpleTitleBindFragment implements View.OnClickListener {
    private RecyclerView pictures;

    private FragmentOpenTransactionCertificateBinding binding;

    private OpenTransactionRecycleViewAdapter.OnItemClickListener onItemClickListener;
    /**
     * Two adapters exist: one for PERSON over info.grImages and one for ENTERPRISE over
     * info.qyImages. bindUI attaches only the one that matches customerType.
     */
    private OpenTransactionRecycleViewAdapter grAdapter;
    private OpenTransactionRecycleViewAdapter qyAdapter;

    /**
     * Deserialized from the "info" argument; its image and code maps are changed in place by
     * setImage and by the upload callback.
     */
    private OpenTransactionInfo info;

    /**
     * Held in a field so the response callback can read getImageUploadResultMap from the same
     * task.
     */
    private JackUploadTask uploadTask;

    /**
     * Photos queued for upload, keyed by customer type. Each pick replaces any photo already queued
     * for the same slot.
     */
    private Map<OpenTransactionInfo.CustomerType, List<UploadPic>> uploadPicMap;

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "上传证件");
    }

    public static Fragment newInstance(Bundle args) {
        OpenTransactionCertificateFragment fragment = new OpenTransactionCertificateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding = (FragmentOpenTransactionCertificateBinding) binding;
        pictures = this.binding.pictures;
        pictures.setLayoutManager(new LinearLayoutManager(context));
        // Both adapters share this listener; position indexes IMAGE_KEY_GR or IMAGE_KEY_QY,
        // whichever matches the adapter in use.
        onItemClickListener = new OpenTransactionRecycleViewAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(ItemOpenTransactionPictureBinding itemBinding, int position) {
                // Blocks changes when the view model reports the "images" field as read-only for
                // the current divide state, customer type, ledger number and audit status.
                if (OpenTransactionViewModel.readOnly(info.divideActive.get(), info.customerType.get(), "images", info.ledgerNo.get(), info.auditStatus.get())) {
                    Toast.makeText(context, "不可更改", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The gallery opens only after storage permission is granted; on denial nothing
                // happens.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        Bundle args = new Bundle();
                        // Single selection means imagePaths[0] is the only path delivered to
                        // onSelect.
                        args.putBoolean("single", true);
                        AlbumGridFragment fragment = (AlbumGridFragment) AlbumGridFragment.newInstance(args);
                        fragment.setListener(new AlbumGridFragment.OnImagesSelectListener() {
                            @Override
                            public void onSelect(String[] imagePaths) {
                                // back=true pops the gallery fragment off the back stack before
                                // the image is recorded.
                                setImage(imagePaths[0], position, true);
                            }
                        });
                        fragment.start(OpenTransactionCertificateFragment.this);
                    }

                    @Override
                    public void onDeny() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        };
        // These calls need the adapters that initData created.
        grAdapter.setOnItemClickListener(onItemClickListener);
        qyAdapter.setOnItemClickListener(onItemClickListener);
        // Any customer type other than PERSON gets the enterprise list.
        if (OpenTransactionInfo.CustomerType.PERSON.equals(info.customerType.get())) {
            pictures.setAdapter(grAdapter);
        } else {
            pictures.setAdapter(qyAdapter);
        }
        this.binding.okBtn.setOnClickListener(this);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_open_transaction_certificate;
    }

    @Override
    public void initData() {
        // The rest of the fragment dereferences info without null checks, so the arguments must
        // carry it under "info".
        info = (OpenTransactionInfo) getArguments().getSerializable("info");
        uploadPicMap = new HashMap<>();
        grAdapter = new OpenTransactionRecycleViewAdapter(OpenTransactionInfo.CustomerType.PERSON, info.grImages);
        qyAdapter = new OpenTransactionRecycleViewAdapter(OpenTransactionInfo.CustomerType.ENTERPRISE, info.qyImages);
        // Queues every slot that has a path but no returned code yet. For example, if
        // IMAGE_KEY_GR[0] has a path and no entry in grImageCodes, the loop calls setImage(path,
        // 0, false). That queues the slot for the next confirm; back is false because no gallery
        // is open.
        if (OpenTransactionInfo.CustomerType.PERSON.equals(info.customerType.get())) {
            for (int i = 0; i < OpenTransactionInfo.IMAGE_KEY_GR.length; i++) {
                String key = OpenTransactionInfo.IMAGE_KEY_GR[i];
                if (info.grImages.containsKey(key) && !info.grImageCodes.containsKey(key)) {
                    setImage(info.grImages.get(key), i, false);
                }
            }
        } else {
            for (int i = 0; i < OpenTransactionInfo.IMAGE_KEY_QY.length; i++) {
                String key = OpenTransactionInfo.IMAGE_KEY_QY[i];
                if (info.qyImages.containsKey(key) && !info.qyImageCodes.containsKey(key)) {
                    String path = info.qyImages.get(key);
                    setImage(info.qyImages.get(key), i, false);
                }
            }
        }
    }

    /**
     * Stores imagePath under the slot key for the current customer type and queues at most one
     * UploadPic per key. Picking slot 1 twice leaves only the second path queued.
     */
    private void setImage(String imagePath, int position, boolean back) {
        if (back) {
            context.getSupportFragmentManager().popBackStack();
        }
        OpenTransactionInfo.CustomerType customerType = info.customerType.get();
        // Each customer type's upload list is created on first use.
        List<UploadPic> uploadPics = uploadPicMap.get(customerType);
        if (uploadPics == null) {
            uploadPics = new ArrayList<>();
            uploadPicMap.put(customerType, uploadPics);
        }
        UploadPic uploadPic = new UploadPic(imagePath, "yeepay");
        if (customerType.equals(OpenTransactionInfo.CustomerType.PERSON)) {
            info.grImages.put(OpenTransactionInfo.IMAGE_KEY_GR[position], imagePath);
            uploadPic.setKey(OpenTransactionInfo.IMAGE_KEY_GR[position]);
            grAdapter.notifyDataSetChanged();
        } else {
            info.qyImages.put(OpenTransactionInfo.IMAGE_KEY_QY[position], imagePath);
            uploadPic.setKey(OpenTransactionInfo.IMAGE_KEY_QY[position]);
            qyAdapter.notifyDataSetChanged();
        }
        // Keys IMAGE_KEY_QY[1] to [3] and IMAGE_KEY_GR[2] are marked private. Both arrays are
        // checked whatever the customer type, so the QY array needs at least four entries and the
        // GR array at least three.
        if (OpenTransactionInfo.IMAGE_KEY_QY[1].equals(uploadPic.getKey()) || OpenTransactionInfo.IMAGE_KEY_QY[2].equals(uploadPic.getKey()) || OpenTransactionInfo.IMAGE_KEY_QY[3].equals(uploadPic.getKey()) || OpenTransactionInfo.IMAGE_KEY_GR[2].equals(uploadPic.getKey())) {
            uploadPic.setPrivate(true);
        }
        // The loop walks backwards so that removing by index does not skip the following element.
        for (int i = uploadPics.size() - 1; i >= 0; i--) {
            if (uploadPic.getKey().equals(uploadPics.get(i).getKey())) {
                uploadPics.remove(i);
            }
        }
        uploadPics.add(uploadPic);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.okBtn)) {
            // The check counts map entries rather than naming keys. A person with three GR keys
            // needs exactly three grImages entries.
            Result result = ValidateUtils.checkObject(info, new ValidateUtils.DefinedRule() {
                @Override
                public boolean validate() {
                    if (OpenTransactionInfo.CustomerType.PERSON.equals(info.customerType.get())) {
                        return info.grImages.size() == OpenTransactionInfo.IMAGE_KEY_GR.length ? true : false;
                    } else {
                        return info.qyImages.size() == OpenTransactionInfo.IMAGE_KEY_QY.length ? true : false;
                    }
                }

                @Override
                public String getMessage() {
                    return "请上传对应证件照片";
                }
            });
            if (!result.isSuccess()) {
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled while the upload runs; only a false response enables it again.
            binding.okBtn.setClickable(false);
            uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean data) {
                    if (data) {
                        // Codes are stored per key into the code map of the current customer type,
                        // which initData uses to skip slots that already have a code.
                        ArrayMap<String, Image> imageArrayMap = uploadTask.getImageUploadResultMap();
                        for (String key : imageArrayMap.keySet()) {
                            Image image = imageArrayMap.get(key);
                            if (info.customerType.get().equals(OpenTransactionInfo.CustomerType.PERSON)) {
                                info.grImageCodes.put(key, image.getImageCode());
                            } else {
                                info.qyImageCodes.put(key, image.getImageCode());
                            }
                        }
                        // Tells OpenTransactionFragment to refresh its certificate state, then
                        // returns to it.
                        EventBus.getDefault().post(new OpenTransactionFragment.OpenTransactionEvent("FLUSH_OPEN_TRANSACTION_CERTIFICATES"));
                        fm.popBackStack();
                    } else {
                        binding.okBtn.setClickable(true);
                    }
                }
            }, "证书上传中...", true, true);
            // When nothing is queued, for example because every slot already has a code, confirm
            // pops without uploading.
            List<UploadPic> uploadPics = uploadPicMap.get(info.customerType.get());
            if (uploadPics != null && uploadPics.size() > 0) {
                uploadTask.execute(uploadPics.toArray(new UploadFile[uploadPics.size()]));
            } else {
                fm.popBackStack();
            }
        }
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        // Page name reported when isTracker is true.
        return "资金账户上传证件页";
    }
}

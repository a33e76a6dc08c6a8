/*
 * Lets a buyer file a refund or return request: a reason capped at 100 characters, an amount no
 * larger than the "refundAmount" argument, a received/not-received choice, and up to four photos
 * from the gallery or camera. Photos are kept in two lists. imgInfos feeds the four-column grid
 * and holds an "addIcon" placeholder cell while fewer than four photos are chosen. contentList
 * holds the files to upload. Submitting validates the form, uploads contentList through
 * JackUploadTask, then commitParams sends the fields and uploaded image codes to saveRefund and
 * opens RefundDetailFragment with the detail fetched by the returned id.
 * AlbumGridFragment.alreadySelectCount is kept equal to the real photo count and reset to zero on
 * destroy.
 */
package com.midarel.trade.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.midarel.eventbus.events.order.ApplyRefundSuccessEvent;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.gallery.SelectImageResponse;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.ui.widget.GridViewForScrollView;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.NetworkUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.ApplyRefundInfo;
import com.midarel.model.trade.RefundDetailInfo;
import com.midarel.order.R;
import com.midarel.trade.ui.adapter.ApplyRefundGridAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class RefundApplyFragment extends SimpleTitleFragment implements SelectImageResponse {

    /**
     * Arguments read in initFragmentUI; only "refundAmount", "cargostatus" and "orderId" are taken
     * from it.
     */
    private Bundle mBundle;

    private Button mBt_commit_apply;
    private EditText mEd_availRefund;  //可退款金额
    private EditText mEd_refund_reason; //退款退货理由
    private RadioGroup mRg_logistic;  //是否收到货物
    private SpinnerView mCheckCargoStatus; //停售货物/有货退款
    private TextView mTv_inputcount; //退款理由已输入字数


    //最多可退款金额
    private String mAvailRefundMoney = "0";
    private String mActRefund;   //实际退款金额
    private String mRefundReason;//退款退货理由
    private String mRejectedId;  //退货退款单id
    private int    mCargoStatus; //是否在售
    /**
     * Comes from the "cargostatus" argument and becomes "1" when that is absent or empty; the
     * received/not-received radio group is shown only when it equals AREADYREV.
     */
    private String mLogistic;    //是否收货/选择停售货物是

    //退款单'是否收货'传参
    private int mLogicticStatus = 0;
    private RefundDetailInfo mRefundDetailInfo;
    private boolean mIsSuccess;
    private String mOrderNum;
    /**
     * The mLogistic value for which the received/not-received choice is shown.
     */
    private String AREADYREV = "0";

    private ApplyRefundInfo mApplyRefundInfo;
    /**
     * Kept after submit so commitParams can read the URLs it uploaded and close its loading
     * dialog.
     */
    private JackUploadTask uploadTask;
    /**
     * Grid cells: each picked photo with an empty image code, plus one "addIcon" placeholder
     * appended at the end while fewer than four photos exist.
     */
    private ArrayList<ImageInfo> imgInfos;
    private ArrayList<UploadFile> contentList;
    private GridViewForScrollView imageGrid;
    private ApplyRefundGridAdapter gridAdapter;


    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "申请退款/退货");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from popping up on the host window when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initFragmentUI() {
        // imgInfos and contentList must already exist, which initData ensures; the adapter gets
        // these same list instances, so later changes only need notifyDataSetChanged.
        imageGrid = rootView.findViewById(R.id.img_add);
        imageGrid.setNumColumns(4);
        gridAdapter = new ApplyRefundGridAdapter(this, getActivity(), imgInfos, contentList);
        imageGrid.setAdapter(gridAdapter);
        // Counted before the placeholder is added, so on a fresh screen this is 0 and the grid
        // shows just the add cell.
        AlbumGridFragment.alreadySelectCount = imgInfos.size();
        if (imgInfos.size() != 4) {
            imgInfos.add(new ImageInfo("", "addIcon"));
        }
        gridAdapter.notifyDataSetChanged();

        mBt_commit_apply = (Button) rootView.findViewById(R.id.bt_commit_apply);
        mBt_commit_apply.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Hides the keyboard only when a focused view with a window token exists.
                if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                    KeyboardUtils.hideSoftInput(context);
                }

                //未填写退货/退款原因
                if (mEd_refund_reason.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入退货退款理由", Toast.LENGTH_SHORT).show();
                    return;
                }

                //未填写退款金额
                if (mEd_availRefund.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入退款金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                //实际退款金额 不得大于最多可退款金额
                float inputRefund;
                // Text that is not a float, such as "1.2.3", stops here with a toast instead of
                // throwing.
                try {
                    inputRefund = Float.parseFloat(mEd_availRefund.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "请输入正确的退款金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compared as floats against the argument amount: with "refundAmount" "50", "60"
                // is refused and "50" or "49.9" passes; with no argument the cap is "0".
                if (inputRefund > Float.parseFloat(mAvailRefundMoney)) {
                    Toast.makeText(getActivity(), "退款金额不可以超过订单金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text, not the parsed float, is what gets sent, so "050" stays "050".
                mActRefund = mEd_availRefund.getText().toString().trim();
                // With no connection, the dialog's confirm button opens Wi-Fi settings and nothing
                // is submitted.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    new AlertDialog(context).builder()
                            .setMsg("网络未连接，请检查网络设置")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    context.startActivity(wifiSettingsIntent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    return;
                }
                // The button stays disabled until the upload reports false, the submit errors, or
                // the refund detail is shown, so repeated taps cannot start a second submission.
                mBt_commit_apply.setClickable(false);
                uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                    @Override
                    public void response(Boolean data) {
                        // On true the refund itself is submitted; on false the button is
                        // re-enabled so the user can retry.
                        if (data) {
                            commitParams();
                        } else {
                            mBt_commit_apply.setClickable(true);
                        }
                    }
                }, "正在提交...", true, true);
                // Uploads every collected file; commitParams later reads the resulting URLs
                // through getSuccessPic.
                uploadTask.execute(contentList.toArray(new UploadFile[]{}));
            }

        });

        mBundle = getArguments();
        if (mBundle != null) {
            // The click listener above reads mAvailRefundMoney only when pressed, so it sees the
            // value set here.
            mAvailRefundMoney = mBundle.getString("refundAmount", "0");
            mLogistic = mBundle.getString("cargostatus");
            if(TextUtils.isEmpty(mLogistic)){
                mLogistic = "1";
            }
            mOrderNum = (String) mBundle.get("orderId");
        }
        mEd_availRefund = (EditText) rootView.findViewById(R.id.ed_availRefund);
        mEd_availRefund.setHint("最多可退" + mAvailRefundMoney);

        mTv_inputcount = (TextView) rootView.findViewById(R.id.tv_inputcount);
        mEd_refund_reason = (EditText) rootView.findViewById(R.id.ed_refund_reason);
        mEd_refund_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Counts the trimmed text, so leading and trailing spaces do not count toward the
                // limit.
                mRefundReason = mEd_refund_reason.getText().toString().trim();
                int maxCount = 100;
                int editCount = mRefundReason.length();

                // 最多输入100个字

                if (editCount > maxCount) {
                    // Past 100 characters the text is cut to its first 100 and set back; setText
                    // fires this watcher again, and that pass takes the else branch and shows
                    // "100/100" (e.g. pasting 105 characters).
                    Toast.makeText(context, "最多可以输入100字", Toast.LENGTH_SHORT).show();
                    mRefundReason = mRefundReason.substring(0, maxCount);
                    mEd_refund_reason.setText(mRefundReason);
                } else {  // 输入的内容没有超过100字
                    // For example, 37 characters shows "37/100".
                    mTv_inputcount.setText(String.format("%d/%d", editCount, maxCount));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The group's parent row is hidden unless mLogistic is "0"; while hidden, mLogicticStatus
        // keeps its default 0.
        mRg_logistic = (RadioGroup) rootView.findViewById(R.id.rg_logistic);
        (((ViewGroup) mRg_logistic.getParent())).setVisibility(mLogistic.equals(AREADYREV) ? View.VISIBLE : View.GONE);
        mRg_logistic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                //未收到货
                if (id == R.id.unreceived) {
                    // Sent as goodsStatus "1".
                    mLogicticStatus = 1;

                }
                //已收到货
                else if (id == R.id.received) {
                    // Sent as goodsStatus "0", the same value as when nothing is picked.
                    mLogicticStatus = 0;

                }
            }
        });
    }

    /**
     * Passes the caller's bundle straight through as the fragment arguments.
     */
    public static RefundApplyFragment newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        RefundApplyFragment fragment = new RefundApplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the lists and model objects that the grid adapter and submit path share; they must
     * exist before initFragmentUI builds the adapter.
     */
    @Override
    public void initData() {
        mCargoStatus = SharedPrefsUtil.getValue(context, "cargostatus", 1);
        mApplyRefundInfo = new ApplyRefundInfo();
        contentList = new ArrayList<>();
        imgInfos = new ArrayList<>();
        mRefundDetailInfo = new RefundDetailInfo();

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_buyer_refund_uncommit;
    }


    //点击提交退款
    private void commitParams() {
        //提交退款数据
        mApplyRefundInfo.setLogistic(String.valueOf(mLogicticStatus));
        mApplyRefundInfo.setOrderNo(mOrderNum);
        mApplyRefundInfo.setRefundMoney(mActRefund);
        mApplyRefundInfo.setRefundReason(mRefundReason);

        // Each uploaded URL becomes an ImageInfo whose code is the URL with "https" replaced by
        // "http" and "img1" by "img"; that code is what transInfoToMap sends.
        CopyOnWriteArrayList<String> uploadPicList = uploadTask.getSuccessPic();
        // A copy, so appending uploaded entries leaves the grid's list unchanged.
        ArrayList<ImageInfo> refundImgInfos = new ArrayList<>(imgInfos);
        if (!uploadPicList.isEmpty()) {
            for (int i = 0; i < uploadPicList.size(); i++) {
                ImageInfo imageInfo;
                imageInfo = new ImageInfo(uploadPicList.get(i), uploadPicList.get(i).replace("https", "http").replace("img1", "img"));
                refundImgInfos.add(imageInfo);
            }
        }
        // The copy of imgInfos still holds the local entries and the placeholder. transInfoToMap
        // drops them because their codes are empty or "addIcon".
        mApplyRefundInfo.setImgUrls(refundImgInfos);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // listeners below may touch views.
        TradeManager.getInstance().getTradeService().saveRefund(transInfoToMap(mApplyRefundInfo))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(
                        new ProgressSubscriber.SubscriberOnNextListener<String>() {
                            @Override
                            public void onNext(String id) {
                                //提交成功发送eventbus事件
                                EventBus.getDefault().post(new ApplyRefundSuccessEvent(true));
                                // The id returned by saveRefund fetches the full detail, which is
                                // shown in refund_fragment_container; the button is re-enabled
                                // only when that detail is non-null.
                                TradeManager.getInstance().getRefundDetail(context, id,
                                        new ServerResponseListener<RefundDetailInfo>() {
                                            @Override
                                            public void onSuccess(RefundDetailInfo info) {
                                                if (info != null) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("refundDetailInfo",info);
                                                    RefundDetailFragment mRefundDetailFragment = RefundDetailFragment.newInstance(bundle);
                                                    FragmentMangerHelper.addFragment(fm, R.id.refund_fragment_container, mRefundDetailFragment, "RefundDetailFragment");
                                                    mBt_commit_apply.setClickable(true);
                                                }
                                            }

                                            @Override
                                            public void onFailed(String errorcode, String errormsg) {
                                                ToastUtil.showToast(errormsg);
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        });
                                // Dismissed as soon as the detail request starts, not when it
                                // returns.
                                uploadTask.tryDismissLoadingDialog();

                            }
                        },
                        new ProgressSubscriber.SubscriberOnErrorListener() {
                            @Override
                            public void onError(Throwable e) {
                                // A failed submit re-enables the button and closes the upload
                                // dialog so the user can try again.
                                mBt_commit_apply.setClickable(true);
                                uploadTask.tryDismissLoadingDialog();
                            }
                        },
                        this.context, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case 16:
                    // Pops the back stack first; the photo path is read from the host activity's
                    // intent under "path", not from data.
                    this.fm.popBackStack();
                    ContentResolver cr = getActivity().getContentResolver();
                    Intent paramsIntent = getActivity().getIntent();
                    String picPath = paramsIntent.getStringExtra("path");

                    // 插入一张图片，并且返回这张图片在 Media 内容提供者的记录
                    try {
                        // A failed insert is only logged; the photo is still added to the grid and
                        // the upload list.
                        MediaStore.Images.Media.insertImage(cr,
                                picPath, "示例退款图片", "示例退款时拍摄的图片");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // 获取它的 Uri 对象，并创建一个广播 Intent 用于通知系统发生意图更新
                    // 通知 Media Scanner 扫描图片文件，将图片对应的信息添加到 Media 内容提供者的数据
                    this.context
                            .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picPath)));

                    // Handled like a gallery pick: added to the upload list and to the grid with
                    // an empty image code.
                    UploadPic picObj = new UploadPic("file://" + picPath, "buy");
                    contentList.add(picObj);
                    imgInfos.add(new ImageInfo("file://" + picPath, ""));
                    // Removes the placeholder so the new photo does not sit behind it; it is
                    // re-added at the end only if room remains.
                    Iterator iterator = imgInfos.iterator();
                    while (iterator.hasNext()) {
                        ImageInfo imageInfo = (ImageInfo) iterator.next();
                        if (imageInfo.getImageCode().equals("addIcon")) {
                            iterator.remove();
                        }
                    }
                    // Holds the real photo count; e.g. with 3 photos this is 3 and a fourth add
                    // cell follows.
                    AlbumGridFragment.alreadySelectCount = imgInfos.size();
                    if (imgInfos.size() < 4) {
                        imgInfos.add(new ImageInfo("", "addIcon"));
                    }
                    gridAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

        }
        // Runs for every result, including other request codes and cancellations.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setSelectImages(String[] images) {
        // A null or empty selection changes nothing.
        if (images != null && images.length > 0) {
            for (String image : images) {
                UploadPic localPictureObj = new UploadPic("file://" + image, "buy");
                // contentList skips a pick when contains finds an equal UploadPic already there;
                // imgInfos adds an entry for every path.
                if (!contentList.contains(localPictureObj)) {
                    contentList.add(localPictureObj);
                }
                imgInfos.add(new ImageInfo("file://" + image, ""));
            }

            //先移除addIcon，再按图片数量重新添加到最后
            Iterator iterator = imgInfos.iterator();
            while (iterator.hasNext()) {
                ImageInfo imageInfo = (ImageInfo) iterator.next();
                if (imageInfo.getImageCode().equals("addIcon")) {
                    iterator.remove();
                }
            }

            // Example: one photo plus placeholder, then two picks gives 3 photos, count 3, and a
            // placeholder as the fourth cell; three picks instead gives 4 photos and no
            // placeholder.
            AlbumGridFragment.alreadySelectCount = imgInfos.size();
            if (imgInfos.size() < 4) {
                imgInfos.add(new ImageInfo("", "addIcon"));
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The counter is static and shared with the gallery, so it is reset for the next screen.
        AlbumGridFragment.alreadySelectCount = 0;
    }

    /**
     * Builds the saveRefund form fields from the info object.
     */
    private HashMap<String, String> transInfoToMap(ApplyRefundInfo applyRefundInfo) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", applyRefundInfo.getOrderNo());
        paramsMap.put("refundAmount", applyRefundInfo.getRefundMoney());
        paramsMap.put("rejectedReason", applyRefundInfo.getRefundReason());
        paramsMap.put("goodsStatus", applyRefundInfo.getLogistic());

        if (applyRefundInfo.getImgUrls() != null) {
            int size = applyRefundInfo.getImgUrls().size();
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < size; j++) {
                String imageCode = applyRefundInfo.getImgUrls().get(j).getImageCode();
                // Skips local photos (empty code) and the placeholder; e.g. codes "", "addIcon",
                // "u" yield "u".
                if (!imageCode.isEmpty() && !imageCode.equals("addIcon")) {
                    if (j == size - 1) {
                        sb.append(imageCode);
                    } else {
                        sb.append(imageCode);
                        sb.append(",");
                    }
                }
            }
            // Put whenever the image list is non-null, as an empty string when no code qualifies.
            paramsMap.put("rejectedImages", sb.toString());
        }
        return paramsMap;
    }
}

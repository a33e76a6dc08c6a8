/*
 * Drives a four-step wizard for publishing a purchase: pictures, amount, requirements, then
 * contact details. The step fragments fill one shared NewPurchaseInfo through the Fill* callbacks,
 * and one list of upload files collects the pictures and an optional voice clip. switchStep moves
 * back or forward from the current step; it creates each step fragment once and afterwards only
 * hides and shows it. Moving forward requires checkInfo to pass first. Going past step four
 * uploads the files with JackUploadTask; on success pubPurchase sets the images and the title,
 * saves the purchase, and shows PubSuccessFragment over the whole content area.
 */
package com.midarel.cloth.ui.purchase;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.eventbus.events.RefreshPurchaseEvent;
import com.midarel.lib.R;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadFile;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.net.http.upload.model.UploadVoice;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.NewPurchaseInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/activity_purchase/pub_purchase")
public class PurchasePubNewActivity extends BaseActivity implements PurchasePub2Fragment.FillPurchaseNum,PurchasePub3Fragment.FillPurchaseContent,PurchasePub4Fragment.FillPurchaseContact{

    FragmentManager fm;

    PurchasePub2Fragment step2F;
    PurchasePub3Fragment step3F;
    PurchasePub4Fragment step4F;
    PurchasePub1Fragment step1F;

    TextView hint1T ,hint2T ,hint3T ,hint4T;
    TextView picNumHint ,workName;

    /**
     * Step currently shown, from 1 to 4. switchStep works out its target from this value, and
     * checkInfo validates against it.
     */
    int hint = 1;
    ImageView ivBack;
    TextView tvAction;

    NewPurchaseInfo purchaseInfo;

    /**
     * Files handed to the upload task: the pictures, plus the voice clip that is added at submit
     * time.
     */
    protected ArrayList<UploadFile> contentList;
    /**
     * Images attached to the purchase. It starts with the intent's image, if there is one, and
     * pubPurchase appends the uploaded ones.
     */
    protected ArrayList<ImageInfo> imgInfos;

    /**
     * Target worked out by switchStep: -1 closes the activity, 1 to 4 shows a page, and 5 means
     * publishing. onKeyDown reads this value.
     */
    int step;

    UploadVoice uploadVoice;

    /**
     * A new task is created on each submit; pubPurchase reads the names and URLs of the uploaded
     * files from it.
     */
    JackUploadTask uploadTask;

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        purchaseInfo = new NewPurchaseInfo();
        imgInfos = new ArrayList<>();
        contentList = new ArrayList<>();

        // Optional extras: imagePath preloads one local picture into both lists, and cateCode
        // presets the category.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String filePath = bundle.getString("imagePath");
            if (filePath != null) {
                UploadPic uploadPic = new UploadPic("file://" + filePath,"buy");
                contentList.add(uploadPic);
                imgInfos.add(new ImageInfo("file://" + filePath, ""));

                // Writes the number of images already present, here 1, into AlbumGridFragment's
                // static count.
                AlbumGridFragment.alreadySelectCount = imgInfos.size();
            }
            // The empty default keeps a missing key from failing isEmpty, so the category is only
            // set when a non-empty code is passed.
            if(!bundle.getString("cateCode","").isEmpty()){
                purchaseInfo.setCateCode(bundle.getString("cateCode"));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initBaseUI() {
        //默认第一步
        step1F = new PurchasePub1Fragment();
        // Step one is placed with replace, so later switchStep calls find step1F non-null and only
        // show it.
        FragmentTransaction fTransaction = fm.beginTransaction();
        fTransaction.replace(R.id.content, step1F);
        fTransaction.commit();

        ivBack = (ImageView)findViewById(com.midarel.cloth.hi.R.id.iv_back);
        tvAction = (TextView)findViewById(com.midarel.cloth.hi.R.id.tv_action);
        hint1T = (TextView)findViewById(com.midarel.cloth.hi.R.id.step_hint_01);
        hint2T = (TextView)findViewById(com.midarel.cloth.hi.R.id.step_hint_02);
        hint3T = (TextView)findViewById(com.midarel.cloth.hi.R.id.step_hint_03);
        hint4T = (TextView)findViewById(com.midarel.cloth.hi.R.id.step_hint_04);
        picNumHint = (TextView)findViewById(com.midarel.cloth.hi.R.id.pic_num_hint);
        workName = (TextView)findViewById(com.midarel.cloth.hi.R.id.work_name);

        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The back arrow goes one step back; from step one this finishes the activity.
                switchStep(0);
                KeyboardUtils.hideSoftInput(context);
            }
        });

        tvAction.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Moves forward only once the current step validates; on step four this starts
                // publishing.
                boolean checked = checkInfo();
                if(checked){
                    switchStep(1);
                }
            }
        });

        // Initial highlight of the first step indicator, matching the starting value hint = 1.
        hint1T.setBackground(getResources().getDrawable(com.midarel.cloth.hi.R.drawable.round_background_theme));
        hint1T.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * The step fragments call these setters while the user edits, writing straight into the model
     * that pubPurchase submits.
     */
    @Override
    public void fillPurchaseNum(String num) {
        purchaseInfo.setAmount(num);
    }

    @Override
    public void fillPurchaseContent(String content) {
        purchaseInfo.setInfo(content);
    }

    @Override
    public void fillPuchaseContact(String name, String company) {
        purchaseInfo.setContact(name);
        purchaseInfo.setCompany(company);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back arrow, except while step is 5, when it does nothing. super
        // is not called for this key, so the activity's default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(step != 5){
                ivBack.performClick();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the step one fragment receives forwarded results.
        if (step1F != null) {
            step1F.onActivityResult(requestCode, resultCode, data);
        }
    }


    //发布采购
    private void pubPurchase(){

        // Uses the voice from this upload if there is one; otherwise any voice left in the model
        // from earlier is cleared.
        if(!uploadTask.getSuccessVoice().isEmpty()){
            purchaseInfo.setVoice(uploadTask.getSuccessVoice());
        }else{
            if(purchaseInfo.getVoice() != null && !purchaseInfo.getVoice().isEmpty()){
                purchaseInfo.setVoice(null);
            }
        }

        // Names and URLs are read as parallel lists: the i-th name is paired with the i-th URL, so
        // both lists must have the same length.
        CopyOnWriteArrayList<String> imgNames = uploadTask.getSuccessPic();
        CopyOnWriteArrayList<String> originalImgUrls = uploadTask.getSuccessPicUrl();
        ArrayList<ImageInfo> frontImgInfos = new ArrayList<>();
        if (!imgNames.isEmpty()) {
            for (int i = 0; i < imgNames.size(); i++) {
                // Each "https" in the URL becomes "http" and each "img1" becomes "img" before the
                // image is stored.
                ImageInfo info = new ImageInfo(originalImgUrls.get(i).replace("https","http").replace("img1","img"), imgNames.get(i));
                frontImgInfos.add(info);
            }
        }
        // Uploaded images are appended after any image already in imgInfos, so the intent's image
        // stays first.
        imgInfos.addAll(frontImgInfos);

        purchaseInfo.setImages(imgInfos);
        // The title is at most the first 14 characters of the content: a 20-character text gives
        // its first 14 characters, while a 10-character text is used whole.
        if(purchaseInfo.getInfo().length() < 14){
            purchaseInfo.setTitle(purchaseInfo.getInfo());
        }else{
            purchaseInfo.setTitle(purchaseInfo.getInfo().substring(0, 14));
        }

        PurchaseManager.getInstance().savePurchaseInfo(this, purchaseInfo , new ServerResponseListener<String>() {

            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // Subscribers are told to refresh purchase data before the success page
                        // opens.
                        EventBus.getDefault().post(new RefreshPurchaseEvent());
                        //发布成功之后跳转
                        Bundle bundle = new Bundle();
                        bundle.putString("tradeInfoId", object.optString("tradeInfoId"));
                        // The success page receives the new id, the returned image URL and a type
                        // taken from the category: code 004 gives fabric, and any other code gives
                        // process.
                        bundle.putString("imageUrl", new ImageInfo(object.optJSONObject("img")).getOriginalImgUrl());
                        if(purchaseInfo.getCateCode().equals("004")){
                            bundle.putString("purchaseType","fabric");
                        }else{
                            bundle.putString("purchaseType","process");
                        }
                        PubSuccessFragment pubSuccessFragment = (PubSuccessFragment) PubSuccessFragment.newInstance(bundle);
                        // The success page goes into content_full rather than content, which
                        // covers the wizard.
                        FragmentMangerHelper.replaceFragment(fm, com.midarel.cloth.hi.R.id.content_full, pubSuccessFragment);
                        KeyboardUtils.hideSoftInput(PurchasePubNewActivity.this);
                    }catch (JSONException e){
                        e.printStackTrace();

                    }
                }
                //关闭之前结束
                uploadTask.tryDismissLoadingDialog();
                // The action is re-enabled on every outcome, so it can be pressed again after a
                // failure.
                tvAction.setClickable(true);
            }

            @Override
            public void onFailed(String failMsg, String errorCode) {
                //关闭之前结束
                uploadTask.tryDismissLoadingDialog();
                tvAction.setClickable(true);
            }

            @Override
            public void onError() {
                //关闭之前结束
                uploadTask.tryDismissLoadingDialog();
                tvAction.setClickable(true);
            }
        });
    }

    /**
     * operate 0 means back and any other value means forward. The target is clamped: anything
     * below 1 becomes -1, and anything above 4 becomes 5. From hint 1, going back gives 0, which
     * becomes -1 and closes the activity. From hint 4, going forward gives 5, which starts the
     * upload and keeps the page as it is. Each call builds one transaction and commits it at the
     * end.
     */
    public void switchStep(int operate){
        if(operate == 0){
            step = hint - 1;
        }else{
            step = hint + 1;
        }
        if(step < 1){
            step = -1;
        }else if(step > 4){
            step = 5;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Reset on every step; step one turns the picture hint back on, and step four relabels the
        // action as finish.
        picNumHint.setVisibility(View.GONE);
        tvAction.setText("下一步");

        switch (step){
            case -1:
                finish();
                break;

            case 1: {
                // Each fragment is added once and afterwards only hidden or shown, so its views
                // and the text entered in them survive moving between steps.
                hideFragments(transaction);

                if (step1F == null) {
                    step1F = new PurchasePub1Fragment();
                    transaction.add(R.id.content,step1F);
                } else {
                    transaction.show(step1F);
                }

                hint = 1;
                switchHint(hint);
                picNumHint.setVisibility(View.VISIBLE);
                workName.setText("添加图片");
            }
            break;

            case 2: {
                UMTracker.sendEvent(context,"buyoffer_images");

                hideFragments(transaction);

                if (step2F == null) {
                    step2F = new PurchasePub2Fragment();
                    transaction.add(R.id.content,step2F);
                } else {
                    transaction.show(step2F);
                }

                hint = 2;
                switchHint(hint);
                workName.setText("填写采购数量");
                final Handler handler =   new Handler();
                // A fragment transaction commit runs asynchronously, so the keyboard is requested
                // after a 300 ms delay, once the step's input view is in place.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        KeyboardUtils.showSoftInput(PurchasePubNewActivity.this,step2F.numTv );
                    }
                }, 300);

            }
            break;

            case 3: {
                UMTracker.sendEvent(context,"buyoffer_quantity");
                hideFragments(transaction);

                if (step3F == null) {
                    step3F = new PurchasePub3Fragment();
                    transaction.add(R.id.content,step3F);
                } else {
                    transaction.show(step3F);
                }

                hint = 3;
                switchHint(hint);
                workName.setText("填写采购要求");
                final Handler handler =   new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        KeyboardUtils.showSoftInput(PurchasePubNewActivity.this,step3F.message);
                   }
                }, 300);

            }
            break;

            case 4: {
                UMTracker.sendEvent(context,"buyoffer_request");
                hideFragments(transaction);

                if (step4F == null) {
                    step4F = new PurchasePub4Fragment();
                    transaction.add(R.id.content,step4F);
                } else {
                    transaction.show(step4F);
                }

                hint = 4;
                switchHint(hint);
                workName.setText("添加联系信息");
                tvAction.setText("完成");
                final Handler handler =   new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        KeyboardUtils.showSoftInput(PurchasePubNewActivity.this,step4F.contacter);
                    }
                }, 300);
            }
            break;
            case 5: {
                UMTracker.sendEvent(context,"buyoffer_contact");
                // The action stays disabled until the upload or the publish request reports back,
                // which blocks a second submit.
                tvAction.setClickable(false);
                hint = 4;
                switchHint(hint);
                workName.setText("添加联系信息");
                tvAction.setText("完成");

                // uploadVoice is only overwritten when step three returns a clip, so an earlier
                // clip is kept otherwise.
                if (step3F.getUploadVoice() != null) {
                    uploadVoice = step3F.getUploadVoice();
                }

                if (uploadVoice != null) {
                    // The contains check keeps the same clip from being added twice when submit is
                    // pressed again after a failure.
                    if (!contentList.contains(uploadVoice)) {
                        contentList.add(uploadVoice);
                    }
                }
                // On true, pubPurchase sends the form; on false, the action is re-enabled so the
                // user can retry.
                uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                    @Override
                    public void response(Boolean requestAndUploadSuccess) {
                        if (requestAndUploadSuccess) {
                           pubPurchase();
                        }else {
                            tvAction.setClickable(true);
                        }

                    }
                }, "正在发布...", true, false);

                // All pending files, pictures and voice, are uploaded in a single task.
                uploadTask.execute(contentList.toArray(new UploadFile[]{}));
            }
            break;

            default: {
               // Any other step value falls back to showing step one.
               hideFragments(transaction);

                if (step1F == null) {
                    step1F = new PurchasePub1Fragment();
                    transaction.add(R.id.content,step1F);
                } else {
                    transaction.show(step1F);
                }

                hint = 1;
                switchHint(hint);
                workName.setText("添加图片");
            }
            break;
        }
        transaction.commit();
    }

    //step方法检查
    public boolean checkInfo(){

        // Validates the step currently shown. For step one, when imgInfos has more than one entry,
        // at least one upload file is enough; otherwise at least two upload files are needed, so
        // one image with one upload file returns false. Step two always passes. Step three needs
        // non-blank content. Step four needs a contact and then a company. Any other hint passes.
        if(hint == 1){
            if(imgInfos.size() > 1){
                if(contentList.size() < 1){
                    Toast.makeText(this,"添加图片后才能发布哦~",Toast.LENGTH_SHORT).show();
                    return false;
                }else{
                    return true;
                }
            }else{
                if(contentList.isEmpty()){
                    Toast.makeText(this,"添加图片后才能发布哦~",Toast.LENGTH_SHORT).show();
                    return false;
                }else{
                    if(contentList.size() == 1){
                        Toast.makeText(this,"添加图片后才能发布哦~",Toast.LENGTH_SHORT).show();
                        return false;
                    }else{
                        return true;
                    }
                }
            }
        }else if(hint == 2){
            return true;
        }else if(hint == 3){
            if(CommonUtils.isBlank(purchaseInfo.getInfo())){
                Toast.makeText(this,"请输入采购内容，便于您的采购信息能精准推送给供应商",Toast.LENGTH_SHORT).show();
                return false;
            }else{
                return true;
            }
        }else if(hint == 4){
            if(CommonUtils.isBlank(purchaseInfo.getContact())){
                Toast.makeText(this,"请输入联系人",Toast.LENGTH_SHORT).show();
                return false;
            }else if(CommonUtils.isBlank(purchaseInfo.getCompany())){
                Toast.makeText(this,"请输入您的公司名称~",Toast.LENGTH_SHORT).show();
                return false;
            }else{
                return true;
            }

        }

        return true;
    }

    //步骤显示控制
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void switchHint(int hintNum){
        // Each indicator is matched by its displayed text against hintNum as a string, so the four
        // views must show 1 to 4. The match gets the theme circle and white text; the others get
        // grey.
        TextView[] textViewArray = new TextView[4];
        textViewArray[0] = hint1T;
        textViewArray[1] = hint2T;
        textViewArray[2] = hint3T;
        textViewArray[3] = hint4T;
        for(TextView textView : textViewArray){
            if (textView.getText().equals(hintNum+"")){
                textView.setBackground(getResources().getDrawable(com.midarel.cloth.hi.R.drawable.round_background_theme));
                textView.setTextColor(getResources().getColor(R.color.white));
            }else{
                textView.setBackground(getResources().getDrawable(com.midarel.cloth.hi.R.drawable.round_background_grey));
                textView.setTextColor(getResources().getColor(R.color.text_grey));
            }
        }
    }

    /**
     * Hides every step fragment created so far and skips those not yet created.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (step1F != null) {
            transaction.hide(step1F);
        }
        if (step2F != null) {
            transaction.hide(step2F);
        }
        if (step3F != null) {
            transaction.hide(step3F);
        }
        if (step4F != null) {
            transaction.hide(step4F);
        }
    }


    /**
     * Step fragments read the shared model through this getter.
     */
    public NewPurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    /**
     * Fragments that already hold the previous model keep writing to it after a replacement.
     */
    public void setPurchaseInfo(NewPurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    /**
     * Returns the same list the upload uses, with a raw type.
     */
    protected ArrayList getContentList() {
        return contentList;
    }

    protected void setContentList(ArrayList<UploadFile> contentList) {
        this.contentList = contentList;
    }

    protected ArrayList getImgInfos() {
        return imgInfos;
    }

    protected void setImgInfos(ArrayList<ImageInfo> imgInfos) {
        this.imgInfos = imgInfos;
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.cloth.hi.R.layout.activity_purchase_pub_new;
    }
}

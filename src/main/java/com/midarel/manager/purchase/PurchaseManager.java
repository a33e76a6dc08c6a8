/*
 * Wraps the purchase and sourcing endpoints of two Retrofit services behind a single eagerly
 * created instance, so screens call one method per server action and get a typed listener
 * callback. Each request method builds its parameters, runs the service call on the IO scheduler,
 * unwraps the reply with HttpResultFunc where it maps one, switches to the main thread and binds
 * the stream to the calling activity until it is destroyed. Results, failures and errors then
 * reach a ProgressSubscriber, which forwards them to the caller's listener. The instance also
 * keeps the last purchase detail loaded by getPurchaseDetail and exposes it through a getter and
 * setter. A keyword history is read from and written to shared preferences.
 */
package com.midarel.manager.purchase;

import android.content.Context;

import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.manager.http.service.MyPurchaseService;
import com.midarel.manager.http.service.PurchaseService;
import com.midarel.manager.http.service.model.MyPurchaseDetailModel;
import com.midarel.manager.http.service.model.PurchaseBookModel;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.PersonalInfo;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.model.purchase.PurchaseSearchForm;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Every request method casts its Context argument to LifecycleProvider<ActivityEvent>, so callers
 * must pass an activity that implements that interface or the cast throws ClassCastException
 * before any request is sent.
 */
public class PurchaseManager {
    /**
     * Created once when the class loads; getInstance always returns this object, so both service
     * proxies and the cached fields below are shared by every caller.
     */
    private static PurchaseManager purchaseManager = new PurchaseManager();

    /**
     * Backs the public listing, search, subscription, contact and keyword calls; myPurchaseService
     * below backs the current user's own purchase records.
     */
    private PurchaseService purchaseService;
    private MyPurchaseService myPurchaseService;
    /**
     * Overwritten with a fresh list on each getHistoryKeyword call; no method in this class reads
     * it back.
     */
    private ArrayList<String> historyKeyword;
    /**
     * Set to the detail delivered by each successful getPurchaseDetail, including null when the
     * server sends no detail, and by setPurchaseInfo; read through getPurchaseInfo.
     */
    private NewPurchaseInfo purchaseInfo;

    /**
     * Both proxies come from the shared RetrofitServiceManager and are built exactly once, because
     * the constructor only runs for the static instance.
     */
    private PurchaseManager() {
        purchaseService = RetrofitServiceManager.getInstance().create(PurchaseService.class);
        myPurchaseService = RetrofitServiceManager.getInstance().create(MyPurchaseService.class);
    }

    public static PurchaseManager getInstance() {
        return purchaseManager;
    }


    /**
     * 获取我的采购列表
     *
     * @param status  采购状态
     * @param tag     搜索关键字
     */
    public void getMyPurchaseList(Context context, final String status, String tag, MspPage page,
                                  final MspServerResponseListener<ArrayList<OldPurchaseInfo>> listener) {
        // The request carries the page after the one recorded in page, so currentPage 0 asks for
        // page 1. subscribeOn keeps the network work off the UI thread, observeOn delivers the
        // callbacks on the main thread, and bindUntilEvent(DESTROY) ends the stream when the
        // activity is destroyed, so no callback reaches a destroyed screen.
        myPurchaseService.getMyPurchaseList(status, tag,
                page.getCurrentPage() + 1,
                page.getPageSize())
                .map(new HttpResultFunc<PageData<OldPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<OldPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<PageData<OldPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<OldPurchaseInfo> response) {
                        // The new MspPage is built from the server's PageData, so the caller
                        // learns the paging state the server reported along with this page's
                        // items.
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 获取我的采购详情
     */
    public void getMyPurchaseDetail(Context context, String accountId, String purchaseInfoId,
                                    final ServerResponseListener<NewPurchaseInfo> listener) {
        myPurchaseService.getMyPurchaseDetail(accountId, purchaseInfoId)
                .map(new HttpResultFunc<MyPurchaseDetailModel>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<MyPurchaseDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<MyPurchaseDetailModel>(new ProgressSubscriber.SubscriberOnNextListener<MyPurchaseDetailModel>() {
                    @Override
                    public void onNext(MyPurchaseDetailModel myPurchaseModel) {
                        // The detail and its quotes arrive as separate fields of the model; the
                        // quote list is attached to the detail so the listener gets one object.
                        NewPurchaseInfo myPurchaseDetail = myPurchaseModel.getPurchaseDetail();
                        // When the server sends no detail, the listener's onSuccess still runs and
                        // receives null; the quotes are dropped because there is no object to
                        // attach them to.
                        if (myPurchaseDetail != null) {
                            myPurchaseDetail.setQuoteList(myPurchaseModel.getQuoteList());
                        }
                        listener.onSuccess(myPurchaseDetail);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 采购求购信息保存
     */
    public void savePurchaseInfo(Context context, NewPurchaseInfo purchaseInfo,
                                 final ServerResponseListener<String> listener) {
        // The form fields are collected by initSaveMap before the call is made, so the login state
        // and app version are read at the moment of saving.
        myPurchaseService.saveMyPurchase(initSaveMap(purchaseInfo, context))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String purchaseInfoId) {
                        // The payload passed on is the id string the server returns for the saved
                        // record.
                        listener.onSuccess(purchaseInfoId);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, true));
    }

    /**
     * Builds the save form from the purchase info, the logged-in user's personal info and the app
     * version. Optional fields are added only when they hold a value, so the request carries no
     * empty key for them.
     */
    private HashMap<String, String> initSaveMap(NewPurchaseInfo purchaseInfo, Context context) {
        HashMap<String, String> saveMap = new HashMap<>();
        // The id is sent only when it is not blank, so a record with no id is posted without
        // tradeInfoId.
        if (CommonUtils.isNotBlank(purchaseInfo.getId())) {
            saveMap.put("tradeInfoId", purchaseInfo.getId());
        }
        // Title, content, contact, company and inquiry mode are put unconditionally, so a null in
        // any of them is stored as a null value in the HashMap, which permits null values.
        saveMap.put("tradeInfoName", purchaseInfo.getTitle());
        saveMap.put("tradeContent", purchaseInfo.getInfo());

        if (CommonUtils.isNotBlank(purchaseInfo.getAmount())) {
            saveMap.put("supplyAmount", purchaseInfo.getAmount());
        }
        if (CommonUtils.isNotBlank(purchaseInfo.getAmountUnit())) {
            saveMap.put("supplyAmountUnit", purchaseInfo.getAmountUnit());
        }

        // Personal info may be null; the region fields and the phone number below both check for
        // that before reading from it.
        PersonalInfo personalInfo = LoginManager.getInstance().getPersonalInfo();

        // Region fields are taken from the user profile, not from the purchase info, and only when
        // a province is set. City and county then go in even if they are blank.
        if (personalInfo != null && CommonUtils.isNotBlank(personalInfo.getProvince())) {
            saveMap.put("province", personalInfo.getProvince());
            saveMap.put("city", personalInfo.getCity());
            saveMap.put("county", personalInfo.getCounty());
        }
        saveMap.put("tradeContacter", purchaseInfo.getContact());
        // The phone number always comes from the logged-in profile, never from the purchase info;
        // with no profile the key is present and its value is null.
        saveMap.put("tradeTelphone", personalInfo != null ? personalInfo.getMobile() : null);
        saveMap.put("contactCompany", purchaseInfo.getCompany());
        saveMap.put("inquiryMode", purchaseInfo.getInquiryMode());
        if (CommonUtils.isNotBlank(purchaseInfo.getCateCode())) {
            saveMap.put("cateCode", purchaseInfo.getCateCode());
        }
        if (CommonUtils.isNotBlank(purchaseInfo.getInvoice())) {
            saveMap.put("invoice", purchaseInfo.getInvoice());
        }
        // Unlike the personal-info reads above, getUser() is dereferenced here without a null
        // check, so a user object must exist before saving.
        if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())) {
            saveMap.put("companyId", LoginManager.getInstance().getUser().getCompanyId());
        }
        // Joins the non-blank image codes with commas and skips the "addIcon" entry. For example,
        // codes a1, blank, addIcon, b2 become "a1,b2".
        if (purchaseInfo.getImages() != null) {
            int imgsSize = purchaseInfo.getImages().size();
            StringBuffer imagesStringBuffer = new StringBuffer();
            for (int i = 0; i < imgsSize; i++) {
                String imageCode = purchaseInfo.getImages().get(i).getImageCode();
                if (CommonUtils.isNotBlank(imageCode)) {
                    if (!imageCode.equals("addIcon")) {//如果是默认的添加按钮则过滤掉
                        // A comma is written only before the second and later kept codes, so the
                        // result never starts or ends with a separator.
                        if (imagesStringBuffer.length() > 0) {
                            imagesStringBuffer.append(",");
                        }
                        imagesStringBuffer.append(imageCode);
                    }
                }
            }
            // The key is sent whenever the image list exists, so a list with nothing kept sends an
            // empty string instead of leaving the key out.
            saveMap.put("imageNums", imagesStringBuffer.toString());
        }
        // Voice is tested only for null, so an empty string is still sent.
        if(purchaseInfo.getVoice() != null) {
            saveMap.put("voice", purchaseInfo.getVoice());
        }
        // The version code is turned into a string by concatenating it with an empty literal,
        // because every value in this form map is a String.
        saveMap.put("appVer", "" + CommonUtils.getAppVersionCode(context));
        return saveMap;
    }

    /**
     * 删除采购求购信息
     */
    public void deletePurchaseInfo(Context context, String myPurchaseId, String accountId,
                                   final ServerResponseListener<Boolean> listener) {
        // The service takes the account id first and the purchase id second, the reverse of this
        // method's parameter order.
        myPurchaseService.deleteMyPurchase(accountId, myPurchaseId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // The server's string payload is ignored; reaching onNext is taken as
                        // success, and the listener always receives true.
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, true));
    }

    /**
     * 设置采购求购放心找
     */
    public void setPurchaseFind(Context context, String myPurchaseId,
                                final ServerResponseListener<Boolean> listener) {
        // The only request value is the purchase id; no account id is sent, unlike delete and
        // republish.
        myPurchaseService.setMyPurchaseFind(myPurchaseId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // As in delete, any successful reply is reported as true and the payload
                        // is discarded.
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, true));
    }

    /**
     * 采购求购重新发布（刷新）
     */
    public void purchaseRepub(Context context, String myPurchaseId, String accountId,
                              final ServerResponseListener<Boolean> listener) {
        // The same literal cycle value is sent on every republish; callers cannot choose a
        // different one.
        String cycle = "30";// 刷新周期
        // The argument order here is purchase id, then account id, then cycle, which differs from
        // the order in deleteMyPurchase.
        myPurchaseService.repubMyPurchase(myPurchaseId, accountId, cycle)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String response) {
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, true));
    }

    /**
     * 订阅采购求购列表
     */
    public void getFavPurchaseList(Context context, MspPage page,
                                   final MspServerResponseListener<ArrayList<OldPurchaseInfo>> listener) {
        // No filters are sent, only paging, using the same next-page offset as the other list
        // calls.
        purchaseService.getFavPurchaseList(page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<OldPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<OldPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<OldPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<OldPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<OldPurchaseInfo> response) {
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 订阅采购求购
     */
    public void favPurchaseInfo(Context context, String purchaseId, String tag,
                                final ServerResponseListener<Boolean> listener) {
        // The account id is read from the current user at call time, so a logged-in user with an
        // account id must exist before the call.
        purchaseService.favPurchase(LoginManager.getInstance().getUser().getAccountId(), purchaseId, tag)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {

                    @Override
                    public void onNext(String result) {
                        // ProgressSubscriber is built here without the trailing boolean that the
                        // other calls pass, so this request uses that class's own default for it.
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context));
    }


    /**
     * 取消订阅采购求购
     */
    public void disFavPurchaseInfo(Context context, String purchaseId, String tag,
                                   final ServerResponseListener<Boolean> listener) {
        // The request sends only the account id and the purchase id.
        purchaseService.disFavPurchase(LoginManager.getInstance().getUser().getAccountId(), purchaseId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String response) {
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context));
    }

    /**
     * 搜索采购求购
     */
    public void searchPurchaseList(Context context, PurchaseSearchForm purchaseSearchForm,
                                   final boolean showProgress, MspPage page,
                                   final MspServerResponseListener<ArrayList<OldPurchaseInfo>> listener) {
        // Filters go into a map, so a key that is not put here is absent from the request rather
        // than sent empty.
        HashMap<String, String> map = new HashMap<>();
        // The keyword is added when it is neither null nor exactly "", so a keyword made only of
        // spaces is still sent.
        if (purchaseSearchForm.getKeyword() != null && (!purchaseSearchForm.getKeyword().equals(""))) {
            map.put("keyword", purchaseSearchForm.getKeyword());
        }
        // textileFlag is sent only when spinFlag is exactly 1; any other value leaves the key out.
        if (purchaseSearchForm.getSpinFlag() == 1) {
            map.put("textileFlag", "true");//标记为纺联采购求购才传
        }

        // The caller's showProgress flag is passed to ProgressSubscriber as its last argument,
        // where the other list calls pass a fixed false.
        purchaseService.searchPurchaseList(map, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<OldPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<OldPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<OldPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<OldPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<OldPurchaseInfo> response) {
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, showProgress));
    }

    /**
     * 获取采购求购详情
     */
    public void getPurchaseDetail(Context context, String purchaseInfoId,
                                  final ServerResponseListener<NewPurchaseInfo> listener) {
        // Same detail shape and quote merge as getMyPurchaseDetail, but fetched from the public
        // service with only the purchase id, and the result is cached in the shared purchaseInfo
        // field.
        purchaseService.getPurchaseDetail(purchaseInfoId)
                .map(new HttpResultFunc<MyPurchaseDetailModel>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<MyPurchaseDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<MyPurchaseDetailModel>(new ProgressSubscriber.SubscriberOnNextListener<MyPurchaseDetailModel>() {
                    @Override
                    public void onNext(MyPurchaseDetailModel myPurchaseModel) {
                        NewPurchaseInfo myPurchaseDetail = myPurchaseModel.getPurchaseDetail();
                        // The field is assigned before the null check, so a reply without a detail
                        // clears any previously cached purchase.
                        purchaseInfo = myPurchaseDetail;
                        if (myPurchaseDetail != null) {
                            myPurchaseDetail.setQuoteList(myPurchaseModel.getQuoteList());
                        }
                        listener.onSuccess(myPurchaseDetail);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 根据分类查询频道接口
     */
    public void getPurchaseChannelList(Context context, String cate, MspPage page,
                                       final MspServerResponseListener<ArrayList<NewPurchaseInfo>> listener) {
        // The category is added only when it is not blank, so a blank cate asks for all channels.
        HashMap<String, String> map = new HashMap<>();
        if (CommonUtils.isNotBlank(cate)) {
            map.put("cate", cate);
        }
        // The sort order is fixed, so every channel page comes back ordered by the update_time
        // column, newest first.
        map.put("order", "update_time desc");//按照最后修改时间进行排序
        purchaseService.getPurchaseChannelList(map, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<NewPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<NewPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<NewPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<NewPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<NewPurchaseInfo> response) {
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 获取热点采购求购
     */
    public void getHotPurchaseList(final Context context, String cateCode,
                                   final MspServerResponseListener<ArrayList<OldPurchaseInfo>> listener) {
        // Unlike the other list calls, this one sends no paging values, only the optional category
        // code.
        HashMap<String, String> maps = new HashMap<>();

        if (CommonUtils.isNotBlank(cateCode)) {
            maps.put("cateCode", cateCode);
        }
        // The unwrapped payload is a plain list rather than PageData, which is why the listener
        // receives null in place of an MspPage.
        purchaseService.getHotPurchaseList(maps)
                .map(new HttpResultFunc<ArrayList<OldPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<ArrayList<OldPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ArrayList<OldPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<OldPurchaseInfo>>() {
                    @Override
                    public void onNext(ArrayList<OldPurchaseInfo> response) {
                        listener.onSuccess(response, null);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        // The toast is shown on the main thread because observeOn has already
                        // switched there, and it appears in addition to the listener's onFailed
                        // callback.
                        ToastUtil.showToast(context, "搜索失败，请重试!");
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 获取纺联申请商家的采购列表
     */
    public void getTexturePurchaseList(Context context, MspPage page,
                                       final MspServerResponseListener<ArrayList<NewPurchaseInfo>> listener) {
        // Reuses the channel endpoint with fixed textile category, textile flag and update_time
        // ordering, so callers pass only the page.
        HashMap<String, String> map = new HashMap<>();
        map.put("cate", "textile");
        map.put("textileFlag", "true");
        map.put("order", "update_time desc");//按照最后修改时间进行排序
        // Paging follows the same rule as the other lists: the page after page.getCurrentPage() is
        // requested.
        purchaseService.getPurchaseChannelList(map, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<NewPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<NewPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<NewPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<NewPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<NewPurchaseInfo> response) {
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast(context, "搜索失败，请重试!");
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 关于我的
     */
    public void getAboutMePurchaseList(Context context, MspPage page,
                                       final MspServerResponseListener<ArrayList<NewPurchaseInfo>> listener) {
        // Sends only paging values; which records belong to the user is determined by the server.
        purchaseService.getSubscribePurchaseList(page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<NewPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<NewPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<NewPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<NewPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<NewPurchaseInfo> response) {
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        // Shows the same failure toast as the hot and textile lists before the
                        // listener runs.
                        ToastUtil.showToast(context, "搜索失败，请重试!");
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 最新竞价交易
     */
    public void getLatestPurchaseList(Context context, MspPage page,
                                       final MspServerResponseListener<ArrayList<NewPurchaseInfo>> listener) {
        // Sends only paging, with the same next-page offset, and maps the reply as PageData of
        // NewPurchaseInfo.
        purchaseService.getLatestPurchaseList(page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<NewPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<NewPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<NewPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<NewPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<NewPurchaseInfo> response) {
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 搜索列表接口
     */
    public void getKeyPurchaseList(Context context, String keyword, MspPage page, final PurchaseKeyListResponse listener) {
        // PurchaseKeyListResponse is referenced without an import, so it belongs to this package;
        // its onSuccess takes two flags, the list and a page.
        purchaseService.getKeyPurchaseList(keyword, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PurchaseBookModel>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PurchaseBookModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PurchaseBookModel>(new ProgressSubscriber.SubscriberOnNextListener<PurchaseBookModel>() {
                    @Override
                    public void onNext(PurchaseBookModel purchaseBookModel) {
                        // The reply nests the page inside getPageInfo(), and both the items and
                        // the new MspPage are read from it, next to the two booleans from the top
                        // level.
                        listener.onSuccess(purchaseBookModel.isBook(), purchaseBookModel.isBookPush(), purchaseBookModel.getPageInfo().getList(), new MspPage(purchaseBookModel.getPageInfo()));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * 对接方联系方式接口
     */
    public void getContact(Context context, String tradeInfoId, String accountId, String tag,
                           final ServerResponseListener<ObjResponse<String>> listener) {
        // The reply is not mapped through HttpResultFunc, so the listener gets the whole
        // ObjResponse wrapper, including whatever status fields it carries.
        purchaseService.getPurchaseContact(tradeInfoId, accountId, tag)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<ObjResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ObjResponse<String>>(new ProgressSubscriber.SubscriberOnNextListener<ObjResponse<String>>() {
                    // Only an onNext listener is given to ProgressSubscriber, so this method never
                    // calls the caller's onFailed or onError.
                    @Override
                    public void onNext(ObjResponse<String> spinMessageInfoStringResponse) {
                        listener.onSuccess(spinMessageInfoStringResponse);
                    }
                }, context, true));
    }

    /**
     * 展示物流服务的置灰和非置灰状态接口
     */
    public void getContactLogic(Context context, String tradeInfoId, String accountId,
                           final ServerResponseListener<ObjResponse<String>> listener) {
        // Same raw ObjResponse handling as getContact, with two request values instead of three
        // and no failure forwarding.
        purchaseService.getPurchaseContactLogic(tradeInfoId, accountId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<ObjResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ObjResponse<String>>(new ProgressSubscriber.SubscriberOnNextListener<ObjResponse<String>>() {
                    @Override
                    public void onNext(ObjResponse<String> spinMessageInfoStringResponse) {
                        listener.onSuccess(spinMessageInfoStringResponse);
                    }
                }, context, true));
    }

    /**
     * Fetches the hot keyword list; only onSuccess is wired, so the listener's failure callbacks
     * are never called from here.
     */
    public void getHotKeyword(Context context, final ServerResponseListener<ArrayList<String>> listener) {
        purchaseService.getPurchaseHotKeyword()
                .map(new HttpResultFunc<ArrayList<String>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<ArrayList<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ArrayList<String>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> response) {
                        listener.onSuccess(response);
                    }
                }, context, true));
    }

    /**
     * Stores the keyword at the head of the saved history, with no duplicate and at most ten
     * entries for lists written only here.
     */
    public void putHistoryKeyword(Context context, String keyword) {
        // A null keyword returns at once, and an empty one falls through the check below without
        // touching storage.
        if (keyword == null) return;
        if (!keyword.isEmpty()) {
            // History is kept under one shared-preferences key as a single string and converted to
            // a list by CommonUtils each time.
            String keysString = SharedPrefsUtil.getValue(context, "searchHistoryKeyPurchase", "");
            ArrayList<String> keys = CommonUtils.convertStringToList(keysString);

            // Only the first equal entry is removed, which is enough when the list is written only
            // here, because each write removes the earlier copy of its keyword.
            for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                String k = iterator.next();
                if (k.equals(keyword)) {
                    iterator.remove();
                    break;
                }
            }

            // A list of ten loses its last entry before the new one goes to the front. For
            // example, a to j plus k becomes k then a to i, while re-adding c moves c from the
            // middle to the front and keeps the size.
            if (keys.size() == 10)
                keys.remove(9);
            keys.add(0, keyword);

            // The updated list is written back at once, so the next getHistoryKeyword sees it.
            SharedPrefsUtil.putValue(context, "searchHistoryKeyPurchase", CommonUtils.convertListToString(keys));
        }

    }

    /**
     * Reads the history straight from shared preferences on every call instead of relying on the
     * cached field.
     */
    public ArrayList<String> getHistoryKeyword(Context context) {
        String keysString = SharedPrefsUtil.getValue(context, "searchHistoryKeyPurchase", "");
        // An empty stored string is passed to convertStringToList the same way as any other value.
        historyKeyword = CommonUtils.convertStringToList(keysString);
        return historyKeyword;
    }

    /**
     * Clears the history by storing an empty string under the same key rather than removing the
     * key.
     */
    public void deleteHistoryKeyword(Context context) {
        SharedPrefsUtil.putValue(context, "searchHistoryKeyPurchase", "");
    }

    /**
     * 我的竞价交易（关于自己的采购）
     */
    public void getQfcAboutMePurchaseList(Context context, MspPage page,
                                          final MspServerResponseListener<ArrayList<NewPurchaseInfo>> listener) {
        // Lists the current user's own bidding records page by page, with the same next-page
        // offset and no failure toast.
        purchaseService.getQfcAboutMePurchaseList(page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<NewPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider<ActivityEvent>) context).<PageData<NewPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<NewPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<NewPurchaseInfo>>() {
                    @Override
                    public void onNext(PageData<NewPurchaseInfo> response) {
                        listener.onSuccess(response.getList(), new MspPage(response));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }


    /**
     * Returns the detail cached by the last getPurchaseDetail or setPurchaseInfo, which is null
     * until one of them has run.
     */
    public NewPurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    /**
     * Replaces the shared cached purchase; since the manager is a singleton, every caller of
     * getPurchaseInfo sees the new value.
     */
    public void setPurchaseInfo(NewPurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}

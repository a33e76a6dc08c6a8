/*
 * Wraps the trade service's remote calls for a trade account screen: opening and reading accounts,
 * bank and region lookups, verification codes, withdrawals, and flow searches. Each remote method
 * builds the same RxJava chain. The service call is unwrapped by HttpResultFunc, run on the io
 * scheduler and observed on the main thread. A ProgressSubscriber then forwards onNext, onFailed
 * and onError to the caller's listener. One instance is created when the class loads, right after
 * the static bank list is filled, and it keeps a cache of branch-bank results. Private helpers
 * turn form objects into parameter maps that leave out blank fields.
 */
package com.midarel.manager.trade;

import android.content.Context;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.form.trade.HxChangeBankInfoForm;
import com.midarel.form.trade.OpenHxTransactionForm;
import com.midarel.form.trade.SearchDealForm;
import com.midarel.form.trade.SearchFinancialForm;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.address.AddressNewSheetDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.http.service.TradeService;
import com.midarel.model.trade.BankInfo;
import com.midarel.model.trade.HxDealFlowInfo;
import com.midarel.model.trade.HxFinancialFlowInfo;
import com.midarel.model.trade.HxOpenTransactionInfo;
import com.midarel.model.trade.HxWithdrawalInfo;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.subject.trade.BankListSubject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenTransactionManager {
    /**
     * The single instance, built at the end of the static initializer, so it exists before any
     * caller can reach getInstance; nothing here replaces it.
     */
    private static OpenTransactionManager manager;
    /**
     * Read once in the constructor and kept for the singleton's lifetime; every remote method
     * starts its chain from this service.
     */
    private TradeService tradeService;
    /**
     * Branch-bank results keyed by bank id, province, city and trimmed name joined with
     * underscores; written only on getBranchBankList's success path, which is observed on the main
     * thread, and nothing here removes entries.
     */
    private ArrayMap<String,List<BankInfo>> branchBankCache = new ArrayMap<>();
    /**
     * Fixed bank choices shared by every caller; static, so it is filled once when the class
     * loads.
     */
    private static List<BankInfo> bankInfoList = new ArrayList<>();
    static {
        // Entries are added in display order, each pairing an id string with a name; list position
        // and id differ, so a position cannot stand in for the id.
        bankInfoList.add(new BankInfo("16","中国农业银行"));
        bankInfoList.add(new BankInfo("4","中国银行"));
        bankInfoList.add(new BankInfo("13","交通银行"));
        bankInfoList.add(new BankInfo("5","中国建设银行"));
        bankInfoList.add(new BankInfo("9","中国光大银行"));
        bankInfoList.add(new BankInfo("7","兴业银行"));
        bankInfoList.add(new BankInfo("8","中国民生银行"));
        bankInfoList.add(new BankInfo("6","招商银行"));
        bankInfoList.add(new BankInfo("10","中信银行"));
        bankInfoList.add(new BankInfo("15","广东发展银行"));
        bankInfoList.add(new BankInfo("12","华夏银行"));
        bankInfoList.add(new BankInfo("17","中国工商银行"));
        bankInfoList.add(new BankInfo("1","中国邮政储蓄银行"));
        bankInfoList.add(new BankInfo("31","农村信用合作社"));
        bankInfoList.add(new BankInfo("22","农村商业银行"));
        bankInfoList.add(new BankInfo("14","深圳发展银行"));
        bankInfoList.add(new BankInfo("11","上海浦东发展银行"));
        bankInfoList.add(new BankInfo("2","城市商业银行"));
        // Created only after the list above is filled; this runs the constructor during class
        // loading, so TradeManager must already be able to hand out its service at that moment.
        manager = new OpenTransactionManager();
    }
    private OpenTransactionManager() {
        this.tradeService = TradeManager.getInstance().getTradeService();
    }

    public static OpenTransactionManager getInstance() {
        // Returns the instance made during class loading, so no locking or lazy check is needed
        // here.
        return manager;
    }

    /**
     * 获取银行列表
     * @return
     */
    public List<BankInfo> getBankList(){
        // Returns the shared static list itself, not a copy, so any change a caller makes to it is
        // seen by every later caller.
        return bankInfoList;
    }

    /**
     * 获取支行银行列表
     * @param context
     * @param bankId 银行Id
     * @param provinceCode 省份Id
     * @param cityCode 城市Id
     * @param bankName 支行名称
     * @param responseListener
     */
    public void getBranchBankList(Context context,String bankId, String provinceCode, String cityCode, String bankName, final ServerResponseListener<List<BankInfo>> responseListener) {
        // Names the utility judges blank become an empty string and others are trimmed, so " abc "
        // and "abc" share one cache entry and send the same request value.
        if(CommonUtils.isBlank(bankName)){
            bankName = "";
        }else{
            bankName = bankName.trim();
        }
        // Example: bankId "4", provinceCode "11", cityCode "1101", bankName " abc " give key
        // "4_11_1101_abc"; a blank name gives "4_11_1101_".
        final String cacheKey = CommonUtils.join(new String[]{bankId, provinceCode, cityCode, bankName}, "_");
        //缓存
        if(branchBankCache.containsKey(cacheKey)){
            // A cache hit calls the listener at once on the calling thread, before this method
            // returns, with no request and no progress subscriber.
            responseListener.onSuccess(branchBankCache.get(cacheKey));
        }else {
            // On a miss the request goes out with the trimmed name, HttpResultFunc unwraps the
            // list, the call runs on the io scheduler and the result is delivered on the main
            // thread.
            tradeService.getBranchBankList(bankId, provinceCode, cityCode, bankName)
                    .map(new HttpResultFunc<ArrayList<BankInfo>>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<BankInfo>>() {
                        @Override
                        public void onNext(ArrayList<BankInfo> subject) {
                            // Only non-empty lists are cached, so a null or empty answer is still
                            // passed on, but the next call with the same key asks the server
                            // again.
                            if (subject != null && subject.size() > 0)
                                branchBankCache.put(cacheKey, subject);
                            // The listener gets the server list whether or not it was cached, and
                            // it can be null here.
                            responseListener.onSuccess(subject);
                        }
                    }, new ProgressSubscriber.SubscriberOnFailedListener() {
                        @Override
                        public void onFailed(String code, String error) {
                            // Failures are forwarded unchanged and nothing is cached, so a retry
                            // goes back to the server.
                            responseListener.onFailed(code, error);
                        }

                        @Override
                        public void onError() {
                            // onError carries no code or message, so the listener learns only that
                            // the call failed.
                            responseListener.onError();
                        }
                    }, context,true));
        }
    }

    /**
     * 获取支行列表 新接口
     * @param context
     * @param bankCode
     * @param provinceCode
     * @param cityCode
     * @param responseListener
     */
    public void getNewBranchBankList(Context context,String bankCode, String provinceCode, String cityCode, final ServerResponseListener<List<BankListSubject.BankInfo>> responseListener){
        // Unlike getBranchBankList there is no cache and no name filter, so every call reaches the
        // service.
        tradeService.getNewYBBranchBankList(bankCode, provinceCode, cityCode)
                .map(new HttpResultFunc<ArrayList<BankListSubject.BankInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<ArrayList<BankListSubject.BankInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<BankListSubject.BankInfo>>() {
                    @Override
                    public void onNext(ArrayList<BankListSubject.BankInfo> subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * Loads region data for choosing a bank location; it uses the same LifecycleProvider cast and
     * DESTROY binding as getNewBranchBankList.
     */
    public void getBankRegion(Context context,final ServerResponseListener<ArrayList<AddressNewSheetDialog.AddressInfo>> responseListener){
        tradeService.getBankRegion()
                .map(new HttpResultFunc<ArrayList<AddressNewSheetDialog.AddressInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<ArrayList<AddressNewSheetDialog.AddressInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<AddressNewSheetDialog.AddressInfo>>() {
                    @Override
                    public void onNext(ArrayList<AddressNewSheetDialog.AddressInfo> subject) {
                        // Only the first top-level entry's nested list reaches the listener, so
                        // the response is expected to wrap the regions in one outer entry, and any
                        // further entries are dropped.
                        responseListener.onSuccess(subject.get(0).getList());
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                            @Override
                            public void onFailed(String code, String error) {
                                responseListener.onFailed(code, error);
                            }

                            @Override
                            public void onError() {
                                responseListener.onError();
                            }
                        }
                        , context,true));
    }

    /**
     * 开通交易账号
     * @param context
     * @param transactionInfo
     * @param responseListener
     */
    public void openTransaction(Context context,OpenTransactionInfo transactionInfo, final ServerResponseListener<Boolean> responseListener){
        // Parameters come from the model's fastjson form rather than being read field by field, so
        // new model fields are sent without changes here.
        HashMap<String,String> params = new HashMap<>();
        JSONObject jsonObject = transactionInfo.toFastJSON();
        for(String key : jsonObject.keySet()){
            // Keys whose string value is blank are left out; for example {"name":"A","email":""}
            // sends only name.
            if(CommonUtils.isNotBlank(jsonObject.getString(key))){
                params.put(key,jsonObject.getString(key));
            }
        }

        tradeService.openTransaction(params)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String subject) {
                        // The server's string payload is ignored; reaching onNext is itself the
                        // success signal, reported as true.
                        responseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 获取开通交易账号信息
     * @param context
     * @param responseListener
     */
    public void getTransaction(Context context,final ServerResponseListener<OpenTransactionInfo> responseListener){
        // The payload arrives as a raw JSON string and is parsed in onNext, not by the service
        // converter.
        tradeService.getTransaction()
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String subject) {
                       JSONObject json = JSON.parseObject(subject);
                        OpenTransactionInfo transactionInfo = new OpenTransactionInfo();
                        // When parsing yields null, the listener still gets a fresh, unfilled
                        // OpenTransactionInfo rather than null.
                        if(json!=null){
                            transactionInfo.parseObject(json);
                        }

                        responseListener.onSuccess(transactionInfo);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,false));
    }

    /**
     * 申请Hx交易账号
     * @param context
     * @param openInfo
     * @param responseListener
     */
    public void openHxTransaction(Context context,OpenHxTransactionForm openInfo,final ServerResponseListener<String> responseListener){
        // The form is first reduced by transOpenHxForm2Map to a map of its non-blank fields, and
        // the server's string result goes to the listener unchanged.
        tradeService.openHxBankTransaction(transOpenHxForm2Map(openInfo))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 修改银行卡相关信息
     */
    public void changeBankInfo(Context context,final HxChangeBankInfoForm bankInfo,final ServerResponseListener<String> responseListener){
        // Sends only the non-blank binding mobile, bank id, bank name and settlement account
        // number picked by transHxChangeBankForm2Map, and passes the returned string through.
        tradeService.changeBankInfo(transHxChangeBankForm2Map(bankInfo))
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String hxOpenTransactionInfo) {
                        responseListener.onSuccess(hxOpenTransactionInfo);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                },context,true));
    }

    /**
     * 获取Hx开通交易账号信息
     * @param context
     * @param responseListener
     */
    public void getHxTransactionInfo(Context context,final ServerResponseListener<HxOpenTransactionInfo> responseListener){
        // The converter yields a typed HxOpenTransactionInfo directly, so no manual parsing is
        // needed, unlike getTransaction.
        tradeService.getHxBankTransaction()
                .map(new HttpResultFunc<HxOpenTransactionInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<HxOpenTransactionInfo>() {
                    @Override
                    public void onNext(HxOpenTransactionInfo subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 发送提现验证码
     * @param context
     * @param responseListener
     */
    public void sendWithdrawalValidCode(Context context,final ServerResponseListener<Boolean> responseListener){
        // Sends the fixed purpose string "darwal_valid_code"; the mobile-change methods below use
        // "withdraw_update", so the two flows differ only by this argument.
        tradeService.sendTradeValidCode("darwal_valid_code")
                .map(new HttpResultFunc<Boolean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<Boolean>() {
                    @Override
                    public void onNext(Boolean subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 发送交易手机号验证码
     * @param context
     * @param responseListener
     */
    public void sendOldTradeMobileValidCode(Context context,final ServerResponseListener<Boolean> responseListener){
        // Same endpoint as sendWithdrawalValidCode, but with the "withdraw_update" purpose and no
        // mobile number, unlike sendNewTradeMobileValidCode.
        tradeService.sendTradeValidCode("withdraw_update")
                .map(new HttpResultFunc<Boolean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<Boolean>() {
                    @Override
                    public void onNext(Boolean subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 验证原有的交易手机号验证码
     * @param context
     * @param validCode
     * @param responseListener
     */
    public void checkOldTradeMobileCode(Context context,String validCode,final ServerResponseListener<Boolean> responseListener){
        // Checks the code under the same "withdraw_update" purpose used when sending it; the
        // server's Boolean is passed on unchanged, so callers must read its value rather than
        // treat onSuccess alone as a pass.
        tradeService.checkTradeValidCode(validCode,"withdraw_update")
                .map(new HttpResultFunc<Boolean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<Boolean>() {
                    @Override
                    public void onNext(Boolean subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 发送新的交易手机验证码
     * @param context
     * @param mobile
     * @param responseListener
     */
    public void sendNewTradeMobileValidCode(Context context,String mobile,final ServerResponseListener<Boolean> responseListener){
        // Nothing here enforces the order sendOldTradeMobileValidCode, checkOldTradeMobileCode,
        // this method, then updateTradeMobileCode; any sequencing is left to callers and the
        // server.
        tradeService.sendNewTradeValidCode(mobile,"withdraw_update")
                .map(new HttpResultFunc<Boolean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<Boolean>() {
                    @Override
                    public void onNext(Boolean subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 更新交易手机号码
     * @param context
     * @param mobile 手机号码
     * @param validCode 验证码
     * @param responseListener
     */
    public void updateTradeMobileCode(Context context,String mobile,String validCode,final ServerResponseListener<Boolean> responseListener){
        // Posts the new number together with its code and forwards the Boolean result unchanged.
        tradeService.updateTradeMobile(mobile,validCode)
                .map(new HttpResultFunc<Boolean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<Boolean>() {
                    @Override
                    public void onNext(Boolean subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 保存提现信息
     * @param context
     * @param transference
     * @param amount
     * @param responseListener
     */
    public void saveWithdrawal(Context context,String transference,String amount,final ServerResponseListener<Boolean> responseListener){
        // Both values are sent as strings without local checks; the server's string reply is
        // dropped and success is reported as true.
        tradeService.saveWithdrawalInfo(transference,amount)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String subject) {
                        responseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 获取提现单据信息
     * @param context
     * @param id
     * @param responseListener
     */
    public void getWithdrawalInfo(Context context,String id, final ServerResponseListener<HxWithdrawalInfo> responseListener){
        // Fetches one withdrawal record by id and forwards the typed result unchanged.
        tradeService.getWithdrawalInfo(id)
                .map(new HttpResultFunc<HxWithdrawalInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<HxWithdrawalInfo>() {
                    @Override
                    public void onNext(HxWithdrawalInfo subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }

    /**
     * 列表查询
     * @param context
     * @param searchForm
     * @param responseListener
     */
    public void searchFinancialInfoList(Context context,SearchFinancialForm searchForm,final ServerResponseListener<ArrayList<HxFinancialFlowInfo>> responseListener){
        // Filters come from transFinancialSearchForm2Map, so an empty form sends no filters, and
        // no paging arguments are sent.
        tradeService.searchFinancialList(transFinancialSearchForm2Map(searchForm))
                .map(new HttpResultFunc<ArrayList<HxFinancialFlowInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<HxFinancialFlowInfo>>() {
                    @Override
                    public void onNext(ArrayList<HxFinancialFlowInfo> subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,false));
    }

    /**
     * 交易列表查询
     */
    public void searchDealFlowList(Context context, SearchDealForm searchForm, MspPage page, final MspServerResponseListener<ArrayList<HxDealFlowInfo>> responseListener) {
        // Requests page number currentPage + 1 with the page's size; for example an MspPage at 0
        // asks for page 1.
        tradeService.searchDealFlowList(transDealFlowSearchForm2Map(searchForm),page.getCurrentPage() + 1,page.getPageSize())
                .map(new HttpResultFunc<PageData<HxDealFlowInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<PageData<HxDealFlowInfo>>() {
                    @Override
                    public void onNext(PageData<HxDealFlowInfo> subject) {
                        // The list and a new MspPage built from the returned PageData are passed
                        // together so the caller can update its paging state.
                        responseListener.onSuccess(subject.getList(),new MspPage(subject));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,false));
    }

    /**
     * 获取交易流水详情
     * @param context
     * @param dealFlowId
     * @param responseListener
     */
    public void getDealFlowDetail(Context context, String dealFlowId, final ServerResponseListener<HxDealFlowInfo> responseListener){
        // Fetches one deal-flow entry by its id and forwards the typed result unchanged.
        tradeService.getDealFlowDetail(dealFlowId)
                .map(new HttpResultFunc<HxDealFlowInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<HxDealFlowInfo>() {
                    @Override
                    public void onNext(HxDealFlowInfo subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,true));
    }
    /**
     * 获取银行列表
     * @param context
     * @param responseListener
     * @param bankName
     */
    public void getBankList(Context context, String bankName, final ServerResponseListener<BankListSubject> responseListener) {
        // With a blank name the map stays empty, so the request carries no search filter.
        HashMap<String,String> params = new HashMap<>();
        if (CommonUtils.isNotBlank(bankName)){
            params.put("searchBankName",bankName);
        }
        // The result is a BankListSubject from the server, a different model from the static
        // BankInfo list that the no-argument getBankList returns.
        tradeService.getBankInfoList(params)
                .map(new HttpResultFunc<BankListSubject>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<BankListSubject>() {
                    @Override
                    public void onNext(BankListSubject subject) {
                        responseListener.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        responseListener.onFailed(code, error);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context,false));

    }

    /**
     * Copies each non-blank field of the opening form under its own key, leaving blank fields out
     * entirely rather than sending them empty; the form must not be null.
     */
    private HashMap<String,String> transOpenHxForm2Map(OpenHxTransactionForm openForm){
        HashMap<String,String> params = new HashMap<>();
        if (CommonUtils.isNotBlank(openForm.getTradeMemberName())) {
            params.put("tradeMemberName", openForm.getTradeMemberName());
        }
        if (CommonUtils.isNotBlank(openForm.getTradeAccountType())) {
            params.put("tradeAccountType", openForm.getTradeAccountType());
        }
        if (CommonUtils.isNotBlank(openForm.getBindMobile())) {
            params.put("bindMobile", openForm.getBindMobile());
        }
        if (CommonUtils.isNotBlank(openForm.getCompanyContact())) {
            params.put("companyContact", openForm.getCompanyContact());
        }
        if (CommonUtils.isNotBlank(openForm.getCompanyContactAddress())) {
            params.put("companyContactAddress", openForm.getCompanyContactAddress());
        }
        if (CommonUtils.isNotBlank(openForm.getCompanyContactPhone())) {
            params.put("companyContactPhone", openForm.getCompanyContactPhone());
        }
        if (CommonUtils.isNotBlank(openForm.getCompanyLegalPerson())) {
            params.put("companyLegalPerson", openForm.getCompanyLegalPerson());
        }
        if (CommonUtils.isNotBlank(openForm.getEmail())) {
            params.put("email", openForm.getEmail());
        }
        if (CommonUtils.isNotBlank(openForm.getLicenseImageCode())) {
            params.put("licenseImageCode", openForm.getLicenseImageCode());
        }
        if (CommonUtils.isNotBlank(openForm.getPapersCode())) {
            params.put("papersCode", openForm.getPapersCode());
        }

        // The bank id, name, province, city and account number are filtered the same way, so a
        // partly filled bank choice sends only the parts given.
        if (CommonUtils.isNotBlank(openForm.getBankId())) {
            params.put("bankId", openForm.getBankId());
        }
        if (CommonUtils.isNotBlank(openForm.getBankName())) {
            params.put("bankName", openForm.getBankName());
        }
        if (CommonUtils.isNotBlank(openForm.getBankProvince())) {
            params.put("bankProvince", openForm.getBankProvince());
        }
        if (CommonUtils.isNotBlank(openForm.getBankCity())) {
            params.put("bankCity", openForm.getBankCity());
        }
        if (CommonUtils.isNotBlank(openForm.getSettleAccountNo())) {
            params.put("settleAccountNo", openForm.getSettleAccountNo());
        }
        return params;
    }

    /**
     * Builds the change-bank request from four fields and drops the blank ones; a form with all
     * four blank yields an empty map.
     */
    private HashMap<String,String> transHxChangeBankForm2Map(HxChangeBankInfoForm bankinfoForm){
        HashMap<String,String> params = new HashMap<>();
        if (CommonUtils.isNotBlank(bankinfoForm.getBindMobile())) {
            params.put("bindMobile", bankinfoForm.getBindMobile());
        }
        if (CommonUtils.isNotBlank(bankinfoForm.getBankId())) {
            params.put("bankId", bankinfoForm.getBankId());
        }
        if (CommonUtils.isNotBlank(bankinfoForm.getBankName())) {
            params.put("bankName", bankinfoForm.getBankName());
        }
        if (CommonUtils.isNotBlank(bankinfoForm.getSettleAccountNo())) {
            params.put("settleAccountNo", bankinfoForm.getSettleAccountNo());
        }
        return params;
    }

    /**
     * Maps the financial search form to optional filters, so setting only startTimes gives a
     * one-entry map; the keys here end in "Times".
     */
    private HashMap<String,String> transFinancialSearchForm2Map(SearchFinancialForm searchForm){
        HashMap<String,String> params = new HashMap<>();
        if (CommonUtils.isNotBlank(searchForm.getPayPayeeSign())) {
            params.put("payPayeeSign", searchForm.getPayPayeeSign());
        }
        if (CommonUtils.isNotBlank(searchForm.getEndTimes())){
            params.put("endTimes",searchForm.getEndTimes());
        }
        if (CommonUtils.isNotBlank(searchForm.getStartTimes())){
            params.put("startTimes",searchForm.getStartTimes());
        }
        return params;
    }

    /**
     * Same pattern as transFinancialSearchForm2Map, but the keys are "startTime" and "endTime"
     * without the trailing s, plus an optional "tradeType".
     */
    private HashMap<String,String> transDealFlowSearchForm2Map(SearchDealForm searchForm){
        HashMap<String,String> params = new HashMap<>();
        if (CommonUtils.isNotBlank(searchForm.getTradeType())) {
            params.put("tradeType", searchForm.getTradeType());
        }
        if (CommonUtils.isNotBlank(searchForm.getEndTime())) {
            params.put("endTime", searchForm.getEndTime());
        }
        if (CommonUtils.isNotBlank(searchForm.getStartTime())) {
            params.put("startTime", searchForm.getStartTime());
        }
        return params;
    }

}

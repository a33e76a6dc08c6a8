/*
 * Wraps the quote endpoints of QuoteService: loading received quote requests, listing the user's
 * own quotes, and saving, selecting and deleting a quote. Each call runs on an io thread, maps the
 * response through HttpResultFunc, and reports on the main thread via a ProgressSubscriber that
 * forwards to the caller's listener. List calls take an MspPage, request the page after its
 * current one, and return a new MspPage built from the response for the next call. The account id
 * comes from LoginManager's current user, so a user must be present. Loading received quotes also
 * sets the hasNewMsg flag in the ".tnc" preferences file.
 */
package com.midarel.manager.quote;

import android.content.Context;
import android.content.SharedPreferences;

import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.http.service.QuoteService;
import com.midarel.manager.http.service.model.RevQuoteModel;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.quote.MyQuotesInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Eager singleton; the QuoteService is created once when the class loads and is shared by every
 * call. The suppressed warnings come from the raw ProgressSubscriber type.
 */
@SuppressWarnings("unchecked")
public class QuoteManager {
    private static QuoteManager quoteManager = new QuoteManager();
    private QuoteService quoteService;

    public static QuoteManager getInstance() {
        return quoteManager;
    }

    private QuoteManager() {
        quoteService = RetrofitServiceManager.getInstance().create(QuoteService.class);
    }

    /**
     * Loads the first page of received quotes for the current user and hands only its first entry
     * to the listener. A null or empty list calls no listener method. A failure is shown as a
     * toast and never reaches the listener, and onError does nothing, so listener.onFailed and
     * listener.onError are never called from here.
     */
    public void getFirstInfo(final Context context, final ServerResponseListener<NewPurchaseInfo> listener) {
        getRecQuatoList(context, LoginManager.getInstance().getUser().getAccountId(), new MspPage(), new MspServerResponseListener<ArrayList<NewPurchaseInfo>>() {
            @Override
            public void onSuccess(ArrayList<NewPurchaseInfo> data, MspPage page) {
                if (data != null && !data.isEmpty()) listener.onSuccess(data.get(0));
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtil.showToast(context, message);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends getCurrentPage() + 1, so a page whose current page is 2 asks the server for page 3.
     */
    public void getRecQuatoList(final Context context, String accountId, final MspPage page, final MspServerResponseListener<ArrayList<NewPurchaseInfo>> listener) {
        quoteService.getRevQuoteList(accountId, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<RevQuoteModel<NewPurchaseInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<RevQuoteModel<NewPurchaseInfo>>() {
                    @Override
                    public void onNext(RevQuoteModel<NewPurchaseInfo> objResponse) {
                        SharedPreferences prefs = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE);
                        // A blank count is treated as 0. Any other value must parse as an int, or
                        // Integer.parseInt throws NumberFormatException.
                        int quoteCount = CommonUtils.isNotBlank(objResponse.getQuoteCount()) ? Integer.parseInt(objResponse.getQuoteCount()) : 0;
                        // The count is reduced to a 0/1 flag, e.g. "5" stores 1 and "0" stores 0.
                        // commit writes synchronously before the listener runs, so code it
                        // triggers reads the updated flag.
                        prefs.edit().putInt("hasNewMsg", quoteCount == 0 ? 0 : 1).commit();
                        // The MspPage passed back is built from the response, ready to be handed
                        // in again for the next page.
                        listener.onSuccess(objResponse.getList(), new MspPage(objResponse));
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
     * 获取我的报价表
     */
    public void getMyQuoteList(final Context context, final String selType, final String durationQuotesDay, final MspPage page, final boolean showProgress, final MspServerResponseListener<ArrayList<MyQuotesInfo>> listener) {
        // Only the account id is always sent. quoteType and days are added only when non-blank, so
        // null or "" for either leaves that filter off. showProgress is forwarded to the
        // ProgressSubscriber untouched.
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", LoginManager.getInstance().getUser().getAccountId());
        if (CommonUtils.isNotBlank(selType)) {
            params.put("quoteType", selType);
        }
        if (CommonUtils.isNotBlank(durationQuotesDay)) {
            params.put("days", durationQuotesDay);
        }
        // Same page offset as getRecQuatoList: the current page plus one is requested.
        quoteService.getMyQuoteList(params, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<MyQuotesInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<PageData<MyQuotesInfo>>() {
                    @Override
                    public void onNext(PageData<MyQuotesInfo> data) {
                        listener.onSuccess(data.getList(), new MspPage(data));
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
     * 保存报价
     */
    public void saveQuote(Context context, String quoteId, String infoId, String fromMember, String remarkDes, String price, String recVoiceUrl, String imgUrl, String supplyStatus, final ServerResponseListener<Boolean> listener) {
        HashMap<String, String> params = transSaveParamToMap(quoteId, infoId, fromMember, remarkDes, price, recVoiceUrl, imgUrl, supplyStatus);
        // onNext ignores the server's string and reports true. The subscriber gets true as its
        // final argument here, where the list calls pass false or showProgress.
        quoteService.saveQuoteInfo(params)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String objResponse) {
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

    public void selectQuote(Context context, String quoteId, String infoId, String fromMember, String price, String supplyStatus, String productType, String amount, String bespokeId, final ServerResponseListener<Boolean> listener) {
        // "other" is sent as "fabric" before the map is built. productType must be non-null,
        // because equals is called on it.
        HashMap<String, String> params = transSelectSaveParamToMap(quoteId, infoId, fromMember, price, supplyStatus, productType.equals("other") ? "fabric" : productType, amount, bespokeId);
        quoteService.saveSelectQuoteInfo(params)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String objResponse) {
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
     * 删除报价
     */
    public void deleteMyQuote(Context context, String quoteId, final ServerResponseListener<Boolean> listener) {
        // The account id comes from the current user, so the caller supplies only the quote id.
        quoteService.deleteQuoteInfo(LoginManager.getInstance().getUser().getAccountId(), quoteId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String objResponse) {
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
     * 封装报价参数
     *
     * @param quoteId       供应商报价id，为null时不传
     * @param infoId        采购id
     * @param fromMember    供应商Id
     * @param remarkDes     备注说明
     * @param price         报价
     * @param recVoiceUrl   录音url
     * @param imgUrl        图片url
     * @param supplyStatus  供货状态
     */
    private HashMap<String, String> transSaveParamToMap(String quoteId, String infoId, String fromMember, String remarkDes, String price, String recVoiceUrl, String imgUrl, String supplyStatus) {
        // quoteId and recVoiceUrl are skipped only when null, so an empty string is still sent.
        // remarkDes, imgUrl and supplyStatus are skipped when blank. infoId, fromMember and
        // quotePrice are always put, null included, and fromCompanyId is taken from the current
        // user when it has one.
        HashMap<String, String> params = new HashMap<>();
        if (quoteId != null) params.put("quoteId", quoteId);
        params.put("infoId", infoId);
        params.put("fromMember", fromMember);
        if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId()))
            params.put("fromCompanyId", LoginManager.getInstance().getUser().getCompanyId());
        if (!CommonUtils.isBlank(remarkDes))
            params.put("quoteContent", remarkDes);
        params.put("quotePrice", price);
        if (recVoiceUrl != null) params.put("voice", recVoiceUrl);
        if (!CommonUtils.isBlank(imgUrl)) params.put("quoteImages", imgUrl);
        if (!CommonUtils.isBlank(supplyStatus)) params.put("supplyStatus", supplyStatus);
        return params;
    }

    /**
     * Follows the same rules as transSaveParamToMap for quoteId, infoId, fromMember, fromCompanyId
     * and quotePrice. productType goes under "type" and bespokeId under "id"; these, supplyStatus
     * and amount are added only when non-blank.
     */
    private HashMap<String, String> transSelectSaveParamToMap(String quoteId, String infoId, String fromMember, String price, String supplyStatus, String productType, String amount, String bespokeId) {
        HashMap<String, String> params = new HashMap<>();
        if (quoteId != null) params.put("quoteId", quoteId);
        params.put("infoId", infoId);
        params.put("fromMember", fromMember);
        if (!CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId()))
            params.put("fromCompanyId", LoginManager.getInstance().getUser().getCompanyId());
        if (!CommonUtils.isBlank(productType)) {
            params.put("type", productType);
        }
        params.put("quotePrice", price);
        if (!CommonUtils.isBlank(bespokeId)) {
            params.put("id", bespokeId);
        }
        if (!CommonUtils.isBlank(supplyStatus)) params.put("supplyStatus", supplyStatus);
        if (!CommonUtils.isBlank(amount)) params.put("amount", amount);
        return params;
    }
}

/*
 * Wraps the app's product endpoints for its screens. Each public network method builds request
 * parameters, calls one of two Retrofit services, and reports back through a listener with
 * success, a server failure (code and message) or an error. Every network method uses the same
 * RxJava chain: the call runs on the IO scheduler, results arrive on the Android main thread, and
 * the subscription ends when the activity passed as the Context is destroyed, so that Context must
 * implement LifecycleProvider. Paged searches turn the caller's MspPage into a page number and
 * size, and return a new MspPage built from the reply. The one shared instance also keeps
 * in-memory caches for category properties and a category list, and stores recent search keywords
 * in shared preferences as a single string.
 */
package com.midarel.manager.product;

import android.content.Context;

import com.midarel.form.pro.hyhg.HyhgSearchForm;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.manager.http.service.MyProductService;
import com.midarel.manager.http.service.ProductService;
import com.midarel.manager.http.service.model.MyProductDetailModel;
import com.midarel.manager.http.service.model.ProductDetailModel;
import com.midarel.model.product.CategoryInfo;
import com.midarel.model.product.HotKeyword;
import com.midarel.model.product.MyProductInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.ProductPropInfo;
import com.midarel.model.product.ProductSearchForm;
import com.midarel.model.product.TncProductInfo;
import com.midarel.model.product.hyhg.ProHyhgInfo;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.subject.pro.hyhg.HyhgCategorySubject;
import com.midarel.subject.pro.hyhg.HyhgMainPageSubject;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reached only through getInstance, so every screen shares the same service proxies, caches and
 * search-history handling.
 */
public class ProductManager {

    private static final String TAG = "ProductManager";
    /**
     * Built eagerly when the class loads. getInstance therefore needs no locking, and every caller
     * sees the same caches.
     */
    private static ProductManager productManager = new ProductManager();
    /**
     * Cache for getPropsByCateIdNew, keyed by category id. An entry is written only after a
     * successful reply, so a failed request leaves nothing behind and is retried on the next call.
     * Writes happen in onNext, which observeOn places on the Android main thread.
     */
    private HashMap<String, ArrayList<ProductPropInfo>> propVMap = new HashMap<>();
    /**
     * Read by getHyhgCategory. While it is empty a network request is made; otherwise its contents
     * are handed back with no request.
     */
    private ArrayList<CategoryInfo> hyhgCategoryList = new ArrayList<>();
    /**
     * Both service proxies are created once, through RetrofitServiceManager, when the singleton is
     * built. ProductService serves the catalogue, favourite, keyword, category and publishing
     * calls.
     */
    private ProductService productService = RetrofitServiceManager.getInstance().create(ProductService.class);
    /**
     * MyProductService serves the member's own product lists and detail, plus the status, privacy
     * and shop-password changes.
     */
    private MyProductService myProductService = RetrofitServiceManager.getInstance().create(MyProductService.class);

    /**
     * Holds only the list most recently read by getHistoryKeyword. putHistoryKeyword and
     * deleteHistoryKeyword work on shared preferences directly and leave this field as it was.
     */
    private ArrayList<String> historyKeyword = new ArrayList<>();

    /**
     * Private, so the eagerly built instance is the only one.
     */
    private ProductManager() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static ProductManager getInstance() {
        return productManager;
    }


    /**
     * 产品首页搜索、企业搜索、二级页面搜索
     */
    public void searchProduct(final Context context, ProductSearchForm request, final MspPage page, boolean showProgress, final MspServerResponseListener<ArrayList<ProductInfo>> callback) {
        // transSearchFormToMap drops blank form fields. The page number sent is one more than
        // page.getCurrentPage(); for example, a page whose current page is 0 asks the server for
        // page 1, and current page 2 asks for page 3. The response is mapped through
        // HttpResultFunc into PageData, fetched on the IO scheduler, delivered on the main thread
        // and bound to the activity's DESTROY event. Casting context to LifecycleProvider throws
        // ClassCastException for any Context that does not implement it.
        productService.searchProductList(transSearchFormToMap(request), page.getCurrentPage() + 1, page.getPageSize()).map(new HttpResultFunc<PageData<ProductInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<ProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<ProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<ProductInfo>>() {
                    @Override
                    public void onNext(PageData<ProductInfo> productList) {
                        // The list goes to the caller together with a new MspPage built from the
                        // same PageData. The caller can pass that page back into the next call,
                        // which then asks for the page after it.
                        callback.onSuccess(productList.getList(), new MspPage(productList));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    // Server failures and errors are forwarded unchanged; this method adds no
                    // message of its own.
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, showProgress));
    }

    /**
     * Searches around a position using the same list endpoint as searchProduct, but with a
     * parameter map built here. The callback receives only the list, with no paging data, because
     * ServerResponseListener carries a single value.
     */
    public void searchProductByPOI(final Context context, String withOutIds, String latitude, String longitude, String poiRadius, String cateCode, MspPage page, boolean showProgress, final ServerResponseListener<ArrayList<ProductInfo>> callback) {

        // Both coordinates must be non-blank. If either is blank, a toast is shown, no request is
        // sent and no callback method runs, so a caller waiting on the listener hears nothing.
        if (CommonUtils.isNotBlank(latitude) && CommonUtils.isNotBlank(longitude)) {
            HashMap<String, String> map = new HashMap<>();
            if (CommonUtils.isNotBlank(latitude)) {
                map.put("poiLatitude", latitude);
            }
            if (CommonUtils.isNotBlank(longitude)) {
                map.put("poiLongitude", longitude);
            }
            // Radius, category code and excluded ids are optional and are sent only when
            // non-blank. For example, set coordinates with a blank radius, blank category and
            // blank ids give a map holding only poiLatitude and poiLongitude.
            if (CommonUtils.isNotBlank(poiRadius)) {
                map.put("poiRadius", poiRadius);
            }
            if (CommonUtils.isNotBlank(cateCode)) {
                map.put("cateCode", cateCode);
            }
            if (CommonUtils.isNotBlank(withOutIds)) {
                map.put("withOutIds", withOutIds);
            }
            // Paging follows searchProduct, sending the current page plus one with the caller's
            // page size.
            productService.searchProductList(map, page.getCurrentPage() + 1, page.getPageSize()).map(new HttpResultFunc<PageData<ProductInfo>>())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(((LifecycleProvider) context).<PageData<ProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ProgressSubscriber<PageData<ProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<ProductInfo>>() {
                        @Override
                        public void onNext(PageData<ProductInfo> productList) {
                            // Only the list is passed on; the paging fields of the reply are not
                            // handed to the caller here.
                            callback.onSuccess(productList.getList());
                        }
                    }, new ProgressSubscriber.SubscriberOnFailedListener() {
                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            callback.onFailed(errorCode, errorMsg);
                        }

                        @Override
                        public void onError() {
                            callback.onError();
                        }
                    }, context, showProgress));
        } else {
            // This branch ends the method without touching the callback, so any loading state the
            // caller set up stays as it was.
            DialogLoaderHelper.showToast(context, "定位失败");
        }
    }


    /**
     * Lists one company's products by company id. Paging works as in searchProduct, and the
     * progress flag is fixed to false.
     */
    public void searchCompProductList(final Context context, String companyId, MspPage page, final MspServerResponseListener<ArrayList<ProductInfo>> callback) {
        productService.getCompProductList(companyId, page.getCurrentPage() + 1, page.getPageSize()).map(new HttpResultFunc<PageData<ProductInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<ProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<ProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<ProductInfo>>() {
                    @Override
                    public void onNext(PageData<ProductInfo> productList) {
                        callback.onSuccess(productList.getList(), new MspPage(productList));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // A failed reply shows a toast before the callback runs. The onError path
                        // below shows nothing here and only forwards the call.
                        ToastUtil.showToast(context, "产品列表加载失败，请重试!");
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Looks up the products named in productIds through the general search endpoint and reports
     * only the first match.
     */
    public void checkProIsPrivate(final Context context, String productIds, final ServerResponseListener<ProductInfo> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productIds", productIds);

        // Page 1 with size 20 is fixed rather than taken from a caller's page, since only the
        // first returned item is used.
        productService.searchProductList(map, 1, 20).map(new HttpResultFunc<PageData<ProductInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<ProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<ProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<ProductInfo>>() {
                    @Override
                    public void onNext(PageData<ProductInfo> productList) {
                        // An empty result list triggers neither onSuccess nor any other callback
                        // method, so the caller gets no answer in that case.
                        if (!productList.getList().isEmpty()) {
                            callback.onSuccess(productList.getList().get(0));
                        }
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }


    /**
     * Loads one product's detail model and splits it into the product, company, coupon list and a
     * messaging account id for ProductDetailListener.
     */
    public void getProductDetail(final Context context, String productId, final ProductDetailListener callback) {
        productService.getProductDetail(productId).map(new HttpResultFunc<ProductDetailModel>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<ProductDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ProductDetailModel>(new ProgressSubscriber.SubscriberOnNextListener<ProductDetailModel>() {
                    @Override
                    public void onNext(ProductDetailModel model) {
                        // The account id starts as an empty string and is replaced only when the
                        // company carries an im object. Callers therefore get an empty string
                        // rather than null when it is absent. The company itself is read without a
                        // null check.
                        String im = "";
                        if(model.getCompany().getIm() != null){
                            im = model.getCompany().getIm().getAccid();
                        }
                        // All four values come from the one reply, so the listener receives them
                        // together in a single call.
                        callback.onSuccess(model.getProduct(),model.getCompany(), model.getCouponList(), im);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Pages through a member's favourite products. Paging and callback shape match searchProduct,
     * with the progress flag false.
     */
    public void getFavProductList(final Context context, String memberId, MspPage page, final MspServerResponseListener<ArrayList<ProductInfo>> callback) {
        productService.getFavProductList(memberId, page.getCurrentPage() + 1, page.getPageSize()).map(new HttpResultFunc<PageData<ProductInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<ProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<ProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<ProductInfo>>() {
                    @Override
                    public void onNext(PageData<ProductInfo> productList) {
                        callback.onSuccess(productList.getList(), new MspPage(productList));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Adds a favourite. The type argument is forwarded to the service as is.
     */
    public void favProduct(Context context, String productId, String memberId, String type, final ServerResponseListener<Boolean> callback) {
        productService.favProduct(productId, memberId, type).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        // The reply string is ignored, and success is always reported as true; a
                        // refused request reaches the caller only through onFailed.
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Removes a favourite using favId only. Like favProduct, it reports true on any successful
     * reply, with the progress flag true.
     */
    public void disFavProduct(Context context, String memberId, String favId, final ServerResponseListener<Boolean> callback) {
        productService.disFavProduct(favId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Fetches an unpaged list of purchase entries for a member and category, and passes it on
     * unchanged with the progress flag false.
     */
    public void getRecPurchase4PublishSuccess(Context context, String memberId, String cateCode, final ServerResponseListener<ArrayList<OldPurchaseInfo>> callback) {
        productService.getRecPurchaseList(memberId, cateCode).map(new HttpResultFunc<ArrayList<OldPurchaseInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<ArrayList<OldPurchaseInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ArrayList<OldPurchaseInfo>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<OldPurchaseInfo>>() {
                    @Override
                    public void onNext(ArrayList<OldPurchaseInfo> result) {
                        callback.onSuccess(result);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Fetches the whole hot-keyword list in one call, with no paging and with the progress flag
     * true.
     */
    public void getHotKeyword(Context context, final ServerResponseListener<ArrayList<HotKeyword>> callback) {
        productService.getHotKeyword().map(new HttpResultFunc<ArrayList<HotKeyword>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<ArrayList<HotKeyword>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ArrayList<HotKeyword>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<HotKeyword>>() {
                    @Override
                    public void onNext(ArrayList<HotKeyword> hotKeywordList) {
                        callback.onSuccess(hotKeywordList);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * 获取产品搜索历史
     */
    public ArrayList<String> getHistoryKeyword(Context context) {
        // Rereads shared preferences on every call, using an empty default when nothing is stored,
        // and parses the stored string with CommonUtils.convertStringToList. The parsed list also
        // replaces the historyKeyword field.
        historyKeyword = CommonUtils.convertStringToList(SharedPrefsUtil.getValue(context, "productSearchHistoryKey", ""));
        return historyKeyword;
    }

    /**
     * 添加产品搜索历史
     */
    public void putHistoryKeyword(Context context, String keyword) {
        // Null or empty keywords return early and leave the stored history untouched. A
        // whitespace-only keyword passes both checks.
        if (keyword == null) return;
        if (keyword.isEmpty()) return;

        // Works on a fresh list read from preferences, not on the historyKeyword field, so the
        // stored string is the single source of the history.
        ArrayList<String> list = CommonUtils.convertStringToList(SharedPrefsUtil.getValue(context, "productSearchHistoryKey", ""));

        // Removes the first entry equal to the keyword, so re-adding a word moves it to the front
        // instead of storing it twice. For example, history [a, b, c] plus b becomes [b, a, c].
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String word = it.next();
            if (word.equals(keyword)) {
                it.remove();
                break;
            }
        }

        // Keeps at most ten entries. When exactly ten remain after the duplicate check, the oldest
        // (last) one is dropped before insertion. For example, ten stored words plus a new word
        // leave the new word first, followed by the former first nine.
        if (list.size() == 10) {
            list.remove(9);
        }

        // The newest keyword goes to index 0, and the whole list is written back as one string
        // under the same preference key that getHistoryKeyword reads.
        list.add(0, keyword);
        SharedPrefsUtil.putValue(context, "productSearchHistoryKey", CommonUtils.convertListToString(list));
    }

    /**
     * 清空产品搜索历史
     */
    public void deleteHistoryKeyword(Context context) {
        // Clears the history by storing an empty string under the key. The historyKeyword field
        // keeps its old contents until getHistoryKeyword is called again.
        SharedPrefsUtil.putValue(context, "productSearchHistoryKey", "");
    }

    /**
     * Loads the owner's view of one product through MyProductService and passes on only the
     * product part of the reply.
     */
    public void getMyProductDetail(Context context, String productId, final ServerResponseListener<TncProductInfo> callback) {
        myProductService.getMyProductDetail(productId).map(new HttpResultFunc<MyProductDetailModel>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<MyProductDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<MyProductDetailModel>(new ProgressSubscriber.SubscriberOnNextListener<MyProductDetailModel>() {
                    @Override
                    public void onNext(MyProductDetailModel model) {
                        callback.onSuccess(model.getProduct());
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Fetches category properties on every call, without reading or writing propVMap.
     */
    public void getPropsByCateId(Context context, String cateId, final ServerResponseListener<ArrayList<ProductPropInfo>> callback) {
        productService.getPropsByCateId(cateId).map(new HttpResultFunc<ArrayList<ProductPropInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<ArrayList<ProductPropInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ArrayList<ProductPropInfo>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<ProductPropInfo>>() {
                    @Override
                    public void onNext(ArrayList<ProductPropInfo> list) {
                        callback.onSuccess(list);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Fetches category properties from a separate endpoint and caches them per category id. On a
     * cache hit, the callback runs at once on the caller's thread and context is not used. On a
     * miss, it runs later on the main thread.
     */
    public void getPropsByCateIdNew(final Context context, final String cateId, final ServerResponseListener<ArrayList<ProductPropInfo>> callback) {
        // Two calls for the same id made before the first reply arrives both miss the cache and
        // both send requests; the later reply overwrites the earlier entry.
        if (!propVMap.containsKey(cateId)) {
            productService.getPropsByCateIdNew(cateId).map(new HttpResultFunc<ArrayList<ProductPropInfo>>())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(((LifecycleProvider) context).<ArrayList<ProductPropInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ProgressSubscriber<ArrayList<ProductPropInfo>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<ProductPropInfo>>() {
                        @Override
                        public void onNext(ArrayList<ProductPropInfo> list) {
                            // The list is stored before the callback, so a call made from inside
                            // onSuccess already finds it cached. The map and the caller hold the
                            // same list object, so later callers receive whatever that object
                            // contains.
                            propVMap.put(cateId, list);
                            callback.onSuccess(list);
                        }
                    }, new ProgressSubscriber.SubscriberOnFailedListener() {
                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            callback.onFailed(errorCode, errorMsg);
                        }

                        @Override
                        public void onError() {
                            callback.onError();
                        }
                    }, context, false));
        } else {
            // Returns the cached list with no request and no progress handling; failures never
            // create entries, so they never reach this branch.
            callback.onSuccess(propVMap.get(cateId));
        }
    }

    /**
     * Searches the member's own products with up to eight filters. transMyProSearchParamToMap
     * drops the blank ones, and paging works as in searchProduct, with the caller's showProgress
     * passed through.
     */
    public void searchMyProductList(Context context, String memberId, String cateCode, String series, String productStatus, String auditStatus, String fromChannelFirst, String isPrivate, String keyword, boolean showProgress, MspPage page, final MspServerResponseListener<ArrayList<TncProductInfo>> callback) {
        myProductService.searchMyProductList(transMyProSearchParamToMap(memberId, cateCode, series, productStatus, auditStatus, fromChannelFirst, isPrivate, keyword), page.getCurrentPage() + 1, page.getPageSize()).map(new HttpResultFunc<PageData<TncProductInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<TncProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<TncProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<TncProductInfo>>() {
                    @Override
                    public void onNext(PageData<TncProductInfo> productList) {
                        callback.onSuccess(productList.getList(), new MspPage(productList));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, showProgress));
    }

    /**
     * Reuses the same filter builder but passes empty strings for series, auditStatus and
     * fromChannelFirst, so those keys are left out. The quote-list endpoint returns pages of
     * MyProductInfo.
     */
    public void searchQuoteProduct(Context context, String memberId, String productStatus, String keyword, String isPrivate, String cateCode, boolean showProgress, MspPage page, final MspServerResponseListener<ArrayList<MyProductInfo>> callback) {
        HashMap<String, String> form = transMyProSearchParamToMap(memberId, cateCode, "", productStatus, "", "", isPrivate, keyword);
        myProductService.searchMyProductQuoteList(form, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<MyProductInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<MyProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<MyProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<MyProductInfo>>() {
                    @Override
                    public void onNext(PageData<MyProductInfo> productList) {
                        callback.onSuccess(productList.getList(), new MspPage(productList));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, showProgress));
    }

    /**
     * Puts a product online. The service takes productId before memberId, the reply body is
     * ignored, success is reported as true, and the progress flag is true.
     */
    public void onlineProduct(final Context context, String memberId, String productId, final ServerResponseListener<Boolean> callback) {
        myProductService.onlinePro(productId, memberId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Same flow as onlineProduct, against the offline endpoint, with the same argument order of
     * productId then memberId.
     */
    public void offlineProduct(final Context context, String memberId, String productId, final ServerResponseListener<Boolean> callback) {
        myProductService.offlinePro(productId, memberId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Same flow as onlineProduct, against the republish endpoint.
     */
    public void repubProduct(final Context context, String memberId, String productId, final ServerResponseListener<Boolean> callback) {
        myProductService.republishPro(productId, memberId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Deletes by product id only and reports true on success; a refusal from the server arrives
     * through onFailed instead.
     */
    public void deleteProduct(final Context context, String productId, final ServerResponseListener<Boolean> callback) {
        myProductService.deletePro(productId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Sends the member id and password to the service. Unlike validShopPsd, the caller chooses the
     * progress flag. Success is reported as true whatever the reply body holds.
     */
    public void setShopPsd(final Context context, String memberId, String pwd, boolean showProgress, final ServerResponseListener<Boolean> callback) {
        myProductService.setShopPsd(memberId, pwd).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, showProgress));
    }

    /**
     * Checks the shop password. Because every successful reply becomes true, a rejected password
     * can reach the caller only through onFailed or onError.
     */
    public void validShopPsd(final Context context, String memberId, String pwd, final ServerResponseListener<Boolean> callback) {
        myProductService.validShopPsd(memberId, pwd).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Marks a product private by id and reports true on success, with the progress flag true.
     */
    public void setProPrivate(final Context context, String productId, final ServerResponseListener<Boolean> callback) {
        myProductService.setProPrivate(productId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }

    /**
     * Counterpart of setProPrivate against its own endpoint, with the same true-on-success
     * reporting.
     */
    public void setProUnPrivate(final Context context, String productId, final ServerResponseListener<Boolean> callback) {
        myProductService.setProUnPrivate(productId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, true));
    }


    /**
     * Copies each non-blank search-form field into the request map and leaves blank fields out.
     * Key names match the getters, except sortType, which is sent as order.
     */
    private HashMap<String, String> transSearchFormToMap(ProductSearchForm form) {
        HashMap<String, String> map = new HashMap<>();
        if (CommonUtils.isNotBlank(form.getCompanyId())) {
            map.put("companyId", form.getCompanyId());
        }
        if (CommonUtils.isNotBlank(form.getCateCode())) {
            map.put("cateCode", form.getCateCode());
        }
        if (CommonUtils.isNotBlank(form.getKeyword())) {
            map.put("keyword", form.getKeyword());
        }
        if (CommonUtils.isNotBlank(form.getCity())) {
            map.put("city", form.getCity());
        }
        if (CommonUtils.isNotBlank(form.getProvince())) {
            map.put("province", form.getProvince());
        }
        if (CommonUtils.isNotBlank(form.getRegion())) {
            map.put("region", form.getRegion());
        }
        if (CommonUtils.isNotBlank(form.getPvids())) {
            map.put("pvids", form.getPvids());
        }
        if (CommonUtils.isNotBlank(form.getProductIds())) {
            map.put("productIds", form.getProductIds());
        }
        if (CommonUtils.isNotBlank(form.getProductStatusQuo())) {
            map.put("productStatusQuo", form.getProductStatusQuo());
        }
        if (CommonUtils.isNotBlank(form.getMarketCode())) {
            map.put("marketCode", form.getMarketCode());
        }
        if (CommonUtils.isNotBlank(form.getSortType())) {
            map.put("order", form.getSortType());
        }
        if (CommonUtils.isNotBlank(form.getQfcFabricPurposeType())) {
            map.put("qfcFabricPurposeType", form.getQfcFabricPurposeType());
        }
        // Position filters apply only when the form has a poi object. The radius is sent only
        // together with a non-blank latitude, while the longitude is checked on its own. For
        // example, a blank latitude with longitude and distance set gives only poiLongitude.
        if(form.getPoi() != null){
            if (CommonUtils.isNotBlank(form.getPoi().getLatitude())) {
                map.put("poiLatitude", form.getPoi().getLatitude());
                if (CommonUtils.isNotBlank(form.getPoi().getDistance())){
                    map.put("poiRadius", form.getPoi().getDistance());
                }
            }
            if (CommonUtils.isNotBlank(form.getPoi().getLongitude())) {
                map.put("poiLongitude", form.getPoi().getLongitude());
            }
        }
        return map;
    }

    /**
     * Builds the filter map for the member's own product searches. memberId is checked only
     * against null, so an empty id is still sent. Every other parameter is added only when
     * CommonUtils.isBlank returns false.
     */
    private HashMap<String, String> transMyProSearchParamToMap(String memberId, String cateCode, String series, String productStatus, String auditStatus, String fromChannelFirst, String isPrivate, String keyword) {
        HashMap<String, String> map = new HashMap<>();
        if (memberId != null) {
            map.put("memberId", memberId);
        }

        if (!CommonUtils.isBlank(productStatus)) {
            map.put("productStatus", productStatus);
        }

        if (!CommonUtils.isBlank(auditStatus)) {
            map.put("auditStatus", auditStatus);
        }

        if (!CommonUtils.isBlank(keyword)) {
            map.put("keyword", keyword);
        }

        if (!CommonUtils.isBlank(isPrivate)) {
            map.put("isPrivate", isPrivate);
        }

        if (!CommonUtils.isBlank(series)) {
            map.put("series", series);
        }

        if (!CommonUtils.isBlank(fromChannelFirst)) {
            map.put("fromChannelFirst", fromChannelFirst);
        }

        if (!CommonUtils.isBlank(cateCode)) {
            map.put("cateCode", cateCode);
        }
        return map;
    }


    /**
     * Both filters are optional. The market code is sent under the key market, not marketCode as
     * in transSearchFormToMap. Paging and callbacks match searchProduct, with the progress flag
     * false.
     */
    public void searchMarketProduct(final Context context, String marketCode, String keyword, final MspPage page, final MspServerResponseListener<ArrayList<ProductInfo>> callback) {
        HashMap<String, String> form = new HashMap<>();
        if (CommonUtils.isNotBlank(keyword)) {
            form.put("keyword", keyword);
        }
        if (CommonUtils.isNotBlank(marketCode)) {
            form.put("market", marketCode);
        }

        productService.searchMarketProductList(form, page.getCurrentPage() + 1, page.getPageSize()).map(new HttpResultFunc<PageData<ProductInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<ProductInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<ProductInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<ProductInfo>>() {
                    @Override
                    public void onNext(PageData<ProductInfo> productList) {
                        callback.onSuccess(productList.getList(), new MspPage(productList));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }


    /**
     * A network error is forwarded to the callback's onError.
     */
    public void postProduct(final Context context, MyProductInfo info, final ServerResponseListener<String> callback) {
        // Builds the form with transForm2Map and forwards the reply string to the caller
        // unchanged, unlike the status methods, which report only true.
        HashMap<String, String> map = transForm2Map(info);
        productService.postProduct(map).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        callback.onSuccess(result);

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Loads a product as MyProductInfo, the same type postProduct accepts, so an edited object can
     * be sent back through postProduct.
     */
    public void getProductEditInfo(final Context context, final String productId, final ServerResponseListener<MyProductInfo> callback) {
        productService.getProductEditInfo(productId).map(new HttpResultFunc<MyProductInfo>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<MyProductInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<MyProductInfo>(new ProgressSubscriber.SubscriberOnNextListener<MyProductInfo>() {
                    @Override
                    public void onNext(MyProductInfo result) {
                        callback.onSuccess(result);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Fetches the main-page subject and hands it on unchanged, with the progress flag false.
     */
    public void getHyhgMainPage(Context context, final ServerResponseListener<HyhgMainPageSubject> callback) {
        productService.getProHyhgMainPage().map(new HttpResultFunc<HyhgMainPageSubject>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<HyhgMainPageSubject>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<HyhgMainPageSubject>(new ProgressSubscriber.SubscriberOnNextListener<HyhgMainPageSubject>() {
                    @Override
                    public void onNext(HyhgMainPageSubject subject) {
                        callback.onSuccess(subject);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }


    /**
     * When hyhgCategoryList holds entries, they are returned at once on the caller's thread;
     * otherwise the category request is made.
     */
    public void getHyhgCategory(Context context, final ServerResponseListener<ArrayList<CategoryInfo>> callback) {
        if (hyhgCategoryList.isEmpty()) {
            productService.getHyhgCategory().map(new HttpResultFunc<HyhgCategorySubject>())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(((LifecycleProvider) context).<HyhgCategorySubject>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ProgressSubscriber<HyhgCategorySubject>(new ProgressSubscriber.SubscriberOnNextListener<HyhgCategorySubject>() {
                        @Override
                        public void onNext(HyhgCategorySubject subject) {
                            // Only the inner list of the first top-level entry is delivered. A
                            // null subject, a null list or an empty list ends with no callback at
                            // all.
                            if (subject != null && subject.getList() != null && !subject.getList().isEmpty()) {
                                callback.onSuccess(subject.getList().get(0).getList());
                            }
                        }
                    }, new ProgressSubscriber.SubscriberOnFailedListener() {
                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            callback.onFailed(errorCode, errorMsg);
                        }

                        @Override
                        public void onError() {
                            callback.onError();
                        }
                    }, context, false));
        } else {
            callback.onSuccess(hyhgCategoryList);
        }
    }

    /**
     * Builds the map from three optional form fields (category code, keyword and pvids), each sent
     * only when non-blank, then pages like searchProduct.
     */
    public void searchProHyhgList(final Context context, HyhgSearchForm form, final MspPage page, final MspServerResponseListener<ArrayList<ProHyhgInfo>> callback) {
        HashMap<String, String> map = new HashMap<>();
        if (CommonUtils.isNotBlank(form.getCateCode())) {
            map.put("cateCode", form.getCateCode());
        }
        if (CommonUtils.isNotBlank(form.getKeyword())) {
            map.put("keyword", form.getKeyword());
        }
        if (CommonUtils.isNotBlank(form.getPvids())) {
            map.put("pvids", form.getPvids());
        }
        productService.searchProHyhgList(map, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<ProHyhgInfo>>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<ProHyhgInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<ProHyhgInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<ProHyhgInfo>>() {
                    @Override
                    public void onNext(PageData<ProHyhgInfo> productList) {
                        callback.onSuccess(productList.getList(), new MspPage(productList));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                }, context, false));
    }

    /**
     * Turns the product being published into form fields, skipping blank ones. Some keys differ
     * from the getters: title becomes productName, isPrivate becomes privateStatus, and
     * propListStr becomes propList.
     */
    private HashMap<String, String> transForm2Map(MyProductInfo info) {
        HashMap<String, String> map = new HashMap<>();
        if (CommonUtils.isNotBlank(info.getProductId())) {
            map.put("productId", info.getProductId());
        }
        if (CommonUtils.isNotBlank(info.getTitle())) {
            map.put("productName", info.getTitle());
        }
        if (CommonUtils.isNotBlank(info.getProductDesc())) {
            map.put("productDesc", info.getProductDesc());
        }
        if (CommonUtils.isNotBlank(info.getCateCode())) {
            map.put("cateCode", info.getCateCode());
        }
        if (CommonUtils.isNotBlank(info.getPriceType())) {
            map.put("priceType", info.getPriceType());
        }
        if (CommonUtils.isNotBlank(info.getProductUnit())) {
            map.put("productUnit", info.getProductUnit());
        }
        if (CommonUtils.isNotBlank(info.getIsPrivate())) {
            map.put("privateStatus", info.getIsPrivate());
        }
        if (CommonUtils.isNotBlank(info.getStock())) {
            map.put("stock", info.getStock());
        }
        if (CommonUtils.isNotBlank(info.getSkuPrice())) {
            map.put("skuPrice", info.getSkuPrice());
        }
        if (CommonUtils.isNotBlank(info.getSkuStock())) {
            map.put("skuStock", info.getSkuStock());
        }
        if (CommonUtils.isNotBlank(info.getPropIdStr())) {
            map.put("propIdStr", info.getPropIdStr());
        }
        if (CommonUtils.isNotBlank(info.getPropertiesName())) {
            map.put("propertiesName", info.getPropertiesName());
        }
        if (CommonUtils.isNotBlank(info.getPropListStr())) {
            map.put("propList", info.getPropListStr());
        }

        // Tiered prices are joined as number|price pairs separated by commas, with no comma after
        // the last pair. For example, tiers (10, 5) and (100, 4) give 10|5,100|4.
        String wholeSalePriceStr = "";
        if (info.getNumPrices() != null) {
            for (int i = 0; i < info.getNumPrices().size(); i++) {
                if (i == info.getNumPrices().size() - 1) {
                    wholeSalePriceStr += info.getNumPrices().get(i).getNumber() + "|" + info.getNumPrices().get(i).getPrice();
                } else {
                    wholeSalePriceStr += info.getNumPrices().get(i).getNumber() + "|" + info.getNumPrices().get(i).getPrice() + ",";
                }
            }
            // An empty tier list leaves the string empty, so wholePrice is omitted rather than
            // sent blank.
            if (CommonUtils.isNotBlank(wholeSalePriceStr)) {
                map.put("wholePrice", wholeSalePriceStr);
            }
        }


        // Image codes are joined with commas, and blank codes are skipped. A comma follows each
        // kept code unless it sits at the last index.
        String urls = "";
        if (info.getImageCodeList() != null) {
            int size = info.getImageCodeList().size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                String url = info.getImageCodeList().get(i);
                if (CommonUtils.isNotBlank(url)) {
                    if (i == size - 1) {
                        sb.append(url);
                    } else {
                        sb.append(url);
                        sb.append(",");
                    }
                }
            }
            // A blank final code leaves a trailing comma, which this regex strips. For example,
            // [a, b, blank] builds a,b, and ends as a,b, while [a, blank, b] builds a,b directly.
            // Only one trailing comma can occur, because commas are added only after kept codes.
            urls = sb.toString().replaceAll(",$", "");
        }

        // If the list was null or every code was blank, imageList is left out of the form.
        if (CommonUtils.isNotBlank(urls)) {
            map.put("imageList", urls);
        }
        return map;
    }
}

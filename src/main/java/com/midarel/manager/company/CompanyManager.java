/*
 * Keeps one shared instance that wraps the company web service and a few pieces of local company
 * data. Most request methods build a parameter map or pass ids to CompanyService, run the call on
 * the IO scheduler and unwrap the result with HttpResultFunc. They then deliver it on the Android
 * main thread, bound to the caller's activity until DESTROY, and pass onNext, onFailed and onError
 * on to a listener. Because the context is cast to LifecycleProvider for that binding, these
 * callers must pass an activity that implements it. getCompanyDetail and getMyCompDetail fill
 * cached fields, which getCompanyInfo, getOpenTradeStatus and searchCompanyListWithPOI read later.
 * Local helpers cover the business-mode names and codes, a ten-entry keyword history in shared
 * preferences, a market-name table and a per-account read flag for the closure notice.
 */
package com.midarel.manager.company;

import android.content.Context;
import android.content.SharedPreferences;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.manager.http.service.CompanyService;
import com.midarel.manager.http.service.model.MyCompModel;
import com.midarel.manager.http.service.model.YellowPageModel;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.company.CompanySearchForm;
import com.midarel.model.company.PoiInfo;
import com.midarel.model.company.ShopInfo;
import com.midarel.model.company.UserIdInfo;
import com.midarel.model.product.RecommendInfo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 :企业信息管理类
 */

public class CompanyManager {

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object and all cached fields below are shared process-wide.
     */
    private static CompanyManager companyManager = new CompanyManager();
    /**
     * Holds the last detail delivered by getCompanyDetail, for whatever company id was asked; it
     * stays null until such a call succeeds and is read by getCompanyInfo and
     * searchCompanyListWithPOI.
     */
    private CompanyInfo companyInfo;
    /**
     * Built lazily by getCompanyBussinessModeList; its size is also the count
     * getCompanyBussinessModeCode uses to decide that every mode was chosen.
     */
    private ArrayList<String> bussinessModeList;
    /**
     * Name-to-code table, filled on the first call to getCompanyBussinessModeCode and reused
     * afterwards.
     */
    private HashMap<String, String> businessModeMap;
    /**
     * Created once in the constructor and used by every network method here.
     */
    private CompanyService companyService;
    /**
     * Set only inside getMyCompDetail's success path, so it reads false until that request has
     * succeeded.
     */
    private boolean isPrivatePsdExist = false;//私有仓库密码是否存在
    /**
     * This and unSaveLicenseStr are only read and written through their accessors; no request
     * method here touches them.
     */
    private String usSaveIdStr ="";
    private String unSaveLicenseStr="";
    /**
     * Blank until getMyCompDetail succeeds; getOpenTradeStatus treats a blank value as the signal
     * to fetch.
     */
    private String openTradeStatus = "";
    /**
     * Filled from getMyCompDetail's result and exposed by getUnCheckCompNature.
     */
    private String unCheckCompNature = "";
    /**
     * Assigned only by getMyCompDetail, so getMyCompanyInfo returns null before the first success.
     */
    private CompanyInfo myCompanyInfo;//该字段避免反复多次网络请求
    /**
     * Starts as an empty object, so the getter is non-null unless a caller stores null through
     * setUnSavedShopInfo.
     */
    private ShopInfo unSavedShopInfo = new ShopInfo();//保存从我的店铺详情保存状态时的信息，以免信息通过页面返回或多次保存丢失
    /**
     * Same pattern as unSavedShopInfo: an empty object at start, replaced only through
     * setUnSaveInfo.
     */
    private UserIdInfo unSaveInfo = new UserIdInfo();

    /**
     * Returns an empty string until getMyCompDetail has stored the server's value.
     */
    public String getUnCheckCompNature() {
        return unCheckCompNature;
    }

    public static CompanyManager getInstance() {
        // Returns the eagerly created instance; no lazy creation or locking is involved.
        return companyManager;
    }

    /**
     * Callback for searchYellowPageList, whose success path hands over the advert list, the
     * company list and the paging state together.
     */
    public interface YellowPageDataResponseListener{
        public void onError();
        public void onSuccess(ArrayList<RecommendInfo> advList, ArrayList<CompanyInfo> companyInfoList, MspPage page);
        public void onFailed(String errCode, String errMsg);
    }

    private CompanyManager() {
        // Runs during static initialisation because of the eager singleton, so
        // RetrofitServiceManager must already be usable when this class is first touched.
        companyService = RetrofitServiceManager.getInstance().create(CompanyService.class);
    }


    /**
     * Flattens loose search arguments into a CompanySearchForm and delegates to the form-based
     * overload; floor, market, cateCode, site and withOutIds stay unset on this path.
     */
    public void searchCompanyList(final Context context, String region, String city, String province, String keyWord,
                                      String companyModel, String poiLatitude, String poiLongitude, String poiDistance, boolean openProgress, MspPage page,
                                  final MspServerResponseListener<ArrayList<CompanyInfo>> responseListener){
        // Region, city, province, keyword and model are later sent whenever they are non-null, so
        // an empty string here still reaches the server as an empty parameter.
        CompanySearchForm searchForm = new CompanySearchForm();
        searchForm.setRegion(region);
        searchForm.setCity(city);
        searchForm.setProvince(province);
        searchForm.setKeyword(keyWord);
        searchForm.setCompModel(companyModel);

        // A PoiInfo is always attached, even with null coordinates; transSearchFormToMap skips
        // blank latitude and longitude, and sends the radius only together with a latitude.
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setLatitude(poiLatitude);
        poiInfo.setLongitude(poiLongitude);
        poiInfo.setDistance(poiDistance);
        searchForm.setPoi(poiInfo);

        searchCompanyList(context, searchForm, page, openProgress, responseListener);

    }

    /**
     * Searches near a point within the category of the cached companyInfo, excluding the given
     * ids; companyInfo must already have been loaded through getCompanyDetail, because its
     * cateCode is read unconditionally.
     */
    public void searchCompanyListWithPOI(final Context context, String withoutIds, PoiInfo poiInfo, boolean openProgress, MspPage page,
                                         final MspServerResponseListener<ArrayList<CompanyInfo>> responseListener) {
        CompanySearchForm searchForm = new CompanySearchForm();
        // With a point, the radius is forced to "5" and the caller's page object is changed to a
        // page size of 5, so the caller sees that size afterwards; without a point, neither the
        // page nor any location filter is touched.
        if (poiInfo != null) {
            poiInfo.setDistance("5");
            page.setPageSize(5);
            searchForm.setPoi(poiInfo);
        }
        // withOutIds is stored as given; transSearchFormToMap sends it only when it is not blank.
        searchForm.setWithOutIds(withoutIds);
        searchForm.setCateCode(companyInfo.getCateCode());
        searchCompanyList(context, searchForm, page, openProgress, responseListener);
    }

    /**
     * 查询企业信息列表
     *
     * @param context          上下文
     * @param searchForm       查询条件
     * @param page             分页参数
     * @param openProgress     是否显示整个Activity的btProgress
     * @param responseListener 返回的response，成功时返回分页的企业信息List，错误时返回errcode和errmsg，见{@link com.midarel.lib.ui.inter.MspServerResponseListener}
     */
    public void searchCompanyList(final Context context, CompanySearchForm searchForm, MspPage page, final boolean openProgress, final MspServerResponseListener<ArrayList<CompanyInfo>> responseListener){
        // The server page number is one more than MspPage's current page, so a fresh page with
        // currentPage 0 asks for page 1; the order value is passed only by this overload.
        companyService.searchCompanyList(transSearchFormToMap(searchForm), page.getCurrentPage() + 1, page.getPageSize(), page.getOrder())
                .map(new HttpResultFunc<PageData<CompanyInfo>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<PageData<CompanyInfo>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<PageData<CompanyInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<CompanyInfo>>() {
                    @Override
                    public void onNext(PageData<CompanyInfo> companyInfoPageData) {
                        // A new MspPage is built from the returned PageData, so callers replace
                        // their paging state with this object rather than advancing the old one.
                        responseListener.onSuccess(companyInfoPageData.getList(), new MspPage(companyInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // Server-reported failures pass through unchanged; this overload shows no
                        // toast of its own.
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, openProgress));
    }

    /**
     * Yellow-page search: blank arguments are dropped by transYellowSearchParamToMap, and the page
     * number is sent one-based with no order value.
     */
    public void searchYellowPageList(final Context context, String region, String city, String province, String compModel,
                                     String cateId, String cateName, String poiLatitude, String poiLongitude, String poiRadius,
                                     MspPage mspPage, boolean openProgress, final YellowPageDataResponseListener responseListener){
        HashMap<String, String> paramMap = transYellowSearchParamToMap(region, city, province, compModel, cateId, cateName,
                                                                poiLatitude, poiLongitude, poiRadius);
        companyService.getYellowCompList(paramMap, mspPage.getCurrentPage()+1, mspPage.getPageSize())
                                    .map(new HttpResultFunc<YellowPageModel>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider)context).<YellowPageModel>bindUntilEvent(ActivityEvent.DESTROY)).
                                    subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<YellowPageModel>() {
                                        @Override
                                        public void onNext(YellowPageModel yellowPageModel) {
                                            // The model nests a paged list, so both the companies
                                            // and the new MspPage come from getList(), while the
                                            // adverts come from getAdvlist() beside it.
                                            responseListener.onSuccess(yellowPageModel.getAdvlist(), yellowPageModel.getList().getList(), new MspPage(yellowPageModel.getList()));
                                        }
                                    }, new ProgressSubscriber.SubscriberOnFailedListener() {
                                        @Override
                                        public void onFailed(String errCode, String errorMsg) {
                                            // Failures go straight to the listener with no toast,
                                            // unlike getMyCompDetail and saveMyShop.
                                            responseListener.onFailed(errCode, errorMsg);
                                        }

                                        @Override
                                        public void onError() {
                                            responseListener.onError();
                                        }
                                    }, context, openProgress));
    }

    /**
     * Each of the nine arguments becomes a map entry only when CommonUtils.isNotBlank accepts it;
     * the key names are the ones this yellow-page request sends.
     */
    private HashMap<String, String> transYellowSearchParamToMap(String region, String city, String province, String compModel,
                                                                String cateId, String cateName, String poiLatitude, String poiLongitude, String poiRadius){
        HashMap<String, String> paramMap = new HashMap<>();
        if(CommonUtils.isNotBlank(region))
            paramMap.put("region", region);

        if(CommonUtils.isNotBlank(city))
            paramMap.put("city", city);

        if(CommonUtils.isNotBlank(province))
            paramMap.put("province", province);

        if(CommonUtils.isNotBlank(compModel))
            paramMap.put("compModel", compModel);

        if(CommonUtils.isNotBlank(cateId))
            paramMap.put("cateId", cateId);

        if(CommonUtils.isNotBlank(cateName))
            paramMap.put("cateName", cateName);

        if(CommonUtils.isNotBlank(poiLatitude))
            paramMap.put("poiLatitude", poiLatitude);

        // poiRadius is added on its own here, independent of poiLatitude, which differs from
        // transSearchFormToMap where the radius depends on a latitude.
        if(CommonUtils.isNotBlank(poiRadius))
            paramMap.put("poiRadius", poiRadius);

        if(CommonUtils.isNotBlank(poiLongitude))
            paramMap.put("poiLongitude", poiLongitude);

        // The returned map may be empty when every argument is blank, which leaves the request
        // unfiltered apart from paging.
        return paramMap;
    }

    /**
     * 获取动态相关的企业信息
     *
     * @param context          上下文
     * @param openProgress     是否显示整个Activity的btProgress
     * @param page             分页参数
     * @param responseListener 返回的response，成功时返回分页的企业信息List，错误时返回errcode和errmsg，见{@link com.midarel.lib.ui.inter.MspServerResponseListener}
     */
    public void getDynamicCompanyList(final Context context, final boolean openProgress, MspPage page, final MspServerResponseListener<ArrayList<CompanyInfo>> responseListener){
        // The only filter is the fixed fromSrc entry; no region, keyword or location criteria are
        // sent by this method.
        HashMap<String, String> map = new HashMap<>();
        map.put("fromSrc", "recSup");
        // Uses the service overload without an order argument and the same one-based page
        // conversion as the other list methods.
        companyService.searchCompanyList(map, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<CompanyInfo>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<PageData<CompanyInfo>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<PageData<CompanyInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<CompanyInfo>>() {
                    @Override
                    public void onNext(PageData<CompanyInfo> companyInfoPageData) {
                        responseListener.onSuccess(companyInfoPageData.getList(), new MspPage(companyInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, openProgress));
    }

    /**
     * 获取我的关注/供应商/分销商列表
     *
     * @param context          上下文
     * @param favGroup         关注分组
     * @param page             分页参数
     * @param responseListener 返回的response，成功时返回分页的企业信息List，错误时返回errcode和errmsg，见{@link com.midarel.lib.ui.inter.MspServerResponseListener}
     */
    public void getFavCompanyList(final Context context, String favGroup, MspPage page, final MspServerResponseListener<ArrayList<CompanyInfo>> responseListener) {
        // The group value is passed as given, and the progress flag below is hard-wired to false,
        // so no full-activity progress is shown for this list.
        companyService.getFavCompanyList(favGroup, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<CompanyInfo>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<PageData<CompanyInfo>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<PageData<CompanyInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<CompanyInfo>>() {
                    @Override
                    public void onNext(PageData<CompanyInfo> companyInfoPageData) {
                        responseListener.onSuccess(companyInfoPageData.getList(), new MspPage(companyInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, false));
    }

    /**
     * 关注企业
     *
     * @param context
     * @param companyId
     * @param favGroup         关注分组
     * @param favSrc           来源
     * @param responseListener
     */
    public void favCompany(final Context context, String companyId, String favGroup, String favSrc, final ServerResponseListener<Boolean> responseListener) {
        // The progress view is always on for this call; toasts appear after onSuccess on success
        // and before onFailed on failure, while onError shows none.
        companyService.favCompany(companyId, favGroup, favSrc)
                .map(new HttpResultFunc<String>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String o) {
                        responseListener.onSuccess(true);
                        // This toast follows responseListener.onSuccess, so a listener that
                        // finishes the activity may do so before the toast is posted.
                        ToastUtil.showToast(context, "关注成功~");
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // The fixed failure toast is shown before the listener hears of the
                        // failure.
                        ToastUtil.showToast(context, "关注失败！");
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, true));
    }
    /**
     * 取消关注企业
     *
     * @param context
     * @param companyId
     * @param responseListener
     */
    public void disFavCompany(final Context context, String companyId, final ServerResponseListener<Boolean> responseListener) {
        // Same flow as favCompany but with no toasts on any path; the listener only ever gets true
        // on success.
        companyService.disFavCompany(companyId)
                .map(new HttpResultFunc<String>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String o) {
                        responseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, true));
    }

    /**
     * 获取企业详细信息
     *
     * @param context
     * @param companyId
     * @param responseListener
     */
    public void getCompanyDetail(final Context context, String companyId, final ServerResponseListener<CompanyInfo> responseListener){
        // Accepts any company id and caches the result in companyInfo, so the cache holds the most
        // recently viewed company rather than necessarily the user's own.
        companyService.getCompanyDetail(companyId)
                                .map(new HttpResultFunc<CompanyInfo>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<CompanyInfo>bindUntilEvent(ActivityEvent.DESTROY)).
                                subscribe(new ProgressSubscriber<CompanyInfo>(new ProgressSubscriber.SubscriberOnNextListener<CompanyInfo>() {
                                    @Override
                                    public void onNext(CompanyInfo companyInfo) {
                                        // The field is written before the listener runs, which
                                        // getCompanyInfo's callback relies on when it reads the
                                        // field instead of its argument.
                                        CompanyManager.this.companyInfo = companyInfo;
                                        responseListener.onSuccess(companyInfo);
                                    }
                                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                                    @Override
                                    public void onFailed(String errCode, String errMsg) {
                                        responseListener.onFailed(errCode, errMsg);
                                    }

                                    @Override
                                    public void onError() {
                                        // Errors leave the previous cached companyInfo in place.
                                        responseListener.onError();
                                    }
                                }, context, false));

    }

    /**
     * 获取我的企业详情
     *
     * @param context
     * @param responseListener
     */
    public void getMyCompDetail(final Context context, String companyId, final ServerResponseListener<CompanyInfo> responseListener) {
        // MyCompModel is handed to a CompanyInfo listener and stored in myCompanyInfo, so it is a
        // CompanyInfo subtype that carries the extra status fields read below.
        companyService.getMyCompanyDetail(companyId)
                .map(new HttpResultFunc<MyCompModel>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<MyCompModel>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<MyCompModel>(new ProgressSubscriber.SubscriberOnNextListener<MyCompModel>() {
                    @Override
                    public void onNext(MyCompModel myCompModel) {
                        // All cached status fields are updated before the listener is called;
                        // getOpenTradeStatus reads openTradeStatus inside that callback and
                        // depends on this order.
                        openTradeStatus = myCompModel.getOpenTradeStatus();
                        unCheckCompNature = myCompModel.getCompNatureUncheck();
                        // The flag is recomputed on every success, so a later fetch with a blank
                        // password turns an earlier true back to false.
                        if(CommonUtils.isNotBlank(myCompModel.getPrivateHallPassword())){
                            isPrivatePsdExist = true;
                        }else{
                            isPrivatePsdExist = false;
                        }
                        myCompanyInfo = myCompModel;
                        responseListener.onSuccess(myCompModel);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // The server message is shown as a toast before the listener is notified;
                        // onError shows nothing.
                        ToastUtil.showToast(context, errMsg);
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, false));
    }

    /**
     * 开店
     *
     * @param context
     * @param compNature       企业性质
     * @param compName         企业名称
     * @param compContacter    联系人用户名
     * @param compTelphone     联系电话
     * @param compFax          传真
     * @param compMobile       手机号码
     * @param compProv         省ID
     * @param compCity         市ID
     * @param compCounty       县/区ID
     * @param compAddress      地址
     * @param compIntro        企业简介
     * @param compLogoImg      LOGO图片
     * @param compXxiangImg    形象图片
     * @param compModel        经营模式 可多选用逗号分隔
     * @param responseListener
     */
    public void openCompany(final Context context, String compNature,
                            String compName, String compContacter, String extra1, String extra2, String compTelphone, String compFax, String compMobile, String compProv,
                            String compCity, String compCounty, String compAddress, String compIntro, String compLogoImg, String compXxiangImg, String compModel,
                            String compCategory, String compMainProduct,
                            final ServerResponseListener<Boolean> responseListener) {
        // extra1 and extra2 are accepted by openCompany but are not passed to the map builder, so
        // they are not sent.
        HashMap<String, String> params = transOpenShopParamToMap(compNature, compName, compContacter, compTelphone, compFax, compMobile,
                compProv, compCity, compCounty, compAddress, compIntro, compLogoImg, compXxiangImg, compModel, compCategory, compMainProduct);
        companyService.openShop(params)
                .map(new HttpResultFunc<String>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String str) {
                        // The result string is parsed as a JSON object, and the new compId is
                        // copied onto the logged-in user and into CacheDataManager before the
                        // caller is told of success.
                        try {
                            JSONObject obj = new JSONObject(str);
                            LoginManager.getInstance().getUser().setCompanyId(obj.optString("compId"));
                            CacheDataManager.getInstance().setCompanyId(obj.optString("compId"));
                            // The personal info's company status is set to "0" locally, without
                            // another request.
                            LoginManager.getInstance().getPersonalInfo().setCompStatus("0");
                            responseListener.onSuccess(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // No toast on this path; the caller decides how to present the failure.
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, true));
    }

    /**
     * 保存个人店铺资料
     *
     * @param context
     * @param compId
     * @param compNature       企业性质
     * @param compName         企业名称
     * @param compContacter    联系人用户名
     * @param compTelphone     联系电话
     * @param compFax          传真
     * @param compMobile       手机号码
     * @param compProv         省ID
     * @param compCity         市ID
     * @param compCounty       县/区ID
     * @param compAddress      地址
     * @param compIntro        企业简介
     * @param compLogoImg      LOGO图片
     * @param compXxiangImg    形象图片
     * @param compModel        经营模式(可多选用逗号分隔)
     * @param responseListener
     */
    public void saveMyShop(final Context context, String compId, String compNature,
                           String compName, String compContacter, final String extra1, final String extra2, String compTelphone,
                           String compFax, String compMobile, String compProv,
                           String compCity, String compCounty, String compAddress, String compIntro, String compLogoImg,
                           String compXxiangImg, String compModel,
                           String compCategory, String compMainProduct,
                           final ServerResponseListener<Boolean> responseListener) {
        // As in openCompany, extra1 and extra2 are declared final but never reach the map, so they
        // are not sent.
        HashMap<String, String> params = transSaveShopParamToMap(compId, compNature, compName, compContacter, compTelphone,
                compFax, compMobile, compProv, compCity, compCounty, compAddress, compIntro, compLogoImg, compXxiangImg,
                compModel, compCategory,
                compMainProduct);
        companyService.saveShop(params)
                .map(new HttpResultFunc<String>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String o) {
                        // Success carries no data from the server; callers that need fresh details
                        // must fetch them again.
                        responseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // The server message is toasted first, then forwarded to the listener.
                        ToastUtil.showToast(context, errMsg);
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, true));
    }

    /**
     * 身份认证
     *
     * @param context
     * @param compId
     * @param compNature       企业性质
     * @param id               营业执照编号
     * @param operator         申请人姓名
     * @param compName         企业名称
     * @param iDImages         身份证
     * @param businessImage    营业执照
     * @param responseListener
     */
    public void certifyMyShop(final Context context, String compId, String compNature, String id, String operator,
                              String compName,  String iDImages, String businessImage,
                              final ServerResponseListener<Boolean> responseListener) {
        // Every entry is optional and omitted when blank; the same compId is sent under two keys,
        // appCompanyId and compId.
        HashMap<String, String> params = new HashMap<>();
        if(!CommonUtils.isBlank(compId))
            params.put("appCompanyId", compId);
        if(!CommonUtils.isBlank(compId))
            params.put("compId", compId);
        if(!CommonUtils.isBlank(compName))
            params.put("compName", compName);
        if(!CommonUtils.isBlank(operator))
            params.put("operator", operator);
        // The licence number goes out under the key "ID", and the image keys below use their own
        // capitalisation, so the key strings must be kept exactly.
        if(!CommonUtils.isBlank(id))
            params.put("ID", id);
        if(!CommonUtils.isBlank(compNature))
            params.put("compNature", compNature);
        if(!CommonUtils.isBlank(iDImages))
            params.put("IDImages", iDImages);
        if(!CommonUtils.isBlank(businessImage))
            params.put("BusinessImage", businessImage);

        // The progress view is always shown; success reports only true.
        companyService.certifyMyShop(params)
                .map(new HttpResultFunc<String>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String o) {
                        responseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        responseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, context, true));
    }

    /**
     * 获取我的店铺详情
     *
     * @param context
     * @param serverResponseListener
     */
    public void getMyShopDetail(final Context context, final ServerResponseListener<ShopInfo> serverResponseListener) {
        // Takes no id, so the server decides whose shop is returned; the progress view is on.
        companyService.getMyShopDetail()
                .map(new HttpResultFunc<ShopInfo>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<ShopInfo>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<ShopInfo>(new ProgressSubscriber.SubscriberOnNextListener<ShopInfo>() {
                    @Override
                    public void onNext(ShopInfo shopInfo) {
                        // The ShopInfo is handed over as received and is not cached here, unlike
                        // the company detail methods.
                        serverResponseListener.onSuccess(shopInfo);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        serverResponseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /**
     * 获取店铺认证详情
     *
     * @param context
     * @param serverResponseListener
     */
    public void getMyShopCertDetail(final Context context, String companyId, final ServerResponseListener<UserIdInfo> serverResponseListener) {
        // The progress flag is false for this call, and the result is not stored in unSaveInfo or
        // any other field.
        companyService.getMyShopCertDetail(companyId)
                .map(new HttpResultFunc<UserIdInfo>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<UserIdInfo>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<UserIdInfo>(new ProgressSubscriber.SubscriberOnNextListener<UserIdInfo>() {
                    @Override
                    public void onNext(UserIdInfo userIdInfo) {
                        serverResponseListener.onSuccess(userIdInfo);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        serverResponseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, false));
    }

    /**
     * 获取企业经营模式列表数据
     *
     * @return 经营模式列表
     */
    public ArrayList<String> getCompanyBussinessModeList() {
        // Builds the six-entry list once and returns the same instance afterwards, so a caller
        // that changes it also changes what later calls see, including the count
        // getCompanyBussinessModeCode compares against.
        if (bussinessModeList == null) {
            bussinessModeList = new ArrayList<>();
            bussinessModeList.add("制造商、工厂");
            bussinessModeList.add("贸易公司");
            bussinessModeList.add("批发零售");
            bussinessModeList.add("商务服务");
            bussinessModeList.add("面料加工");
            bussinessModeList.add("其他");
        }
        return bussinessModeList;
    }

    /**
     * 把经营模式name转化为code
     *
     * @param bussinessModeName 可以是单个名称也可以是逗号加隔的多个名称
     * @return 对应name转化成的code
     */
    public String getCompanyBussinessModeCode(String bussinessModeName) {
        // Seven entries: the six mode names from the list plus "全部", which maps to null; the codes
        // are fixed strings and not consecutive.
        if (businessModeMap == null) {
            businessModeMap = new HashMap<>();
            businessModeMap.put("全部", null);
            businessModeMap.put("制造商、工厂", "1");
            businessModeMap.put("贸易公司", "2");
            businessModeMap.put("批发零售", "5");
            businessModeMap.put("商务服务", "9");
            businessModeMap.put("面料加工", "14");
            businessModeMap.put("其他", "12");
        }
        // Codes are joined into this string, and an empty result is turned into null further down.
        String bussinessModeCode = "";
        // Splits on bare commas without trimming, so a name with surrounding spaces finds no code;
        // a null argument throws NullPointerException here.
        String[] bussinessModeNames = bussinessModeName.split(",");
        // As many names as there are modes are treated as "all", and the method returns null.
        // Any other count is converted name by name, in input order. Example: "贸易公司,其他" gives
        // "2,12".
        if (bussinessModeNames.length == getCompanyBussinessModeList().size()) {//全部时返回null
            bussinessModeCode = null;
        } else {
            for (int i = 0; i < bussinessModeNames.length; i++) {
                String code = businessModeMap.get(bussinessModeNames[i]);
                // Names with no mapping, including "全部" whose value is null, are skipped instead
                // of adding an empty code.
                if (code == null) continue;
                // The comma goes in only after the first code, so "批发零售,面料加工" becomes "5,14" with
                // no leading comma.
                bussinessModeCode += bussinessModeCode.isEmpty() ? code : "," + code;
            }
            // If no name produced a code, for example the single name "全部", the result is null,
            // the same value the all-modes branch returns.
            if (bussinessModeCode.isEmpty()) bussinessModeCode = null;
        }
        return bussinessModeCode;
    }

    /**
     * 获取商企查询历史
     *
     * @param context
     * @return 查询历史数组
     */
    public ArrayList<String> getHistoryKeyword(Context context) {
        // The whole history is stored as one string under companySearchHistoryKey, and an absent
        // key reads as "" before CommonUtils turns it into a list.
        String modelStr = SharedPrefsUtil.getValue(context, "companySearchHistoryKey", "");
        return CommonUtils.convertStringToList(modelStr);
    }

    /**
     * 储存商企查询历史
     *
     * @param context
     * @param keyword 查询的关键词
     */
    public void putHistoryKeyword(Context context, String keyword) {
        // Null and empty keywords are ignored, so they never enter the history.
        if (keyword == null) return;
        if (keyword.isEmpty()) return;
        String historyStr = SharedPrefsUtil.getValue(context, "companySearchHistoryKey", "");
        ArrayList<String> historyList = CommonUtils.convertStringToList(historyStr);
        // At most one existing copy is removed, which moves a repeated keyword to the front
        // instead of storing it twice.
        Iterator<String> iter = historyList.iterator();
        while (iter.hasNext()) {String str = iter.next();
            if (str.equals(keyword)) {
                iter.remove();
                break;
            }
        }
        // Caps the history at ten: with ten entries and a new keyword, the last entry (index 9) is
        // dropped before the insert, leaving ten; a repeated keyword was already removed above, so
        // there are nine and nothing is dropped.
        if (historyList.size() == 10) historyList.remove(9);
        // Newest keyword first, so getHistoryKeyword returns most recent searches at index 0.
        historyList.add(0, keyword);
        // The full list is serialised back under the same key, replacing the previous string.
        SharedPrefsUtil.putValue(context, "companySearchHistoryKey", CommonUtils.convertListToString(historyList));
    }

    /**
     * 删除商企查询历史
     *
     * @param context
     */
    public void deleteHistoryKeyword(Context context) {
        // Writes an empty string instead of removing the key; getHistoryKeyword reads it the same
        // way as an absent key.
        SharedPrefsUtil.putValue(context, "companySearchHistoryKey", "");
    }

    /**
     * get方法 不允许使用这种方式获取
     * @return
     */
    @Deprecated
    public CompanyInfo getCompanyInfo() {
        // Returns whatever getCompanyDetail last cached, which can be null or another company's
        // detail.
        return companyInfo;
    }

    /**
     * Resolves the company through the cache first, falling back to getCompanyDetail with the
     * logged-in user's company id.
     */
    public void getCompanyInfo(Context context, final ServerResponseListener<CompanyInfo> serverResponseListener) {
        // The detail request is made only while the cache is empty; after that the cached object
        // is returned without a request. If the fetch fails, a toast is shown; in both failure
        // and error cases serverResponseListener is told.
        if (companyInfo == null) {
            // Calls getCompanyDetail, which writes companyInfo before calling the callback below.
            getCompanyDetail(context, LoginManager.getInstance().getUser().getCompanyId(), new ServerResponseListener<CompanyInfo>() {
                @Override
                public void onSuccess(CompanyInfo result) {
                    // Reads the field, which at this point is the same object getCompanyDetail
                    // just stored as result.
                    serverResponseListener.onSuccess(CompanyManager.this.companyInfo);
                }

                @Override
                public void onError() {
                    serverResponseListener.onError();
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    // Uses the ToastUtil overload that takes no context.
                    ToastUtil.showToast(errMsg);
                    serverResponseListener.onFailed(errCode, errMsg);
                }
            });
        }else {
            // The cached value is delivered synchronously within this call, while the fetch path
            // answers later on the main thread.
            serverResponseListener.onSuccess(companyInfo);
        }
    }

    /**
     * 获取公司是否设置供应信息
     */
    public void getOpenTradeStatus(Context context, final DataResponseListener<String> dataResponseListener){
        // A blank cached status triggers a fetch of the user's own company detail. If that fetch
        // fails or errors, dataResponseListener receives the still-blank status.
        if(CommonUtils.isNotBlank(openTradeStatus)){
            // A cached non-blank status is returned at once, with no request and no later refresh.
            dataResponseListener.response(openTradeStatus);
        }else{
            // Fetches the logged-in user's own company detail without the progress view; its
            // success path fills openTradeStatus before this callback runs.
            getMyCompDetail(context, LoginManager.getInstance().getUser().getCompanyId(), new ServerResponseListener<CompanyInfo>() {
                @Override
                public void onError() {
                    // Whatever openTradeStatus holds is passed on, which after a failed first
                    // fetch is still the initial empty string.
                    dataResponseListener.response(openTradeStatus);
                }

                @Override
                public void onSuccess(CompanyInfo result) {
                    dataResponseListener.response(openTradeStatus);//此处openTradeStatus已在getMyCompDetail()方法中赋值网络获取的值
                }

                @Override
                public void onFailed(String errMsg, String errCode) {
                    dataResponseListener.response(openTradeStatus);
                }
            });
        }

    }

    /**
     * Returns the stored object itself, so edits by the caller change the shared state.
     */
    public ShopInfo getUnSavedShopInfo() {
        return unSavedShopInfo;
    }

    /**
     * Returns the shared UserIdInfo object, not a copy.
     */
    public UserIdInfo getUnSaveInfo() {
        return unSaveInfo;
    }

    /**
     * Reflects only the last successful getMyCompDetail; false before any such call.
     */
    public boolean isPrivatePsdExist() {
        return isPrivatePsdExist;
    }


    /*获取主营产品列表*/
    public void getCompMainProList(Context context, final ServerResponseListener<ArrayList<String>> serverResponseListener){
        // The progress view is on; the list is passed to the listener and not cached.
        companyService.getMyShopMainPro()
                .map(new HttpResultFunc<ArrayList<String>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<ArrayList<String>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<ArrayList<String>>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> list) {
                        serverResponseListener.onSuccess(list);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        serverResponseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    public void setUnSavedShopInfo(ShopInfo unSavedShopInfo) {
        // Replaces the shared object for all later callers of getUnSavedShopInfo.
        this.unSavedShopInfo = unSavedShopInfo;
    }

    public void setUnSaveInfo(UserIdInfo unSaveInfo) {
        // Replaces the shared object returned by getUnSaveInfo.
        this.unSaveInfo = unSaveInfo;
    }

    public String getUsSaveIdStr() {
        // Empty string until a caller sets a value.
        return usSaveIdStr;
    }

    public void setUsSaveIdStr(String usSaveIdStr) {
        this.usSaveIdStr = usSaveIdStr;
    }

    public String getUnSaveLicenseStr() {
        // Empty string until setUnSaveLicenseStr is called.
        return unSaveLicenseStr;
    }

    public void setUnSaveLicenseStr(String unSaveLicenseStr) {
        this.unSaveLicenseStr = unSaveLicenseStr;
    }

    public CompanyInfo getMyCompanyInfo() {
        // Null until getMyCompDetail succeeds; after that it is the MyCompModel from the last
        // success.
        return myCompanyInfo;
    }

    /**
     * Turns a search form into request parameters: the first five fields need only be non-null, so
     * empty strings are still sent, while the rest must be non-blank.
     */
    private HashMap<String, String> transSearchFormToMap(CompanySearchForm companySearchForm) {
        HashMap<String, String> map = new HashMap<>();
        if (companySearchForm.getRegion() != null)
            map.put("region", companySearchForm.getRegion());
        if (companySearchForm.getCity() != null)
            map.put("city", companySearchForm.getCity());
        if (companySearchForm.getProvince() != null)
            map.put("province", companySearchForm.getProvince());
        if (companySearchForm.getKeyword() != null)
            map.put("keyword", companySearchForm.getKeyword());
        if (companySearchForm.getCompModel() != null)
            map.put("compModel", companySearchForm.getCompModel());
        if (CommonUtils.isNotBlank(companySearchForm.getFloor()))
            map.put("floor", companySearchForm.getFloor());
        if (CommonUtils.isNotBlank(companySearchForm.getMarket()))
            map.put("market", companySearchForm.getMarket());
        if (CommonUtils.isNotBlank(companySearchForm.getCateCode()))
            map.put("cateCode", companySearchForm.getCateCode());
        if (CommonUtils.isNotBlank(companySearchForm.getSite()))
            map.put("site", companySearchForm.getSite());
        if (companySearchForm.getPoi() != null) {
            // The radius goes into the map only when a latitude is present; longitude is checked
            // on its own, so a form with only a longitude sends just poiLongitude.
            if (CommonUtils.isNotBlank(companySearchForm.getPoi().getLatitude())) {
                map.put("poiLatitude", companySearchForm.getPoi().getLatitude());
                if (CommonUtils.isNotBlank(companySearchForm.getPoi().getDistance()))
                    map.put("poiRadius", companySearchForm.getPoi().getDistance());
            }
            if (CommonUtils.isNotBlank(companySearchForm.getPoi().getLongitude()))
                map.put("poiLongitude", companySearchForm.getPoi().getLongitude());
        }
        // Sent under the key withOutIds; searchCompanyListWithPOI is the only method here that
        // sets it on the form.
        if (CommonUtils.isNotBlank(companySearchForm.getWithOutIds())) {
            map.put("withOutIds", companySearchForm.getWithOutIds());
        }
        return map;
    }

    /**
     * Required fields are put even when null, since HashMap accepts null values; phone, fax,
     * mobile and intro are added only when non-null, and the two images only when not blank.
     */
    private HashMap<String, String> transOpenShopParamToMap(String compNature,
                                                            String compName, String compContacter, String compTelphone, String compFax, String compMobile, String compProv,
                                                            String compCity, String compCounty, String compAddress, String compIntro, String compLogoImg, String compXxiangImg, String compModel, String compCategory,
                                                            String compMainProduct) {
        HashMap<String, String> params = new HashMap<>();
        params.put("compNature", compNature);
        params.put("compName", compName);
        params.put("compContacter", compContacter);
        if (compTelphone != null) params.put("compTelphone", compTelphone);
        if (compFax != null) params.put("compFax", compFax);
        if (compMobile != null) params.put("compMobile", compMobile);
        params.put("compProv", compProv);
        params.put("compCity", compCity);
        params.put("compCounty", compCounty);
        params.put("compAddress", compAddress);
        if (compIntro != null) params.put("compIntro", compIntro);
        params.put("compModel", compModel);
        params.put("compCategory", compCategory);
        params.put("compMainProduct", compMainProduct);

        if (!CommonUtils.isBlank(compLogoImg))
            params.put("compLogoImg", compLogoImg);
        if (!CommonUtils.isBlank(compXxiangImg))
            params.put("compXxiangImg", compXxiangImg);
        // Channel values come from NetConstManager, with the first-level source fixed to "app", so
        // every open-shop request carries them.
        params.put("channelType", NetConstManager.getNetConst().getFirstChannel());
        params.put("fromChannelFirst", "app");
        params.put("fromChannelSecond", NetConstManager.getNetConst().getSecondChannel());
        return params;
    }

    /**
     * Unlike the open-shop map, every field is optional here: most are skipped when blank, while
     * phone, fax, mobile and intro are sent whenever non-null, so an empty string for them is
     * still sent.
     */
    private HashMap<String, String> transSaveShopParamToMap(String compId, String compNature,
                                                            String compName, String compContacter, String compTelphone, String compFax, String compMobile, String compProv,
                                                            String compCity, String compCounty, String compAddress, String compIntro, String compLogoImg, String compXxiangImg,
                                                            String compModel, String compCategory,
                                                            String compMainProduct) {
        HashMap<String, String> params = new HashMap<>();
        if (!CommonUtils.isBlank(compId))
            params.put("compId", compId);
        if (!CommonUtils.isBlank(compNature))
            params.put("compNature", compNature);
        if (!CommonUtils.isBlank(compName))
            params.put("compName", compName);
        if (!CommonUtils.isBlank(compContacter))
            params.put("compContacter", compContacter);
        if (compTelphone != null) params.put("compTelphone", compTelphone);
        if (compFax != null) params.put("compFax", compFax);
        if (compMobile != null) params.put("compMobile", compMobile);
        if (!CommonUtils.isBlank(compProv))
            params.put("compProv", compProv);
        if (!CommonUtils.isBlank(compCity))
            params.put("compCity", compCity);
        if (!CommonUtils.isBlank(compCounty))
            params.put("compCounty", compCounty);
        if (!CommonUtils.isBlank(compAddress))
            params.put("compAddress", compAddress);
        if (compIntro != null) params.put("compIntro", compIntro);
        if (!CommonUtils.isBlank(compMainProduct))
            params.put("compMainProduct", compMainProduct);
        if (!CommonUtils.isBlank(compLogoImg))
            params.put("compLogoImg", compLogoImg);
        if (!CommonUtils.isBlank(compXxiangImg))
            params.put("compXxiangImg", compXxiangImg);
        if (!CommonUtils.isBlank(compModel))
            params.put("compModel", compModel);
        if (!CommonUtils.isBlank(compCategory))
            params.put("compCategory", compCategory);

        // No channel entries are added for saving, so the map holds only the shop fields that
        // passed their checks.
        return params;
    }

    /**
     * 通过市场名称获取市场type
     *
     * @param marketName 市场名称
     * @return 市场type，未知市场返回0
     */
    public static int getMarketTypeCodeByName(String marketName) {
        // A switch on a String throws NullPointerException for a null name; any unlisted name
        // falls to the default 0, and for example "东市场" gives 5.
        switch (marketName) {
            case "北市场":
                return 1;
            case "北联市场":
                return 2;
            case "东升路市场D区":
                return 3;
            case "联合市场":
                return 4;
            case "东市场":
                return 5;
            case "东升路市场":
                return 6;
            case "坯布市场":
                return 7;
            case "天汇市场":
                return 8;
            case "围巾市场":
                return 9;
            case "东门市场":
                return 10;
            default:
                return 0;
        }
    }

    /*搜索商企*/
    public void searchBeltCompany(final Context context, String type, String keyword, String market, MspPage page,
                                  final MspServerResponseListener<ArrayList<CompanyInfo>> serverResponseListener) {
        // Each of type, keyword and market is sent only when not blank, so all three blank leaves
        // only paging.
        HashMap<String, String> params = new HashMap<>();
        if (CommonUtils.isNotBlank(type)) {
            params.put("type", type);
        }
        if (CommonUtils.isNotBlank(keyword)) {
            params.put("keyword", keyword);
        }
        if (CommonUtils.isNotBlank(market)) {
            params.put("market", market);
        }
        // Page number is again currentPage + 1, and no order value is sent.
        companyService.searchBeltCompany(params, page.getCurrentPage() + 1, page.getPageSize())
                .map(new HttpResultFunc<PageData<CompanyInfo>>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<PageData<CompanyInfo>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<PageData<CompanyInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<CompanyInfo>>() {
                    @Override
                    public void onNext(PageData<CompanyInfo> companyInfoPageData) {
                        serverResponseListener.onSuccess(companyInfoPageData.getList(), new MspPage(companyInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // Failure messages are toasted here before the listener is told, while
                        // onError passes through silently.
                        ToastUtil.showToast(context, errMsg);
                        serverResponseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, false));
    }

    /*企业点赞*/
    public void companyPraise(Context context, String companyId, final ServerResponseListener<Boolean> serverResponseListener){
        // The context is used inside the anonymous classes without being declared final, which
        // Java 8 allows for effectively final parameters.
        companyService.companyPraise(companyId)
                .map(new HttpResultFunc<String>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        // The server's string is ignored, and success is reported as true.
                        serverResponseListener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        ToastUtil.showToast(context, errMsg);
                        serverResponseListener.onFailed(errCode, errMsg);
                    }

                    @Override
                    public void onError() {
                        serverResponseListener.onError();
                    }
                }, context, true));
    }

    /*商家关闭协议阅读标记*/
    public static final String COMP_BE_CLOSED_KEY = ".hasReadCompBeClosed";
    /*获取关闭协议是否已阅读*/
    public boolean isReadCompBeClosed(){
        // The flag lives in the private "reg_agreement" preferences under the account id plus
        // COMP_BE_CLOSED_KEY, so each account keeps its own flag, and it reads false until
        // readCompBeClosed runs.
        SharedPreferences sPrefs = MyApplication.app().getSharedPreferences("reg_agreement", Context.MODE_PRIVATE);
        return sPrefs.getBoolean(LoginManager.getInstance().getUser().getAccountId() + COMP_BE_CLOSED_KEY , false);
    }

    /* 保存关闭协议阅读标记在本地 */
    public void readCompBeClosed(){
        SharedPreferences sPrefs = MyApplication.app().getSharedPreferences("reg_agreement", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so isReadCompBeClosed sees true right after this call.
        sPrefs.edit().putBoolean(LoginManager.getInstance().getUser().getAccountId() + COMP_BE_CLOSED_KEY, true).apply();
    }
}

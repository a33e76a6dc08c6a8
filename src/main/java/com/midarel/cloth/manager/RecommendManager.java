/*
 * Loads the home-page recommendation data (hot products, patterns, recommended companies, carousel
 * banners and recommended positions) into five lists held by one shared instance. getMainPageInfos
 * fetches the JSON from the server, caches the raw string in SharedPreferences and fills the
 * lists. getMainPageInfoLocal rebuilds the same lists from that cache, or from a built-in
 * placeholder string when nothing is cached. Both paths clear every list first and trim products,
 * patterns and companies to a capped multiple of three before signalling the listener. Screens
 * read the lists through the getters, which hand back the live instances that each load clears and
 * refills.
 */
package com.midarel.cloth.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.data.model.pattern.PatternInfo;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.manager.http.service.MainService;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.RecommendInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Description: 推荐信息管理器（包括知图，推荐公司，推荐商品等）
 * 数据的本地缓存 , 商品、知图、公司的条数取三的倍数
 */
public class RecommendManager {

    private static final String TAG = "RecommendManager";
    private static final RecommendManager recommendManager = new RecommendManager();
    /**
     * Static and reassigned on each load; both loaders open the same "main_info" preferences file
     * under the key "mainInfoStr".
     */
    private static SharedPreferences pref;
    private ArrayList<RecommendInfo> advList = new ArrayList<>();
    private ArrayList<RecommendInfo> recList = new ArrayList<>();

    private ArrayList<ProductInfo> recProList = new ArrayList<>();
    private ArrayList<CompanyInfo> recComList = new ArrayList<>();
    private ArrayList<PatternInfo> recHxList = new ArrayList<>(); //3列* 2 行

    /**
     * Fallback when no cache exists: six patterns, nine companies, three positions, one banner and
     * six products, all empty objects, so a first launch gets placeholder entries matching the
     * caps.
     */
    private String defaultValue = "{patterns:[{},{},{},{},{},{}],recommendCompanies: [{},{},{},{},{},{},{},{},{}]," +
            "recommendPositions:[{},{},{}],carouselBanners:[{}],hotProducts: [{},{},{},{},{},{}]}";
    /**
     * Used as the cap for both products and patterns; with the rounding below it keeps at most six
     * entries in each.
     */
    private final int MAIN_PAGER_PRO_MAX_NUM = 6; //三的倍数
    private final int MAIN_PAGER_COMP_MAX_NUM = 9; //三的倍数
    /**
     * No effective cap: banners are taken as-is and are not rounded to a multiple of three.
     */
    private final int MAIN_PAGER_BANNER_MAX_NUM = Integer.MAX_VALUE;
    private MainService mainService;

    private RecommendManager() {
        // Created once here, so every caller of getMainService shares this service instance.
        mainService = RetrofitServiceManager.getInstance().create(MainService.class);
    }

    /**
     * 设置 全局 的 主页 推荐信息 , 读取本地缓存.
     */
    public void getMainPageInfoLocal(final Context mContext, DataResponseListener<Boolean> listener) {
        pref = mContext.getSharedPreferences("main_info", Context.MODE_PRIVATE);
        String jsonStr = pref.getString("mainInfoStr", defaultValue);
        // Clearing before parsing means a failed or partial parse leaves the lists holding only
        // what this call adds, never stale entries.
        advList.clear();
        recList.clear();
        recProList.clear();
        recComList.clear();
        recHxList.clear();
        JSONObject dataJson = null;
        // Unparseable cached text falls back to an empty object, so all sections are skipped and
        // the lists stay empty while the listener still gets true.
        try {
            dataJson = JSON.parseObject(jsonStr);
        } catch (JSONException e) {
            dataJson = null;
        }
        if (dataJson == null) {
            dataJson = new JSONObject();
        }
        JSONArray pros = dataJson.getJSONArray("hotProducts"); //神推
        if (pros != null) {
            int tempNum = pros.size() >= MAIN_PAGER_PRO_MAX_NUM ? MAIN_PAGER_PRO_MAX_NUM : pros.size();
            // Rounds down to a multiple of three after capping: 5 products give 3, 8 give 6, 2
            // give 0.
            int showNum = tempNum / 3 * 3;
            for (int i = 0; i < showNum; i++) {
                // Each element is re-serialized with getString and then parsed into the model
                // class.
                ProductInfo proInfo = JSONObject.parseObject(pros.getString(i), ProductInfo.class);
                recProList.add(proInfo);
            }
        }

        JSONArray hxs = dataJson.getJSONArray("patterns"); //知图
        if (hxs != null) {
            int tempNum = hxs.size() >= MAIN_PAGER_PRO_MAX_NUM ? MAIN_PAGER_PRO_MAX_NUM : hxs.size(); //限制最大的条数
            int showNum = tempNum / 3 * 3;
            for (int i = 0; i < showNum; i++) {
                PatternInfo hxInfo = JSONObject.parseObject(hxs.getString(i), PatternInfo.class);
                recHxList.add(hxInfo);
            }
        }

        JSONArray coms = dataJson.getJSONArray("recommendCompanies"); //推荐公司
        if (coms != null) {
            // Companies cap at nine: 10 entries give 9, 7 give 6.
            int tempNum = coms.size() >= MAIN_PAGER_COMP_MAX_NUM ? MAIN_PAGER_COMP_MAX_NUM : coms.size(); //限制最大的条数
            int showNum = tempNum / 3 * 3;
            for (int i = 0; i < showNum; i++) {
                CompanyInfo comInfo = JSONObject.parseObject(coms.getString(i), CompanyInfo.class);
                recComList.add(comInfo);
            }
        }

        JSONArray imgs = dataJson.getJSONArray("carouselBanners"); //轮播大图
        if (imgs != null) {
            int tempNum = imgs.size() >= MAIN_PAGER_BANNER_MAX_NUM ? MAIN_PAGER_BANNER_MAX_NUM : imgs.size(); //限制最大的条数
            int showNum = tempNum;
            for (int i = 0; i < showNum; i++) {
                RecommendInfo info = JSONObject.parseObject(imgs.getString(i), RecommendInfo.class);
                advList.add(info);
            }
        }

        JSONArray recos = dataJson.getJSONArray("recommendPositions"); //推荐陈列
        if (recos != null) {
            // Positions have neither a cap nor rounding; every entry is loaded.
            int tempNum = recos.size();
            int showNum = tempNum;
            for (int i = 0; i < showNum; i++) {
                RecommendInfo info = JSONObject.parseObject(recos.getString(i), RecommendInfo.class);
                recList.add(info);
            }
        }
        // True whenever parsing reaches here, including when every section was missing.
        listener.response(true);
    }

    /**
     * 从网络获取 全局 的 主页 推荐信息 , 并缓存到本地.
     */
    public void getMainPageInfos(final Context mContext, final DataResponseListener<Boolean> listener) {
        mainService.getMainPageInfo().map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {

                    @Override
                    public void onNext(String jsonStr) {
                        // Lists are emptied before the body is checked, so a null body leaves them
                        // empty while reporting false.
                        advList.clear();
                        recList.clear();
                        recProList.clear();
                        recComList.clear();
                        recHxList.clear();

                        JSONObject dataJson = JSON.parseObject(jsonStr);
                        if (dataJson == null) {
                            listener.response(false);
                            return;
                        }
                        // Caching happens only after the body parses to an object. The raw string,
                        // not the trimmed lists, is stored, so getMainPageInfoLocal re-applies the
                        // same caps when reading it back.
                        pref = mContext.getSharedPreferences("main_info", Context.MODE_PRIVATE);
                        // commit() writes synchronously on the calling thread, which is the main
                        // thread because of observeOn above.
                        pref.edit().putString("mainInfoStr", jsonStr).commit(); //缓存首页模板数据
                        // The section parsing below mirrors getMainPageInfoLocal, with the same
                        // caps and rounding.
                        JSONArray pros = dataJson.getJSONArray("hotProducts"); //神推
                        if (pros != null) {
                            int tempNum = pros.size() >= MAIN_PAGER_PRO_MAX_NUM ? MAIN_PAGER_PRO_MAX_NUM : pros.size();
                            int showNum = tempNum / 3 * 3;
                            for (int i = 0; i < showNum; i++) {
                                ProductInfo proInfo = JSONObject.parseObject(pros.getString(i), ProductInfo.class);
                                recProList.add(proInfo);
                            }
                        }

                        JSONArray hxs = dataJson.getJSONArray("patterns"); //知图
                        if (hxs != null) {
                            int tempNum = hxs.size() >= MAIN_PAGER_PRO_MAX_NUM ? MAIN_PAGER_PRO_MAX_NUM : hxs.size(); //限制最大的条数
                            int showNum = tempNum / 3 * 3;
                            for (int i = 0; i < showNum; i++) {
                                PatternInfo hxInfo = JSONObject.parseObject(hxs.getString(i), PatternInfo.class);
                                recHxList.add(hxInfo);
                            }
                        }

                        JSONArray coms = dataJson.getJSONArray("recommendCompanies"); //推荐公司
                        if (coms != null) {
                            int tempNum = coms.size() >= MAIN_PAGER_COMP_MAX_NUM ? MAIN_PAGER_COMP_MAX_NUM : coms.size(); //限制最大的条数
                            int showNum = tempNum / 3 * 3;
                            for (int i = 0; i < showNum; i++) {
                                CompanyInfo comInfo = JSONObject.parseObject(coms.getString(i), CompanyInfo.class);
                                recComList.add(comInfo);
                            }
                        }

                        JSONArray imgs = dataJson.getJSONArray("carouselBanners"); //轮播大图
                        if (imgs != null) {
                            int tempNum = imgs.size() >= MAIN_PAGER_BANNER_MAX_NUM ? MAIN_PAGER_BANNER_MAX_NUM : imgs.size(); //限制最大的条数
                            int showNum = tempNum;
                            for (int i = 0; i < showNum; i++) {
                                RecommendInfo info = JSONObject.parseObject(imgs.getString(i), RecommendInfo.class);
                                advList.add(info);
                            }
                        }

                        JSONArray recos = dataJson.getJSONArray("recommendPositions"); //推荐陈列
                        if (recos != null) {
                            int tempNum = recos.size();
                            int showNum = tempNum;
                            for (int i = 0; i < showNum; i++) {
                                RecommendInfo info = JSONObject.parseObject(recos.getString(i), RecommendInfo.class);
                                recList.add(info);
                            }
                        }

                        listener.response(true);
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // When onNext never ran, the lists keep their previous contents and the
                        // caller gets false.
                        listener.response(false);
                    }
                }, mContext, false));
    }

    /**
     * 加点接口
     */
    public void addPoint(final Context mContext, final DataResponseListener<String> listener) {
        // Passes back the "point" field of the returned JSON as a string.
        mainService.addPoint().map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {

                    @Override
                    public void onNext(String jsonStr) {
                        JSONObject dataJson = JSON.parseObject(jsonStr);
                        // When the body is not a JSON object the listener is not called at all; a
                        // missing "point" field yields null, the same value sent on error.
                        if (dataJson != null) {
                            listener.response(dataJson.getString("point"));
                        }
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // A null value signals failure to the caller.
                        listener.response(null);
                    }
                }, mContext, false));
    }

    /**
     * Exposed so other managers, such as OpinionManager, reuse the same Retrofit service.
     */
    public MainService getMainService() {
        return mainService;
    }

    /**
     * Getters return the live lists, so any reference a caller keeps sees each later clear and
     * refill.
     */
    public ArrayList<RecommendInfo> getAdvList() {
        return advList;
    }

    public ArrayList<RecommendInfo> getRecList() {
        return recList;
    }

    public ArrayList<ProductInfo> getRecProList() {
        return recProList;
    }

    public ArrayList<PatternInfo> getRecHxList() {
        return recHxList;
    }

    public ArrayList<CompanyInfo> getRecComList() {
        return recComList;
    }

    /**
     * Eagerly initialized, so the constructor and its service creation run when the class is first
     * loaded.
     */
    public static RecommendManager getInstance() {
        return recommendManager;
    }

}

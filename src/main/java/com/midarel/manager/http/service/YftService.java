package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.model.yft.ExportDecInfo;
import com.midarel.model.yft.ExportDetailInfo;
import com.midarel.model.yft.ExportInfo;
import com.midarel.model.yft.FinancingInfo;
import com.midarel.model.yft.YftBankInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 外贸通接口
 */

public interface YftService {


    //外贸通基本信息
    @GET("manager.json?businessCode=openapi.foreign.company.base")
    Observable<ObjResponse<String>> getYftBaseInfo();

    /**
     * 出口退税融资列表
     *
     * @param pageNo 页码
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.pledge.list")
    Observable<ObjResponse<PageData<FinancingInfo>>> getFinancingList(@Query("pageNo") int pageNo);

    /**
     * 出口退税融资详情
     *
     * @param pledgeId 出口退税融资id
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.pledge.info")
    Observable<ObjResponse<FinancingInfo>> getFinancingDetail(@Query("pledgeId") String pledgeId);

    /**
     * 出口信用保险列表信息
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.company.info")
    Observable<ObjResponse<ExportInfo>> getExportGuarantyInfo();

    /**
     * 出口信用保险报单列表
     *
     * @param pageNo 页码
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.declaration.list")
    Observable<ObjResponse<PageData<ExportDecInfo>>> getExportGuarantyDecList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 出口信用保险报单详情
     *
     * @param declarationId 报单id
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.declaration.info")
    Observable<ObjResponse<ExportDetailInfo>> getExportGuarantyDetail(@Query("declarationId") String declarationId);

    /**
     * 申请出口信用保单
     *
     * @param params
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.company.apply")
    Observable<ObjResponse<String>> applyExportGuaranty(@QueryMap HashMap<String, String> params);

    /**
     * 申请出口退税融资
     *
     * @param params
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.pledge.apply")
    Observable<ObjResponse<String>> saveFinancingInfo(@QueryMap HashMap<String, String> params);

    /**
     * 获取外贸通金服银行列表
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.foreign.bank.list")
    Observable<ObjResponse<ArrayList<YftBankInfo>>> getYftBankList();
}

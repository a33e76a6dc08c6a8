/*
 * Declares Retrofit GET endpoints for product data: searching and paging product lists, reading a
 * product and its editable form, category trees and their properties, hot keywords, product
 * favourites and the Hyhg listing pages. Every call goes to manager.json, where a fixed
 * businessCode picks the operation. Each returns an RxJava Observable of ObjResponse, with a
 * PageData page for the paged lists. The calls are independent of one another, and the interface
 * keeps no shared state.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.manager.http.service.model.ProductDetailModel;
import com.midarel.model.product.CategoryInfo;
import com.midarel.model.product.HotKeyword;
import com.midarel.model.product.MyProductInfo;
import com.midarel.model.product.ProductInfo;
import com.midarel.model.product.ProductPropInfo;
import com.midarel.model.product.hyhg.ProHyhgInfo;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.subject.pro.hyhg.HyhgCategorySubject;
import com.midarel.subject.pro.hyhg.HyhgMainPageSubject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ProductService {

    /**
     * Filters come from the map and paging comes from the two ints. If the map also holds pageNo
     * or pageSize, Retrofit appends both copies, so that parameter is sent twice.
     */
    @GET("manager.json?businessCode=openapi.walan.product.search")
    Observable<ObjResponse<PageData<ProHyhgInfo>>> searchProHyhgList(@QueryMap HashMap<String, String> param,
                                                                     @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("manager.json?businessCode=openapi.member.collect.product.search")
    Observable<ObjResponse<PageData<ProductInfo>>> getFavProductList(@Query("accountId") String accountId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("manager.json?businessCode=openapi.product.market.search")
    Observable<ObjResponse<PageData<ProductInfo>>> searchMarketProductList(@QueryMap HashMap<String, String> param, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("manager.json?businessCode=openapi.product.solr.search")
    Observable<ObjResponse<PageData<ProductInfo>>> searchProductList(@QueryMap HashMap<String, String> param, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The product id is sent under the key id. getProductEditInfo uses the same key but a separate
     * business code, and it returns MyProductInfo instead of ProductDetailModel.
     */
    @GET("manager.json?businessCode=openapi.product.detail")
    Observable<ObjResponse<ProductDetailModel>> getProductDetail(@Query("id") String proId);

    /**
     * Takes no arguments. Type and cateCode are fixed in the URL, so this call always asks for the
     * same category subtree.
     */
    @GET("manager.json?businessCode=openapi.category.all&type=1&cateCode=004")
    Observable<ObjResponse<ArrayList<CategoryInfo>>> getFabricSortTree();

    @GET("manager.json?businessCode=openapi.system.keyword.random")
    Observable<ObjResponse<ArrayList<HotKeyword>>> getHotKeyword();

    @GET("manager.json?businessCode=openapi.product.category.findAll")
    Observable<ObjResponse<ArrayList<CategoryInfo>>> getAllCategory();

    /**
     * Shares the collect business codes with the purchase favourites in PurchaseService. The
     * collectType=0 in the URL is what keeps these calls on products. Unlike favProduct, this call
     * sends no accountId.
     */
    @GET("manager.json?businessCode=openapi.member.collect.cancel&collectType=0")
    Observable<ObjResponse<String>> disFavProduct(@Query("fromIds") String ids);

    @GET("manager.json?businessCode=openapi.member.collect.save&collectType=0")
    Observable<ObjResponse<String>> favProduct(@Query("accountId") String accountId, @Query("fromId") String fromId, @Query("collectTitle") String title);

    /**
     * The two property lookups differ in their key. This one sends a category code under cateCode,
     * while getPropsByCateIdNew sends a category id under cateId, and each goes to its own
     * business code.
     */
    @GET("manager.json?businessCode=openapi.category.findPropsByCateCode")
    Observable<ObjResponse<ArrayList<ProductPropInfo>>> getPropsByCateId(@Query("cateCode") String cateCode);

    @GET("manager.json?businessCode=openapi.category.findPropsByCateId")
    Observable<ObjResponse<ArrayList<ProductPropInfo>>> getPropsByCateIdNew(@Query("cateId") String cateId);

    /**
     * Saves a product through a GET, so every field in the map travels in the URL query string.
     */
    @GET("manager.json?businessCode=openapi.product.save")
    Observable<ObjResponse<String>> postProduct(@QueryMap HashMap<String, String> param);

    @GET("manager.json?businessCode=openapi.product.searchbycompid")
    Observable<ObjResponse<PageData<ProductInfo>>> getCompProductList(@Query("companyId") String companyId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("manager.json?businessCode=openapi.product.manager.edit.get")
    Observable<ObjResponse<MyProductInfo>> getProductEditInfo(@Query("id") String productId);

    @GET("manager.json?businessCode=openapi.walan.product.category")
    Observable<ObjResponse<HyhgCategorySubject>> getHyhgCategory();

    @GET("manager.json?businessCode=openapi.walan.index")
    Observable<ObjResponse<HyhgMainPageSubject>> getProHyhgMainPage();

    @GET("manager.json?businessCode=openapi.buyer.list.by.product")
    Observable<ObjResponse<ArrayList<OldPurchaseInfo>>> getRecPurchaseList(@Query("productId") String productId, @Query("productType") String productType);
}

/*
 * Retrofit declarations for two image endpoints on manager.json. Each fixes businessCode in the
 * path, adds its own query parameters and returns an Observable of a wrapped reply.
 */
package com.midarel.fitting3d.sync.productmanager;

import com.midarel.lib.retrofit.subject.ObjResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 产品图片接口
 */

public interface Product3DService {
    /**
     * 根据产品ID查询图片
     */
    @GET("manager.json?businessCode=openapi.fitting3d.image.findbypid")
    Observable<ObjResponse<ArrayList<ProductImageInfo>>> findProImage(@Query("productId") String productId, @Query("type") String type);


    /**
     * The Java parameter imageNim is sent under the query name imageNum; only the annotation
     * string reaches the server.
     */
    @GET("manager.json?businessCode=openapi.fitting3d.image.savesyid")
    Observable<ObjResponse<ProductImageInfo>> saveSyId(
            @Query("imageNum") String imageNim,
            @Query("imageType") String imageType
    );
}

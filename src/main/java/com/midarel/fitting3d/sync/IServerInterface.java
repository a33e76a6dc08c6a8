/*
 * Declares the HTTP calls to the fitting server, which AbsSync.createRemoteImpl turns into a
 * working client. Methods that take a Callback run asynchronously and pass the parsed result to
 * it. uploadData and saveImage instead return their parsed body directly and block the calling
 * thread. Several calls share the Maibu path and choose the server action through its Url query
 * parameter.
 */
package com.midarel.fitting3d.sync;

import com.midarel.fitting3d.sync.flowerstyle.FlowerResult;
import com.midarel.fitting3d.sync.imageserver.CommonResult;
import com.midarel.fitting3d.sync.imageserver.FormList;
import com.midarel.fitting3d.sync.moveserver.MoveResult;
import com.midarel.fitting3d.sync.partclotheserver.PartClothesResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface IServerInterface {
    /**
     * Posts the model gid as the ModelGid form field; the server's reply is parsed into
     * PartClothesResult.
     */
    @FormUrlEncoded
    @POST(value = "/bin/NetWeare.dll/Maibu?Url=getAndroidmodeldepart")
    public void getModel(@Field("ModelGid") String modelGid, Callback<PartClothesResult> callback);

    /**
     * The keyword is sent as the Url query parameter, which selects the server action, and the
     * user gid is sent alongside it.
     */
    @GET(value = "/bin/NetWeare.dll/Maibu")
    @Headers(value = {"Content-Type: application/json", "charset:UTF-8"})
    public void queryData(@Query("Url") String keyword, @Query("UsrGid") String userGid, Callback<FormList> callback);

    /**
     * Sends 22 form fields; each value is sent under its annotation name, not under the Java
     * parameter name (for example, flowerId is sent as FavName).
     */
    @FormUrlEncoded
    @POST(value = "/bin/FabricRender.dll/MainPage")
    public void frmMote(
            @Field("mote") String mote,
            @Field("Bu") String Bu,
            @Field("globgid") String globfavgid,
            @Field("UsrGid") String userGid,
            @Field("FavName") String flowerId,
            @Field("Scaling") String scaling,
            @Field("MainScaling") String mainScaling,
            @Field("TextruePath") String texturePath,
            @Field("DePartPosX") String DePartPosX,
            @Field("DePartPosY") String DePartPosY,
            @Field("DePartPosXMain") String mainDePartPosX, // 主要部件的坐标宽
            @Field("DePartPosYMain") String mainDePartPosY, // 主部件的高
            @Field("DePartColors") String DePartColors,
            @Field("IsResponeFilePath") String IsResponeFilePath,
            @Field("fabcomsize") String hascomsize,
            @Field("fabcom_1") String comsize1,
            @Field("fabcom_2") String comsize2,
            @Field("fabcom_3") String comsize3,
            @Field("fabcom_4") String comsize4,
            @Field("fabcom_5") String comsize5,
            @Field("fabcom_6") String comsize6,
            @Field("IsAutoScan") String isAutoScan,
            Callback<MoveResult> callback);

    /**
     * Posts the user gid and receives the list of styles as FlowerResult.
     */
    @FormUrlEncoded
    @POST(value = "/bin/NetWeare.dll/Maibu?Url=getAndroidfabric")
    public void downloadStyle(@Field("UsrGid") String userGid, Callback<FlowerResult> callback);

    // 上传自己的图片到服务器
    @Multipart
    @POST(value = "/")
    public String uploadData(@Part("uploadpath") TypedString flowerName, @Part("FILE") TypedFile filepath);

    /**
     * Runs synchronously and returns the parsed CommonResult, so the calling thread waits for the
     * server.
     */
    @FormUrlEncoded
    @POST(value = "/bin/NetWeare.dll/Maibu?Url=PostAndroidFabNewSave")
    public CommonResult saveImage(
            @Field(value = "HDCFileName") String fileName, @Field(value = "hdTempPath") String filepah,
            @Field(value = "selFileList") String selFileList, @Field(value = "UsrGid") String usrId
    );
}

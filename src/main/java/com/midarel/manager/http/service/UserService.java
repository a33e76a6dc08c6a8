package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.manager.http.service.model.StartAdvModel;
import com.midarel.model.login.IsUserDeleteApplyInfo;
import com.midarel.model.login.PersonalInfo;
import com.midarel.model.login.UserInfo;
import com.midarel.model.login.ValidCodeInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 用户登陆，注册接口
 */
public interface UserService {

    //发送手机验证码
    @GET("manager.json?businessCode=openapi.system.common.mobilecode&site=tnc")
    Observable<ObjResponse<ValidCodeInfo>> sendMobileCode(@QueryMap HashMap<String, String> params);

    //    验证验证码是否正确
    @GET("manager.json?businessCode=openapi.system.common.validCode.check")
    Observable<ObjResponse<Boolean>> checkMobileCode(@Query("mobile") String mobile, @Query("type") String type, @Query("mobileValidCode") String mobileValidCode);

    //账号注册，如果mobile已注册，则无法注册
    @GET("manager.json?businessCode=openapi.member.register.mobile")
    Observable<ObjResponse<String>> goRegister(@QueryMap HashMap<String, String> params);

    // 添加设备信息
    @GET("manager.json?businessCode=openapi.system.common.device.validate")
    Observable<ObjResponse<String>> checkDevice(@QueryMap HashMap<String, String> params);

    /**
     * 注销登录
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.app.logout")
    Observable<ObjResponse<String>> goLogout(@QueryMap HashMap<String, String> params);

    /**
     * 用户登录
     *
     * @param params
     * @return
     */
    @GET("manager.json?businessCode=openapi.app.login")
    Observable<ObjResponse<UserInfo>> goLogin(@QueryMap HashMap<String, String> params);

    /**
     * 获取登录后个人信息
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.member.get")
    Observable<ObjResponse<PersonalInfo>> getPersonalInfo();

    /**
     * 重置密码
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.member.update.passwd")
    Observable<ObjResponse<String>> resetPsd(@Query("newPassword") String newPassword,
                                             @Query("mobile") String mobile, @Query("mobileCode") String mobileCode);

    /**
     * 修改密码
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.member.reset.passwd.new")
    Observable<ObjResponse<String>> changePsd(@Query("userName") String userName, @Query("oldPassword") String oldPassword,
                                              @Query("newPassword") String newPassword, @Query("repeatNewPassword") String repeatNewPassword);

    /**
     * 第三方登录绑定判断用户手机号是否存在
     *
     * @param params
     * @return
     */
    @GET("manager.json?businessCode=openapi.wechat.mobile.exist")
    Observable<ObjResponse<String>> bindThird(@QueryMap HashMap<String, String> params);

    /**
     * 第三方登录绑定
     *
     * @param password
     * @param mobile
     * @return
     */
    @GET("manager.json?businessCode=openapi.member.update.mobile")
    Observable<ObjResponse<String>> bindMobile(@Query("password") String password, @Query("mobile") String mobile,
                                               @Query("mobileCode") String mobileCode, @Query("deviceType") String deviceType, @Query("deviceOs") String deviceOs);

    /// <summary>
    /// 获取启动页广告列表
    /// </summary>
    @GET("manager.json?businessCode=openapi.adv.open")
    Observable<ObjResponse<StartAdvModel>> getAdvList();

    /**
     * 查询当前是否用户已经申请过注销操作
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.app.user.delete.isapply")
    Observable<ObjResponse<IsUserDeleteApplyInfo>> isUserDeleteApply();


    /**
     * 添加一条用户注销申请
     *
     * @return
     */
    @GET("manager.json?businessCode=openapi.app.user.delete.apply")
    Observable<ObjResponse<String>> userDeleteApply();

}

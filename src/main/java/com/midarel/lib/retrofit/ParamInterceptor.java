/*
 * OkHttp interceptor that signs each request. It appends builder-supplied parameters and the login
 * and device fields from the cache, then adds a validCode computed from all of these plus the
 * URL's own query parameters. It also replaces the User-Agent header. getValidCode sorts the
 * merged keys, joins each key with its value, appends the app secret and hashes the result with
 * MD5.
 */
package com.midarel.lib.retrofit;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.utils.CommonUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向请求增加公共参数的拦截器
 */
public class ParamInterceptor implements Interceptor {

    private Map<String, String> mParamsMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request(); //获取请求
        Request.Builder requestBuilder = request.newBuilder();

        HttpUrl oldUrl = request.url(); //取出 url
        // Read from the original URL before any additions, so only the caller's own parameters are
        // copied below.
        Set<String> paramSet = oldUrl.queryParameterNames(); //取出所有的参数

        HttpUrl.Builder authorizedUrlBuilder = oldUrl.newBuilder();
        //添加公有参数
        if(mParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : mParamsMap.entrySet()) {
                authorizedUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        Map<String,String> tempMap = new HashMap<>();
        tempMap.putAll(mParamsMap);

        //必带参数
        if (CacheDataManager.getInstance().getUserId() != null) {
            tempMap.put("appCompanyId", CacheDataManager.getInstance().getCompanyId());
            authorizedUrlBuilder.addQueryParameter("appCompanyId", CacheDataManager.getInstance().getCompanyId());

            tempMap.put("ssoSign", CacheDataManager.getInstance().getSsoSign());
            authorizedUrlBuilder.addQueryParameter("ssoSign", CacheDataManager.getInstance().getSsoSign());
        }
        if (CommonUtils.isNotBlank(CacheDataManager.getInstance().getDeviceId())) {
            tempMap.put("deviceId", CacheDataManager.getInstance().getDeviceId());
            authorizedUrlBuilder.addQueryParameter("deviceId", CacheDataManager.getInstance().getDeviceId());
        }

        // Copied last, so a URL parameter with the same name as a common one overrides it in the
        // signature; queryParameter returns only the first value of a repeated name.
        for (String s : paramSet) {
            String value = oldUrl.queryParameter(s);
            tempMap.put(s, value);
        }

        //得到key
        String validCode = getValidCode(tempMap);
        authorizedUrlBuilder.addQueryParameter("validCode",validCode);

        // Removing the header first leaves a single User-Agent header instead of a second one.
        requestBuilder.removeHeader("User-Agent")
            .addHeader("User-Agent", getUserAgent())
            .method(request.method(), request.body()).url(authorizedUrlBuilder.build());
        return chain.proceed(requestBuilder.build());
    }

    /**获取验证码<br/>
     * 用法：
     * 1、2、3 要同时整合，生成新的map，再auth
     * @param map 1、传进来的参数，如果没有给\<br/>
     *      2、必带如：appCompanyId、ssoSign\<br/>
     *      3、判断如果存在deviceId 则带deviceId
     * @return 验证码
     */
    public String getValidCode(Map<String, String> map) {
        // A null map gives an empty code rather than a hash.
        if (map == null) {
            return "";
        }
        StringBuffer strBuff = new StringBuffer();
        //排序后
        String[] keys = map.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        //连接参数key和value
        for (String key : keys) {
            // For {b=2, a=1} the keys sort to a, b and the text becomes a1b2 before the secret is
            // appended; a null value appends the text null.
            strBuff.append(key).append(map.get(key));
        }
        return CommonUtils.getMD5(strBuff.append(NetConstManager.getNetConst().getAppSecretKey()).toString());
    }

    private static String getUserAgent() {
        String userAgent = System.getProperty("http.agent", "");
        // The app tag is appended once and written back to the system property, so later calls
        // find it and do not append it again.
        if (!userAgent.contains("tncApp/"+NetConstManager.getNetConst().getAppRs())){
            userAgent = userAgent+" tncApp/"+NetConstManager.getNetConst().getAppRs();
            System.setProperty("http.agent", userAgent);
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if ((c > 31 && c < 127)) {
                result.append(c);
            } else {
                result.append(String.format("\\u%04x", (int) c));
            }
        }
        //result: processed user agent.
        return result.toString();
    }

    public static class Builder {
        ParamInterceptor mHttpCommonInterceptor;
        public Builder () {
            mHttpCommonInterceptor = new ParamInterceptor();
        }

        public Builder addParams(String name,String value) {
            mHttpCommonInterceptor.mParamsMap.put(name,value);
            return this;
        }

        public ParamInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }


}

/*
 * OkHttp interceptor that rewrites each request's URL, appending builder-supplied query parameters
 * followed by fixed site, OS, screen and browser fields, then passes the request on with its
 * method and body unchanged. The Builder fills the parameter map of a single interceptor instance,
 * which build returns.
 */
package com.midarel.lib.retrofit;

import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向请求增加公共参数的拦截器,必放的总的参数
 */
public class CountParamInterceptor implements Interceptor {

    private Map<String, String> mParamsMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request(); //获取请求
        Request.Builder requestBuilder = request.newBuilder();

        HttpUrl oldUrl = request.url(); //取出 url
        HttpUrl.Builder authorizedUrlBuilder = oldUrl.newBuilder();

        //增加其他的参数
        if(mParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : mParamsMap.entrySet()) {
                // HashMap iteration order is unspecified, so extra parameters may appear in any
                // order; addQueryParameter appends rather than replacing names that are already
                // present.
                authorizedUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        authorizedUrlBuilder.addQueryParameter("site", NetConstManager.getNetConst().getAppRs());
        authorizedUrlBuilder.addQueryParameter("OS", "phone");
        // Width and height are joined by ' * ', so 1080 and 1920 give '1080 * 1920', which is then
        // percent-encoded in the URL.
        authorizedUrlBuilder.addQueryParameter("screen", CommonUtils.getScreenWidth() + " * " + CommonUtils.getScreenHeight());
        authorizedUrlBuilder.addQueryParameter("browser", "Android");


        requestBuilder.method(request.method(), request.body()).url(authorizedUrlBuilder.build());
        return chain.proceed(requestBuilder.build());
    }


    public static class Builder {
        CountParamInterceptor mHttpCommonInterceptor;
        public Builder () {
            mHttpCommonInterceptor = new CountParamInterceptor();
        }

        public Builder addParams(String name,String value) {
            // Writes straight into the instance that build returns, so calls made after build
            // still change its parameters.
            mHttpCommonInterceptor.mParamsMap.put(name,value);
            return this;
        }

        public CountParamInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }


}

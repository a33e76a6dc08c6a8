/*
 * Lazily created singleton that owns one Retrofit instance, with a dedicated OkHttp client, an
 * RxJava2 call adapter and scalar and FastJson converters; create returns a Retrofit proxy for a
 * given service interface.
 */
package com.midarel.lib.retrofit;

import com.midarel.lib.retrofit.fastjson.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 拼装和请求的管理类
 * 采用单例模式
 */
public class WBRetrofitServiceManager {



    /**
     * Connect timeout in seconds; reads time out sooner, after 10 seconds.
     */
    private static final int DEFAULT_TIME_OUT = 15;     //超时时间 (单位秒)
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private Retrofit mRetrofit;

    //设置baseUrl
    public static final String baseUrl = "https://api.weibo.com";

    private WBRetrofitServiceManager() {
        //定制OKHttp
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_READ_TIME_OUT,TimeUnit.SECONDS);
        //打印日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // With level NONE the logging interceptor is in the chain but records nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClientBuilder.addInterceptor(httpLoggingInterceptor);

        // Converters are tried in order, so scalars handle String and primitive bodies and
        // FastJson handles the rest. The midarel.weibo.baseUrl system property overrides the
        // default base URL when set, and Retrofit throws if that URL has a path not ending in a
        // slash.
        mRetrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())  //支持返回数据格式
                .baseUrl(System.getProperty("midarel.weibo.baseUrl", baseUrl))
                .build();
    }

    public static WBRetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> cls) {
        return mRetrofit.create(cls);
    }

    //单例
    private static class SingletonHolder{
        /**
         * Built during the holder's class initialization, which happens once, on the first
         * getInstance call.
         */
        private static final WBRetrofitServiceManager INSTANCE = new WBRetrofitServiceManager();
    }
}

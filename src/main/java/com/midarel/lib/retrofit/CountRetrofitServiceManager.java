package com.midarel.lib.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the services of the statistics server (count.php, stat.php); CountParamInterceptor adds
 * the site and device params. The base URL is the system property midarel.count.baseUrl.
 */
public class CountRetrofitServiceManager {
    public static final String BASE_URL_KEY = "midarel.count.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://count.textile-market.example/";

    private static final int DEFAULT_TIME_OUT = 15;
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private final Retrofit mRetrofit;

    private CountRetrofitServiceManager() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.addInterceptor(new CountParamInterceptor.Builder().build());

        mRetrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL))
                .build();
    }

    public static CountRetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> cls) {
        return mRetrofit.create(cls);
    }

    private static class SingletonHolder {
        private static final CountRetrofitServiceManager INSTANCE = new CountRetrofitServiceManager();
    }
}

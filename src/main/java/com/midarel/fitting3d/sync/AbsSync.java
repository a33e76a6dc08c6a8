/*
 * Gives subclasses a factory for Retrofit 1 clients aimed at the render server. createRemoteImpl
 * builds a RestAdapter for the endpoint, which defaults to host(), with an empty request
 * interceptor and a custom converter. The converter reads the whole response as text and replaces
 * the server IP in it with the host name taken from host(). It then parses the text with fastjson
 * into the type the interface method declares. host() and portalHost() read their system property
 * on every call, so a change to either affects clients built afterwards.
 */
package com.midarel.fitting3d.sync;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public abstract class AbsSync {
    public static final String FITTING3D_HOST = "http://my.fitting.example/3d";
    public static final String FITTING3D_DOMAIN = "my.fitting.example/3d";
    public static final String FITTING3D_IP = "203.0.113.10";
    public static final String PORTAL_HOST = "http://portal.example/3d";
    /**
     * Settings (system properties) naming the render server and the upload portal; the start and the tests point them
     * at this machine, and the addresses above are used only where they are not set.
     */
    public static final String HOST_KEY = "midarel.fitting3d.baseUrl";
    public static final String PORTAL_KEY = "midarel.fitting3d.portalUrl";

    /**
     * The property is not cached; each call returns its current value.
     */
    public static String host() {
        return System.getProperty(HOST_KEY, FITTING3D_HOST);
    }

    public static String portalHost() {
        return System.getProperty(PORTAL_KEY, PORTAL_HOST);
    }

    // 默认用户ID
    public static final String DEFAULT_FLOWER_USER_GID = "8";
    public static final String DEFAULT_MODEL_GID = "1292";
    public static final String UPLOAD_USER_GID = "2514";

    protected <T> T createRemoteImpl(Class<T> clazz) {
        return createRemoteImpl(clazz, host());
    }

    protected <T> T createRemoteImpl(Class<T> clazz, String endpoint) {
        // A null or empty endpoint returns null instead of a client, so callers must check the
        // result.
        if (endpoint == null || endpoint.length() < 1) {
            return null;
        }
        // The interceptor adds no headers or parameters to requests.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(endpoint).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

            }
        }).setConverter(new Converter() {
            @Override
            public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
                String result = null;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(typedInput.in()));
                    StringBuilder body = new StringBuilder();
                    String line;
                    // Lines are joined with '\n' and the final line break is dropped, so a body of
                    // "a\r\nb\n" becomes "a\nb".
                    while ((line = reader.readLine()) != null) {
                        if (body.length() > 0) {
                            body.append('\n');
                        }
                        body.append(line);
                    }
                    result = body.toString();
                    // 将返回内容中的服务器 IP 替换为域名
                    if (!TextUtils.isEmpty(result) && result.contains(FITTING3D_IP)) {
                        result = result.replaceAll(FITTING3D_IP, host().replaceFirst("^https?://", ""));
                    }
                    // Bodies shorter than two characters, such as an empty response, convert to
                    // null and are not parsed.
                    if (result == null || result.length() < 2) {
                        return null;
                    }
                    Log.e(this.getClass().getSimpleName(), "==================result:" + result);
                } catch (IOException e) {
                    // A read error also converts to null instead of failing the call.
                    e.printStackTrace();
                    return null;
                }
                // The Type comes from the interface method's return type or Callback type, and
                // that decides which bean class fastjson fills.
                return JSON.parseObject(result, type);
            }

            @Override
            public TypedOutput toBody(Object o) {
                // Returning null means this converter only handles responses.
                return null;
            }
        }).setLogLevel(RestAdapter.LogLevel.FULL).build();
        T client = restAdapter.create(clazz);
        return client;
    }

}

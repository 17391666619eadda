/*
 * Builds a Retrofit-backed AccountApi over an OkHttp client. The constructor resolves the base
 * URL, then initRetrofit sets up the interceptors, the Gson converter and the RxJava adapter, and
 * getApi creates the service proxy. Each request first passes a connectivity check. When the
 * config enables it, the request then goes through an interceptor that adds the common parameters
 * from buildCommonParams, including the current user token read through a callback.
 */
package com.soldalin.game.network;

import android.os.Build;
import android.text.TextUtils;

import com.soldalin.game.app.App;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.network.exception.NoNetworkException;
import com.soldalin.game.util.AppInfoUtils;
import com.soldalin.game.util.NetworkUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description: 创建 ApiClient
 */

public class ApiClient {

    /**
     * Defers building the parameter interceptor until initRetrofit knows that headers are enabled.
     */
    private interface ParamsProvider {
        CommonParamsInterceptor.Builder getParamsBuilder();
    }

    private AccountApi api;
    private Retrofit retrofit;

    private ApiClient(String url, NetworkConfig config) {
        // A null or empty url falls back to getBaseUrl; both factories pass null, so the base URL
        // always comes from there.
        this.initRetrofit(TextUtils.isEmpty(url) ? getBaseUrl() : url, GsonConverterFactory.create(), config, buildCommonParams());
    }

    // 获取默认API
    public static AccountApi createDefault() {
        // Each call builds a new OkHttp client and Retrofit instance; a null config means the
        // defaults, with common parameters on.
        ApiClient client = new ApiClient(null, null);
        return client.getApi();
    }

    // 根据网络配置创建API
    public static AccountApi createWithConfig(NetworkConfig config) {
        ApiClient client = new ApiClient(null, config);
        return client.getApi();
    }

    private AccountApi getApi() {
        // Creates the service proxy on first use and returns the same proxy on later calls to this
        // client.
        if (api == null) {
            synchronized (AccountApi.class) {
                api = retrofit.create(AccountApi.class);
            }
        }
        return api;
    }

    private ParamsProvider buildCommonParams() {
        return new ParamsProvider() {
            @Override
            public CommonParamsInterceptor.Builder getParamsBuilder() {
                CommonParamsInterceptor.Builder builder = new CommonParamsInterceptor.Builder();

                // The token is added only when a user is present and the token is non-empty;
                // otherwise requests go without it.
                builder.addDynamicParams((map) -> {
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        if (!TextUtils.isEmpty(userInfo.token)) {
                            map.put("token", userInfo.token);
                        }
                    }
                });

                // Fixed values identifying the client platform, channel, app version code and
                // device build.
                builder.addParam("platform", "gnandroid");
                builder.addParam("sys", "android");
                builder.addParam("apiversion", "2");
                builder.addParam("apk_channel", App.CHANNEL);
                builder.addParam("appversion", "" + AppInfoUtils.getVersionCode());
                builder.addParam("phone_sys", Build.VERSION.RELEASE);
                builder.addParam("phone_sdk", String.valueOf(Build.VERSION.SDK_INT));
                builder.addParam("phone_manufacturer", Build.MANUFACTURER); // 生产商
                builder.addParam("phone_model", Build.MODEL); // 型号
                builder.addParam("phone_product", Build.PRODUCT); // 产品
                builder.addParam("phone_hardware", Build.HARDWARE); // 硬件信息
                return builder;
            }
        };
    }

    private void initRetrofit(String url, Converter.Factory factory, NetworkConfig config, final ParamsProvider paramsProvider) {
        // A null config becomes the default one, so headerEnabled is true.
        if (config == null) {
            config = new NetworkConfig();
        }
        // Only the constructor calls this, so retrofit is still null here.
        if (retrofit == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE keeps the interceptor in the chain but logs nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(loggingInterceptor);// 服务器日志
            // 没有网络时请求不发出
            builder.addInterceptor(chain -> {
                // Throwing here stops the request before it is sent; ErrorHandler turns
                // NoNetworkException into code -90001 with the no-network message.
                if (!NetworkUtil.isConnected()) {
                    throw new NoNetworkException();
                }
                return chain.proceed(chain.request());
            });
            // 公共参数只在配置开启时添加
            if (config.headerEnabled) {
                builder.addInterceptor(paramsProvider.getParamsBuilder().build());
            }
            OkHttpClient client = builder.build();

            // The RxJava2 adapter lets the interface methods return Flowable, and the Gson factory
            // parses response bodies into Response objects.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(factory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
    }

    // 系统属性 mlpp.api.url 可以指向别的服务器（如 http://127.0.0.1:PORT/）
    private String getBaseUrl() {
        // Retrofit rejects a base URL that does not end with a slash, so an override needs the
        // trailing slash.
        return System.getProperty("mlpp.api.url", "https://api.game.example/");
    }

}

/*
 * Builds a Retrofit client for a RequestConfig. The OkHttp client gets the SslUtils socket factory
 * when one can be made, the configured timeouts, and the header and response-check interceptors.
 * It is then wrapped with Gson conversion and RxJava2 call adapters. Every call creates a new
 * OkHttpClient, and NetworkManager caches the results.
 */
package com.yr.network;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import android.text.TextUtils;

import com.yr.network.interceptor.HeaderInterceptor;
import com.yr.network.interceptor.ResponseCheckInterceptor;

public class RetrofitFactory {
    public static Retrofit createRetrofit(RequestConfig config) {
        return createRetrofitForUrl(config, "");
    }

    public static Retrofit createRetrofitForUrl(RequestConfig config, String baseUrl) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        javax.net.ssl.SSLSocketFactory sslSocketFactory = SslUtils.createSslSocketFactory(config.getContext());
        // A null factory means SslUtils failed, and OkHttp then keeps its default socket factory.
        if (sslSocketFactory != null) httpClientBuilder.sslSocketFactory(sslSocketFactory);
        httpClientBuilder.connectTimeout(config.getConnectTimeout(), config.getConnectTimeUnit());
        httpClientBuilder.readTimeout(config.getReadTimeout(), config.getReadTimeUnit());

        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(new HeaderInterceptor(config));
        httpClientBuilder.addInterceptor(new ResponseCheckInterceptor(config));

        // Logging is added after the header interceptor, so when enabled it records requests with
        // those headers and full bodies.
        if (config.isLoggable()) {
            httpClientBuilder.addInterceptor(logging);
        }

        httpClientBuilder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient = httpClientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // An explicit baseUrl wins; createRetrofit passes an empty string so the config's URL is
        // used instead.
        if (!TextUtils.isEmpty(baseUrl)) {
            retrofitBuilder.baseUrl(baseUrl);
        } else if (!TextUtils.isEmpty(config.getBaseUrl())) {
            retrofitBuilder.baseUrl(config.getBaseUrl());
        }

        return retrofitBuilder.build();
    }
}

package com.yr.network;

import O0000O0o.O0000ooO;

import O0000Oo0.O0000o.O000000o.O0000OOo_2;
import O0000Oo0.O0000o0;

import android.text.TextUtils;

import com.yr.network.interceptor.HeaderInterceptor;
import com.yr.network.interceptor.ResponseCheckInterceptor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class RetrofitFactory {
    public static O0000o0 createRetrofit(RequestConfig config) {
        return createRetrofitForUrl(config, "");
    }

    public static O0000o0 createRetrofitForUrl(RequestConfig config, String baseUrl) {
        O0000ooO.O00000Oo_2 httpClientBuilder = new O0000ooO.O00000Oo_2();
        httpClientBuilder.O000000o(SslUtils.createSslSocketFactory(config.getContext()));
        httpClientBuilder.O000000o(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                //设置信任任何网站
                return true;
            }
        });
        httpClientBuilder.O000000o(config.getConnectTimeout(), config.getConnectTimeUnit());
        httpClientBuilder.O00000Oo(config.getReadTimeout(), config.getReadTimeUnit());

        O0000O0o.O000O0oo.O000000o_2 logging = new O0000O0o.O000O0oo.O000000o_2();
        logging.O000000o(O0000O0o.O000O0oo.O000000o_2.O000000o_3.BODY);
        httpClientBuilder.O000000o(new HeaderInterceptor(config));
        httpClientBuilder.O000000o(new ResponseCheckInterceptor(config));

        if (config.isLoggable()) {
            httpClientBuilder.O000000o(logging);
        }

        httpClientBuilder.O000000o(true);
        O0000ooO okHttpClient = httpClientBuilder.O000000o();
        O0000o0.O00000Oo_2 retrofitBuilder = new O0000o0.O00000Oo_2();
        retrofitBuilder.O000000o(okHttpClient);
        retrofitBuilder.O000000o(O0000Oo0.O0000oO0.O000000o.O000000o_2.O000000o());
        retrofitBuilder.O000000o(O0000OOo_2.O000000o());

        if (!TextUtils.isEmpty(baseUrl)) {
            retrofitBuilder.O000000o(baseUrl);
        } else if (!TextUtils.isEmpty(config.getBaseUrl())) {
            retrofitBuilder.O000000o(config.getBaseUrl());
        }

        return retrofitBuilder.O000000o();
    }
}

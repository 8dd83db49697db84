/*
 * Keeps one process-wide object that turns Retrofit service interfaces into cached
 * implementations. init must run first to store a RequestConfig, and getInstance throws until it
 * has. Lookups go through serviceCache, keyed by interface name plus an optional key. Unkeyed
 * services share one lazily built Retrofit, while keyed ones get a Retrofit per key from
 * retrofitCache. The setters write into the same RequestConfig object that each built client's
 * interceptors were given, so changes reach clients already created.
 */
package com.yr.network;

import retrofit2.Retrofit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class NetworkManager {

    private static NetworkManager instance;
    private RequestConfig config;
    private Retrofit retrofit;
    private Map<String, Object> serviceCache;
    private Map<String, Retrofit> retrofitCache;

    private NetworkManager(RequestConfig config) {
        this.config = config;
        serviceCache = new HashMap<>();
        retrofitCache = new HashMap<>();
    }

    /**
     * Each call replaces the instance with a fresh one and empty caches, so services fetched
     * earlier keep their old client.
     */
    public static void init2(RequestConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("RequestConfig cannot be null.");
        }
        instance = new NetworkManager(config);
    }

    public static void init(RequestConfig config) {
        init2(config);
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("Must call init() method before call this.");
        }
        return instance;
    }

    public void setToken(String token) {
        config.setToken(token);
    }

    public void setClientId(String clientId) {
        config.setClientId(clientId);
    }

    @Deprecated
    public void setAccessKey(String accessKey) {
        config.setAccessKey(accessKey);
    }

    public void setSign(String sign) {
        config.setSign(sign);
    }

    public void setLanguage(String entry) {
        config.setLanguage(entry);
    }

    public void setAppKey(String appKey) {
        config.setAppKey(appKey);
    }

    public void setChannel(String channel) {
        config.setChannel(channel);
    }

    public void setAuthorization(String authorization) {
        config.setAuthorization(authorization);
    }

    public void setAccessToken(String accessToken) {
        config.setAccessToken(accessToken);
    }

    /**
     * Builds the default Retrofit only on first use, from the config's own base URL; later calls
     * reuse it.
     */
    private <S> S createService(Class<S> service) {
        if (retrofit == null) {
            retrofit = RetrofitFactory.createRetrofit(config);
        }

        return retrofit.create(service);
    }

    public <S> S getCachedService(Class<S> service) {
        if (serviceCache.containsKey(service.getName())) {
            return (S) serviceCache.get(service.getName());
        } else {
            Object newService = createService(service);
            serviceCache.put(service.getName(), newService);
            return (S) newService;
        }
    }

    public <S> S getService(Class<S> service) {
        return getServiceByKey(service, config.getDeviceId());
    }

    public <S> S getServiceWithVersion(Class<S> service) {
        return getServiceByKey(service, config.getAppVersion());
    }

    /**
     * An empty or null key falls back to the unkeyed service. Otherwise the key serves twice. It
     * is appended to the class name to form the cache key, so key "abc" on a.Api gives "a.Apiabc".
     * It is also passed to createRetrofitForUrl as that Retrofit's base URL.
     */
    public <S> S getServiceByKey(Class<S> service, String key) {
        if (TextUtils.isEmpty(key)) {
            return getCachedService(service);
        }

        String serviceKey = service.getName() + key;
        if (serviceCache.containsKey(serviceKey)) {
            return (S) serviceCache.get(serviceKey);
        } else {
            Object newService = createKeyedService(service, key);
            serviceCache.put(serviceKey, newService);
            return (S) newService;
        }
    }

    /**
     * Retrofit instances are cached by key alone, so different interfaces asked for with the same
     * key share one client.
     */
    private <S> S createKeyedService(Class<S> service, String key) {
        Retrofit retrofit = retrofitCache.get(key);
        if (retrofit == null) {
            retrofit = RetrofitFactory.createRetrofitForUrl(config, key);
            retrofitCache.put(key, retrofit);
        }
        return retrofit.create(service);
    }

    public RequestConfig getConfig() {
        return config;
    }
}

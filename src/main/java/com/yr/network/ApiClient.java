/*
 * Hands out service implementations through one shared instance; create passes the service
 * interface straight to NetworkManager's getServiceWithVersion and returns whatever that gives
 * back.
 */
package com.yr.network;

/**
 * Services of the statistics server, the URL that RequestConfig keeps as its app version.
 */
public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public <S> S create(Class<S> service) {
        return NetworkManager.getInstance().getServiceWithVersion(service);
    }
}

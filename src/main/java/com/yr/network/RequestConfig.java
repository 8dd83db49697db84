/*
 * Holds the settings the network layer reads when building HTTP clients. A Builder collects them,
 * and build fills in timeout defaults and rejects a missing base URL. The resulting RequestConfig
 * reads and writes the Builder's own fields. Its setters therefore stay live after build, and
 * every holder of this config sees new token, sign or header values on its next read.
 */
package com.yr.network;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class RequestConfig {

    /**
     * The same Builder that build was called on, not a snapshot, so later calls on that Builder
     * also change this config.
     */
    private Builder builder;

    public RequestConfig(Builder builder) {
        this.builder = builder;
    }

    public Context getContext() {
        return builder.context;
    }

    public boolean isLoggable() {
        return builder.loggable;
    }

    public TimeUnit getReadTimeUnit() {
        return builder.readTimeUnit;
    }

    public TimeUnit getConnectTimeUnit() {
        return builder.connectTimeUnit;
    }

    public long getReadTimeout() {
        return builder.readTimeout;
    }

    public long getConnectTimeout() {
        return builder.connectTimeout;
    }

    public String getDeviceId() {
        return builder.deviceId;
    }

    /**
     * token, clientId and appKey have no Builder setter, so they stay null until the matching
     * setter on this class is called.
     */
    public String getToken() {
        return builder.token;
    }

    public String getClientId() {
        return builder.clientId;
    }

    public String getAppVersion() {
        return builder.appVersion;
    }

    public String getBaseUrl() {
        return builder.baseUrl;
    }

    public String getLanguage() {
        return builder.language;
    }

    public String getExtra() {
        return builder.extra;
    }

    public String getChannel() {
        return builder.channel;
    }

    public String getAccessKey() {
        return builder.accessKey;
    }

    /**
     * These setters change the shared Builder in place and return nothing, unlike the chaining
     * Builder setters.
     */
    public void setAccessKey(String accessKey) {
        builder.accessKey = accessKey;
    }

    public void setClientId(String clientId) {
        builder.clientId = clientId;
    }

    public void setToken(String token) {
        builder.token = token;
    }

    public void setSign(String sign) {
        builder.sign = sign;
    }

    public void setLanguage(String language) {
        builder.language = language;
    }

    public void setAppKey(String appKey) {
        builder.appKey = appKey;
    }

    public String getAppKey() {
        return builder.appKey;
    }

    public String getSign() {
        return builder.sign;
    }

    public void setChannel(String channel) {
        builder.channel = channel;
    }

    /**
     * Sent as the Authorization header, which HeaderInterceptor reads through getLanguage.
     */
    public void setAuthorization(String authorization) {
        builder.language = authorization;
    }

    /**
     * Sent as the accessToken header, which HeaderInterceptor reads through getExtra.
     */
    public void setAccessToken(String accessToken) {
        builder.extra = accessToken;
    }

    public static class Builder {
        private Context context;
        private boolean loggable;
        private TimeUnit readTimeUnit;
        private long readTimeout;
        private TimeUnit connectTimeUnit;
        private long connectTimeout;
        private String deviceId;
        private String clientId;
        private String token;
        private String appVersion;
        private String baseUrl;
        private String appKey;
        private String sign;
        private String language;
        private String accessKey;
        private String extra;
        private String channel;

        /**
         * Keeps the application context instead of the one passed in, so a long-lived config does
         * not refer to a caller's Activity.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            this.readTimeout = timeout;
            this.readTimeUnit = unit;
            return this;
        }

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = timeout;
            this.connectTimeUnit = unit;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Runs only from build. A timeout of 0 or below becomes 20 seconds and its unit is
         * overwritten, so setReadTimeout(0, MILLISECONDS) ends as 20 SECONDS. A positive timeout
         * is kept with whatever unit came with it. A null or empty base URL is rejected, so every
         * built config has one.
         */
        private void applyDefaults() {
            if (readTimeout <= 0) {
                readTimeout = 20;
                readTimeUnit = TimeUnit.SECONDS;
            }

            if (connectTimeout <= 0) {
                connectTimeout = 20;
                connectTimeUnit = TimeUnit.SECONDS;
            }

            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("The base url should not be null.");
            }
        }

        public RequestConfig build() {
            applyDefaults();
            return new RequestConfig(this);
        }
    }
}

/*
 * Proceeds with the request and turns both outcomes into exceptions where needed. Transport
 * IOExceptions become NetworkException. Responses outside OkHttp's 200–299 success range are
 * closed and become ResponseException. Only successful responses reach the caller.
 */
package com.yr.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.Request;

import com.yr.network.R;
import com.yr.network.RequestConfig;
import com.yr.network.exception.NetworkException;
import com.yr.network.exception.ResponseException;

import java.io.IOException;

public class ResponseCheckInterceptor implements Interceptor {
    private RequestConfig config;

    public ResponseCheckInterceptor(RequestConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            throw new NetworkException(config.getContext().getString(R.string.net_network_error));
        }

        // A response failing isSuccessful gets the same generic error text as a transport failure.
        // Only the exception type differs.
        if (!response.isSuccessful()) {
            // The caller never receives this response, so it is closed here to release its body
            // and connection.
            response.close();
            throw new ResponseException(config.getContext().getString(R.string.net_network_error));
        }
        return response;
    }
}

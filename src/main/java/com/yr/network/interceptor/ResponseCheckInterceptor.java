package com.yr.network.interceptor;

import O0000O0o.O0000oOo;
import O0000O0o.O000O0OO;
import O0000O0o.O00oOooo;

import com.yr.network.R;
import com.yr.network.RequestConfig;
import com.yr.network.exception.NetworkException;
import com.yr.network.exception.ResponseException;

import java.io.IOException;

/**
 * Turns transport failures and failed responses into typed exceptions, so callers can tell them
 * apart by class.
 */
public class ResponseCheckInterceptor implements O0000oOo {
    private RequestConfig config;

    public ResponseCheckInterceptor(RequestConfig config) {
        this.config = config;
    }

    @Override
    public O000O0OO O000000o(O0000oOo.O000000o_2 chain) throws IOException {
        final O00oOooo request = chain.O00000oO();
        O000O0OO response;
        try {
            response = chain.O000000o(request);
        } catch (IOException e) {
            // The cause is dropped, like in HeaderInterceptor.
            throw new NetworkException(config.getContext().getString(R.string.net_network_error));
        }

        // A response failing O0000oOO gets the same generic error text as a transport failure.
        // Only the exception type differs.
        if (!response.O0000oOO()) {
            throw new ResponseException(config.getContext().getString(R.string.net_network_error));
        }
        return response;
    }
}

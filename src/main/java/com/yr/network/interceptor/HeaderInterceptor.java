/*
 * Runs on every request before the rest of the OkHttp chain. It checks device connectivity first
 * and throws NoNetworkException when offline, so an offline request is never built or sent.
 * Otherwise it copies a fixed set of headers from RequestConfig, adds device details and a
 * time-derived ident, and passes the request on. An IOException from further down the chain is
 * rethrown as NetworkException carrying a localized message.
 */
package com.yr.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.Request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.yr.network.R;
import com.yr.network.RequestConfig;
import com.yr.network.exception.NetworkException;
import com.yr.network.exception.NoNetworkException;
import com.yr.network.util.IdentEncoder;
import com.yr.tool.ChannelUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class HeaderInterceptor implements Interceptor {

    /**
     * Read again on each intercept call for the context and header values, unlike versionName,
     * which is fixed at construction.
     */
    private RequestConfig config;
    /** The app's version name, read once: it does not change while the app runs. */
    private final String versionName;

    public HeaderInterceptor(RequestConfig config) {
        this.config = config;
        this.versionName = ChannelUtils.getVersionName(config.getContext());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // Checked before any header work, so an offline call fails fast with the localized
        // no-network text.
        if (!isNetworkAvailable(config.getContext())) {
            throw new NoNetworkException(config.getContext().getString(R.string.net_no_network));
        }

        Request.Builder builder = chain.request().newBuilder();
        builder.header("Accept", "application/json");
        // header() replaces any existing value of the same name. OkHttp rejects null header
        // values, so each config getter is routed through nullToEmpty.
        builder.header("accessToken", nullToEmpty(config.getExtra()));
        builder.header("Authorization", nullToEmpty(config.getLanguage()));
        builder.header("version", versionName);
        builder.header("channel", nullToEmpty(config.getChannel()));
        builder.header("package", nullToEmpty(config.getSign()));
        builder.header("deviceId", nullToEmpty(config.getDeviceId()));
        builder.header("imei", nullToEmpty(config.getToken()));
        builder.header("os", "android");
        // Brand and model are joined with a single space.
        builder.header("deviceType", Build.BRAND + " " + Build.MODEL);

        // the ident header is derived from the current GMT time
        builder.header("ident", nullToEmpty(IdentEncoder.encode(currentHttpDate())));
        final Request request = builder.build();
        try {
            // The caught IOException is not attached to the new exception, so callers see only the
            // resource string.
            return chain.proceed(request);
        } catch (IOException e) {
            throw new NetworkException(config.getContext().getString(R.string.net_network_error));
        }
    }

    // if the connectivity state cannot be read, the network is assumed to be available
    private static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network reports connected, or when reading it throws. A
        // null ConnectivityManager, or no active connected network, counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    /**
     * A new SimpleDateFormat is built per call because that class is not thread-safe and intercept
     * may run on several threads at once. Locale.US keeps English day and month names whatever the
     * device locale. The GMT zone makes the result independent of device time zone: day name,
     * unpadded day, month name, four-digit year, 24-hour time, then the literal GMT.
     */
    private String currentHttpDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter =
                new SimpleDateFormat("EEE d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(cal.getTime());
    }

    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

}

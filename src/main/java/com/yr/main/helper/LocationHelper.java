/*
 * Wraps the system LocationManager with static state: one shared listener and one callback that
 * receives every location update. requestLocationUpdates stores the callback and registers the
 * listener with the given provider. The listener forwards each new location to whichever callback
 * was stored last, and stopLocationUpdates unregisters it. Each method checks location permission
 * first and does nothing, or returns null, when that permission is missing.
 */
package com.yr.main.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.yr.tool.LogUtil;

public class LocationHelper {
    /**
     * The same listener instance is used to register and to remove updates, so removeUpdates
     * matches what requestLocationUpdates added.
     */
    private static LocationListener listener = new LocationListenerImpl();
    /**
     * The last non-null callback passed in; a later request replaces it for all updates, and
     * passing null keeps the previous one.
     */
    private static LocationCallback callback;

    private static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void stopLocationUpdates(Context context) {
        if (listener != null) {
            LocationManager locationManager = getLocationManager(context);

            // 检查定位权限，没有权限时直接返回
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Returns without removing the listener when neither fine nor coarse permission is
                // granted.
                return;
            }
            // 删除位置更新监听器
            locationManager.removeUpdates(listener);
        }
    }

    public static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = getLocationManager(context);

        // 检查定位权限，没有权限时直接返回
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Only the GPS provider is queried; if it is disabled, the result is null even when
        // another provider has a fix.
        if (isGPSProvider) {
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return null;
    }

    public static void requestLocation(Context context, String provider, LocationCallback cb) {
        // Asks for updates at most every 5 seconds (5 * 1000 ms) with no minimum distance, so the
        // callback may fire even when the device has not moved.
        requestLocationUpdates(context, provider, 5 * 1000, 0, cb);
    }

    public static void requestLocationUpdates(Context context, String provider, long minTimeMS, float minDistanceM, LocationCallback cb) {
        if (cb != null) {
            // The callback is stored before the permission check, so it is kept even when
            // registration is skipped.
            callback = cb;
        }
        if (listener == null) {
            listener = new LocationListenerImpl();
        }
        LocationManager locationManager = getLocationManager(context);

        // 检查定位权限，没有权限时直接返回
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Register the listener with the Location Manager to receive location updates
        locationManager.requestLocationUpdates(provider, minTimeMS, minDistanceM, listener);
    }

    //设置一个监听，监听位置改变情况
    private static class LocationListenerImpl implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (callback != null) {
                callback.onLocation(location);
            }
        }

        /**
         * Provider and status changes are only logged; the callback is not told about them.
         */
        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.d("定位状态不可用监听");
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.d("定位状态可用监听");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtil.d("定位状态监听");
        }
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }

}

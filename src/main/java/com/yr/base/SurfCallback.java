package com.yr.base;

import android.content.Context;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface SurfCallback {

    /**
     * A module hook run once at application start; nothing by default.
     */
    default void register2(Context context) {
    }
}

/*
 * Holds one process-wide wrapper around a private preferences file named gift_num and stores
 * loosely typed values in it. put picks the SharedPreferences setter from the value's runtime
 * type, and get picks the getter from the default's type. Callers must therefore read a key with a
 * default of the same type they wrote it with. The first getInstance call fixes the context, and
 * later calls ignore theirs.
 */
package com.yr.agora.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GiftNumPrefs {
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static GiftNumPrefs instance;
    private SharedPreferences prefs;
    private Context appContext;

    private GiftNumPrefs(Context context) {
        // Only the application context is kept, so the singleton never holds on to an Activity
        // passed in.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("gift_num", Context.MODE_PRIVATE);
    }

    public static GiftNumPrefs getInstance(Context context) {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // one stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (GiftNumPrefs.class) {
                if (instance == null) {
                    instance = new GiftNumPrefs(context);
                }
            }
        }
        return instance;
    }

    public void put(String key, Object value) {
        if (value instanceof String) {
            prefs.edit().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            prefs.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Float) {
            prefs.edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Long) {
            prefs.edit().putLong(key, (Long) value).apply();
        } else {
            // Any other type is stored as its toString text, so reading it back needs a String
            // default; a null value reaches this branch and throws NullPointerException.
            prefs.edit().putString(key, value.toString()).apply();
        }
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            // Reading a key stored with another type throws ClassCastException; for example put(k,
            // 5L) followed by get(k, 0) fails, because the default 0 boxes to an Integer.
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else {
            // A null default, or a default of any other type, returns null without reading the
            // file.
            return null;
        }
    }
}

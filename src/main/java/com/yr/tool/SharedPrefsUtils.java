/*
 * Reads and writes values in named private preference files, always through the application
 * context. put picks the typed editor call from the runtime type of the value. get reads the raw
 * stored object and returns the caller's default when the key is absent or holds another type.
 * Writes use apply, so they reach disk later but are visible to reads at once.
 */
package com.yr.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，按文件名分开存放
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型写入；null 删除该键
     */
    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString: Double 1.5 becomes the string 1.5 and
            // reads back as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String file, String key, T defValue) {
        SharedPreferences sp = prefs(context, file);
        if (!sp.contains(key)) {
            return defValue;
        }
        Object value = sp.getAll().get(key);
        // Checks against the default's class: a stored Integer 5 with default 0L returns 0L, since
        // an Integer is not a Long. With a null default no check is made and the stored object is
        // returned as it is.
        if (defValue != null && value != null && !defValue.getClass().isInstance(value)) {
            return defValue;
        }
        return (T) value;
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return getBoolean(context, file, key, false);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        // The default is boxed to Boolean, so a value stored as the string true fails the check
        // and returns the default.
        return get(context, file, key, defValue);
    }

    public static String getString(Context context, String file, String key) {
        // getAll lets any stored type come back as text, so Integer 5 gives 5 as a string; a
        // missing key gives null.
        Object value = prefs(context, file).getAll().get(key);
        return value == null ? null : value.toString();
    }

    public static void clear(Context context, String file) {
        prefs(context, file).edit().clear().apply();
    }
}

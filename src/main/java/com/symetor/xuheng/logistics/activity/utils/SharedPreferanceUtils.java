/*
 * Reads and writes single values in the app-private preference file "config", opening it through
 * getSp on every call.
 */
package com.symetor.xuheng.logistics.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferanceUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Booleans are kept as booleans; anything else as its text (null removes the key).
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Non-boolean values come back only through getString: put(ctx, "n", 5) stores "5".
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // If the key holds a string, getBoolean throws ClassCastException rather than returning
        // the default.
        return getSp(context).getBoolean(key, defValue);
    }

    public static void clearKeyData(Context context, String key) {
        getSp(context).edit().remove(key).commit();
    }

    public static void clearData(Context context) {
        getSp(context).edit().clear().commit();
    }
}

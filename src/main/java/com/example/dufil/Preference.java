/*
 * Reads, writes and removes string values in one private SharedPreferences file named
 * "Preferences". getPreferences returns null for a key that was never written or was removed, and
 * each write or removal is committed before the method returns.
 */
package com.example.dufil;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    public static String SharedPreferenceName = "Preferences";

    public static String getPreferences(Context context, String key) {
        SharedPreferences pref;
        pref = context.getSharedPreferences(SharedPreferenceName,
                Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    public static void writePreferences(Context context, String key,
                                        String value) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        pref = context.getSharedPreferences(SharedPreferenceName,
                Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so a following getPreferences sees
        // the new value.
        editor.commit();
    }

    public static void removePreferences(Context context, String key) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        pref = context.getSharedPreferences(SharedPreferenceName,
                Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.remove(key);
        editor.commit();
    }
}

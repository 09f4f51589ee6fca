/*
 * Stand-in for the tray library (net.grandcentrix.tray; not served by any registry): the app's
 * string preference store, handing on to the application's SharedPreferences. Only the members
 * the app calls (utils/ZPPreference.kt) are here.
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static final String FILE_NAME = "tray_app_preferences";

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or defaultValue when the key was never put. */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Writes at once (the app calls this off the main thread); true when it reached the disk. */
    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}

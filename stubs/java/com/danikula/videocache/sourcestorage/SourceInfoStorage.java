/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry):
 * remembers the full length of each fetched URL, so a cache file can be told complete or partial.
 * Kept in SharedPreferences. The app only holds it (utils/media/PrefetchManager.kt); HttpUrlSource
 * and HttpProxyCacheServer of this stand-in read and write it.
 */
package com.danikula.videocache.sourcestorage;

import android.content.Context;
import android.content.SharedPreferences;

public class SourceInfoStorage {

    private final SharedPreferences prefs;

    SourceInfoStorage(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences("videocache_source_info", Context.MODE_PRIVATE);
    }

    /** The full length of url in bytes, or -1 when unknown. */
    public long getLength(String url) {
        return prefs.getLong(url, -1L);
    }

    public void putLength(String url, long length) {
        prefs.edit().putLong(url, length).apply();
    }
}

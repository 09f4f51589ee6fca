/*
 * Stand-in for the videocache library (com.danikula.videocache; not served by any registry):
 * makes the SourceInfoStorage. Called by utils/media/PrefetchManager.kt.
 */
package com.danikula.videocache.sourcestorage;

import android.content.Context;

public final class SourceInfoStorageFactory {

    private SourceInfoStorageFactory() {
    }

    public static SourceInfoStorage newSourceInfoStorage(Context context) {
        return new SourceInfoStorage(context);
    }
}

/*
 * Stand-in for the umeng share library (com.umeng.socialize; not served by any registry): an
 * image to share, here a drawable resource of the app, with an optional thumbnail. Made and
 * given a thumbnail by components/popup/help/SharePlatformSelect.kt.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context context;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

/*
 * Stand-in for the umeng share library (com.umeng.socialize; not served by any registry): the
 * callback of a share. components/activity/ShareBaseActivity.kt implements it.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

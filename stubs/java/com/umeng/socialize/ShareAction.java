/*
 * Stand-in for the umeng share library (com.umeng.socialize; not served by any registry): one
 * share to one platform, built and started by components/activity/ShareBaseActivity.kt. No share
 * service (WeChat, QQ) is installed here, so share() answers as umeng does then: onStart, then
 * onError with umeng's "app not installed" error (2008).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The content: a UMImage or a UMWeb. */
    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用")); // 2008: the app is not installed
    }
}

/*
 * Stand-in for the umeng share library (com.umeng.socialize; not served by any registry): the
 * share targets. components/popup/help/SharePlatformSelect.kt names these four.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}

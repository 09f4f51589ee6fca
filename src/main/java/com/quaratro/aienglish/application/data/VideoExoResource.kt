/*
 * A media resource paired with the FrameLayout that hosts its playback.
 */
package com.quaratro.aienglish.application.data

import android.widget.FrameLayout

class VideoExoResource(url: String, resourceId: String = "", var container: FrameLayout) :
    MediaResource(url, resourceId) {
}

/*
 * A media item identified by a URL and an optional resource id.
 */
package com.quaratro.aienglish.application.data

open class MediaResource(var url: String, var resourceId: String = "") {

    override fun toString(): String {
        return "($resourceId, $url)"
    }
}

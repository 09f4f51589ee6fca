/*
 * Evaluated video scene: the playback position never moves focus, and a fragment ends once the
 * position reaches the current subtitle's endTime, for example 12000 against endTime 11500.0.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context

import com.quaratro.aienglish.application.data.stateful.StatefulVideo

class SceneVideoEvalModel(context: Context, sceneData: StatefulVideo, showChinese: Boolean = true) :
    SceneVideoModel(context, sceneData, showChinese, true) {
    override fun updateOrderByDuration(duration: Int) {}
    override fun isMediaFragmentEnd(duration: Int): Boolean {
        return duration >= statement.resource.endTime
    }
}

/*
 * Evaluated song scene: the playback position never moves focus, and a fragment ends once the
 * position reaches the current subtitle's endTime, for example 4800 against endTime 4800.0.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context

import com.quaratro.aienglish.application.data.stateful.StatefulSong

/**
 * 场景：歌曲跟唱，播放到当前字幕的结束时间即为片段结束
 */
class SceneSongEvalModel(context: Context, sceneData: StatefulSong, showChinese: Boolean = true) :
    SceneSongModel(context, sceneData, showChinese, true) {
    override fun updateOrderByDuration(duration: Int) {}
    override fun isMediaFragmentEnd(duration: Int): Boolean {
        return duration >= statement.resource.endTime
    }
}

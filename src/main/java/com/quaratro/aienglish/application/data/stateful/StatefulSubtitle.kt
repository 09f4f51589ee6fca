/*
 * Wraps a subtitle sentence for evaluation. It decodes the texts, keeps the original times, and
 * shifts the resource's own times in place. It also answers whether a playback position falls in
 * the line and how far through the line it is. evalData uses the raw times to size the recording
 * limit.
 */
package com.quaratro.aienglish.application.data.stateful

import android.util.Base64

import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.SubtitleSentence

import kotlin.math.max
import kotlin.math.min
import kotlin.text.Charsets

class StatefulSubtitle(
    index: Int, resourceId: String,
    resource: SubtitleSentence,
    val evalType: EvaluatingMgr.EvalType = EvaluatingMgr.EvalType.Song,
    val doEvalType: EVAL_TYPE = EVAL_TYPE.SING_SONG
) : EvaluableResource<SubtitleSentence>(index, resourceId, resource) {
    override val name: String get() = resource.enText

    var enText: String = ""
        private set
    var cnText: String = ""
        private set
    var rawBeginTime: Double = 0.0
        private set
    var rawEndTime: Double = 0.0
        private set

    init {
        // Texts may come Base64-encoded; fall back to the raw text when decoding fails
        enText = try {
            String(Base64.decode(resource.enText, 0), Charsets.UTF_8)
        } catch (e: Exception) {
            resource.enText
        }.orEmpty().trim()
        cnText = try {
            String(Base64.decode(resource.cnText, 0), Charsets.UTF_8)
        } catch (e: Exception) {
            resource.cnText
        }.orEmpty().trim()
        rawBeginTime = resource.beginTime
        rawEndTime = resource.endTime
        // The shift is applied to the resource itself, so isFocus, progressOf and
        // StatefulSong.lyricOf all see shifted values: 500/500 becomes 532/564, and 1000/2000
        // becomes 1096/2000.
        if (resource.beginTime == resource.endTime) {
            resource.beginTime += 32.0
            resource.endTime += 64.0
        } else {
            resource.beginTime += 96.0
        }
    }

    /**
     * True when the position lies between the truncated begin and the end. When end is -1 or less,
     * any position from begin onward counts.
     */
    fun isFocus(duration: Int): Boolean {
        return duration >= resource.beginTime.toInt() && duration <= resource.endTime ||
                duration >= resource.beginTime.toInt() && resource.endTime <= -1
    }

    /**
     * Returns -1 outside the line. Returns 1 when end does not exceed begin, which includes
     * open-ended lines. Otherwise returns the clamped fraction: begin 1096, end 2000 and position
     * 1548 give 0.5.
     */
    fun progressOf(duration: Int): Double {
        return when {
            !isFocus(duration) -> -1.0
            resource.endTime <= resource.beginTime -> 1.0
            else -> max(0.0, min(1.0, (duration - resource.beginTime) / (resource.endTime - resource.beginTime)))
        }
    }

    override val evalData: EvaluatingMgr.EvalData
        get() {
            val len = max(0.0, rawEndTime - rawBeginTime)
            // The limit is 1.5 times the raw length, in the same units as the times: raw
            // 1000..3000 gives 3000. A zero or negative length gives 60000.
            val timeout = if (len <= 0) 60000 else (len * 1.5).toInt()
            return EvaluatingMgr.EvalData(enText, resourceId, "", evalType, doEvalType, maxRecordTime = timeout)
        }

    companion object {
        private val Empty = StatefulSubtitle(-1, "NaN", SubtitleSentence())
        val empty: StatefulSubtitle get() = Empty
    }
}

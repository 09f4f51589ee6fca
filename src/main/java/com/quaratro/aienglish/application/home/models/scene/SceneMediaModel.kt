/*
 * Base model for media scenes whose statements are the subtitles in the data's lyrics list. The
 * player reports its position through updateDuration, which either sends playStatementEnd when the
 * subclass says the fragment is over, or lets the subclass move focus by position and caps the
 * last subtitle's end time at the media length. nextStatement either advances focusIndex and emits
 * statefulChanged and then playStatement, or finishes the scene. With checkEvaluated on, it first
 * sends focus back to any subtitle that is still not evaluated.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context
import android.util.Log

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle

abstract class SceneMediaModel<DataType : StatefulMedia<out Any>>
    (context: Context, sceneData: DataType, showChinese: Boolean, checkEvaluated: Boolean)
    : SceneEvalModel<DataType, StatefulSubtitle>(context, sceneData, showChinese, checkEvaluated) {

    /**
     * Maps a playback position to the position the player should use; SceneSongModel, for example,
     * snaps it to the begin time of the matching lyric.
     */
    abstract fun adjustDuration(duration: Int): Int

    protected abstract fun isMediaFragmentEnd(duration: Int): Boolean
    protected abstract fun updateOrderByDuration(duration: Int)

    /**
     * Returns true only when the fragment has ended and playStatementEnd has been sent; otherwise
     * focus may move and the method returns false.
     */
    fun updateDuration(duration: Int, maxDuration: Int): Boolean {
        if (isMediaFragmentEnd(duration)) {
            Log.d(this::class.simpleName, "updateDuration isMediaFragmentEnd: $duration, ${statement.resource.endTime}")
            innerNextEvent(SceneEvalModel.Event.playStatementEnd)
            return true
        } else {
            updateOrderByDuration(duration)
            // A last subtitle whose endTime is -1 or beyond maxDuration is set to maxDuration. For
            // example, endTime -1 with maxDuration 180000 becomes 180000.0, and the entry in
            // statementsMap gets the same value.
            statements.lastOrNull()?.resource?.let { subtitleSentence ->
                if (subtitleSentence.endTime <= -1 || subtitleSentence.endTime > maxDuration) {
                    subtitleSentence.endTime = maxDuration.toDouble()
                    (statementsMap[subtitleSentence.resourceId] as StatefulSubtitle?)?.let {
                        it.resource?.apply {
                            endTime = subtitleSentence.endTime
                        }
                    }
                }
            }
        }
        return false
    }

    override fun nextStatement(): Any {
        // getOrNull turns an out-of-range focusIndex into a log line instead of an exception;
        // callers get no status either way.
        return statements.getOrNull(focusIndex)?.let {
            if (checkEvaluated) {
                // This check uses oldState, so a subtitle counts only if it was evaluated earlier;
                // when all of them were, the scene finishes without moving focus.
                if (statements.all { it.oldState == EvalState.evaluated }) {
                    innerNextEvent(SceneEvalModel.Event.sceneFinished)
                } else if (isFinal()) {
                    for ((index, subtitle) in statements.withIndex()) {
                        if (subtitle.state == EvalState.notEvaluated) {
                            focusIndex = index
                            innerNextEvent(SceneEvalModel.Event.statefulChanged)
                            innerNextEvent(
                                SceneEvalModel.Event.playStatement.apply {
                                    toast = context.getString(R.string.text_continue_subtitle)
                                }
                            )
                            break
                        }
                    }
                } else {
                    //没有结束
                    ++focusIndex
                    innerNextEvent(SceneEvalModel.Event.statefulChanged)
                    innerNextEvent(SceneEvalModel.Event.playStatement)
                }
            } else if (!isFinal()) {
                //没有结束
                ++focusIndex
                innerNextEvent(SceneEvalModel.Event.statefulChanged)
                innerNextEvent(SceneEvalModel.Event.playStatement)
            } else innerNextEvent(SceneEvalModel.Event.sceneFinished)
        } ?: Log.d(this::class.simpleName, "Statement(index: $focusIndex) not found on NextStatement")
    }

    override fun convertDataToStateful(sceneData: DataType): List<StatefulSubtitle> {
        return sceneData.lyrics
    }
}

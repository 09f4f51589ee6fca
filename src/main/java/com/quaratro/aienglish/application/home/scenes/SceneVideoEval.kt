/*
 * Drives the scored video scene, in which subtitles are editable and clickable. Tapping a subtitle
 * and releasing the seek bar both select a statement through sceneModel.selectStatement. The end
 * of statement playback starts an evaluation, and a finished evaluation moves to the next
 * statement. Every other event goes to SceneVideo. smoothScrollToSubtitle can raise a
 * playStatement event and moves the adapter focus only when the subtitle index changes.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.home.adapter.MediaSubtitleAdapter
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoEvalModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.utils.ZPUtils

class SceneVideoEval(sceneModel: SceneVideoEvalModel,
                     videoPlayerMgr: MediaExoPlayer,
                     val evaluatorCtrl: ZPEvaluateController)
    : SceneVideo(sceneModel, videoPlayerMgr) {

    override val mediaSubtitleAdapter: MediaSubtitleAdapter = MediaSubtitleAdapter(editable = true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaSubtitleAdapter.setOnItemClick { sceneModel.selectStatement(it) }
        views.seekBarArea.apply {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Only user-driven changes update the elapsed-time label, so progress updates made
                // by code leave the label unchanged here.
                override fun onProgressChanged(bar: SeekBar, p: Int, u: Boolean) {
                    if (u) txtNow.text = ZPUtils.timeDuration(p)
                }

                override fun onStartTrackingTouch(bar: SeekBar) {
                    // The inherited isDragSeekBar flag stays true for the whole touch and is
                    // cleared on release.
                    isDragSeekBar = true
                }

                override fun onStopTrackingTouch(bar: SeekBar) {
                    isDragSeekBar = false
                    // lyricOf maps the released position to a subtitle. When no subtitle matches
                    // that position, no statement is selected.
                    sceneModel.sceneData.lyricOf(bar.progress)?.let {
                        sceneModel.selectStatement(it.index)
                    }
                }
            })
        }
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulSubtitle) {
        when (event) {
            SceneEvalModel.Event.playStatementEnd -> sceneModel.startEval(true)
            SceneEvalModel.Event.evalFinished -> sceneModel.nextStatement()
            else -> super.onEvalModelEvent(event, statement)
        }
    }

    /**
     * Returns true only when focus moves to a new index. With toPlay, playStatement is raised
     * regardless. For example, with focus already at 3, subtitle 3 and toPlay true, the statement
     * plays but the method returns false and the adapter is left alone.
     */
    override fun smoothScrollToSubtitle(subtitle: StatefulSubtitle, toPlay: Boolean): Boolean {
        if (toPlay) sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
        return if (focusSubtitleIndex != subtitle.index) {
            focusSubtitleIndex = subtitle.index
            mediaSubtitleAdapter.requestFocus(subtitle.index, views.subtitleLister)
            true
        } else false
    }
}

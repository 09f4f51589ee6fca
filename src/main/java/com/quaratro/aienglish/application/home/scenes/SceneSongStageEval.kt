/*
 * Runs a song stage in evaluation mode, where each statement is played, evaluated in place, and
 * then followed by the next one. Tapping a subtitle or releasing the seek bar selects a statement
 * on the model. After `playStatementEnd` the model starts evaluation without moving on, and
 * `evalFinished` advances to the next statement. All other events go to `SceneSongStage`.
 * Scrolling to a subtitle can also ask the model to play it and reports whether the focus moved.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.home.adapter.MediaSubtitleAdapter
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel.Event
import com.quaratro.aienglish.application.home.models.scene.SceneSongModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.utils.ZPUtils

class SceneSongStageEval(
    sceneModel: SceneSongModel,
    songPlayerMgr: MediaExoPlayer,
    val evaluatorCtrl: ZPEvaluateController
) :
    SceneSongStage(sceneModel, songPlayerMgr) {

    override val mediaSubtitleAdapter =
        MediaSubtitleAdapter(null, 0, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tapped subtitle row's index goes straight to the model as the selected statement.
        mediaSubtitleAdapter.setOnItemClick { index ->
            sceneModel.selectStatement(index)
        }

        views.seekBarArea.apply {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags rewrite the time label here; progress set by code leaves it
                    // alone.
                    if (fromUser) {
                        txtNow.text = ZPUtils.timeDuration(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Stays true for the whole touch, from press to release.
                    isDragSeekBar = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isDragSeekBar = false
                    // The released position is mapped to a statement through `lyricOf`; when no
                    // statement covers it, nothing is selected.
                    sceneModel.sceneData.lyricOf(seekBar.progress)?.index?.let {
                        sceneModel.selectStatement(it)
                    }
                }
            })
        }
    }


    override fun onEvalModelEvent(event: Event, statement: StatefulSubtitle) {
        when (event) {
            Event.playStatementEnd -> {
                // 发出评测事件,不切换在原地等待评测结果
                sceneModel.startEval(true)
            }

            Event.evalFinished -> {
                // Advancing here closes the play, evaluate, next loop started by
                // `playStatementEnd`.
                sceneModel.nextStatement()
            }

            else -> {
                super.onEvalModelEvent(event, statement)
            }
        }
    }

    /**
     * The play request is sent even when the subtitle already has focus. The return value is true
     * only when the focus moved: with focus on 2, subtitle 3 calls `requestFocus(3)` and returns
     * true, while subtitle 2 returns false.
     */
    override fun smoothScrollToSubtitle(subtitle: StatefulSubtitle, toPlay: Boolean): Boolean {
        if (toPlay)
            sceneModel.nextEvent(Event.playStatement)
        var selectChanged = false
        if (focusSubtitleIndex != subtitle.index) {
            selectChanged = true
            focusSubtitleIndex = subtitle.index
            mediaSubtitleAdapter.requestFocus(subtitle.index, views.subtitleLister)
        }
        return selectChanged
    }
}

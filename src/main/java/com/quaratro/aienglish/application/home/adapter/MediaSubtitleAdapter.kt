package com.quaratro.aienglish.application.home.adapter

import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.components.ZPCaptionLineView

/**
 * 媒体字幕列表. editable is the evaluating list: lines sit on the left with their score beside
 * them. Otherwise the lines are centred like lyrics; with playCover a line already evaluated (the
 * user's own work) keeps the evaluated look.
 */
class MediaSubtitleAdapter(
    onItemClick: ((Int) -> Unit)? = null,
    focusIndex: Int = -1,
    editable: Boolean = false,
    playCover: Boolean = false
) : CaptionLinesAdapter<StatefulSubtitle>(
    onItemClick,
    focusIndex,
    editable || playCover,
    if (editable) ZPCaptionLineView.Align.LEFT else ZPCaptionLineView.Align.CENTER
) {
    private var subtitles: Array<StatefulSubtitle> = arrayOf()

    override val lines: Array<out StatefulSubtitle> get() = subtitles

    fun setSubtitles(subtitles: Array<StatefulSubtitle>) {
        this.subtitles = subtitles
        notifyDataSetChanged()
    }

    override fun englishOf(line: StatefulSubtitle) = line.enText

    override fun chineseOf(line: StatefulSubtitle) = line.cnText
}

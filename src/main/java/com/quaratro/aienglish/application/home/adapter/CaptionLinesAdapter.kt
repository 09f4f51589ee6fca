package com.quaratro.aienglish.application.home.adapter

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.components.ZPCaptionLineView
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.setDismiss

/**
 * 字幕/陈述列表: one ZPCaptionLineView per line, with English, optional Chinese and the score. The
 * focused line is highlighted; with showScore, evaluated lines show their score.
 */
abstract class CaptionLinesAdapter<T : EvaluableResource<*>>(
    private var onItemClick: ((Int) -> Unit)? = null,
    private var focusIndex: Int = -1,
    private val showScore: Boolean = false,
    private val align: ZPCaptionLineView.Align = ZPCaptionLineView.Align.LEFT
) : RecyclerView.Adapter<CaptionLinesAdapter.CaptionLineHolder>() {

    class CaptionLineHolder(val lineView: ZPCaptionLineView) : RecyclerView.ViewHolder(lineView)

    private var showChinese = true

    protected abstract val lines: Array<out T>
    protected abstract fun englishOf(line: T): String
    protected abstract fun chineseOf(line: T): String

    /**
     * The listener gets the tapped line's position.
     */
    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * With animate, the Chinese lines on screen fade in or out; otherwise the rows are rebound at
     * once. The focused line is scrolled back to the middle, because the row heights change.
     */
    fun switchTranslate(show: Boolean, list: RecyclerView, animate: Boolean = false) {
        showChinese = show
        if (animate) {
            notifyItemRangeChanged(0, itemCount, PAYLOAD_TRANSLATE)
        } else {
            notifyDataSetChanged()
        }
        if (focusIndex in lines.indices && list.adapter == this) list.smoothScrollToPosition(focusIndex)
    }

    /**
     * No line is focused afterwards, and the list goes back to its first line.
     */
    fun cleanFocus(list: RecyclerView) {
        val old = focusIndex
        focusIndex = -1
        if (old in lines.indices) notifyItemChanged(old)
        if (lines.isNotEmpty() && list.adapter == this) list.scrollToPosition(0)
    }

    /**
     * Highlights the line at index and scrolls it to the middle of the list. An index out of range
     * only clears the old focus.
     */
    fun requestFocus(index: Int, list: RecyclerView) {
        val old = focusIndex
        focusIndex = index
        if (old in lines.indices) notifyItemChanged(old)
        if (index in lines.indices) {
            notifyItemChanged(index)
            if (list.adapter == this) list.smoothScrollToPosition(index)
        }
    }

    override fun getItemCount(): Int = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptionLineHolder {
        val lineView = ZPCaptionLineView(parent.context)
        // Rows fill the list width and take their content's height.
        lineView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return CaptionLineHolder(lineView).also { holder ->
            lineView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(position)
            }
        }
    }

    override fun onBindViewHolder(holder: CaptionLineHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads.all { it == PAYLOAD_TRANSLATE }) {
            holder.lineView.views.lrcChinese.fadeOutElseIn(!showChinese || chineseOf(lines[position]).isEmpty(), true)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: CaptionLineHolder, position: Int) {
        val line = lines[position]
        val chinese = chineseOf(line)
        val evaluated = showScore && line.state == EvalState.evaluated
        holder.lineView.apply {
            align = this@CaptionLinesAdapter.align
            views.lrcEnglish.text = englishOf(line)
            views.lrcChinese.text = chinese
            views.lrcChinese.setDismiss(!showChinese || chinese.isEmpty())
            views.evalScore.text = if (evaluated) line.state.score.toString() else ""
            applyStyle(
                when {
                    position == focusIndex -> ZPCaptionLineView.Style.HighLight
                    evaluated -> ZPCaptionLineView.Style.Evaluated
                    else -> ZPCaptionLineView.Style.Normal
                }
            )
        }
    }

    companion object {
        private const val PAYLOAD_TRANSLATE = "translate"
    }
}

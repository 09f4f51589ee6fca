/*
 * Adapts an array of StatefulBookPage to TextBookPage2.Adapter, so the widget can ask for the page
 * count, each page's image and size, and each page's sentences. For every sentence it builds a
 * SentenceOverlayView whose three click targets forward the page and index to one optional
 * callback. It also chooses the overlay state from the focus check, the showScore flag and the
 * sentence's oldState.
 */
package com.quaratro.aienglish.application.home.adapter

import android.util.Size
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.stateful.StatefulBookPage
import com.quaratro.aienglish.application.data.stateful.StatefulStatement
import com.quaratro.aienglish.application.home.widget.SentenceOverlayView
import com.quaratro.aienglish.application.home.widget.TextBookPage2

/**
 * 绘本书
 */
class BookPagesAdapter(
    private var statefulPages: Array<StatefulBookPage> = arrayOf(),
    private var showScore: Boolean = false
) : TextBookPage2.Adapter() {

    /**
     * Every hook has an empty default body, so a caller overrides only the clicks it cares about.
     */
    abstract class OnSentenceOverlayClicked {
        open fun onSentenceClick(page: Int, serial: Int) {}
        open fun onPlayIconClick(page: Int, serial: Int) {}
        open fun onEvalScoreClick(page: Int, serial: Int) {}
    }


    /**
     * Only swaps the stored array; this method itself asks for no redraw.
     */
    fun setBookPages(pages: Array<StatefulBookPage>) {
        statefulPages = pages
    }

    /**
     * Stays null until setSentenceClick is called; the safe calls below make earlier clicks do
     * nothing.
     */
    private var onOverlayClick:OnSentenceOverlayClicked? = null
    fun setSentenceClick(callback: OnSentenceOverlayClicked) {
        onOverlayClick = callback
    }

    override fun getPageCount(): Int {
        return statefulPages.size
    }

    override fun getBookPage(page: Int): TextBookPage2.BookPage {
        val p = statefulPages[page]
        val url = p.resource.img
        val w = p.resource.width
        val h = p.resource.height
        // Width and height from the page resource become the page Size through toInt.
        val size = Size(w.toInt(), h.toInt())
        val count = p.statements.size
        return TextBookPage2.BookPage(url, size, count)
    }

    override fun getSentence(page: Int, index: Int): StatefulStatement {
        return statefulPages[page].statements[index]
    }

    /**
     * Each listener captures the page and index passed here, so the callback reports the sentence
     * this view was created for.
     */
    override fun obtainSentenceView(parent: TextBookPage2, page: Int, index: Int): SentenceOverlayView {
        val v = SentenceOverlayView(parent.context)
        v.views.sentenceArea.setOnClickListener {
            onOverlayClick?.onSentenceClick(page, index)
        }
        v.views.playState.setOnClickListener {
            onOverlayClick?.onPlayIconClick(page, index)
        }
        v.views.evalScore.setOnClickListener {
            onOverlayClick?.onEvalScoreClick(page, index)
        }
        return v
    }

    override fun onUpdateSentenceState(
        sentenceView: SentenceOverlayView,
        page: Int,
        index: Int
    ) {
        // A focused sentence always shows playing. Otherwise it shows its oldState only when
        // showScore is true, and notEvaluated when it is false.
        if (isFocus(page, index)) {
            sentenceView.setState(EvalState.playing)
        } else {
            if (showScore) {
                sentenceView.setState(statefulPages[page].statements[index].oldState)
            } else {
                sentenceView.setState(EvalState.notEvaluated)
            }
        }
    }
}

/*
 * Stacks textbook page images vertically, each scaled to the view's width, and places one
 * `SentenceOverlayView` per sentence over the image at that sentence's scaled coordinates. An
 * `Adapter` supplies the pages, the sentence data and the overlay views, and decides each
 * overlay's state. It also holds a focus point that asks this view to scroll or refresh. Setting
 * `adapter` rebuilds the page list, and the next `onLayout` swaps in the child views. Scrolling
 * works only when the direct parent is a `ScrollView`.
 */
package com.quaratro.aienglish.application.home.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ScrollView
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.stateful.StatefulStatement
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.dpToPx
import kotlin.math.roundToInt

class TextBookPage2
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context,attrs,defStyleAttr) {

    // `size` is the image's natural size. Sentence resource coordinates are in the same space,
    // since both are multiplied by one scale factor.
    class BookPage(val image: String, val size: Size, val sentenceCount: Int)
    private class PageViewsHolder(
        val imageView: ImageView,
        val sentenceViews: List<SentenceOverlayView>
    )

    // Entries follow page order, so the list index is the page number passed back to the adapter.
    private val bookPages = mutableListOf<Pair<BookPage, PageViewsHolder>>()

    /**
     * 描述教材的页。
     */
    abstract class Adapter {
        abstract fun getPageCount(): Int
        abstract fun getBookPage(page: Int): BookPage
        abstract fun getSentence(page: Int, index: Int): StatefulStatement
        abstract fun obtainSentenceView(parent: TextBookPage2, page: Int, index: Int): SentenceOverlayView
        abstract fun onUpdateSentenceState(sentenceView: SentenceOverlayView, page: Int, index: Int)

        /**
         * The initial `-1 to -1` matches no sentence. After `cleanFocus` the point is `0 to 0`, so
         * a later `requestFocus(0, 0, …)` takes the same-point branch and refreshes without
         * scrolling.
         */
        private var focusPoint: Pair<Int, Int> = -1 to -1
        private var focusPlaying = false
        private var holderView: TextBookPage2? = null

        fun bindHolderView(holder: TextBookPage2) {
            this.holderView = holder
        }

        fun cleanFocus() {
            focusPoint = 0 to 0
            focusPlaying = false
            holderView?.let {
                (it.parent as? ScrollView)?.scrollY = 0
                it.updateCaptionsStateAll()
            }
        }

        /**
         * A new point triggers a scroll, and overlay states are refreshed when that scroll
         * animation ends. The same point only refreshes the states, applying the new `playing`
         * flag.
         */
        fun requestFocus(page: Int, index: Int, playing: Boolean) {
            focusPlaying = playing
            if (focusPoint.first == page && focusPoint.second == index) {
                holderView?.updateCaptionsStateAll()
            } else {
                focusPoint = page to index
                holderView?.smoothScrollTo(page, index)
            }
        }

        /**
         * This is true only for the focused sentence while `focusPlaying` is set, which gives
         * `onUpdateSentenceState` a way to mark the playing sentence.
         */
        fun isFocus(page: Int, index: Int): Boolean {
            return (focusPoint.first == page && focusPoint.second == index) && focusPlaying
        }
    }

    var adapter = null as Adapter?
        set(value) {
            field = value
            // Old children stay attached until `onLayout` sees `relayout`. Only the list is
            // cleared here.
            bookPages.clear()
            value?.run {
                bindHolderView(this@TextBookPage2)
                for (page in 0 until getPageCount()) {
                    val bookPage = getBookPage(page)
                    val imageView = ImageView(context).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                    // Picasso loads asynchronously, so the page image can appear after layout.
                    // `noFade` skips Picasso's fade-in.
                    Picasso.get().load(bookPage.image).noFade().into(imageView)

                    val sentences = mutableListOf<SentenceOverlayView>()
                    for (index in 0 until bookPage.sentenceCount) {
                        sentences.add(obtainSentenceView(this@TextBookPage2, page, index))
                    }
                    bookPages.add(bookPage to PageViewsHolder(imageView, sentences))
                }
            }
            // Children are added inside `onLayout` with `addViewInLayout`, which avoids requesting
            // yet another layout.
            relayout = true
            requestLayout()
            updateCaptionsStateAll()
        }

    private var relayout = false
    private val badgeSalient = dpToPx(10f)

    fun updateCaptionsStateAll() = adapter?.run {
        bookPages.forEachIndexed { page, it ->
            it.second.sentenceViews.forEachIndexed { index, sentence ->
                onUpdateSentenceState(sentence, page, index)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0

        adapter?.run {
            bookPages.forEachIndexed { pageIndex, it ->
                val scale = (width * 1.0f - 0) / it.first.size.width
                val h = (it.first.size.height * scale).roundToInt()
                height += h
                it.second.imageView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                )
                // Each overlay is the sentence rect scaled, plus `badgeSalient` on every side. For
                // example, a 100×20 rect at scale 2 with `badgeSalient` of 30 px is measured as
                // 260×100.
                it.second.sentenceViews.forEachIndexed { sentenceIndex, sentence ->
                    val resource = getSentence(pageIndex, sentenceIndex).resource
                    val w = resource.width
                    val h = resource.height
                    sentence.measure(
                        MeasureSpec.makeMeasureSpec((w * scale + 0 + badgeSalient * 2).roundToInt(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((h * scale + 0 + badgeSalient * 2).roundToInt(), MeasureSpec.EXACTLY)
                    )
                }
            }
        }

        // The height is the sum of the scaled page heights, and the incoming height spec is
        // ignored, so a `ScrollView` parent receives the full content height.
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (relayout) {
            relayout = false
            removeAllViewsInLayout()
            bookPages.forEach {
                addViewInLayout(it.second.imageView, -1, generateDefaultLayoutParams())
                it.second.sentenceViews.forEach { sentence ->
                    addViewInLayout(sentence, -1, generateDefaultLayoutParams())
                }
            }
        }

        adapter?.run {
            // `y` accumulates as a float and is rounded per edge, so rounding errors do not build
            // up across pages.
            var y = 0.0f
            bookPages.forEachIndexed { pageIndex, it ->
                val scale = (width * 1.0f - 0) / it.first.size.width
                it.second.imageView.layout(0, y.roundToInt(), width, (y + it.first.size.height * scale).roundToInt())
                it.second.sentenceViews.forEachIndexed { sentenceIndex, sentence ->
                    val resource = getSentence(pageIndex, sentenceIndex).resource
                    // No x offset is added because every page starts at 0 and spans the full
                    // width. The `badgeSalient` margin matches the padding added in `onMeasure`.
                    val left = (resource.positionX * scale + 0 - badgeSalient).roundToInt()
                    val top = (resource.positionY * scale + y - badgeSalient).roundToInt()
                    val right = ((resource.positionX + resource.width) * scale + 0 + badgeSalient).roundToInt()
                    val bottom = (y + (resource.positionY + resource.height) * scale + badgeSalient).roundToInt()
                    sentence.layout(left, top, right, bottom)
                }
                y += it.first.size.height * scale
            }
        }
    }

    // This keeps the running scroll animation so a new scroll can cancel it instead of fighting
    // it.
    internal var scrollAnim: ValueAnimator? = null
    fun smoothScrollTo(page: Int, serialNum: Int) {
        // The method returns silently when the parent is not a `ScrollView` or when the page or
        // sentence index is out of range.
        val scrollView = parent as? ScrollView ?: return
        val sentenceView = bookPages.getOrNull(page)?.second?.sentenceViews?.getOrNull(serialNum) ?: return
        post {
            scrollAnim?.cancel()
            // The target puts the sentence's centre at the middle of the viewport. For example,
            // with top 2000, viewport height 1200 and overlay height 100, the target is 1450.
            val anim = ObjectAnimator.ofInt(
                scrollView.scrollY,
                sentenceView.top - scrollView.height / 2 + sentenceView.height / 2
            )
            anim.addUpdateListener {
                scrollView.scrollTo(0, it.animatedValue as Int)
            }
            anim.interpolator = DecelerateInterpolator()
            anim.duration = ZPConstants.AnimDuration.NORMAL.value
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // On Android, `cancel()` also calls `onAnimationEnd`, so a cancelled scroll
                // refreshes the overlay states as well.
                override fun onAnimationEnd(animation: Animator) {
                    updateCaptionsStateAll()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            anim.start()
            scrollAnim = anim
        }
    }
}

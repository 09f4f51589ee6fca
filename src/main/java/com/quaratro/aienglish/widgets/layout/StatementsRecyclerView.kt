/*
 * Lays out a vertical list of statement rows so the first and last rows can sit in the middle of
 * the view, and smooth-scrolls any row to the vertical center. The custom layout manager is
 * installed in the constructor and reinstated on every later setLayoutManager call, while the item
 * decoration pads both ends; both assume a row height of 50dp. When a smooth scroll started
 * through smoothScrollToPosition stops, the onSmoothEnd value read at the start of that scroll is
 * called.
 */
package com.quaratro.aienglish.widgets.layout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.dpToPx
import kotlin.math.roundToInt

/**
 * 陈述列表 RecyclerView
 * 1. 添加适配居中的 LayoutManager
 * 2. 添加首尾居中的 ItemDecoration
 */
class StatementsRecyclerView: RecyclerView {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // Calls super directly because the override below would only reinstall the current layout
        // manager instead of this one.
        super.setLayoutManager(StatementsLayoutManager(context))
        addItemDecoration(object: ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                val adapter = parent.adapter ?: return
                val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                if (position == 0) // 第一条，居中，所以向上偏移
                    // For example, a 900px-tall list with 50dp = 150px gives 375px, which puts the
                    // center of a 50dp first row at the list's center; with a single item only
                    // this top offset is added, because of the else.
                    outRect.top += (parent.height - dpToPx(50f)) / 2
                else if (position == adapter.itemCount - 1) // 最后一条，居中，所以向下偏移
                    outRect.bottom += (parent.height - dpToPx(50f)) / 2

                outRect.left += view.dpToPx(15f)
                outRect.right += view.dpToPx(15f)
            }
        })
    }

    /**
     * Called when a smooth scroll on this view stops; changing it later does not affect a scroll
     * already running.
     */
    var onSmoothEnd: (() -> Unit)? = null

    // 固定使用 StatementsLayoutManager，忽略外部设置
    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layoutManager)
    }

    class StatementsLayoutManager(val context: Context): LinearLayoutManager(context) {
        private class StatementsSmoothScroller(context: Context, val onComplete: (() -> Unit)? = null): LinearSmoothScroller(context) {
            override fun onTargetFound(targetView: View, state: State, action: Action) {
                val layoutManager = layoutManager ?: return
                // diff works out to top + 25dp - height / 2, the distance from the center of a
                // 50dp row to the list's center; for example, top 600, 50dp = 150 and height 900
                // give dy 1350 and diff 225.
                val dy = targetView.top * 2 + targetView.dpToPx(50f)
                val diff = ((dy - layoutManager.height) / 2.0f).roundToInt()
                // When the row is already centered, the action is left unchanged.
                if (diff != 0) {
                    action.update(0, diff, ZPConstants.AnimDuration.NORMAL.value.toInt(), mDecelerateInterpolator)
                }
            }

            override fun onStop() {
                super.onStop()
                onComplete?.invoke()
            }
        }

        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: State, position: Int) {
            // Positions outside the adapter range are ignored without scrolling.
            if (position >= 0 && itemCount > position) {
                if (recyclerView is StatementsRecyclerView) {
                    StatementsSmoothScroller(context, recyclerView.onSmoothEnd).also {
                        it.targetPosition = position
                        startSmoothScroll(it)
                    }
                } else if (recyclerView != null) {
                    StatementsSmoothScroller(context).also {
                        it.targetPosition = position
                        startSmoothScroll(it)
                    }
                }
            }
        }
    }
}

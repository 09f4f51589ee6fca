/*
 * Lays RecyclerView items out horizontally and replaces smooth scrolling with a fixed-duration
 * scroller that stops with the target item centered. When the RecyclerView is a
 * StatementsRecyclerView, its onSmoothEnd callback runs once the scroll stops.
 */
package com.quaratro.aienglish.widgets.layout

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.quaratro.aienglish.utils.ZPConstants
import kotlin.math.roundToInt

class HorizontalLinearLayoutManager(val context: Context): LinearLayoutManager(context) {

    private class StatementsSmoothScroller(context: Context, val onComplete: (() -> Unit)? = null): LinearSmoothScroller(context) {

        /**
         * Uses the fixed normal duration for deceleration, whatever the distance dx.
         */
        override fun calculateTimeForDeceleration(dx: Int): Int {
            return ZPConstants.AnimDuration.NORMAL.value.toInt()
        }

        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
            this.layoutManager?.let {
                // The offset equals the target's centre minus the parent's centre. With a parent
                // 1000 wide and a target at left 600 with width 200, fullWidth is 1400 and the
                // offset is 200, which moves the target's centre from 700 to 500.
                val fullWidth = targetView.width + targetView.left * 2
                val offset = ((fullWidth - it.width) / 2f).roundToInt()
                // A zero offset leaves the action unchanged, so a target that is already centered
                // does not move.
                if (offset != 0) action.update(offset, 0, ZPConstants.AnimDuration.NORMAL.value.toInt(), mDecelerateInterpolator)
            }
        }

        /**
         * Invokes the optional callback after the base scroller's own stop handling.
         */
        override fun onStop() {
            super.onStop()
            onComplete?.invoke()
        }

    }

    init {
        this.orientation = HORIZONTAL
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        if (recyclerView is StatementsRecyclerView) {
            val scroller = StatementsSmoothScroller(context, recyclerView.onSmoothEnd)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        } else if (recyclerView != null) {
            val scroller = StatementsSmoothScroller(context)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }

}

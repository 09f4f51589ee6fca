/*
 * Stops a RecyclerView drag that starts across the list's scroll axis. The instance must be added
 * to the same list as both item touch listener and scroll listener. onInterceptTouchEvent records
 * the finger's offset from where it went down. onScrollStateChanged compares that offset with the
 * list's axis when the state goes from idle to dragging. Without the touch registration, dx and dy
 * stay 0 and nothing is ever stopped.
 */
package com.quaratro.aienglish.utils.extension

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 单方向滚动: 拖动的方向与列表的滚动方向不同时停止滚动, 交给外层列表处理
 */
class SingleScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    /**
     * Last state seen by onScrollStateChanged. Offsets stop updating once it is dragging, so dx
     * and dy keep the movement that started the drag.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var scrollPointerId = -1
    private var initialTouchX = 0
    private var initialTouchY = 0
    private var dx = 0
    private var dy = 0

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrollPointerId = e.getPointerId(0)
                // Adding 0.5 before toInt rounds non-negative coordinates to the nearest pixel.
                initialTouchX = (e.x + 0.5f).toInt()
                initialTouchY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                // A new finger becomes the tracked pointer and resets the origin to where it
                // touched.
                scrollPointerId = e.getPointerId(actionIndex)
                initialTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                initialTouchY = (e.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(scrollPointerId)
                // index is -1 when the tracked pointer is not in this event, and then nothing is
                // updated.
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dx = (e.getX(index) + 0.5f).toInt() - initialTouchX
                    dy = (e.getY(index) + 0.5f).toInt() - initialTouchY
                }
            }
        }
        // Touches are only observed, never intercepted, so onTouchEvent below is never called with
        // a gesture to handle.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            recyclerView.layoutManager?.let {
                // Only lists that scroll along exactly one axis are checked. Example: a horizontal
                // list with dx = 5 and dy = 20 is stopped, while dx = 20 and dy = 5 keeps
                // scrolling.
                val horizontal = it.canScrollHorizontally()
                val vertical = it.canScrollVertically()
                // The drag started along the other axis: stop, so the list does not move diagonally.
                if (horizontal != vertical &&
                    ((horizontal && abs(dy) > abs(dx)) || (vertical && abs(dx) > abs(dy)))) {
                    recyclerView.stopScroll()
                }
            }
        }
    }
}

/*
 * Reaches the RecyclerView that a ViewPager2 holds as its first child, and attaches one enforcer
 * object to a RecyclerView as both its touch listener and its scroll listener.
 */
package com.quaratro.aienglish.utils.extension

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

val ViewPager2.recyclerView: RecyclerView
    get(){
        // If the first child is missing or is not a RecyclerView, the cast throws.
        return this.children.firstOrNull() as RecyclerView
    }

@JvmName("recyclerViewOf")
fun ViewPager2.getRecyclerView() = recyclerView

fun RecyclerView.enforceSingleScrollDirection(){
    SingleScrollDirectionEnforcer().let {
        addOnItemTouchListener(it)
        addOnScrollListener(it)
    }
}

/*
 * Stand-in for the EasyRefreshLayout library (com.ajguan.library; not served by any registry):
 * whether an EasyRefreshLayout reports load-more when its list is scrolled to the end.
 * components/fragment/ZPMutableListFragment.kt sets NONE; COMMON_MODEL is the layout's default.
 */
package com.ajguan.library;

public enum LoadModel {
    /** onLoadMore fires each time the list is scrolled to its end. */
    COMMON_MODEL,
    /** onLoadMore never fires. */
    NONE
}

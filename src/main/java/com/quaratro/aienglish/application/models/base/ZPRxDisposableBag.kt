/*
 * Collects disposables; cleanDisposableBag disposes each non-null one, then empties the list.
 */
package com.quaratro.aienglish.application.models.base

import io.reactivex.rxjava3.disposables.Disposable

open class ZPRxDisposableBag {
    val disposableBag = mutableListOf<Disposable?>()

    fun cleanDisposableBag() {
        disposableBag.forEach {
            it?.dispose()
        }
        disposableBag.clear()
    }
}

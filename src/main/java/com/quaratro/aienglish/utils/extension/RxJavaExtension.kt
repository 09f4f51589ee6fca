/*
 * Extension functions that add subscriptions to a collection or CompositeDisposable so they can be
 * disposed together, and that subscribe Observable, Single and Maybe streams with a single
 * callback. forUI and onMain switch delivery to the Android main thread. Every subscribe helper
 * passes an empty lambda for the callback it does not take, so a stream with no error callback
 * drops its error instead of sending it to RxJava's global error handler.
 */
package com.quaratro.aienglish.utils.extension

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Rx分发管理
 */
inline fun Disposable.recycle(bag: MutableCollection<in Disposable>): Disposable {
    // Returns the same Disposable, so the call can sit in the middle of a chain.
    bag.add(this)
    return this
}
inline fun Disposable.recycle(bag: CompositeDisposable): Disposable {
    bag.add(this)
    return this
}
/**
 * Unlike recycle it returns Unit, so it can only end a chain.
 */
inline fun Disposable.discard(bag: MutableCollection<in Disposable>) {
    bag.add(this)
}
/**
 * RxJava扩展
 */
fun <T> Observable<T>.forUI() = observeOn(AndroidSchedulers.mainThread())
fun <T> Observable<T>.onSuccess(c: (T) -> Unit) =
    subscribe(c, {})
fun <T> Observable<T>.onError(c: (Throwable) -> Unit) =
    subscribe({}, c)
fun <T> Observable<T>.execute() = subscribe({}, {})
fun <T> Observable<T>.onMain(c: (T) -> Unit) = forUI().subscribe(c, {})


fun <T> Single<T>.onSuccess(c: (T) -> Unit) =
    subscribe(c, {})
fun <T> Single<T>.onError(c: (Throwable) -> Unit) =
    subscribe({}, c)
fun <T> Single<T>.forUI() = observeOn(AndroidSchedulers.mainThread())
fun <T> Single<T>.execute() = subscribe({}, {})
/**
 * A success calls c(value, null) and an error calls c(null, throwable), so exactly one argument
 * carries the outcome.
 */
fun <T> Single<T>.onFinish(c: (T?, Throwable?) -> Unit) =
    subscribe({ c(it, null) }, { c(null, it) })

fun <T> Single<T>.onMain(c: (T) -> Unit) = forUI().subscribe(c, {})
fun <T> Maybe<T>.onSuccess(c: (T) -> Unit) =
    subscribe(c, {})
fun <T> Maybe<T>.onError(c: (Throwable) -> Unit) =
    subscribe({}, c)
fun <T> Maybe<T>.forUI() = observeOn(AndroidSchedulers.mainThread())
fun <T> Maybe<T>.execute() = subscribe({}, {})

fun <T> Maybe<T>.onMain(c: (T) -> Unit) = forUI().subscribe(c, {})

/*
 * Base fragment that reports its own visibility changes through an optional callback and can add
 * or remove itself. Its lifecycle callbacks from attach to detach, hidden changes, and its view's
 * window attach and detach all run one shared check. That check compares isVisible with the last
 * reported value and calls the callback only when the two differ. Subclasses put Rx disposables
 * into a shared bag, which is disposed and emptied in onDestroy. popup adds the fragment to the
 * back stack with a deferred commit, embed adds it at once without the back stack, and fallOff
 * removes it at once.
 */
package com.quaratro.aienglish.components.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 可见性变化时回调 onVisibleChanged
 */
abstract class ZPFragment : Fragment(), View.OnAttachStateChangeListener {
    /**
     * Receives the new visibility each time it differs from the last reported value; while null,
     * changes are still tracked but not reported.
     */
    var onVisibleChanged: ((Boolean) -> Unit)? = null

    /**
     * Starts false, so a fragment that never becomes visible never triggers the callback.
     */
    private var visibleLast: Boolean = false

    /**
     * Fires only on a change: if onStart sees isVisible true while visibleLast is false, it stores
     * true and invokes with true, and a later onResume that still sees true does nothing.
     */
    private fun notifyVisibleChangedIfNeed() {
        if (visibleLast != isVisible) {
            visibleLast = isVisible
            onVisibleChanged?.invoke(visibleLast)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(this::class.simpleName, "onCreate")
        super.onCreate(null)
    }

    override fun onDestroy() {
        Log.d(this::class.simpleName, "onDestroy")
        cleanDisposableBag()
        super.onDestroy()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        Log.d(this::class.simpleName, "onAttachFragment")
        super.onAttachFragment(childFragment)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Log.d(this::class.simpleName, "onHiddenChanged hidden: $hidden")
        super.onHiddenChanged(hidden)
        notifyVisibleChangedIfNeed()
    }

    /**
     * Entries may be null and are skipped on disposal; each clean empties the list, so disposables
     * added afterwards start a fresh batch.
     */
    protected val disposableBag = mutableListOf<Disposable?>()

    protected fun cleanDisposableBag() {
        disposableBag.forEach {
            it?.dispose()
        }
        disposableBag.clear()
    }

    /**
     * Pushes onto the back stack so that back navigation removes it again; the commit is deferred,
     * so the fragment may not be attached yet when this returns.
     */
    fun popup(manager: FragmentManager, parentId: Int = android.R.id.content, withAnim: Boolean = true): ZPFragment {
        val trans = manager.beginTransaction()
        if (withAnim) {
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }
        trans.add(parentId, this).addToBackStack(null)
        // 加入返回栈的事务不能用 commitNow 提交
        trans.commitAllowingStateLoss()
        return this
    }

    /**
     * Adds without the back stack and commits immediately, so the fragment is attached when this
     * returns.
     */
    fun embed(manager: FragmentManager, parentId: Int = android.R.id.content, withAnim: Boolean = false): ZPFragment {
        val trans = manager.beginTransaction()
        if (withAnim) {
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }
        trans.add(parentId, this)
        trans.commitNowAllowingStateLoss()
        return this
    }

    /**
     * parentFragmentManager throws when the fragment is not attached, so this must only be called
     * on an attached fragment.
     */
    fun fallOff(withAnim: Boolean = true): ZPFragment {
        val trans = this.parentFragmentManager.beginTransaction()
        if (withAnim) {
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }
        trans.remove(this)
        trans.commitNowAllowingStateLoss()
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(this::class.simpleName, "onViewCreated")
        // Registering here lets the view's window attach and detach also run the visibility check.
        view.addOnAttachStateChangeListener(this)
    }

    override fun onAttach(context: Context) {
        Log.d(this::class.simpleName, "onAttach")
        super.onAttach(context)
        notifyVisibleChangedIfNeed()
    }

    override fun onStart() {
        Log.d(this::class.simpleName, "onStart")
        super.onStart()
        notifyVisibleChangedIfNeed()
    }

    override fun onResume() {
        Log.d(this::class.simpleName, "onResume")
        super.onResume()
        notifyVisibleChangedIfNeed()
    }

    override fun onPause() {
        Log.d(this::class.simpleName, "onPause")
        super.onPause()
        notifyVisibleChangedIfNeed()
    }

    override fun onStop() {
        Log.d(this::class.simpleName, "onStop")
        super.onStop()
        notifyVisibleChangedIfNeed()
    }

    override fun onDetach() {
        Log.d(this::class.simpleName, "onDetach")
        super.onDetach()
        notifyVisibleChangedIfNeed()
    }

    override fun onDestroyView() {
        Log.d(this::class.simpleName, "onDestroyView")
        super.onDestroyView()
        notifyVisibleChangedIfNeed()
    }

    override fun onViewAttachedToWindow(v: View) {
        Log.d(this::class.simpleName, "onViewAttachedToWindow")
        notifyVisibleChangedIfNeed()
    }

    override fun onViewDetachedFromWindow(v: View) {
        Log.d(this::class.simpleName, "onViewDetachedFromWindow")
        notifyVisibleChangedIfNeed()
    }
}

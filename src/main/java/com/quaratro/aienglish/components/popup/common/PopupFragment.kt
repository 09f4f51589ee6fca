/*
 * Base dialog fragment for popups. It styles the dialog window on every start and disposes a list
 * of RxJava disposables when destroyed. It can be attached three ways: popup shows it as a dialog,
 * embed adds it into a container view, and fallOff removes it again. Subclasses override noDim and
 * animRes to change the dim and the window animation.
 */
package com.quaratro.aienglish.components.popup.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quaratro.aienglish.R
import io.reactivex.rxjava3.disposables.Disposable

abstract class PopupFragment: AppCompatDialogFragment() {
    protected open val noDim: Boolean = false
    protected open val animRes: Int = R.style.ZPPopupDialogAnimation
    /**
     * Subclasses add subscriptions here. cleanDisposableBag disposes them and empties the list in
     * onDestroy.
     */
    val disposableBag: MutableList<Disposable> = mutableListOf()
    /**
     * Renamed on the JVM because a plain getDisposableBag would clash with the getter generated
     * for the property above.
     */
    @JvmName("disposableBagOf") fun getDisposableBag() = disposableBag

    override fun onCreate(savedInstanceState: Bundle?) {
        // saved state is deliberately not restored
        super.onCreate(null)
    }

    override fun onDestroy() {
        cleanDisposableBag()

        super.onDestroy()
    }

    protected fun cleanDisposableBag() {
        for(d in disposableBag) {
            d?.dispose()
        }
        disposableBag.clear()
    }

    override fun onStart() {
        super.onStart()

        // Skipped when there is no dialog or no window.
        dialog?.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Copies the activity's system UI flags so the status and navigation bars look the
            // same while the popup is up.
            it.decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
            val attribute = it.attributes
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With the background transparent, the content layout draws its own shape. The window
            // spans the full width and is as tall as its content.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (noDim) {
                attribute.dimAmount = 0.0f
            } else {
                attribute.dimAmount = 0.382f
            }
            it.attributes = attribute

            // A subclass can set animRes to 0 to skip this call and keep the default window
            // animation.
            if (animRes > 0) {
                it.setWindowAnimations(animRes)
            }
        }
    }

    open fun popup(manager: FragmentManager) {
        // The timestamp gives each call a distinct tag of the form ClassName-millis.
        super.show(manager, "${this::class.simpleName}-${System.currentTimeMillis()}")
    }

    fun embed(manager: FragmentManager, parentId: Int = android.R.id.content) {
        val transaction = manager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // The fragment is added into a container view instead of being shown, so DialogFragment
        // puts its view there. Committing now, with state loss allowed, finishes the add before
        // return, even after state was saved.
        transaction.add(parentId, this).commitNowAllowingStateLoss()
    }

    fun fallOff(withAnim: Boolean = true): PopupFragment {
        // parentFragmentManager throws if the fragment is not attached. The method returns this
        // for chaining.
        val transaction = parentFragmentManager.beginTransaction()
        if (withAnim) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        }
        transaction.remove(this).commitNowAllowingStateLoss()
        return this
    }
}

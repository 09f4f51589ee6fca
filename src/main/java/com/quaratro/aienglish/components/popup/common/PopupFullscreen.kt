/*
 * An abstract full-screen dialog fragment that fills the window, copies the host activity's system
 * UI flags and plays an optional window animation. It can be shown as a dialog through popup, or
 * added to and removed from a container as an ordinary fragment through display and hidden. A back
 * press dismisses it when cancelable and otherwise finishes the host activity. Disposables put in
 * disposableBag are disposed when the fragment is destroyed, and the dismiss callback runs once
 * and is then cleared.
 */
package com.quaratro.aienglish.components.popup.common

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quaratro.aienglish.R
import io.reactivex.rxjava3.disposables.Disposable

//全屏弹窗页面，使用onBackPressed拦截返回键。
abstract class PopupFullscreen : AppCompatDialogFragment() {

    var onDismissListener: (() -> Unit)? = null
    /**
     * The var already produces a JVM method named setOnDismissListener, so this function gets
     * another JVM name to avoid a signature clash.
     */
    @JvmName("onDismissListenerSet") fun setOnDismissListener(listener: (() -> Unit)?) { onDismissListener = listener }
    /**
     * Subclasses override this; a value of zero or below skips setWindowAnimations in onStart.
     */
    protected open val animRes: Int = R.style.ZPBottomDialogAnimation
    val disposableBag = mutableListOf<Disposable?>()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Null is passed instead of savedInstanceState, so the superclass restores nothing from
        // saved state.
        super.onCreate(null)
        // The theme argument is 0 because the dialog's theme is set in onCreateDialog.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onDestroy() {
        cleanDisposableBag()
        super.onDestroy()
    }

    //region 解决View Disposable
    protected fun cleanDisposableBag() {
        // Null entries are skipped.
        disposableBag.forEach {
            if (it != null) {
                it.dispose()
            }
        }
        // Clearing stops a later call from disposing the same items again.
        disposableBag.clear()
    }
    //endregion

    final override fun onCreateDialog(savedInstanceState: Bundle?): AppCompatDialog =
            object : AppCompatDialog(requireContext(), R.style.AppTheme_Popup_Fullscreen) {
                init {
                    supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
                }

                override fun onBackPressed() {
                    // When not cancelable, back does not just stay put: it closes the whole host
                    // activity.
                    if (isCancelable) dismissAllowingStateLoss()
                    else requireActivity().finish()
                }
            }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The activity's flags are copied so the status and navigation bars look the same
            // while the popup is up.
            decorView.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
            setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This sets the dim behind the window to 0.1618.
            attributes = attributes.apply { dimAmount = 0.1618f }
            if (animRes > 0) {
                setWindowAnimations(animRes)
            }
        }
        // The dialog's dismiss goes through onDismiss, which clears the listener after calling it, so it runs at most once.
        dialog?.setOnDismissListener {
            this@PopupFullscreen.onDismiss(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
        onDismissListener = null
    }

    //region 添加和移除一个全屏对话框
    open fun display(manager: FragmentManager, parentId: Int = android.R.id.content, withAnim: Boolean = true): PopupFullscreen {
        manager.beginTransaction().apply {
            if (withAnim) setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            // Added with a container id (by default the activity's content view), the fragment is
            // placed inside that container.
            add(parentId, this@PopupFullscreen)
            commit()
        }

        return this
    }

    open fun hidden(withAnim: Boolean = true): PopupFullscreen {
        // parentFragmentManager throws IllegalStateException if the fragment is not attached, so
        // call this only after display.
        parentFragmentManager.beginTransaction().apply {
            if (withAnim) setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            remove(this@PopupFullscreen)
            commit()
        }

        return this
    }
    //endregion

    open fun popup(manager: FragmentManager) {
        // The tag joins the class name and the current time in milliseconds, so popups shown at
        // different moments get different tags.
        super.show(manager, "${this::class.simpleName}-${System.currentTimeMillis()}")
    }

}

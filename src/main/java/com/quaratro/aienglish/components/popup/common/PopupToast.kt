/*
 * Shows a short message popup as a dialog fragment that closes itself after the style's duration,
 * through an RxJava timer started when it is shown. The companion helpers build a Style, pass it
 * to the constructor that stores it in the fragment arguments, and call show. onCreateDialog and
 * onStart then read the style back to pick the layout, colours and gravity. The optional
 * completion callback runs from the timer just before dismissal, and onDismiss disposes that
 * timer.
 */
package com.quaratro.aienglish.components.popup.common

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.databinding.PopupToastMsgBinding
import com.quaratro.aienglish.databinding.PopupToastResultBinding
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.setDismiss
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class PopupToast() : PopupFragment() {
    /**
     * The style and gravity are kept in the arguments, so the fragment manager can make the toast
     * again when the activity is recreated.
     */
    constructor(style: Style, gravity: Int = Gravity.CENTER) : this() {
        arguments = bundleOf(KEY_STYLE to style, KEY_GRAVITY to gravity)
    }
    /**
     * Read from the arguments on every access, so requireArguments throws if the no-argument
     * constructor is used and no arguments are set.
     */
    private val style get() = requireArguments().getSerializable(KEY_STYLE) as Style
    private val gravity get() = requireArguments().getInt(KEY_GRAVITY)

    /**
     * Equality and hash use only the type, so message and duration never affect comparisons:
     * Style.DEFAULT.with("Hi") == Style.DEFAULT is true, and the style checks below rely on this.
     */
    class Style private constructor(
        private val type: Type,
        var message: String = "",
        var duration: Long = 2000,
        var noDims: Boolean = false,
    ) : java.io.Serializable {
        fun with(msg: String): Style {
            message = msg
            return this
        }

        override fun equals(other: Any?): Boolean {
            return other is Style && this.type == other.type
        }

        override fun toString(): String = "($type, $message, $duration)"

        override fun hashCode(): Int {
            return type.hashCode()
        }

        private enum class Type {
            DEFAULT,
            SUCCESS,
            DEFAULT_GRAY,
            SUCCESS_GRAY
        }

        companion object {
            /**
             * Each read builds a new instance, so changes made through with() or noDims on one
             * caller's style never reach another caller's.
             */
            val DEFAULT get() = Style(Type.DEFAULT)
            val SUCCESS get() = Style(Type.SUCCESS)
            val DEFAULT_GRAY get() = Style(Type.DEFAULT_GRAY)
            val SUCCESS_GRAY get() = Style(Type.SUCCESS_GRAY)
        }
    }

    /**
     * Read from the style in the arguments, so noDims must be set on the style before the toast is
     * built.
     */
    override val noDim get() = style.noDims
    private var disposable: Disposable? = null
    /**
     * Set by the two-argument show and read only when the timer fires, so it is not called if the
     * toast is closed another way, because onDismiss disposes the timer first.
     */
    private var onDismissed: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): ZPPopupDialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        val materialDialog = ZPPopupDialog(activity)
        materialDialog.setCanceledOnTouchOutside(false)
        // Plain styles pass the message text view as both container and message, so DEFAULT_GRAY's
        // dark background goes on the text view itself. Success styles use the layout's separate
        // container.
        if (style == Style.DEFAULT || style == Style.DEFAULT_GRAY) {
            val binding = PopupToastMsgBinding.inflate(activity.layoutInflater)
            materialDialog.setContentView(binding.root)
            initPopupViews(binding.txtMessage, binding.txtMessage)
        } else if (style == Style.SUCCESS || style == Style.SUCCESS_GRAY) {
            val binding = PopupToastResultBinding.inflate(activity.layoutInflater)
            materialDialog.setContentView(binding.root)
            initPopupViews(binding.container, binding.txtMessage)
        }
        return materialDialog
    }

    private fun initPopupViews(container: View, messageView: TextView) {
        messageView.text = style.message
        // Receives true when the style has an empty message.
        messageView.setDismiss(style.message.isEmpty())
        when (style) {
            Style.DEFAULT_GRAY -> {
                container.setBackgroundResource(R.drawable.shape_popup_round_large_dark)
                messageView.setTextColor(requireContext().resources.getColor(R.color.white))
            }
            Style.SUCCESS_GRAY -> {
                messageView.setTextColor(requireContext().resources.getColor(R.color.white))
                container.setBackgroundResource(R.drawable.shape_popup_round_large_dark)
                // The !! throws if the container has no img_right view. Only the success layout
                // reaches this branch.
                container.findViewById<ImageView>(R.id.img_right)!!.setImageResource(R.mipmap.toast_ok_white)
            }
        }
    }

    fun show(manager: FragmentManager, complete: (() -> Unit)? = null) {
        // Returns early when this instance is already added, so a second show call on the same
        // toast is ignored.
        if (isAdded)
            return
        if (style.duration <= 0)
            return

        // The tag ends with the style's toString, for example PopupToast(DEFAULT, Hi, 2000).
        show(manager, "${this::class.simpleName}$style")
        // Assigned after show. It still takes effect because the timer reads onDismissed only when
        // it fires, once the duration has passed.
        onDismissed = complete
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (style.duration <= 0)
            return

        super.show(manager, tag)
        // When the duration elapses, the completion callback runs first and dismiss follows.
        disposable = Observable.timer(style.duration, TimeUnit.MILLISECONDS).onMain {
            onDismissed?.let {
                it()
            }
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops a pending timer so it cannot call the callback or dismiss after the toast is
        // already gone, such as when it is closed before the duration ends.
        disposable?.dispose()
        disposable = null
    }

    override fun onStart() {
        super.onStart()
        // Only the plain styles apply the stored gravity. Success toasts ignore it.
        if (style == Style.DEFAULT || style == Style.DEFAULT_GRAY) {
            dialog?.window?.setGravity(gravity)
        }
    }

    companion object {
        private const val KEY_STYLE = "style"
        private const val KEY_GRAVITY = "gravity"

        fun show(mgr: FragmentManager, message: String, complete: (() -> Unit)? = null) {
            PopupToast(Style.DEFAULT.with(message)).show(mgr, complete)
        }

        fun showDark(mgr: FragmentManager, message: String, complete: (() -> Unit)? = null) {
            val style = Style.DEFAULT_GRAY.with(message)
            // Must happen before the constructor call, which stores the style in the arguments.
            style.noDims = true
            PopupToast(style).show(mgr, complete)
        }

        fun success(mgr: FragmentManager, message: String, complete: (() -> Unit)? = null) {
            PopupToast(Style.SUCCESS.with(message)).show(mgr, complete)
        }

        fun successDark(mgr: FragmentManager, message: String, complete: (() -> Unit)? = null) {
            PopupToast(Style.SUCCESS_GRAY.with(message)).show(mgr, complete)
        }

        fun tryAgain(mgr: FragmentManager, complete: (() -> Unit)? = null) {
            PopupToast(Style.DEFAULT.with("Try again!"), Gravity.CENTER).show(mgr, complete)
        }
    }
}

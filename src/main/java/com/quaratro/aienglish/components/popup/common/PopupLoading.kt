/*
 * A loading popup that shows a progress layout with an optional message and can't be cancelled by
 * touching outside it. The start functions build an instance, wrap the message in a Style and show
 * it through popup, which stores the style before showing so that onCreateView can read it. Style
 * equality depends only on its type, not on its message.
 */
package com.quaratro.aienglish.components.popup.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.databinding.PopupModalProgressBinding
import com.quaratro.aienglish.utils.extension.setDismiss

//遮挡提示Loading
class PopupLoading : PopupFragment() {
    override val animRes: Int = R.style.ZPPopupDialogAnimation
    private var style: Style = Style.DEFAULT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        // Throws if the fragment is not attached to an activity.
        if (null == activity) throw IllegalStateException("Activity cannot be null")

        val binding = PopupModalProgressBinding.inflate(inflater, container, false)
        // style has already been set by popup, which runs before the view is created.
        binding.txtMessage.text = style.message
        binding.txtMessage.setDismiss(style.message.isEmpty())
        return binding.root ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, once the dialog exists.
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun popup(manager: FragmentManager, style: Style = Style.DEFAULT) {
        // Set before showing; otherwise onCreateView would use the default empty message.
        this.style = style
        super.popup(manager)
    }

    companion object {
        /**
         * Returns null and shows nothing if context is not an AppCompatActivity; a null message
         * becomes an empty string.
         */
        fun start(context: Context, message: String? = null): PopupLoading? =
                (context as? AppCompatActivity)?.let {
                    PopupLoading().also { loading ->
                        it.supportFragmentManager.also { fm ->
                            loading.popup(fm, Style.DEFAULT.with(message ?: ""))
                        }
                    }
                }

        fun start(fm: FragmentManager, message: String? = null): PopupLoading =
                PopupLoading().also { loading ->
                    loading.popup(fm, Style.DEFAULT.with(message ?: ""))
                }
    }

    /**
     * message is mutable, so a Style is changed in place.
     */
    class Style private constructor (private val type: Type, var message: String = "") {


        /**
         * Mutates this instance and returns it, not a copy.
         */
        fun with(msg: String): Style {
            message = msg
            return this
        }

        /**
         * The message is ignored: two DEFAULT styles with messages "a" and "b" are equal.
         */
        override fun equals(other: Any?): Boolean =
                other is Style && type == other.type

        override fun hashCode(): Int {
            return type.hashCode()
        }

        private enum class Type {
            DEFAULT
        }

        companion object {
            /**
             * The getter builds a new instance on each access, so with() on one result never
             * changes another.
             */
            val DEFAULT: Style
                get() = Style(Type.DEFAULT)
        }
    }
}

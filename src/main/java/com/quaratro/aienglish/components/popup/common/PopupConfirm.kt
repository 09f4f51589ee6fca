/*
 * Shows a confirm popup with a left and a right button. A serializable Style held in the fragment
 * arguments picks the button labels, which button slots are used and whether an outside touch
 * closes it. A caller gets a popup from a companion factory or from a Style, then calls show with
 * an optional callback. show stores the callback, onCreateDialog inflates the layout and fills it
 * from the style, and onStart sets outside-touch cancelling. The callback gets true for the right
 * button and false for the left button or any other dismissal.
 */
package com.quaratro.aienglish.components.popup.common

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.databinding.PopupModalConfirmBinding
import com.quaratro.aienglish.utils.extension.setDismiss

class PopupConfirm(): PopupFragment() {
    /**
     * The style is kept in the arguments, so the fragment manager can make the popup again when
     * the activity is recreated.
     */
    constructor(style: Style) : this() {
        arguments = bundleOf(KEY_STYLE to style)
    }
    /**
     * Read from the arguments on every access. It throws if the popup was built with the empty
     * constructor and never given arguments. The cast expects the Style that the secondary
     * constructor put there.
     */
    private val style get() = requireArguments().getSerializable(KEY_STYLE) as Style

    /**
     * Styles come only from the companion getters, and each read returns a new object. Callers can
     * therefore change the title, message and labels with apply without touching another popup's
     * style. The private Type decides the layout branch.
     */
    class Style private constructor(
        private val type: Type,
        var title: String = "提示",
        var message: String = "",
        var leftButton: String? = null,
        var rightButton: String? = null,
    ) : java.io.Serializable {
        /**
         * The JvmName avoids a JVM signature clash with the setter Kotlin generates for the var
         * title. setMessage below is renamed for the same reason.
         */
        @JvmName("titleSet") fun setTitle(value: String) { title = value }
        @JvmName("messageSet") fun setMessage(value: String) { message = value }
        companion object {
            val DEFAULT: Style
                get() {
                    return Style(Type.DEFAULT)
                }
            val DEFAULT_CANCELABLE: Style
                get() {
                    return Style(Type.DEFAULT_CANCELABLE)
                }
            val SINGLE_PRIMARY: Style
                get() {
                    return Style(Type.SINGLE_PRIMARY)
                }
            val SINGLE_PRIMARY_CANCELABLE: Style
                get() {
                    return Style(Type.SINGLE_PRIMARY_CANCELABLE)
                }
            val SINGLE_CANCELABLE: Style
                get() {
                    return Style(Type.SINGLE_CANCELABLE)
                }
            val CHECK_VER_CANCELABLE: Style
                get() {
                    return Style(Type.CHECK_VER_CANCELABLE)
                }
        }

        override fun equals(other: Any?): Boolean {
            // Only the type is compared. A DEFAULT style with a changed title and message still
            // equals Style.DEFAULT, and the == branches in initPopupViews and onStart rely on
            // this.
            return other is Style && type == other.type
        }

        override fun toString(): String {
            // Becomes part of the fragment tag in show. The title is not included.
            return "($type, $message, $leftButton, $rightButton)"
        }

        /**
         * Uses only the type, matching equals, so styles of the same kind share a hash code.
         */
        override fun hashCode(): Int {
            return type.hashCode()
        }

        private enum class Type {
            DEFAULT,
            DEFAULT_CANCELABLE,

            /** 单按钮 **/
            SINGLE_PRIMARY,

            /** 单按钮 **/
            SINGLE_PRIMARY_CANCELABLE,
            SINGLE_CANCELABLE,

            /** 版本检查 - 立即升级 **/
            CHECK_VER_CANCELABLE,
        }
    }

    /**
     * Held only in this field, not in the arguments. show sets it, and each button clears it
     * before reporting.
     */
    private var onDetermined: ((determined: Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): ZPPopupDialog {
        val context = this.activity ?: throw IllegalStateException("Activity cannot be null")

        val dialog = ZPPopupDialog(context)
        val binding = PopupModalConfirmBinding.inflate(context.layoutInflater)
        dialog.setContentView(binding.root)
        // Views are filled inside onCreateDialog, so show must set the callback before this runs
        // for the button listeners below to be attached.
        initPopupViews(context, binding)

        return dialog
    }

    private fun initPopupViews(context: FragmentActivity, binding: PopupModalConfirmBinding) {
        binding.title.text = style.title
        binding.txtMessage.text = style.message

        // When leftButton or rightButton is null, the label falls back to a string resource. Each
        // branch below follows the same pattern with its own fallback strings.
        if (style == Style.DEFAULT || style == Style.DEFAULT_CANCELABLE) {
            binding.btnLeft.text =
                style.leftButton ?: context.getString(com.quaratro.aienglish.R.string.text_btn_cancel)
            binding.btnRight.text =
                style.rightButton ?: context.getString(com.quaratro.aienglish.R.string.text_btn_confirm)
        } else if (style == Style.SINGLE_PRIMARY || style == Style.SINGLE_PRIMARY_CANCELABLE) {
            // In both single-primary styles the left button goes through setDismiss(true) and
            // takes no label from the style. SINGLE_CANCELABLE does the same to the right button.
            binding.btnLeft.setDismiss(true)
            binding.btnRight.text =
                style.rightButton ?: context.getString(com.quaratro.aienglish.R.string.text_btn_confirm)
        } else if (style == Style.SINGLE_CANCELABLE) {
            binding.btnLeft.text =
                style.leftButton ?: context.getString(com.quaratro.aienglish.R.string.text_btn_cancel)
            binding.btnRight.setDismiss(true)
        } else if (style == Style.CHECK_VER_CANCELABLE) {
            binding.btnLeft.text =
                style.leftButton ?: context.getString(com.quaratro.aienglish.R.string.text_btn_exit_app)
            binding.btnRight.text = style.rightButton
                ?: context.getString(com.quaratro.aienglish.R.string.text_btn_update_app)
        }
        // Inside run, this is the callback captured now, so the listeners can still invoke it
        // after the field is set to null.
        onDetermined?.run {
            // noinspection AssignedValueIsNeverRead
            binding.btnLeft.setOnClickListener {
                // Clearing the field first means the onDismiss that follows dismiss() finds null.
                // The left button therefore reports only one false, and the right button's true is
                // not followed by a false.
                onDetermined = null
                dismiss()
                this.invoke(false)
            }
            // noinspection AssignedValueIsNeverRead
            binding.btnRight.setOnClickListener {
                onDetermined = null
                dismiss()
                this.invoke(true)
            }
            Unit
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs after PopupFragment.onStart has set up the window. DEFAULT and SINGLE_PRIMARY
        // ignore outside touches. The four cancelable types close on one, which reaches onDismiss
        // and reports false.
        if (style == Style.DEFAULT || style == Style.SINGLE_PRIMARY) {
            dialog?.setCanceledOnTouchOutside(false)
        } else if (style == Style.DEFAULT_CANCELABLE
            || style == Style.SINGLE_PRIMARY_CANCELABLE
            || style == Style.SINGLE_CANCELABLE
            || style == Style.CHECK_VER_CANCELABLE) {
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    fun show(manager: FragmentManager, onDetermined: ((determined: Boolean) -> Unit)? = null) {
        // A null argument leaves any callback already stored in place.
        if (onDetermined != null) {
            this.onDetermined = onDetermined
        }

        // The tag joins the class name with the style's toString, e.g. PopupConfirm(DEFAULT,
        // message, left, right).
        show(manager, this::class.simpleName + this.style.toString())
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports false for closings not made by the buttons, such as back or an outside touch.
        // After a button click the field is already null, so nothing is reported here.
        onDetermined?.invoke(false)

        super.onDismiss(dialog)
    }

    companion object {
        private const val KEY_STYLE = "style"

        /** 单按钮模式 && 不可取消 **/
        fun alert(message: String): PopupConfirm {
            // Each read of Style.SINGLE_PRIMARY builds a new Style, so setting the message here
            // changes only this popup. The title keeps its default.
            val style = Style.SINGLE_PRIMARY
            style.message = message
            style.rightButton = "我知道了"
            return PopupConfirm(style)
        }

        fun getLoginFailConfirm(): PopupConfirm =
            Style.DEFAULT
                .apply {
                    title = "登录状态失效"
                    message = "因网络错误或在其他设备登录，登录状态已失效，是否重新登录？"
                    leftButton = "继续"
                    rightButton = "重新登录"
                }
                .run { PopupConfirm(this) }

        /**
         * A property with a getter, so each read builds a new Style and a new PopupConfirm instead
         * of sharing one instance. The same holds for the two properties below.
         */
        val evaluatingZero: PopupConfirm get() =
            Style.DEFAULT
                .apply {
                    title = "继续录音？"
                    message = "没有听到声音，大声朗读出来哦~"
                    leftButton = "退出"
                    rightButton = "继续"
                }
                .run { PopupConfirm(this) }

        val cancelTaskConfirm: PopupConfirm get() =
            Style.DEFAULT
                .apply {
                    title = "退出确认"
                    message = "还未完成学习，确定要退出么？\n退出后下次将重新开始哦~"
                    leftButton = "退出"
                    rightButton = "继续"
                }
                .run { PopupConfirm(this) }

        val cancelMediaConfirm: PopupConfirm get() =
            Style.DEFAULT
                .apply {
                    title = "退出确认"
                    message = "正在录制作品中，确定要退出么？\n退出后下次将重新开始哦~"
                    leftButton = "退出"
                    rightButton = "继续"
                }
                .run { PopupConfirm(this) }

        fun getCancelAppVersionConfirm(): PopupConfirm =
            Style.CHECK_VER_CANCELABLE
                .apply {
                    title = "更新提示"
                    message = "发现新版本:\n升级到新版本，体验新功能吧~\n"
                    leftButton = "下次更新"
                    rightButton = "立即升级"
                }
                .run { PopupConfirm(this) }
    }
}

/*
 * A plain View whose background is a ZPRoundDrawable. The drawable is built from the ZPRoundButton
 * attributes at construction and can later be replaced through setStateColors with a color list
 * and a corner radius.
 */
package com.quaratro.aienglish.widgets.round

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.quaratro.aienglish.R

class ZPRoundView : View {
    constructor(context: Context) : this(context, null)

    /**
     * Uses borderlessButtonStyle as the default style attribute when this is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, R.attr.borderlessButtonStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // 从属性集合中获取自定义属性配置
        val a = context
            .obtainStyledAttributes(attrs, R.styleable.ZPRoundButton)
        // 从自定义属性中获取边框半径 如没配置则默认0
        val borderRadius = a.getDimension(1, 0f)
        // 获取ColorStateList
        val colorStateList = a.getColorStateList(3)
        // 创建自定义Drawable对象并传入ColorStateList和边框半径
        val drawable = ZPRoundDrawable(colorStateList, borderRadius)
        // 设置视图的背景为自定义的Drawable对象
        super.setBackgroundDrawable(drawable)
        // 回收自定义属性数组
        a.recycle()
    }


    /**
     * Each call builds a new drawable, so any padding or corner settings made on the previous
     * background are lost.
     */
    fun setStateColors(resId: Int, cornerRadius: Float) {
        // Resolved against this view's context; a null result becomes a transparent fill inside
        // the drawable.
        val colorStateList = AppCompatResources.getColorStateList(context, resId)
        val drawable = ZPRoundDrawable(colorStateList, cornerRadius)
        super.setBackgroundDrawable(drawable)
    }

    /**
     * Same as the resource variant, but with a list the caller already holds.
     */
    fun setStateColors(colorStateList: ColorStateList, cornerRadius: Float) {
        val drawable = ZPRoundDrawable(colorStateList, cornerRadius)
        super.setBackgroundDrawable(drawable)
    }
}

/*
 * Button whose background is always a ZPRoundDrawable. The three-argument constructor builds it
 * from styled attributes. Every setStateColors overload converts its arguments and ends in the
 * Float version, which replaces the background.
 */
package com.quaratro.aienglish.widgets.round

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import com.quaratro.aienglish.R

/**
 * Button whose background is a ZPRoundDrawable, like ZPRoundView, built from styled attributes or
 * set later by setStateColors.
 */
class ZPRoundButton : AppCompatButton {
    constructor(context: Context) : this(context, null)

    /**
     * The two-argument constructor uses R.attr.borderlessButtonStyle as the default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, R.attr.borderlessButtonStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ZPRoundButton)
        // Attributes are read by index in the ZPRoundButton styleable. A missing dimension gives
        // radius 0, and a missing color list gives null, which is passed on as is.
        val borderRadius = a.getDimension(1, 0f)
        val colorStateList = a.getColorStateList(3)
        super.setBackgroundDrawable(ZPRoundDrawable(colorStateList, borderRadius))
        // Recycled only after both values are read, because a TypedArray must not be used after
        // recycle.
        a.recycle()
    }

    fun setStateColors(resId: Int, cornerRadius: Float) =
        setStateColors(AppCompatResources.getColorStateList(context, resId), cornerRadius)

    fun setStateColors(resId: Int, cornerRadius: Int) = setStateColors(resId, cornerRadius.toFloat())

    fun setStateColors(colorStateList: ColorStateList, cornerRadius: Int) =
        setStateColors(colorStateList, cornerRadius.toFloat())

    fun setStateColors(colorStateList: ColorStateList, cornerRadius: Float) {
        super.setBackgroundDrawable(ZPRoundDrawable(colorStateList, cornerRadius))
    }
}

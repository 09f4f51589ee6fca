/*
 * Draws a background circle and a progress sector over it. The sector starts at the top and grows
 * clockwise, sized to the largest square that fits inside the padding.
 */
package com.quaratro.aienglish.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Pie countdown of the recording time: the filled sector is progress (0..100) of the circle.
 */
class ZPPieProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var progress = 0
    private val paint = Paint().apply { isAntiAlias = true }
    private val oval = RectF()

    fun setProgress(value: Int) {
        // Out-of-range values are clamped: 150 becomes 100, and -5 becomes 0.
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        oval.set(0f, 0f, size, size)
        // Centers the square in the content box. For a 100 x 60 view with no padding, size is 60
        // and the oval shifts 20 px right.
        oval.offset(paddingLeft + (width - paddingLeft - paddingRight - size) / 2, paddingTop + (height - paddingTop - paddingBottom - size) / 2)
        paint.color = Color.parseColor("#F2F6F7")
        canvas.drawOval(oval, paint)
        paint.color = Color.parseColor("#0CBCFF")
        // The sweep is 3.6 degrees per percent from -90 (the top), so progress 25 draws a
        // 90-degree quarter.
        canvas.drawArc(oval, -90f, 360f * progress / 100, true, paint)
    }
}

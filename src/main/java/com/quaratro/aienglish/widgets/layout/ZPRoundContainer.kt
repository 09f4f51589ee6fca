/*
 * Clips a frame layout's children to a rounded rectangle inset by the padding, with each corner's
 * radius set separately from XML attributes or from setCornerRadius. The radii are read into
 * fields at construction and used on every dispatchDraw to build the clip path.
 */
package com.quaratro.aienglish.widgets.layout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.quaratro.aienglish.R

open class ZPRoundContainer: FrameLayout {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.ZPRoundContainer).let {
            topLeftCornerRadius = it.getDimension(R.styleable.ZPRoundContainer_topLeftCornerRadius, 0f)
            topRightCornerRadius = it.getDimension(R.styleable.ZPRoundContainer_topRightCornerRadius, 0f)
            bottomLeftCornerRadius = it.getDimension(R.styleable.ZPRoundContainer_bottomLeftCornerRadius, 0f)
            bottomRightCornerRadius = it.getDimension(R.styleable.ZPRoundContainer_bottomRightCornerRadius, 0f)
            it.recycle()
        }
        // Forces software rendering for this view, so the path clip in dispatchDraw is applied on
        // a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private var topLeftCornerRadius = 0f
    private var topRightCornerRadius = 0f
    private var bottomLeftCornerRadius = 0f
    private var bottomRightCornerRadius = 0f

    /**
     * The arguments run clockwise from the top-left, which differs from the field order;
     * invalidate redraws with the new clip.
     */
    fun setCornerRadius(leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {
        topLeftCornerRadius = leftTop
        topRightCornerRadius = rightTop
        bottomLeftCornerRadius = leftBottom
        bottomRightCornerRadius = rightBottom
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val saveCount = canvas.save()

        // Radii come in x, y pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // each corner is circular; a radius of 0 leaves a square corner.
        val path = Path().apply {
            addRoundRect(
                RectF(
                    paddingLeft * 1.0f, paddingTop * 1.0f,
                    (canvas.width - paddingRight) * 1.0f, (canvas.height - paddingBottom) * 1.0f
                ),
                floatArrayOf(
                    topLeftCornerRadius, topLeftCornerRadius,
                    topRightCornerRadius, topRightCornerRadius,
                    bottomRightCornerRadius, bottomRightCornerRadius,
                    bottomLeftCornerRadius, bottomLeftCornerRadius
                ), Path.Direction.CW
            )
        }
        canvas.clipPath(path)

        // Only the children are clipped; the background is drawn before dispatchDraw and keeps its
        // square corners.
        super.dispatchDraw(canvas)

        // Restoring removes the clip, so anything drawn after the children is not clipped.
        canvas.restoreToCount(saveCount)
    }
}

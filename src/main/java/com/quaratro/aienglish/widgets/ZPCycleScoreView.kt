/*
 * Draws a circular score ring with four layers: a full track circle in secondaryColor, an arc in
 * progressColor that starts at the top and runs counterclockwise for progress × 360 degrees, round
 * dots at both ends of the arc, and a bordered marker dot at the anchor fraction. Every property
 * setter invalidates, so any change repaints. onLayout finishes ovalRect, which onDraw needs for
 * the arc, and pointForProgress places the end and anchor dots on the same radius as the track
 * circle.
 */
package com.quaratro.aienglish.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.quaratro.aienglish.R
import com.quaratro.aienglish.utils.ZPConstants
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class ZPCycleScoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progressColor: Int = Color.parseColor("#0CBCFF")
        set(value) {
            field = value; invalidate()
        }

    var secondaryColor: Int = Color.parseColor("#F2F6F7")
        set(value) {
            field = value; invalidate()
        }

    var anchorColor: Int = Color.parseColor("#FF9E2F")
        set(value) {
            field = value; invalidate()
        }

    var anchorBorderColor: Int = Color.parseColor("#FFFFFF")
        set(value) {
            field = value; invalidate()
        }


    /**
     * Fraction of a full turn where the marker dot sits, measured counterclockwise from the top in
     * the same way as progress.
     */
    var anchor: Float = 0f
        set(value) {
            field = value; invalidate()
        }
    /**
     * Java-callable setter under another JVM name, because the property already generates
     * setAnchor on the JVM.
     */
    @JvmName("anchorSet") fun setAnchor(value: Float) { anchor = value }

    /**
     * Fraction of the ring that is filled, where 1 draws a full circle. animToProgress drives this
     * property by name through ObjectAnimator.
     */
    var progress: Float = 0f
        set(value) {
            field = value; invalidate()
        }

    var strokeWidth: Float = 15f
        set(value) {
            field = value
            // Keeps the arc bounds inset by the stroke. During init the view has no size yet, so
            // right and bottom stay negative until onLayout sets them.
            ovalRect.set(value, value, width - value, height - value)
            invalidate()
        }

    private val paint = Paint().apply { isAntiAlias = true }
    private var ovalRect = RectF()

    fun animToProgress(progress: Float) {
        // Skips starting an animator when the view is already at the target value.
        if (this@ZPCycleScoreView.progress == progress) return
        // Animates from the current progress to the target through the progress setter, so each
        // frame repaints.
        ObjectAnimator.ofFloat(this, "progress", progress).apply {
            interpolator = DecelerateInterpolator()
            duration = ZPConstants.AnimDuration.NORMAL.value
        }.start()
    }

    init {
        // Reads the XML attributes, falling back to the same colors as the field initializers, and
        // recycles the typed array once it has been read.
        context.obtainStyledAttributes(attrs, R.styleable.ZPCycleScoreView).apply {
            progressColor = getColor(R.styleable.ZPCycleScoreView_progressColor, Color.parseColor("#0CBCFF"))
            secondaryColor = getColor(R.styleable.ZPCycleScoreView_secondaryColor, Color.parseColor("#F2F6F7"))
            anchorColor = getColor(R.styleable.ZPCycleScoreView_anchorColor, Color.parseColor("#FF9E2F"))
            anchorBorderColor = getColor(R.styleable.ZPCycleScoreView_anchorBorderColor, Color.parseColor("#FFFFFF"))
            anchor = getFloat(R.styleable.ZPCycleScoreView_anchor, 0.782f)
            progress = getFloat(R.styleable.ZPCycleScoreView_progress, 0.618f)
            strokeWidth = getDimension(R.styleable.ZPCycleScoreView_strokeWidth, resources.getDimension(R.dimen.gap_padding))
            recycle()
        }
        ovalRect.top = strokeWidth
        ovalRect.left = strokeWidth
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Right and bottom depend on the measured size, so they are set here after each layout
        // pass.
        ovalRect.right = width - strokeWidth
        ovalRect.bottom = height - strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f - strokeWidth
        val spotRadius = strokeWidth / 5f
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.color = secondaryColor
        canvas?.drawCircle(width / 2f, height / 2f, radius, paint)
        if (progress > 0f) {
            paint.color = progressColor
            // A start angle of 270 is the top of the oval, and a negative sweep runs
            // counterclockwise. For example, progress 0.25 sweeps -90 degrees and ends at the
            // left.
            canvas?.drawArc(ovalRect, 270f, -360 * progress, false, paint)
        }
        paint.style = Paint.Style.FILL
        // Round cap at the arc's starting point at the top. It keeps the current paint color,
        // which is progressColor when progress is above zero and secondaryColor otherwise.
        canvas?.drawCircle(width / 2f, strokeWidth, strokeWidth / 2f, paint)
        if (progress > 0f) {
            pointForProgress(progress).let {
                canvas?.drawCircle(it.first, it.second, strokeWidth / 2f, paint)
            }
        }
        pointForProgress(anchor).let {
            paint.color = anchorBorderColor
            // Border circle 4 pixels larger in radius than the marker dot, drawn first so the dot
            // covers its middle.
            canvas?.drawCircle(it.first, it.second, spotRadius + 4f, paint)
            paint.color = anchorColor
            canvas?.drawCircle(it.first, it.second, spotRadius, paint)
        }
    }

    private fun pointForProgress(progress: Float): Pair<Float, Float> {
        // Converts the fraction into the angle the arc uses. A fraction of 0 gives -90 degrees,
        // the top. A fraction of 0.25 gives -180 degrees, so cos is -1 and the point lands one
        // radius to the left of the centre.
        val progressAngle = Math.toRadians((-90 - 360 * progress).toDouble()).toFloat()
        val radius = min(width, height) / 2f - strokeWidth
        val x = width / 2f + radius * cos(progressAngle)
        val y = height / 2f + radius * sin(progressAngle)
        return x to y
    }

}

/*
 * A background drawable that fills a rounded rectangle with the color its ColorStateList gives for
 * the drawable's current state, with an optional tint. Bounds changes and the radius, padding and
 * corner setters all go through updateBounds, which recomputes the float drawing rectangle, the
 * integer outline rectangle and the square corner patches. draw then paints the rounded rectangle
 * and those patches with one shared Paint. State changes pick the fill color again and rebuild the
 * tint filter, and each setter calls invalidateSelf so the host redraws.
 */
package com.quaratro.aienglish.widgets.round

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

open class ZPRoundDrawable(
    backgroundColor: ColorStateList?, radius: Float,
) : Drawable() {

    /**
     * Float rectangle that is actually painted; updateBounds keeps it in step with mBoundsI.
     */
    var mBoundsF: RectF? = null
    /**
     * Integer rectangle that getOutline reports, so shadows and clipping follow the padded shape.
     */
    var mBoundsI: Rect? = null
    var mInsetForRadius: Boolean = true

    var mRadius: Float = radius
    /**
     * The single Paint shared by fill color, alpha, explicit color filter and tint.
     */
    var mPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Built from mTint and mTintMode for the current state; it is null when either of them is
     * null.
     */
    var mTintFilter: PorterDuffColorFilter? = null
    var mTint: ColorStateList? = null
    var mTintMode: PorterDuff.Mode? = PorterDuff.Mode.SRC_IN
    var mPadding: Float = 0f
    var mBackground: ColorStateList? = null
    var mInsetForPadding: Boolean = false
    /**
     * Corner patches: a non-null patch means that corner is drawn square, and updateBounds sizes
     * each one to a radius-by-radius square.
     */
    private var topLeftRectF: RectF? = null
    private var topRightRectF: RectF? = null
    private var bottomLeftRectF: RectF? = null
    private var bottomRightRectF: RectF? = null

    init {
        // setBackground only touches mBackground and the paint, so it can run before the bounds
        // objects are created.
        setBackground(backgroundColor)
        mBoundsF = RectF()
        mBoundsI = Rect()
    }

    fun setRadius(radius: Float) {
        if (radius == mRadius) {
            return
        }
        mRadius = radius
        // Passing null makes updateBounds use getBounds(); the corner patches depend on the
        // radius, so they must be rebuilt.
        updateBounds(null)
        invalidateSelf()
    }

    fun getRadius(): Float {
        return mRadius
    }

    fun setColor(color: ColorStateList?) {
        setBackground(color)
        invalidateSelf()
    }

    fun getColor(): ColorStateList? {
        return mBackground
    }

    fun getPadding(): Float {
        return mPadding
    }

    fun setBackground(color: ColorStateList?) {
        // A null list becomes transparent, which keeps the later non-null assertions on
        // mBackground valid.
        mBackground = color ?: ColorStateList.valueOf(Color.TRANSPARENT)
        // Uses the current state, so a color set while the view is pressed shows the pressed color
        // at once.
        mPaint!!.setColor(mBackground!!.getColorForState(this.state, mBackground!!.defaultColor))
    }

    /**
     * 设置内边距。insetForPadding 为 true 时，按 padding 和圆角半径内缩绘制边界。
     */
    fun setPadding(padding: Float, insetForPadding: Boolean, insetForRadius: Boolean) {
        if (padding == mPadding && mInsetForPadding == insetForPadding && mInsetForRadius == insetForRadius
        ) {
            return
        }
        mPadding = padding
        mInsetForPadding = insetForPadding
        mInsetForRadius = insetForRadius
        updateBounds(null)
        invalidateSelf()
    }

    /**
     * 参数为 false 的角用方块覆盖，绘制成直角；为 true 的角保持圆角。
     */
    fun noneRound(leftTop: Boolean, rightTop: Boolean, rightBottom: Boolean, leftBottom: Boolean) {
        // true clears the patch so the corner stays rounded; false keeps the existing patch or
        // allocates one, and updateBounds then positions it.
        topLeftRectF = if (leftTop) null else topLeftRectF ?: RectF()
        topRightRectF = if (rightTop) null else topRightRectF ?: RectF()
        bottomRightRectF = if (rightBottom) null else bottomRightRectF ?: RectF()
        bottomLeftRectF = if (leftBottom) null else bottomLeftRectF ?: RectF()
        updateBounds(null)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        var clearColorFilter: Boolean
        // Tint is applied only when no explicit color filter is set on the paint, so a filter from
        // setColorFilter takes precedence over the tint.
        if (mTintFilter == null || mPaint!!.colorFilter != null) {
            clearColorFilter = false
        } else {
            mPaint!!.colorFilter = mTintFilter
            clearColorFilter = true
        }
        canvas.drawRoundRect(mBoundsF!!, mRadius, mRadius, mPaint!!)
        // Each patch is drawn over the rounded rectangle with the same paint and fills the curved
        // gap, so that corner looks square.
        topLeftRectF?.let { canvas.drawRect(it, mPaint!!) }
        topRightRectF?.let { canvas.drawRect(it, mPaint!!) }
        bottomLeftRectF?.let { canvas.drawRect(it, mPaint!!) }
        bottomRightRectF?.let { canvas.drawRect(it, mPaint!!) }
        // Removing the temporary filter means the next draw again finds no explicit filter and
        // applies the current tint.
        if (clearColorFilter) {
            mPaint!!.colorFilter = null
        }
    }

    open fun updateBounds(bounds: Rect?) {
        val localBounds: Rect = bounds ?: getBounds()
        // Shrinks each side by the paint's stroke width.
        mBoundsF!!.set(
            localBounds.left + mPaint!!.strokeWidth,
            localBounds.top + mPaint!!.strokeWidth,
            localBounds.right - mPaint!!.strokeWidth,
            localBounds.bottom - mPaint!!.strokeWidth
        )
        mBoundsI!!.set(localBounds)
        if (mInsetForPadding) {
            val vInset: Float =
                RoundRectDrawableWithShadow.calculateVerticalPadding(mPadding, mRadius, mInsetForRadius)
            val hInset: Float =
                RoundRectDrawableWithShadow.calculateHorizontalPadding(mPadding, mRadius, mInsetForRadius)
            // ceil rounds fractional insets up, so an inset of 2.3 becomes 3 pixels; the insets
            // come from RoundRectDrawableWithShadow using padding, radius and mInsetForRadius.
            mBoundsI!!.inset(Math.ceil(hInset.toDouble()).toInt(), Math.ceil(vInset.toDouble()).toInt())
            // The padded integer rectangle replaces the stroke-inset float one.
            mBoundsF!!.set(mBoundsI!!)
        }
        // Example: mBoundsF (0,0,100,50) with radius 8 gives top-left (0,0,8,8) and bottom-right
        // (92,42,100,50).
        topLeftRectF?.set(
            mBoundsF!!.left,
            mBoundsF!!.top,
            mBoundsF!!.left + mRadius,
            mBoundsF!!.top + mRadius
        )
        topRightRectF?.set(
            mBoundsF!!.right - mRadius,
            mBoundsF!!.top,
            mBoundsF!!.right,
            mBoundsF!!.top + mRadius
        )
        bottomLeftRectF?.set(
            mBoundsF!!.left,
            mBoundsF!!.bottom - mRadius,
            mBoundsF!!.left + mRadius,
            mBoundsF!!.bottom
        )
        bottomRightRectF?.set(
            mBoundsF!!.right - mRadius,
            mBoundsF!!.bottom - mRadius,
            mBoundsF!!.right,
            mBoundsF!!.bottom
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
    }

    override fun getOutline(outline: Outline) {
        // Uses only the radius and mBoundsI, so the outline stays rounded at every corner even
        // when noneRound squared some of them.
        outline.setRoundRect(mBoundsI!!, mRadius)
    }

    override fun setAlpha(alpha: Int) {
        mPaint!!.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint!!.setColorFilter(colorFilter)
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // Always reported as translucent, whatever the color or alpha.
        return PixelFormat.TRANSLUCENT
    }

    override fun setTintList(tint: ColorStateList?) {
        mTint = tint
        mTintFilter = createTintFilter(mTint, mTintMode)
        invalidateSelf()
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        mTintMode = tintMode
        mTintFilter = createTintFilter(mTint, mTintMode)
        invalidateSelf()
    }

    override fun onStateChange(stateSet: IntArray): Boolean {
        // Falls back to the default color when no entry in the list matches stateSet.
        val newColor: Int = mBackground!!.getColorForState(stateSet, mBackground!!.defaultColor)
        val colorChanged: Boolean = newColor != mPaint!!.color
        if (colorChanged) {
            mPaint!!.color = newColor
        }
        // The tint color may depend on state, so whenever both tint and mode are set the filter is
        // rebuilt and true is returned, even if nothing changed.
        if (mTint != null && mTintMode != null) {
            mTintFilter = createTintFilter(mTint, mTintMode)
            return true
        }
        return colorChanged
    }

    override fun isStateful(): Boolean {
        return ((mTint != null && mTint!!.isStateful) || (mBackground != null && mBackground!!.isStateful)
                || super.isStateful())
    }

    open fun createTintFilter(
        tint: ColorStateList?,
        tintMode: PorterDuff.Mode?
    ): PorterDuffColorFilter? {
        if (tint == null || tintMode == null) {
            return null
        }
        // During onStateChange, getState() already holds the new set; the color is transparent
        // when the tint has no matching entry.
        val color: Int = tint.getColorForState(getState(), Color.TRANSPARENT)
        return PorterDuffColorFilter(color, tintMode)
    }
}

/*
 * Draws concentric filled circles that grow out from a minimum radius and fade as they approach
 * half the view's size. startAnimation subscribes to a 16ms interval that enlarges every radius
 * and invalidates the view; onDraw then draws the circles, drops faded ones and adds new ones, so
 * the two work together. stopAnimation, which is also called on detach, disposes the subscription,
 * after which onDraw draws nothing.
 */
package com.quaratro.aienglish.widgets.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.quaratro.aienglish.R
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.forUI
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class ZPRippleView: View {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        context.obtainStyledAttributes(attrs, R.styleable.ZPRippleView).let {
            minRadius = it.getDimension(R.styleable.ZPRippleView_initRadius, 0f)
            paint.color = it.getColor(R.styleable.ZPRippleView_color, resources.getColor(R.color.white))
            it.recycle()
        }
    }

    // 波纹
    private var rippleSeq = arrayListOf<Float>()
    // 波纹数量
    private var rippleNum = 3f
    // 最小波纹的半径
    private var minRadius = 0f

    // 画笔
    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private var disposable: Disposable? = null

    fun startAnimation() {
        // 动画已经执行，返回
        if (!(disposable?.isDisposed != false)) return
        disposable = Observable.interval(16L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .forUI()
            .subscribe {
                rippleSeq.forEachIndexed { index, value ->
                    rippleSeq[index] = value + max(1, min(5, dpToPx(0.382f)))
                }
                invalidate()
            }
    }

    fun stopAnimation() {
        disposable?.dispose()
        disposable = null
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // 动画未执行，直接返回
        if (disposable?.isDisposed != false) return
        val maxRadius = min(width / 2.0f, height / 2.0f)
        rippleSeq.forEachIndexed { index, value ->
            val alpha = ((max(0f, maxRadius - value) / maxRadius) * 255).toInt()
            if (alpha > 0) {
                paint.alpha = alpha
                canvas?.drawCircle(width / 2.0f, height / 2.0f, value, paint)
            } else {
                rippleSeq[index] = -1f
            }
        }
        rippleSeq.retainAll { it > 0 }
        // A new ripple starts when fewer than three exist and the smallest has grown past the
        // spacing; for example, maxRadius 100 and minRadius 10 give 40. With an empty list, the
        // first ripple is added at once whenever minRadius is no more than maxRadius.
        if (rippleSeq.size < rippleNum && (rippleSeq.minOrNull() ?: maxRadius) >= (maxRadius - minRadius) / rippleNum + minRadius)
            rippleSeq.add(minRadius)
    }
}

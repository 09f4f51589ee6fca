/*
 * Animates several overlapping sine waves on a transparent surface, with their height easing
 * toward a target amplitude. surfaceCreated starts a background thread that runs run, drawing a
 * frame about every 16.7ms until isDrawing is cleared by surfaceDestroyed, onDetachedFromWindow or
 * an alpha of 0. Callers set amplitudeNext; each frame moves the drawn amplitude part of the way
 * there and shifts the phase so the waves travel sideways.
 */
package com.quaratro.aienglish.widgets.media

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.quaratro.aienglish.utils.extension.dpToPx
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.sin

class ZPAudioWaveView: SurfaceView, SurfaceHolder.Callback, Runnable {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        // Puts the surface above the window and makes it transparent, so only the stroked waves
        // show.
        setZOrderOnTop(true)
        holder.apply {
            addCallback(this@ZPAudioWaveView)
            setFormat(PixelFormat.TRANSPARENT)
            surfaceHolder = this
        }
        path = Path()
        color = Color.WHITE
        strokeWidth = dpToPx(2).toFloat()
    }

    // 绘制点在 x 轴上的间隔（像素）
    private val density = 2.0
    // 波的频率
    private val frequency = 0.382
    // 绘制帧率（1000.0 / 60.0）
    private val frameRate = 1000.0 / 60.0
    // 相位偏移
    private val phaseShift = -0.0382
    // 最小振幅
    private val minAmplitude = 0.1618

    // 振幅
    private var amplitude = 0.01

    // 波的数量
    var waveNum = 5
    // 画笔颜色
    var color = Color.WHITE
        set(v) {
            field = v
            paint.color = v
        }
    // 笔画宽度
    var strokeWidth: Float = 0f
        set(v) {
            field = v
            paint.strokeWidth = v
        }
    // 期望振幅
    var amplitudeNext = minAmplitude
        set(v) {
            // Targets below minAmplitude are raised to it, so the waves never settle fully flat.
            field = Math.max(v, minAmplitude)
        }
    // 动画效果时长
    var smoothDuration = 200

    // 两侧延长的宽度
    private var extWidth = 0.0
    // 波的相位，振幅正弦函数的自变量，移动波的关键
    private var phase = phaseShift

    @Volatile
    private var isDrawing = false

    private var drawThread: Thread? = null

    private lateinit var surfaceHolder: SurfaceHolder
    private lateinit var path: Path
    private lateinit var canvas: Canvas
    private val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        // Clearing isDrawing ends the draw loop, and resetting amplitude and phase makes the next
        // showing start from the low wave.
        if (alpha <= 0) {
            visibility = View.GONE
            amplitude = minAmplitude
            phase = 0.0
            isDrawing = false
        } else {
            visibility = View.VISIBLE
        }
    }

    private fun drawing() {
        if (alpha == 0f)
            return
        canvas = surfaceHolder.lockCanvas()
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // 波函数的宽度，即 x 轴的长度
        val width = (width + extWidth)
        val centerX = width / 2.0
        val centerY = height / 2.0
        // The peak height is a quarter of the view height minus the stroke width.
        val amplitudeMax = centerY / 2 - strokeWidth
        // 波的数量
        val num = waveNum
        // x 轴终点
        val numPoints = density + width
        for (i in 0 until num) {
            // With waveNum 5 the coefficients are 1.0, 0.7, 0.4, 0.1 and -0.2, so later waves are
            // lower and the last one is flipped.
            val coefficient = (1.0 - i * 1.0 / num) * 1.5 - 0.5
            val lineAmplitude = coefficient * amplitude
            val frequency = 180 * frequency
            path.reset()
            var x = -extWidth / 2.0
            while (x < numPoints) {
                // 缩放因子
                val scaling = 1.0 - (1.0 / (width / 2.0) * (x - centerX)).pow(2.0)
                // y = A * sin(wx + φ)
                val y = amplitudeMax * scaling * lineAmplitude * sin(frequency / (width * Math.PI) * x + phase + (num / 2.0 + 1 - i - 1) / (num / 2.0 + 1)) + centerY
                if (x == -extWidth / 2.0)
                    path.moveTo(x.toFloat(), y.toFloat())
                else
                    path.lineTo(x.toFloat(), y.toFloat())
                x += density
            }
            // The middle waves are the most opaque: with five waves at full alpha, wave 0 gets 64
            // and wave 2 gets 192.
            paint.alpha = (alpha * 225 * (1.0 - ((num / 2.0 + 1 - i - 1).absoluteValue / (num / 2.0 + 1)))).toInt()
            canvas.drawPath(path, paint)
        }
        phase += phaseShift

        surfaceHolder.unlockCanvasAndPost(canvas)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        synchronized(this) {
            isDrawing = false
        }
        // Joining the thread lets it finish its last frame before the surface is released.
        drawThread?.join()
        drawThread = null
    }
    override fun surfaceCreated(holder: SurfaceHolder) {
        synchronized(this) {
            isDrawing = true
        }
        val thread = Thread(this)
        drawThread = thread
        thread.start()
    }
    override fun onDetachedFromWindow() {
        synchronized(this) {
            isDrawing = false
        }
        super.onDetachedFromWindow()
    }
    override fun run() {
        while (synchronized(this) { isDrawing }) {
            val timerCount = System.currentTimeMillis()
            try {
                drawing()
            } catch (ignored: Exception) {
            }
            var timerDiff = (System.currentTimeMillis() - timerCount).toDouble()
            if (timerDiff < frameRate)
                Thread.sleep((frameRate - timerDiff).toLong())
            val wave = abs(amplitudeNext - amplitude)
            // Each frame covers frameRate / smoothDuration of the remaining gap, which gives an
            // ease-out; going from 0.1618 toward 1.0 with 200ms, the first step is about 0.07.
            val per = wave * frameRate / smoothDuration
            if (amplitude < amplitudeNext)
                amplitude += per
            else if (amplitude > amplitudeNext)
                amplitude -= per
        }
    }
}

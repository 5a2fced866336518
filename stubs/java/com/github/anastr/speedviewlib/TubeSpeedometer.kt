// Stand-in for speedviewlib's TubeSpeedometer (not served): a plain arc filled up to the speed in the colour of the section that holds it.
package com.github.anastr.speedviewlib

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

class TubeSpeedometer(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Three equal parts of the range. */
    val sections: List<Section> = listOf(
        Section(0f, 1f / 3, Color.GREEN), Section(1f / 3, 2f / 3, Color.YELLOW), Section(2f / 3, 1f, Color.RED)
    ).onEach { it.gauge = this }

    /**
     * Unlike speedviewlib, which rejects a minSpeed that is not below maxSpeed, this stub accepts
     * any pair.
     */
    var minSpeed = 0f
        set(value) {
            field = value
            invalidate()
        }
    var maxSpeed = 100f
        set(value) {
            field = value
            invalidate()
        }

    /** While true, each drawing shows the speed off by up to 1% of the range. */
    var withTremble = false
        set(value) {
            field = value
            invalidate()
        }

    private var speed = 0f
    private var speedAnimator: ValueAnimator? = null
    private val tubeWidth: Float
    private val backColor: Int
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TubeSpeedometer)
        minSpeed = a.getFloat(R.styleable.TubeSpeedometer_sv_minSpeed, minSpeed)
        maxSpeed = a.getFloat(R.styleable.TubeSpeedometer_sv_maxSpeed, maxSpeed)
        // This stub reads sv_withTremble with a default of false; speedviewlib's gauges tremble by
        // default.
        withTremble = a.getBoolean(R.styleable.TubeSpeedometer_sv_withTremble, false)
        tubeWidth = a.getDimension(R.styleable.TubeSpeedometer_sv_speedometerWidth, 24 * resources.displayMetrics.density)
        backColor = a.getColor(R.styleable.TubeSpeedometer_sv_speedometerBackColor, Color.LTGRAY)
        a.recycle()
    }

    /** Moves to speed (kept within min..max) over moveDuration milliseconds. */
    fun speedTo(speed: Float, moveDuration: Long = 2000) {
        speedAnimator?.cancel()
        speedAnimator = ValueAnimator.ofFloat(this.speed, speed.coerceIn(minSpeed, maxSpeed)).apply {
            duration = moveDuration
            addUpdateListener {
                this@TubeSpeedometer.speed = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun setSpeedAt(speed: Float) {
        speedAnimator?.cancel()
        this.speed = speed.coerceIn(minSpeed, maxSpeed)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val half = tubeWidth / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        paint.strokeWidth = tubeWidth
        paint.color = backColor
        canvas.drawArc(oval, 135f, 270f, false, paint)
        val range = maxSpeed - minSpeed
        // Here tremble is a random offset picked on each draw, so it changes only when something
        // redraws; speedviewlib runs its own tremble animation.
        val shown = if (withTremble) speed + (Random.nextFloat() * 2 - 1) * range / 100 else speed
        val offset = if (range > 0) ((shown - minSpeed) / range).coerceIn(0f, 1f) else 0f
        paint.color = (sections.firstOrNull { offset <= it.endOffset } ?: sections.last()).color
        canvas.drawArc(oval, 135f, 270f * offset, false, paint)
    }
}

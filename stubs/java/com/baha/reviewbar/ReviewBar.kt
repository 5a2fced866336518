// Stand-in for ReviewBar (not served): five plain star outlines; the app only listens to its touches.
package com.baha.reviewbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

class ReviewBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.parseColor("#FFC107")
    }
    private val star = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cell = (32 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(cell * 5, widthMeasureSpec), resolveSize(cell, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / 5f
        val radius = minOf(cell, height.toFloat()) * 0.4f
        star.reset()
        for (n in 0 until 5) {
            val cx = cell * n + cell / 2
            for (point in 0 until 10) {
                val r = if (point % 2 == 0) radius else radius * 0.4f
                val angle = Math.toRadians(-90.0 + 36 * point)
                val x = cx + r * cos(angle).toFloat()
                val y = height / 2f + r * sin(angle).toFloat()
                if (point == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
        }
        canvas.drawPath(star, paint)
    }
}

/*
 * Draws a speed gauge made of a light gray 270° track, a dark gray needle whose angle follows the
 * current speed, an optional Glide-loaded bitmap, and the speed as text. updateSpeed and loadImage
 * only change state and call invalidate, and onDraw repaints everything from that state.
 */
package com.example.myapplication.speedtest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SpeedometerView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var speed = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = 15f
        strokeCap = Paint.Cap.ROUND
    }
    private var bitmap: Bitmap? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        // The radius depends only on width, at 0.4 of it: a 500 px wide view gets a 200 px radius.
        val radius = width / 2.5f

        paint.color = Color.LTGRAY
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 20f
        // Canvas angles run clockwise from 3 o'clock, so the track starts at 135° (lower left) and
        // sweeps 270° to 45° (lower right).
        canvas.drawArc(RectF(cx - radius, cy - radius, cx + radius, cy + radius), 135f, 270f, false, paint)

        paint.color = Color.DKGRAY
        paint.style = Paint.Style.FILL
        // Each Mbps turns the needle 2.7°, so 0 points at the track start and 100 gives 135 + 270
        // = 405°, the track end; higher speeds swing past it.
        val angle = Math.toRadians((135 + (speed * 2.7)))
        val x = cx + radius * Math.cos(angle)
        val y = cy + radius * Math.sin(angle)
        canvas.drawLine(cx, cy, x.toFloat(), y.toFloat(), paint)
        // The bitmap's top-left corner is placed at the view center, so the image is not centered
        // on it.
        bitmap?.let { canvas.drawBitmap(it, cx, cy, Paint()) }

        paint.color = Color.BLACK
        paint.textSize = 60f
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(String.format("%.2f Mbps", speed), cx, cy + 100f, paint)
    }


    fun loadImage(url: String) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    bitmap = resource
                    invalidate()  // Redraw the view with the loaded bitmap
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    bitmap = null
                }
            })
    }

    fun updateSpeed(newSpeed: Float) {
        speed = newSpeed
        invalidate()
    }
}

// Stand-in for loading-button-android's CircularProgressButton (not served): a button that hides its text and draws a spinner arc while loading.
package com.github.leandroborgesferreira.loadingbutton.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CircularProgressButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    private var loading = false
    private var savedText: CharSequence = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val oval = RectF()

    fun startAnimation() {
        if (!loading) savedText = text
        loading = true
        text = ""
    }

    /** The spinner stops; the text stays hidden until revertAnimation. */
    fun stopAnimation() {
        loading = false
        invalidate()
    }

    /** Back to the button with its text; then onAnimationEndListener runs. */
    fun revertAnimation(onAnimationEndListener: () -> Unit = {}) {
        loading = false
        text = savedText
        onAnimationEndListener()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!loading) return
        val radius = minOf(width, height) / 4f
        oval.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        paint.color = currentTextColor
        canvas.drawArc(oval, -90f, 270f, false, paint)
    }
}

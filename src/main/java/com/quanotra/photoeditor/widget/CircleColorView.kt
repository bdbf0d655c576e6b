/*
 * A round colour swatch: filled with fillColor (one colour, or a top-to-bottom gradient of
 * several). A selected swatch, or any swatch with isAlwaysDrawStroke, gets a ring in strokeColor.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class CircleColorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Setting this redraws the view. An empty list draws a transparent fill.
     */
    var fillColor: List<Int> = listOf(Color.WHITE)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Neither field redraws on change, so set them before the next draw or call invalidate.
     */
    var strokeColor: Int = Color.WHITE
    var isAlwaysDrawStroke = false

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * This redraws at once, so the ring appears or goes as soon as the selection changes.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke scales with the width; for example, 64px wide gives a 4px stroke.
        val stroke = width / 16f
        val radius = minOf(width, height) / 2f
        if (fillColor.size > 1) {
            // A new gradient spans the full height on each draw, and a null positions array spaces
            // the colours evenly.
            fillPaint.shader = LinearGradient(0f, 0f, 0f, height.toFloat(), fillColor.toIntArray(), null, Shader.TileMode.CLAMP)
        } else {
            fillPaint.shader = null
            fillPaint.color = fillColor.firstOrNull() ?: Color.TRANSPARENT
        }
        // The fill is inset by two strokes. At 64px, radius 32 and stroke 4 give a fill of radius
        // 24, a ring from 28 to 32, and a gap of one stroke between them.
        canvas.drawCircle(width / 2f, height / 2f, radius - 2 * stroke, fillPaint)
        if (isSelected || isAlwaysDrawStroke) {
            strokePaint.strokeWidth = stroke
            strokePaint.color = strokeColor
            canvas.drawCircle(width / 2f, height / 2f, radius - stroke / 2, strokePaint)
        }
    }
}

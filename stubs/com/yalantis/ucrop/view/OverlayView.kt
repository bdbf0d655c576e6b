/*
 * Stand-in for uCrop's OverlayView (com.github.yalantis:ucrop:2.2.8, not served here): the crop
 * frame over the image. The frame is the largest rectangle of the target ratio (0: the whole
 * view) inside the view less a margin, the outside is dimmed, a 3×3 grid is drawn on request, and
 * in freestyle mode (1) its corners can be dragged. Each new frame goes to the change listener.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var overlayViewChangeListener: ((RectF) -> Unit)? = null

    val cropViewRect = RectF()

    private var targetAspectRatio = 0f
    private var freestyleCropMode = 0
    private var showCropGrid = true
    private var dragCorner = -1
    private val density = resources.displayMetrics.density
    private val bounds = RectF()
    private val dimPaint = Paint().apply { color = 0x8C000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    fun setFreestyleCropMode(mode: Int) {
        freestyleCropMode = mode
    }

    fun setShowCropGrid(show: Boolean) {
        showCropGrid = show
        invalidate()
    }

    fun setTargetAspectRatio(ratio: Float) {
        targetAspectRatio = ratio
        if (width > 0) setupCropBounds()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.set(16 * density, 16 * density, w - 16 * density, h - 16 * density)
        setupCropBounds()
    }

    private fun setupCropBounds() {
        if (bounds.isEmpty) return
        cropViewRect.set(bounds)
        if (targetAspectRatio > 0f) {
            val w = min(bounds.width(), bounds.height() * targetAspectRatio)
            val h = w / targetAspectRatio
            cropViewRect.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2)
        }
        overlayViewChangeListener?.invoke(RectF(cropViewRect))
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (freestyleCropMode != 1 || cropViewRect.isEmpty) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val xs = floatArrayOf(cropViewRect.left, cropViewRect.right, cropViewRect.right, cropViewRect.left)
                val ys = floatArrayOf(cropViewRect.top, cropViewRect.top, cropViewRect.bottom, cropViewRect.bottom)
                dragCorner = (0..3).firstOrNull { abs(event.x - xs[it]) < 24 * density && abs(event.y - ys[it]) < 24 * density } ?: -1
                return dragCorner >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragCorner >= 0) {
                val minSize = 48 * density
                val x = event.x.coerceIn(bounds.left, bounds.right)
                val y = event.y.coerceIn(bounds.top, bounds.bottom)
                if (dragCorner == 0 || dragCorner == 3) cropViewRect.left = min(x, cropViewRect.right - minSize)
                else cropViewRect.right = max(x, cropViewRect.left + minSize)
                if (dragCorner < 2) cropViewRect.top = min(y, cropViewRect.bottom - minSize)
                else cropViewRect.bottom = max(y, cropViewRect.top + minSize)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragCorner >= 0) {
                dragCorner = -1
                overlayViewChangeListener?.invoke(RectF(cropViewRect))
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        if (cropViewRect.isEmpty) return
        canvas.drawRect(0f, 0f, width.toFloat(), cropViewRect.top, dimPaint)
        canvas.drawRect(0f, cropViewRect.bottom, width.toFloat(), height.toFloat(), dimPaint)
        canvas.drawRect(0f, cropViewRect.top, cropViewRect.left, cropViewRect.bottom, dimPaint)
        canvas.drawRect(cropViewRect.right, cropViewRect.top, width.toFloat(), cropViewRect.bottom, dimPaint)
        canvas.drawRect(cropViewRect, framePaint)
        if (showCropGrid) {
            for (i in 1..2) {
                val x = cropViewRect.left + cropViewRect.width() * i / 3
                val y = cropViewRect.top + cropViewRect.height() * i / 3
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, framePaint)
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, framePaint)
            }
        }
    }
}

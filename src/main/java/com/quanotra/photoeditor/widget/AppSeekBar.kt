/*
 * The app's 0–100 slider. setOnProgressChanged gets (progress, fromUser): in ALWAYS mode on every
 * change, in LAST mode a drag reports once, when the finger lifts; progress set in code is reported
 * in both modes. With the bubble on, the value (through setValueStrMapper) is drawn above the thumb
 * while dragging; parents turn clipChildren off so it shows.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The listener installed in init drives both the callbacks and the bubble redraws. Calling
 * setOnSeekBarChangeListener from outside would replace it and stop both.
 */
class AppSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle,
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    enum class SeekBarMode { ALWAYS, LAST }

    /**
     * The default is ALWAYS, which reports every change.
     */
    private var mode = SeekBarMode.ALWAYS
    private var showBubble = false
    /**
     * This is true only between the start and the stop of a touch drag, and the bubble is drawn
     * only while it is true.
     */
    private var dragging = false
    private var onProgressChanged: ((Int, Boolean) -> Unit)? = null
    private var valueStrMapper: (Int) -> String = { it.toString() }
    private var indicatorColor = Color.WHITE
    private val density = resources.displayMetrics.density
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        // The text size is 12sp, converted to pixels.
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    init {
        // The maximum is fixed at 100 here; min keeps its default of 0.
        max = 100
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set in code (fromUser false) is always reported; user changes are
                // reported only in ALWAYS mode. invalidate moves the bubble with the thumb.
                if (!fromUser || mode == SeekBarMode.ALWAYS) onProgressChanged?.invoke(progress, fromUser)
                invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                dragging = true
                invalidate()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                dragging = false
                invalidate()
                // In LAST mode the progress at lift-off is reported with fromUser true, even when
                // the drag did not change it. ALWAYS mode gets nothing here, since it was already
                // told during the drag.
                if (mode == SeekBarMode.LAST) onProgressChanged?.invoke(progress, true)
            }
        })
    }

    fun setMode(mode: SeekBarMode) {
        this.mode = mode
    }

    fun setOnProgressChanged(listener: ((progress: Int, fromUser: Boolean) -> Unit)?) {
        onProgressChanged = listener
    }

    fun isShowBubble(show: Boolean) {
        showBubble = show
        invalidate()
    }

    fun setValueStrMapper(mapper: (progress: Int) -> String) {
        valueStrMapper = mapper
    }

    fun setIndicatorColor(color: Int) {
        indicatorColor = color
        // The bubble is drawn in this same colour.
        thumbTintList = ColorStateList.valueOf(color)
    }

    fun setProgressColor(color: Int) {
        progressTintList = ColorStateList.valueOf(color)
    }

    /** Maps value linearly from [fromMin, fromMax] onto [toMin, toMax]. */
    fun mapValue(value: Int, fromMin: Float, fromMax: Float, toMin: Float, toMax: Float): Float =
        toMin + (value - fromMin) * (toMax - toMin) / (fromMax - fromMin)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showBubble || !dragging) return
        // x is the thumb centre within the padded track. For example, width 300, padding 10 on
        // each side and progress 50 of 0..100 give 10 + 280 * 50 / 100 = 150. The coerceAtLeast(1)
        // avoids dividing by zero when max equals min.
        val x = paddingLeft + (width - paddingLeft - paddingRight) * (progress - min) / (max - min).coerceAtLeast(1).toFloat()
        // Negative y values put the bubble above the view's own top, from 28dp to 4dp above it.
        val bottom = -4 * density
        val top = bottom - 24 * density
        bubblePaint.color = indicatorColor
        // The bubble is 36dp wide with 6dp corners, centred on the thumb.
        canvas.drawRoundRect(x - 18 * density, top, x + 18 * density, bottom, 6 * density, 6 * density, bubblePaint)
        // ascent is negative, so subtracting half of (ascent + descent) from the middle centres
        // the glyphs vertically in the bubble.
        canvas.drawText(valueStrMapper(progress), x, (top + bottom) / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }
}

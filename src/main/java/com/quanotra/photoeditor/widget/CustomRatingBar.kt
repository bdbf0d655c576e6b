/*
 * A row of five stars. A tap or drag picks the star under the finger (never fewer than the minimum
 * set with setMinStar) and, when the finger lifts, reports it to the star-change listener.
 * setStars only shows a value (any value above five fills every star) and reports nothing.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class CustomRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * This is the shown value. setStars may make it fractional, while touch always gives a whole
     * number.
     */
    private var rating = 0f
    /**
     * The floor applies only to touch picks; setStars ignores it.
     */
    private var minStar = 0f
    private var onStarChange: ((CustomRatingBar, Float) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val star = Path()
    /**
     * Each star is 32dp and sets the wanted size under wrap_content.
     */
    private val starSize = 32 * resources.displayMetrics.density

    fun setStars(stars: Float) {
        rating = stars
        invalidate()
    }

    fun getStars(): Float = rating

    fun setMinStar(stars: Float) {
        minStar = stars
    }

    fun setOnStarChangeListener(listener: (ratingBar: CustomRatingBar, rating: Float) -> Unit) {
        onStarChange = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted size is five stars plus padding wide and one star plus padding tall.
        // resolveSize lets an exact or at-most spec override it.
        setMeasuredDimension(
            resolveSize((starSize * STARS).toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(starSize.toInt() + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout the cell is 0 or less, so the touch is refused and later events of the
        // gesture are not delivered.
        val cell = (width - paddingLeft - paddingRight) / STARS.toFloat()
        if (cell <= 0f) return false
        // ceil turns x into a 1-based star. For example, cell 60 with no padding and x = 130 gives
        // ceil(2.17) = 3. Positions left of the first star give 0 or less and are raised to
        // minStar; positions past the right end are capped at 5.
        val picked = ceil((event.x - paddingLeft) / cell).coerceIn(minStar, STARS.toFloat())
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> setStars(picked)
            // Only ACTION_UP reports; down and move just redraw.
            MotionEvent.ACTION_UP -> {
                setStars(picked)
                // performClick is called so accessibility services see the touch as a click.
                performClick()
                onStarChange?.invoke(this, picked)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val cell = (width - paddingLeft - paddingRight) / STARS.toFloat()
        // The radius is 45% of the smaller of cell width and content height, so each star fits
        // inside its cell.
        val radius = min(cell, (height - paddingTop - paddingBottom).toFloat()) * 0.45f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until STARS) {
            val cx = paddingLeft + cell * (i + 0.5f)
            star.reset()
            for (p in 0 until 10) {
                val r = if (p % 2 == 0) radius else radius * 0.4f
                // The ten points alternate between outer and inner radius (40%), 36° apart. They
                // start at −90°, which is straight up because y grows downward.
                val a = Math.PI * (p / 5.0 - 0.5)
                val x = cx + (r * cos(a)).toFloat()
                val y = cy + (r * sin(a)).toFloat()
                if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
            // Star i, counting from 0, is filled when rating exceeds i. A rating of 2.5 fills
            // three whole stars, with no partial fill.
            paint.color = if (i < rating) FILLED else EMPTY
            canvas.drawPath(star, paint)
        }
    }

    private companion object {
        const val STARS = 5
        const val FILLED = 0xFFFFC107.toInt()
        const val EMPTY = 0xFFDDDDDD.toInt()
    }
}

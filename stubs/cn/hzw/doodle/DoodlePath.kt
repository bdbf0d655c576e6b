/*
 * Stand-in for Doodle's (cn.hzw.doodle, not served) stroke item and its pen, shape and colour
 * values. A path is kept in the bitmap's coordinates; the brush paints it in its colour, the
 * eraser clears what lies under it.
 */
package cn.hzw.doodle

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class DoodleColor(val color: Int)

enum class DoodlePen { BRUSH, ERASER }

enum class DoodleShape { HAND_WRITE }

class DoodlePath(private val pen: DoodlePen, private var color: DoodleColor, private val size: Float) {
    val path = Path()

    fun setColor(color: DoodleColor?) {
        if (color != null) this.color = color
    }

    fun draw(canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = size
            color = this@DoodlePath.color.color
            if (pen == DoodlePen.ERASER) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        canvas.drawPath(path, paint)
    }
}

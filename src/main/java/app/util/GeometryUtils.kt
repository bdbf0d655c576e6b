/*
 * Static helpers that move, grow, rotate and hit-test an axis-aligned RectF in place, writing into
 * the caller's rect. None of the mutators tilts the box, so an angle has to be kept separately and
 * given back to isPointInsideRotatedRect. Rotations turn about the rect center or a given point,
 * and scales keep the center fixed.
 */
package app.util

import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class GeometryUtils {
    companion object {
        /**
         * Instead of rotating the rect, turns the point by the opposite angle around the rect
         * center and tests it against the unrotated box; e.g. rect (0,0,10,10) at 90 degrees maps
         * point (10,5) to (5,0), which RectF.contains accepts.
         */
        fun isPointInsideRotatedRect(px: Float, py: Float, rect: RectF, angle: Float): Boolean {
            val cx = rect.centerX()
            val cy = rect.centerY()
            val cosA = cos(Math.toRadians(-angle.toDouble()))
            val sinA = sin(Math.toRadians(-angle.toDouble()))
            val px0: Double = (px - cx) * cosA - (py - cy) * sinA
            val py0: Double = (px - cx) * sinA + (py - cy) * cosA
            return rect.contains((px0 + cx).toFloat(), (py0 + cy).toFloat())
        }

        fun postRotate(rect: RectF, degree: Float) {
            val initCenterX = (rect.left + rect.right) / 2
            val initCenterY = (rect.top + rect.bottom) / 2
            val tmpLeft = rect.left
            val tmpRight = rect.right
            val tmpTop = rect.top
            val tmpBottom = rect.bottom
            rect[tmpLeft, tmpTop, tmpRight] = tmpBottom
            // Moves the center to the origin and turns both top corners, whose farthest reach
            // gives the half width and half height of the turned box's bounds; the center stays,
            // e.g. (0,0,10,20) at 90 degrees becomes (-5,5,15,15).
            rect.offset(-initCenterX, -initCenterY)

            val radian = Math.toRadians(degree.toDouble())
            val left = rect.left * cos(radian) - rect.top * sin(radian)
            val top = rect.left * sin(radian) + rect.top * cos(radian)
            val right = rect.right * cos(radian) - rect.top * sin(radian)
            val rightTop = rect.right * sin(radian) + rect.top * cos(radian)
            val halfWidth = max(abs(left), abs(right)).toFloat()
            val halfHeight = max(abs(top), abs(rightTop)).toFloat()
            rect[-halfWidth, -halfHeight, halfWidth] = halfHeight

            rect.offset(initCenterX, initCenterY)
        }

        /**
         * Hàm này sẽ zoom từ tâm của RectF
         */
        fun postScale(rect: RectF, sx: Float, sy: Float) {
            val initCenterX = (rect.left + rect.right) / 2
            val initCenterY = (rect.top + rect.bottom) / 2
            val tmpLeft = rect.left
            val tmpRight = rect.right
            val tmpTop = rect.top
            val tmpBottom = rect.bottom
            // Scales every edge about the origin, then the offset below restores the old center;
            // e.g. (0,0,10,10) with sx = sy = 2 gives (0,0,20,20), shifted by -5 to (-5,-5,15,15).
            rect[tmpLeft * sx, tmpTop * sy, tmpRight * sx] = tmpBottom * sy
            val dx = initCenterX - (rect.right + rect.left) / 2
            val dy = initCenterY - (rect.bottom + rect.top) / 2
            rect.offset(dx, dy)
        }

        fun postTranslate(rect: RectF, tx: Float, ty: Float) {
            rect.offset(tx, ty)
        }

        /**
         * Hàm này sẽ xoay RectF quanh 1 điểm bất kì
         */
        fun rotateRect(rect: RectF, cX: Float, cY: Float, rotateAngle: Float) {
            val initCx = rect.centerX()
            val initCy = rect.centerY()
            val radian = Math.toRadians(rotateAngle.toDouble())
            val sin = sin(radian).toFloat()
            val cos = cos(radian).toFloat()
            // Only the center is rotated around (cX, cY) and the rect is translated by the change,
            // so size and axis alignment stay; e.g. center (10,0) turned 90 degrees about (0,0)
            // ends at (0,10).
            val cosFactorX = (initCx - cX) * cos
            val sinFactorX = (initCy - cY) * sin
            val endX = cX + cosFactorX - sinFactorX

            val sinFactorY = (initCx - cX) * sin
            val cosFactorY = (initCy - cY) * cos
            val endY = cY + cosFactorY + sinFactorY

            val dx = endX - initCx
            val dy = endY - initCy
            rect.offset(dx, dy)
        }

        /**
         * Hàm này sẽ zoom từ tâm của RectF
         */
        fun scaleRect(rect: RectF, scale: Float) {
            val w0: Float = rect.width()
            val h0: Float = rect.height()
            // The extra size is split evenly between opposite edges, so scale 1.5 on a 10-wide
            // rect moves each side out by 2.5, and scale 0 collapses the rect to its center.
            val addW = w0 * scale - w0
            val addH = h0 * scale - h0
            rect.left = rect.left - addW / 2
            rect.top = rect.top - addH / 2
            rect.right = rect.right + addW / 2
            rect.bottom = rect.bottom + addH / 2
        }
    }
}

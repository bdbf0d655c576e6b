/*
 * Stand-in for uCrop's RotationGestureDetector (com.github.yalantis:ucrop, not served here): while
 * two fingers are down, each move reports to the listener the angle in degrees (clockwise on
 * screen is positive) the line between them turned since the last report.
 */
package com.yalantis.ucrop.util

import android.view.MotionEvent
import kotlin.math.atan2

class RotationGestureDetector(private val listener: OnRotationGestureListener) {

    fun interface OnRotationGestureListener {
        fun onRotation(rotationDetector: RotationGestureDetector): Boolean
    }

    var angle = 0f
        private set

    private var lastLineAngle: Float? = null

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (event.pointerCount >= 2) {
                val line = Math.toDegrees(
                    atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
                ).toFloat()
                lastLineAngle?.let {
                    angle = (line - it + 540f) % 360f - 180f
                    listener.onRotation(this)
                }
                lastLineAngle = line
            }
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> lastLineAngle = null
        }
        return true
    }
}

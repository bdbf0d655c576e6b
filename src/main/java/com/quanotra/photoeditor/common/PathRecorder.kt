/*
 * Forwards each drawing command to the held path and remembers the end point of the last segment,
 * because an arc command carries only its end point and SvgNodes.arcTo also needs the start.
 */
package com.quanotra.photoeditor.common

import app.template.path.PathData
import com.caverock.androidsvg.SvgNodes

class PathRecorder : SvgNodes.PathSink {

    val path = PathData()
    /**
     * Current pen position, which stays at 0,0 until the first command sets it.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var startX = 0f
    private var startY = 0f

    override fun moveTo(x: Float, y: Float) {
        path.moveTo(x, y)
        lastX = x
        lastY = y
        startX = x
        startY = y
    }

    override fun close() {
        path.close()
        lastX = startX
        lastY = startY
    }

    override fun lineTo(x: Float, y: Float) {
        path.lineTo(x, y)
        lastX = x
        lastY = y
    }

    override fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        path.cubicTo(x1, y1, x2, y2, x3, y3)
        lastX = x3
        lastY = y3
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        path.quadTo(x1, y1, x2, y2)
        lastX = x2
        lastY = y2
    }

    override fun arcTo(
        rx: Float,
        ry: Float,
        xAxisRotation: Float,
        largeArcFlag: Boolean,
        sweepFlag: Boolean,
        endX: Float,
        endY: Float,
    ) {
        // Hands over the remembered start point together with this recorder; lastX and lastY are
        // overwritten only after the call, so the call still sees the arc's start.
        SvgNodes.arcTo(lastX, lastY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, endX, endY, this)
        lastX = endX
        lastY = endY
    }
}

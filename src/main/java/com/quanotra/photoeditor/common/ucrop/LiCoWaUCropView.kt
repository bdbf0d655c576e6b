/*
 * The crop dialog's crop area: a chessboard (shown on request, for images with transparency) under
 * the image view, under uCrop's overlay frame. The image view's ratio goes to the frame, and each
 * new frame goes back to the image view as its crop rectangle.
 */
package com.quanotra.photoeditor.common.ucrop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yalantis.ucrop.view.OverlayView

class LiCoWaUCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Each added child is drawn above the ones added before it. Added first, the chessboard lies
     * lowest and shows only where the image above it is transparent.
     */
    private val chessboard = ChessboardView(context)

    val cropImageView = LiCoWaTransformImageView(context)

    val overlayView = OverlayView(context)

    var showChessboard: Boolean
        get() = chessboard.visibility == View.VISIBLE
        set(value) {
            // The chessboard's matrix is refreshed when its visibility changes, so once shown it
            // lines up with where the image is now.
            chessboard.visibility = if (value) View.VISIBLE else View.GONE
            updateChessboardImageMatrix()
        }

    init {
        chessboard.visibility = View.GONE
        addView(chessboard, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(cropImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The ratio flows from the image to the overlay, and each crop rectangle flows from the
        // overlay back to the image.
        cropImageView.cropBoundsChangeListener = { overlayView.setTargetAspectRatio(it) }
        overlayView.overlayViewChangeListener = {
            cropImageView.setCropRect(it)
            updateChessboardImageMatrix()
        }
    }

    /** Lays the chessboard under the image where the image now is on screen. */
    fun updateChessboardImageMatrix() {
        val drawable = cropImageView.drawable
        // set copies the matrix values rather than sharing the matrix. The chessboard therefore
        // keeps its last position until this method runs again.
        chessboard.imageMatrix.set(cropImageView.imageMatrix)
        // With no drawable, the size is 0 and onDraw draws nothing.
        chessboard.imageWidth = drawable?.intrinsicWidth ?: 0
        chessboard.imageHeight = drawable?.intrinsicHeight ?: 0
        chessboard.invalidate()
    }

    private class ChessboardView(context: Context) : View(context) {
        val imageMatrix = Matrix()
        var imageWidth = 0
        var imageHeight = 0
        /**
         * Each cell is 8 dp on a side; at density 3 that is 24 px.
         */
        private val cell = 8 * resources.displayMetrics.density
        private val light = Paint().apply { color = 0xFFFFFFFF.toInt() }
        private val dark = Paint().apply { color = 0xFFCCCCCC.toInt() }
        private val clip = Path()

        override fun onDraw(canvas: Canvas) {
            if (imageWidth == 0 || imageHeight == 0) return
            // These are the image's corners in its own pixels, clockwise from top-left, mapped to
            // view coordinates. For a 100×50 image scaled by 2 and moved by (10,20), they become
            // (10,20), (210,20), (210,120) and (10,120).
            val corners = floatArrayOf(0f, 0f, imageWidth.toFloat(), 0f, imageWidth.toFloat(), imageHeight.toFloat(), 0f, imageHeight.toFloat())
            imageMatrix.mapPoints(corners)
            clip.reset()
            clip.moveTo(corners[0], corners[1])
            // A path is used instead of a rect because a turned image maps to a tilted
            // quadrilateral.
            for (i in 1..3) clip.lineTo(corners[2 * i], corners[2 * i + 1])
            clip.close()
            canvas.save()
            // save and restore keep the clip to this draw only.
            canvas.clipPath(clip)
            var row = 0
            var y = 0f
            // The grid starts at the view's origin and not at the image, so the squares stay fixed
            // while the image moves. The last row and column may run past the edge and are
            // clipped.
            while (y < height) {
                var x = 0f
                var column = 0
                while (x < width) {
                    // Parity alternates the colours. Row 0 column 0 is light, row 0 column 1 is
                    // dark, and row 1 column 0 is dark.
                    canvas.drawRect(x, y, x + cell, y + cell, if ((row + column) % 2 == 0) light else dark)
                    x += cell
                    column++
                }
                y += cell
                row++
            }
            canvas.restore()
        }
    }
}

/*
 * The crop dialog's image view: uCrop's CropImageView that the user moves with one finger, scales
 * with two and turns with two, and that tells its TransformImageListener about loading and every
 * move, scale and turn. When the fingers lift, the image is brought back to cover the crop frame.
 */
package com.quanotra.photoeditor.common.ucrop

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.yalantis.ucrop.util.RotationGestureDetector
import com.yalantis.ucrop.view.CropImageView

/**
 * Touches do nothing until a bitmap is loaded. After that, one finger pans, a pinch scales around
 * the fingers, and a two-finger twist turns the image around the crop centre. Lifting the fingers
 * brings the image back to cover the crop frame.
 */
class LiCoWaTransformImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CropImageView(context, attrs) {

    /**
     * Each callback runs after the base class has applied the change, so anything read inside it
     * already reflects the new image matrix.
     */
    interface TransformImageListener {
        fun onLoadComplete(drawableWidth: Int, drawableHeight: Int)

        fun onLoadFailure(e: Exception)

        fun onRotate(currentAngle: Float)

        fun onScale(currentScale: Float)

        /**
         * dx and dy are the step of this one move, not a running offset from the start.
         */
        fun onTranslate(dx: Float, dy: Float)
    }

    /**
     * Only one listener is held, and setting another replaces it.
     */
    private var listener: TransformImageListener? = null
    /**
     * This is the sum of every angle passed to postRotate since the last load; it is not read back
     * from the matrix. For example, turns of 10 then -3 report 10 and then 7.
     */
    private var currentAngle = 0f

    private val moveDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // onScroll distances are the old position minus the new one, so they are negated to
            // follow the finger. A finger moving 12 px right gives distanceX -12, which becomes
            // postTranslate(12, …).
            postTranslate(-distanceX, -distanceY)
            return true
        }
    })
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the change since the previous event, not since the pinch began. For
            // example, 1.05 grows the image by 5% about the midpoint of the fingers.
            postScale(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })
    /**
     * The pivot is the crop frame's centre rather than the fingers, so the part of the image under
     * the frame's centre stays put while turning.
     */
    private val rotationDetector = RotationGestureDetector { detector ->
        postRotate(detector.angle, cropRect.centerX(), cropRect.centerY())
        true
    }

    fun setTransformImageListener(listener: TransformImageListener) {
        this.listener = listener
    }

    override fun postScale(deltaScale: Float, px: Float, py: Float) {
        super.postScale(deltaScale, px, py)
        // currentScale is read after super, so the listener gets the resulting scale rather than
        // the delta.
        listener?.onScale(currentScale)
    }

    override fun postTranslate(deltaX: Float, deltaY: Float) {
        super.postTranslate(deltaX, deltaY)
        listener?.onTranslate(deltaX, deltaY)
    }

    override fun postRotate(deltaAngle: Float, px: Float, py: Float) {
        super.postRotate(deltaAngle, px, py)
        currentAngle += deltaAngle
        listener?.onRotate(currentAngle)
    }

    override fun onImageLoaded(width: Int, height: Int) {
        currentAngle = 0f
        listener?.onLoadComplete(width, height)
    }

    override fun onImageLoadFailed(e: Exception) {
        listener?.onLoadFailure(e)
    }

    /**
     * Every detector sees every event, so a single two-finger gesture can scale, turn and pan
     * together.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        moveDetector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        rotationDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // This runs only when the gesture ends; snapping to the frame during the move would
            // pull against the finger.
            setImageToWrapCropBounds()
        }
        // Returning true claims the whole event stream, so the later MOVE and UP events keep
        // coming to this view.
        return true
    }
}

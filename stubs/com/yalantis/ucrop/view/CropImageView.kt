/*
 * Stand-in for uCrop's CropImageView (com.github.yalantis:ucrop:2.2.8, not served here): an
 * ImageView showing a bitmap (decoded from the input Uri, each side at most maxBitmapSize) through
 * its image matrix under a crop rectangle, kept covering that rectangle, and cropAndSaveImage
 * draws the part under the rectangle at the bitmap's own resolution into the output Uri. Loading
 * and cropping run on the calling thread.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

open class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** Longest side a loaded bitmap may have; larger images are decoded subsampled. */
    var maxBitmapSize = 4096

    /** Told the crop ratio whenever it changes (0 is taken as the image's own ratio). */
    var cropBoundsChangeListener: ((Float) -> Unit)? = null

    protected var bitmap: Bitmap? = null
    protected val cropRect = RectF()
    private var outputUri: Uri? = null
    private var targetAspectRatio = 0f
    private var placed = false
    private val matrixNow = Matrix()

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setImageUri(imageUri: Uri, outputUri: Uri?) {
        this.outputUri = outputUri
        val decoded = try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(imageUri).use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (max(bounds.outWidth, bounds.outHeight) / sample > maxBitmapSize) sample *= 2
            context.contentResolver.openInputStream(imageUri).use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            } ?: throw IllegalArgumentException("cannot decode $imageUri")
        } catch (e: Exception) {
            onImageLoadFailed(e)
            return
        }
        bitmap = decoded
        placed = false
        setImageBitmap(decoded)
        onImageLoaded(decoded.width, decoded.height)
        if (targetAspectRatio == 0f) setTargetAspectRatio(0f)
        if (!cropRect.isEmpty) placeImage()
    }

    fun setTargetAspectRatio(ratio: Float) {
        val image = bitmap
        targetAspectRatio = if (ratio == 0f && image != null) image.width / image.height.toFloat() else ratio
        cropBoundsChangeListener?.invoke(targetAspectRatio)
    }

    fun setCropRect(rect: RectF) {
        cropRect.set(rect)
        targetAspectRatio = rect.width() / rect.height()
        if (placed) setImageToWrapCropBounds() else placeImage()
    }

    /** Scales up and moves the image as little as needed for it to cover the crop rectangle. */
    fun setImageToWrapCropBounds() {
        val image = bitmap ?: return
        if (cropRect.isEmpty) return
        var crop = cropInBitmap()
        val scale = max(crop.width() / image.width, crop.height() / image.height)
        if (scale > 1f) {
            postScale(scale, cropRect.centerX(), cropRect.centerY())
            crop = cropInBitmap()
        }
        // Moving the image by (dx, dy) of its own pixels brings the crop rectangle inside it.
        val shift = floatArrayOf(
            if (crop.left < 0) crop.left else if (crop.right > image.width) crop.right - image.width else 0f,
            if (crop.top < 0) crop.top else if (crop.bottom > image.height) crop.bottom - image.height else 0f,
        )
        matrixNow.mapVectors(shift)
        if (shift[0] != 0f || shift[1] != 0f) postTranslate(shift[0], shift[1])
    }

    open fun postScale(deltaScale: Float, px: Float, py: Float) {
        matrixNow.postScale(deltaScale, deltaScale, px, py)
        imageMatrix = matrixNow
    }

    open fun postTranslate(deltaX: Float, deltaY: Float) {
        matrixNow.postTranslate(deltaX, deltaY)
        imageMatrix = matrixNow
    }

    open fun postRotate(deltaAngle: Float, px: Float, py: Float) {
        matrixNow.postRotate(deltaAngle, px, py)
        imageMatrix = matrixNow
    }

    /** The current scale of the image on screen. */
    val currentScale: Float
        get() = FloatArray(9).also { matrixNow.getValues(it) }.let { sqrt(it[0] * it[0] + it[3] * it[3]) }

    fun cropAndSaveImage(compressFormat: Bitmap.CompressFormat, compressQuality: Int, cropCallback: BitmapCropCallback) {
        try {
            val image = bitmap ?: throw IllegalStateException("no image loaded")
            val out = outputUri ?: throw IllegalStateException("no output uri")
            if (cropRect.isEmpty) throw IllegalStateException("no crop bounds")
            val scale = currentScale
            val width = (cropRect.width() / scale).roundToInt()
            val height = (cropRect.height() / scale).roundToInt()
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(result).apply {
                scale(1f / scale, 1f / scale)
                translate(-cropRect.left, -cropRect.top)
                drawBitmap(image, matrixNow, Paint(Paint.FILTER_BITMAP_FLAG))
            }
            val stream = if (out.scheme == "file") FileOutputStream(File(out.path!!)) else context.contentResolver.openOutputStream(out)
            stream!!.use { result.compress(compressFormat, compressQuality, it) }
            result.recycle()
            val offset = cropInBitmap()
            cropCallback.onBitmapCropped(out, offset.left.roundToInt(), offset.top.roundToInt(), width, height)
        } catch (e: Exception) {
            cropCallback.onCropFailure(e)
        }
    }

    protected open fun onImageLoaded(width: Int, height: Int) {}

    protected open fun onImageLoadFailed(e: Exception) {}

    /** Fits the image to cover the crop rectangle, centred on it. */
    private fun placeImage() {
        val image = bitmap ?: return
        if (cropRect.isEmpty) return
        val scale = max(cropRect.width() / image.width, cropRect.height() / image.height)
        placed = true
        matrixNow.reset()
        postScale(scale, 0f, 0f)
        postTranslate(cropRect.centerX() - image.width * scale / 2, cropRect.centerY() - image.height * scale / 2)
    }

    /** The crop rectangle's bounds in the bitmap's pixels. */
    private fun cropInBitmap(): RectF {
        val inverse = Matrix().also { matrixNow.invert(it) }
        val points = floatArrayOf(
            cropRect.left, cropRect.top, cropRect.right, cropRect.top,
            cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom,
        )
        inverse.mapPoints(points)
        return RectF(
            minOf(points[0], points[2], points[4], points[6]), minOf(points[1], points[3], points[5], points[7]),
            maxOf(points[0], points[2], points[4], points[6]), maxOf(points[1], points[3], points[5], points[7]),
        )
    }
}

package layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import app.template.path.MaskType
import app.template.path.PathData
import app.template.serializer.PathSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Subclasses that redeclare x, y, width and height give them their own serial names, so the names
 * do not clash with the base "x", "y", "width" and "height" in the encoded form.
 */
@Serializable
@SerialName("com.quanotra.template.layer.Mask")
sealed class Mask(@SerialName("mask_type") val type: MaskType, var color: Int = Color.parseColor("#ff888888"), var strokeWidth: Float? = null, @SerialName("x") open var x: Float, @SerialName("y") open var y: Float, @SerialName("width") open var width: Float, @SerialName("height") open var height: Float) : java.io.Serializable{

    @Serializable
    @SerialName("com.quanotra.template.layer.Mask.RectMask")
    data class RectMask(@SerialName("rectX") override var x: Float, @SerialName("rectY") override var y: Float, @SerialName("rectWidth") override var width: Float, @SerialName("rectHeight") override var height: Float, var rx: Float? = null, var ry: Float? = null) : Mask(MaskType.RECT, x = x, y = y, width = width, height = height) {

        override fun generateMaskBitmap(canvasWidth: Float, canvasHeight: Float): Bitmap? {
            return null
        }
        override fun transform(scale: Float, translateX: Float, translateY: Float) {
        }
    }

    /**
     * Bounds come from the center and radius: cX=100, cY=50, radius=20 gives x=80, y=30,
     * width=height=40.
     */
    @Serializable
    @SerialName("com.quanotra.template.layer.Mask.CircleMask")
    data class CircleMask(var cX: Float, var cY: Float, var radius: Float) : Mask(MaskType.CIRCLE, x = cX - radius, y = cY - radius, width = radius * 2, height = radius * 2){
        /**
         * The bitmap is square with a side of about canvasWidth, because width equals height. For
         * example, radius 20 and canvasWidth 200 give a factor of 5, a 200x200 bitmap and a circle
         * of radius 100.
         */
        override fun generateMaskBitmap(canvasWidth: Float,canvasHeight: Float): Bitmap? {
            // Calculate the scale factor
            val scaleFactor = canvasWidth / width

            // Calculate the scaled width and height
            val scaledWidth = (width * scaleFactor).toInt()
            val scaledHeight = (height * scaleFactor).toInt()

            // Create a new bitmap with transparent background
            val maskBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(maskBitmap)

            // Create a paint for the mask
            val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            maskPaint.color = color
            maskPaint.style = Paint.Style.FILL
            // Has no effect while the style is FILL.
            maskPaint.strokeWidth = 4.0f


            // Adjust the center point to keep the center fixed
            val scaledCenterX =  scaledWidth / 2f
            // Centering on half the bitmap makes the circle touch all four edges.
            val scaledCenterY =  scaledHeight / 2f

            // Draw the circle on the mask bitmap, with the adjusted center point
            canvas.drawCircle(scaledCenterX, scaledCenterY, radius * scaleFactor, maskPaint)

            return maskBitmap
        }
        override fun transform(scale: Float, translateX: Float, translateY: Float) {
        }
    }

    // Create a Bitmap mask for the path region
    @Serializable
    @SerialName("com.quanotra.template.layer.Mask.CustomMask")
    data class CustomMask(@Serializable(with = PathSerializer::class) val path: PathData, var radius: Float = 0f, var from: Int = 0, @SerialName("customX") override var x: Float, @SerialName("customY") override var y: Float, @SerialName("customWidth") override var width: Float, @SerialName("customHeight") override var height: Float) : Mask(MaskType.PATH, x = x, y = y, width = width, height = height) {

        override fun generateMaskBitmap(canvasWidth: Float, canvasHeight: Float): Bitmap {
            // The path is drawn at full canvas size first, then cropped to the mask bounds.
            val maskBitmap = Bitmap.createBitmap(canvasWidth.toInt(), canvasHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(maskBitmap)

            // Create a paint for the mask
            val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = this@CustomMask.color
                style = Paint.Style.FILL
                strokeWidth = 4f
            }

            // Calculate the scale factor to fit the path within the canvas width
            val pathWidth = 144f // Fixed path size

            // Path coordinates are in a 144-unit space. With canvasWidth 720 the scale is 5, so
            // x=10 and width=20 crop from 48 with a width of 104. The 2 px margin keeps
            // anti-aliased edges. The crop must lie inside the bitmap, or createBitmap throws.
            val scaleX = canvasWidth / pathWidth
            // Both axes use the width-based scale so the path keeps its aspect ratio.
            val scaleY = scaleX

            // Create a matrix to scale the path
            val matrix = Matrix()
            matrix.postScale(scaleX, scaleY) // Apply the same scale to both X and Y axes

            // Save the canvas state before applying the scaling matrix
            canvas.save()

            // Apply the scaling matrix to the canvas
            canvas.concat(matrix)

            // Draw the path on the mask bitmap with the maskPaint
            canvas.drawPath(path, maskPaint)

            // Restore the canvas state
            canvas.restore()

            // Crop the transparent areas from the mask bitmap
            val cropLeft = ((this.x * scaleX).toInt() - 2).coerceAtLeast(0)
            val cropTop = ((this.y * scaleY).toInt() - 2).coerceAtLeast(0)
            val cropRight = ((this.x * scaleX).toInt() - 2 + (this.width * scaleX).toInt() + 4).coerceAtMost(maskBitmap.width)
            val cropBottom = ((this.y * scaleY).toInt() - 2 + (this.height * scaleY).toInt() + 4).coerceAtMost(maskBitmap.height)
            val croppedMaskBitmap = Bitmap.createBitmap(
                maskBitmap,
                cropLeft,
                cropTop,
                cropRight - cropLeft,
                cropBottom - cropTop
            )

            // Recycle the original bitmap to free up memory
            maskBitmap.recycle()

            // The caller owns the cropped bitmap. The full-size one is already recycled.
            return croppedMaskBitmap
        }
        override fun transform(scale: Float, translateX: Float, translateY: Float) {
        }
    }
    /**
     * bitmap is not serialized, so it is null after decoding.
     */
    @Serializable
    @SerialName("com.quanotra.template.layer.Mask.ImageMask")
    data class ImageMask(var path: String, @Transient var bitmap: Bitmap? = null, @SerialName("imageX") override var x: Float, @SerialName("imageY") override var y: Float, @SerialName("imageWidth") override var width: Float, @SerialName("imageHeight") override var height: Float) : Mask(MaskType.IMAGE, x = x, y = y, width = width, height = height)

    /**
     * RectMask and ImageMask keep this null result.
     */
    open fun generateMaskBitmap(canvasWidth: Float, canvasHeight: Float): Bitmap?{
        return null
    }

    open fun transform(scale: Float, translateX: Float, translateY: Float){

    }
}

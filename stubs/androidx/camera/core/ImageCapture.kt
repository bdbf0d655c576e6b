/*
 * Stand-in for CameraX's ImageCapture, ImageProxy and ImageCaptureException (camera-core, not
 * served here). There is no sensor: the scene is computed at the selected resolution, an upright
 * vertical gradient whose hues follow the shot count and the lens. As a phone's camera in portrait
 * delivers it, the frame is the landscape sensor frame (the scene turned back by the lens's
 * rotation, 90 degrees for the back camera, 270 for the front one), JPEG-encoded in plane 0, with
 * that rotation in its info. Capturing with no bound camera reports an error.
 */
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.media.Image
import android.util.Size
import androidx.camera.core.resolutionselector.ResolutionSelector
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

class ImageCaptureException(message: String) : Exception(message)

interface ImageInfo {
    val rotationDegrees: Int
}

interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}

class ImageCapture private constructor(private val selector: ResolutionSelector?) : UseCase() {

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {}
        open fun onError(exception: ImageCaptureException) {}
    }

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val bound = camera
        if (bound == null) {
            executor.execute { callback.onError(ImageCaptureException("Not bound to a valid Camera")) }
            return
        }
        val size = selector.boundSize()
        val rotation = if (bound.selector.front) 270 else 90
        val jpeg = computePicture(size, bound.shots++, bound.selector.front, rotation)
        val frame = Size(maxOf(size.width, size.height), minOf(size.width, size.height))
        executor.execute { callback.onCaptureSuccess(JpegProxy(frame, rotation, jpeg)) }
    }

    private fun computePicture(size: Size, shot: Int, front: Boolean, rotation: Int): ByteArray {
        val scene = Size(minOf(size.width, size.height), maxOf(size.width, size.height))
        val bitmap = Bitmap.createBitmap(scene.width, scene.height, Bitmap.Config.ARGB_8888)
        val hue = (shot * 67f + if (front) 0f else 180f) % 360f
        val paint = Paint().apply {
            shader = LinearGradient(
                0f, 0f, 0f, scene.height.toFloat(),
                Color.HSVToColor(floatArrayOf(hue, 0.8f, 0.9f)),
                Color.HSVToColor(floatArrayOf((hue + 40f) % 360f, 0.8f, 0.4f)),
                Shader.TileMode.CLAMP
            )
        }
        Canvas(bitmap).drawRect(0f, 0f, scene.width.toFloat(), scene.height.toFloat(), paint)
        val frame = Bitmap.createBitmap(bitmap, 0, 0, scene.width, scene.height, Matrix().apply { postRotate(-rotation.toFloat()) }, true)
        val out = ByteArrayOutputStream()
        frame.compress(Bitmap.CompressFormat.JPEG, 95, out)
        bitmap.recycle()
        frame.recycle()
        return out.toByteArray()
    }

    private class JpegProxy(private val size: Size, override val rotationDegrees: Int, jpeg: ByteArray) : ImageProxy, ImageInfo {
        override val imageInfo: ImageInfo get() = this
        override val image: Image = object : Image() {
            private val plane = object : Plane() {
                override fun getRowStride() = 0
                override fun getPixelStride() = 0
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
            }
            override fun getFormat() = ImageFormat.JPEG
            override fun getWidth() = size.width
            override fun getHeight() = size.height
            override fun getTimestamp() = System.nanoTime()
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane)
            override fun close() {}
        }
        override fun close() {}
    }

    class Builder {
        private var selector: ResolutionSelector? = null
        fun setCaptureMode(mode: Int) = this
        fun setResolutionSelector(selector: ResolutionSelector) = apply { this.selector = selector }
        fun build() = ImageCapture(selector)
    }

    companion object {
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
    }
}

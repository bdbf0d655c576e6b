/*
 * Stand-in for ML Kit subject segmentation (play-services-mlkit-subject-segmentation, not served
 * here): the options builder, the client, the segmenter and its result, with the members the app
 * calls. There is no model: the subject is every pixel whose colour differs from the top-left
 * corner's (the background); the foreground bitmap keeps those pixels and makes the rest
 * transparent. The task completes at once; an input without a bitmap fails it.
 */
package com.google.mlkit.vision.segmentation.subject

import android.graphics.Bitmap
import android.graphics.Color
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.abs

class SubjectSegmenterOptions private constructor(val foregroundBitmap: Boolean) {
    class Builder {
        private var foregroundBitmap = false

        fun enableForegroundBitmap() = apply { foregroundBitmap = true }

        fun build() = SubjectSegmenterOptions(foregroundBitmap)
    }
}

class SubjectSegmentationResult(val foregroundBitmap: Bitmap?)

object SubjectSegmentation {
    @JvmStatic
    fun getClient(options: SubjectSegmenterOptions) = SubjectSegmenter(options)
}

class SubjectSegmenter internal constructor(private val options: SubjectSegmenterOptions) : AutoCloseable {
    fun process(image: InputImage): Task<SubjectSegmentationResult> {
        val source = image.bitmapInternal
            ?: return Tasks.forException(IllegalArgumentException("no bitmap in the input image"))
        return Tasks.forResult(SubjectSegmentationResult(if (options.foregroundBitmap) foreground(source) else null))
    }

    override fun close() {}

    private fun foreground(source: Bitmap): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val bg = pixels[0]
        for (i in pixels.indices) {
            val p = pixels[i]
            val diff = abs(Color.red(p) - Color.red(bg)) + abs(Color.green(p) - Color.green(bg)) +
                abs(Color.blue(p) - Color.blue(bg))
            if (diff <= TOLERANCE) pixels[i] = Color.TRANSPARENT
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    private companion object {
        const val TOLERANCE = 48
    }
}

/*
 * Makes the editor's filtered copy of a photo. A filter (or filter group) made only of the
 * editor's own steps (brightness, contrast, temperature, vignette, LUT) is applied on the CPU,
 * pixel by pixel with the formulas of GPUImage's shaders (the LUT sampled at the nearest texel,
 * alpha kept); a group holding any other GPUImage filter is rendered through GPUImage's OpenGL
 * pixel buffer. The result is written into the given bitmap when it is mutable and of the same
 * size, else into a new one.
 */
package filter

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer
import jp.co.cyberagent.android.gpuimage.PixelBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.util.Rotation
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.sqrt

class FilterApplier {
    var filter: GPUImageFilter? = null

    fun getBitmapWithFilterApplied(source: Bitmap?, reuse: Bitmap?): Bitmap? {
        val filter = filter ?: return source
        if (source == null || source.isRecycled) return null
        val steps = (filter as? GPUImageFilterGroup)?.filters ?: listOf(filter)
        if (!steps.all { it is BrightnessFilter || it is ContrastFilter || it is TemperatureFilter || it is VignetteFilter || it is LutBitmapFilter }) {
            return renderWithGl(filter, source)
        }
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val luts = steps.filterIsInstance<LutBitmapFilter>().associateWith { lut ->
            lut.bitmap?.takeUnless { it.isRecycled }?.let { IntArray(it.width * it.height).also { p -> it.getPixels(p, 0, it.width, 0, 0, it.width, it.height) } }
        }
        val c = FloatArray(3)
        for (i in pixels.indices) {
            val p = pixels[i]
            c[0] = (p shr 16 and 0xFF) / 255f
            c[1] = (p shr 8 and 0xFF) / 255f
            c[2] = (p and 0xFF) / 255f
            for (step in steps) {
                when (step) {
                    is BrightnessFilter -> for (k in 0..2) c[k] = (c[k] + step.brightness).coerceIn(0f, 1f)
                    is ContrastFilter -> for (k in 0..2) c[k] = ((c[k] - 0.5f) * step.contrast + 0.5f).coerceIn(0f, 1f)
                    is TemperatureFilter -> whiteBalance(c, step.temperature, step.tint)
                    is VignetteFilter -> {
                        val dx = (i % width + 0.5f) / width - step.vignetteCenter.x
                        val dy = (i / width + 0.5f) / height - step.vignetteCenter.y
                        val t = ((sqrt(dx * dx + dy * dy) - step.vignetteStart) / (VIGNETTE_END - step.vignetteStart)).coerceIn(0f, 1f)
                        val keep = 1f - t * t * (3f - 2f * t)
                        for (k in 0..2) c[k] *= keep
                    }
                    is LutBitmapFilter -> luts[step]?.let { lookup(c, it, step.bitmap!!.width, step.bitmap!!.height, step.intensity) }
                }
            }
            pixels[i] = (p and 0xFF000000.toInt()) or (to255(c[0]) shl 16) or (to255(c[1]) shl 8) or to255(c[2])
        }
        val out = reuse?.takeIf {
            !it.isRecycled && it.isMutable && it.width == width && it.height == height && it.config == Bitmap.Config.ARGB_8888
        } ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, width, 0, 0, width, height)
        return out
    }

    private fun to255(v: Float) = (v.coerceIn(0f, 1f) * 255f + 0.5f).toInt()

    /**
     * GPUImage's white balance: tint moves the third axis of its colour matrix, temperature mixes
     * toward a warm overlay. The matrices are read column by column, as GLSL reads them.
     */
    private fun whiteBalance(c: FloatArray, temperature: Float, tint: Float) {
        val mix = if (temperature < 5000f) 0.0004f * (temperature - 5000f) else 0.00006f * (temperature - 5000f)
        val y = 0.299f * c[0] + 0.596f * c[1] + 0.212f * c[2]
        val i = 0.587f * c[0] - 0.274f * c[1] - 0.523f * c[2]
        val q = (0.114f * c[0] - 0.322f * c[1] + 0.311f * c[2] + tint / 100f * 0.5226f * 0.1f).coerceIn(-0.5226f, 0.5226f)
        c[0] = y + i + q
        c[1] = 0.956f * y - 0.272f * i - 1.105f * q
        c[2] = 0.621f * y - 0.647f * i + 1.702f * q
        for (k in 0..2) {
            val warm = WARM[k]
            val overlay = if (c[k] < 0.5f) 2f * c[k] * warm else 1f - 2f * (1f - c[k]) * (1f - warm)
            c[k] = (c[k] + (overlay - c[k]) * mix).coerceIn(0f, 1f)
        }
    }

    /** GPUImage's 8×8-tile lookup: blue picks two tiles, red and green the texel in each. */
    private fun lookup(c: FloatArray, lut: IntArray, lutWidth: Int, lutHeight: Int, intensity: Float) {
        val blue = c[2] * 63f
        fun texel(tile: Float): Int {
            val x = ((tile % 8f) * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * c[0]) * lutWidth
            val y = (floor(tile / 8f) * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * c[1]) * lutHeight
            return lut[y.toInt().coerceIn(0, lutHeight - 1) * lutWidth + x.toInt().coerceIn(0, lutWidth - 1)]
        }
        val first = texel(floor(blue))
        val second = texel(ceil(blue))
        val f = blue - floor(blue)
        for (k in 0..2) {
            val shift = 16 - 8 * k
            val looked = ((first shr shift and 0xFF) * (1f - f) + (second shr shift and 0xFF) * f) / 255f
            c[k] += (looked - c[k]) * intensity
        }
    }

    private fun renderWithGl(filter: GPUImageFilter, source: Bitmap): Bitmap {
        val renderer = GPUImageRenderer(filter)
        renderer.setRotation(Rotation.NORMAL, false, true)
        val buffer = PixelBuffer(source.width, source.height)
        buffer.setRenderer(renderer)
        renderer.setImageBitmap(source, false)
        val result = buffer.bitmap
        filter.destroy()
        renderer.deleteImage()
        buffer.destroy()
        return result
    }

    private companion object {
        const val VIGNETTE_END = 0.75f
        val WARM = floatArrayOf(0.93f, 0.54f, 0f)
    }
}

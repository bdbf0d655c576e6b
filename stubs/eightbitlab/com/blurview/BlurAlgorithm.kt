/*
 * Stand-in for BlurView's BlurAlgorithm, RenderScriptBlur and RenderEffectBlur
 * (eightbitlab.com.blurview, not served here). Both algorithms blur on the CPU with a box blur
 * run three times, which is close to a Gaussian of the same radius.
 */
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap

interface BlurAlgorithm {
    /** Blurs [bitmap] in place with [radius] in pixels and returns it. */
    fun blur(bitmap: Bitmap, radius: Float): Bitmap

    fun destroy()
}

/** Used below API 31. */
class RenderScriptBlur(@Suppress("UNUSED_PARAMETER") context: Context) : BlurAlgorithm {
    override fun blur(bitmap: Bitmap, radius: Float): Bitmap = boxBlur(bitmap, radius)
    override fun destroy() {}
}

/** Used on API 31 and later. */
class RenderEffectBlur : BlurAlgorithm {
    override fun blur(bitmap: Bitmap, radius: Float): Bitmap = boxBlur(bitmap, radius)
    override fun destroy() {}
}

internal fun boxBlur(bitmap: Bitmap, radius: Float): Bitmap {
    val r = (radius / 3).toInt().coerceAtLeast(1)
    val w = bitmap.width
    val h = bitmap.height
    var src = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
    var dst = IntArray(w * h)
    repeat(3) {
        pass(src, dst, w, h, r, 1, w) // rows
        pass(dst, src, h, w, r, w, 1) // columns
    }
    bitmap.setPixels(src, 0, w, 0, 0, w, h)
    return bitmap
}

/** Averages each of [lines] lines of [len] pixels over a window of 2r+1, per ARGB channel. */
private fun pass(src: IntArray, dst: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
    val sum = IntArray(4)
    for (line in 0 until lines) {
        val base = line * lineStep
        sum.fill(0)
        for (i in -r..r) add(sum, src[base + i.coerceIn(0, len - 1) * step], 1)
        for (i in 0 until len) {
            val n = 2 * r + 1
            dst[base + i * step] = (sum[0] / n shl 24) or (sum[1] / n shl 16) or (sum[2] / n shl 8) or (sum[3] / n)
            add(sum, src[base + (i + r + 1).coerceAtMost(len - 1) * step], 1)
            add(sum, src[base + (i - r).coerceAtLeast(0) * step], -1)
        }
    }
}

private fun add(sum: IntArray, c: Int, sign: Int) {
    sum[0] += sign * (c ushr 24)
    sum[1] += sign * (c shr 16 and 0xff)
    sum[2] += sign * (c shr 8 and 0xff)
    sum[3] += sign * (c and 0xff)
}

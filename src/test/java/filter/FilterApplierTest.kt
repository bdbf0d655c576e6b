/*
 * Runs FilterApplier on tiny solid-colour bitmaps with a GPUImageFilterGroup of the editor's own
 * adjust and LUT filters, then reads back one pixel. The helper makes a fresh applier for each
 * call, so every assertion starts from an unfiltered photo.
 */
package filter

import android.graphics.Bitmap
import android.graphics.Color
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The editor's adjust and LUT steps change a photo's pixels as their values say, in group order. */
@RunWith(RobolectricTestRunner::class)
class FilterApplierTest {

    private fun photo(color: Int) = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Steps join the group in argument order. Pixel 1,1 is sampled, though any pixel of the
     * uniform 2x2 would give the same value.
     */
    private fun applied(photo: Bitmap, vararg steps: GPUImageFilter): Int {
        val applier = FilterApplier().apply { filter = GPUImageFilterGroup(steps.toList()) }
        return applier.getBitmapWithFilterApplied(photo, null)!!.getPixel(1, 1)
    }

    @Test
    fun brightnessThenContrastInGroupOrder() {
        // A channel of 102 is 0.4 of 255, and the expected 0.7 is 178.5, which rounds to 179.
        val grey = Color.argb(200, 102, 102, 102)
        val result = applied(
            photo(grey),
            BrightnessFilter().apply { brightness = 0.2f },
            ContrastFilter().apply { contrast = 2f },
        )
        // 0.4 + 0.2 = 0.6, then (0.6 - 0.5) * 2 + 0.5 = 0.7; alpha is kept.
        assertEquals(Color.argb(200, 179, 179, 179), result)
    }

    @Test
    fun lutMapsThroughItsTilesAndMixesByIntensity() {
        // An inverting 512×512 lookup: tile (blue) and texel (red, green) give 1 - colour.
        // Blue 85 is tile 21 (column 5, row 2).
        val pixels = IntArray(512 * 512) { i ->
            val x = i % 512
            // Tiles are 64x64, eight to a row. Row r, column c holds blue level r*8 + c, and each
            // texel's offset inside its tile gives red and green.
            val y = i / 512
            val blue = (y / 64) * 8 + x / 64
            Color.rgb(255 - (x % 64) * 255 / 63, 255 - (y % 64) * 255 / 63, 255 - blue * 255 / 63)
        }
        val lut = Bitmap.createBitmap(pixels, 512, 512, Bitmap.Config.ARGB_8888)
        // Red 0, green 255, blue 85.
        val photo = photo(Color.rgb(0, 255, 85))

        // At full intensity every channel inverts, so 0,255,85 becomes 255,0,170.
        assertEquals(Color.rgb(255, 0, 170), applied(photo, LutBitmapFilter().apply { bitmap = lut; intensity = 1f }))
        // At half intensity, original and inverted are averaged: 127.5 on every channel, which
        // rounds to 128.
        assertEquals(Color.rgb(128, 128, 128), applied(photo, LutBitmapFilter().apply { bitmap = lut; intensity = 0.5f }))
    }
}

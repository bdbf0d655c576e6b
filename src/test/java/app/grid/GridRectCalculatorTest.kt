package app.grid

import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each layout cell of a photo-booth strip gets its rectangle from the grid calculators. */
@RunWith(RobolectricTestRunner::class)
class GridRectCalculatorTest {

    @Test
    fun twoColumnsFillLeftThenRightScaledToTheBitmap() {
        val rect = Rect()
        TwoColumnGridCalculator().calculateGridRect(3, rect, 1120, 2000)
        assertEquals(Rect(580, 808, 1072, 1463), rect)
        TwoColumnGridCalculator().calculateGridRect(0, rect, 560, 1000)
        assertEquals(Rect(24, 56, 270, 383), rect)
    }
}

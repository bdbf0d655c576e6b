package mlkit.encoders

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A CommonLogParcel sent through a Parcel comes back with each value under its own field id. */
@RunWith(RobolectricTestRunner::class)
class CommonLogParcelTest {

    @Test
    fun parcelRoundTripKeepsTheFiveFields() {
        val parcel = Parcel.obtain()
        CommonLogParcel(1, 2, 3, 4, 5_000_000_000L).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = CommonLogParcel.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf(1, 2, 3, 4), listOf(back.field1, back.field2, back.field3, back.field4))
        assertEquals(5_000_000_000L, back.field5)
    }
}

/*
 * Describes a grid layout as a reference frame size plus one rectangle per cell, and carries it
 * through a Parcel. The writer emits the width, the height, the cell count and then each Rect, and
 * the creator reads them back in exactly that order.
 */
package app.grid

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class StripeGridLookup(
    val frameWidth: Int,
    val frameHeight: Int,
    val gridRects: List<Rect>,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StripeGridLookup> = StripeGridLookupCreator()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(frameWidth)
            writeInt(frameHeight)
            // The count tells the reader how many Rect entries follow, so it must be written
            // before the rectangles.
            writeInt(gridRects.size)
            gridRects.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    class StripeGridLookupCreator : Parcelable.Creator<StripeGridLookup> {

        override fun createFromParcel(parcel: Parcel): StripeGridLookup {
            val frameWidth = parcel.readInt()
            val frameHeight = parcel.readInt()
            val size = parcel.readInt()
            // The list is sized from the stored count, and each entry is read back with this
            // class's class loader.
            val gridRects = ArrayList<Rect?>(size)
            for (i in 0 until size) {
                gridRects.add(
                    parcel.readParcelable(StripeGridLookup::class.java.classLoader),
                )
            }
            // The list holds Rect? values, so it is cast to List<Rect> to fit the constructor,
            // with no check for nulls.
            @Suppress("UNCHECKED_CAST")
            return StripeGridLookup(
                frameWidth,
                frameHeight,
                gridRects as List<Rect>
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<StripeGridLookup?> {
            return arrayOfNulls(size)
        }
    }
}

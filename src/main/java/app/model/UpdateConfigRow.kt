/*
 * Holds the upgrade-check fields version, open flag and popup content, parsed by Gson and handed
 * between Android components as a Parcelable. writeToParcel writes version, then open, then lets
 * PopupContent write its own fields; createFromParcel reads them back in that same order from the
 * same parcel. A change to the order or fields on one side must be mirrored on the other, or later
 * reads pick up the wrong values.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * For the upgrade detection data
 */
data class UpdateConfigRow(
    @SerializedName("version")
    val version: String,
    @SerializedName("open")
    val open: String,
    @SerializedName("popup_content")
    val popupContent: PopupContent
) : BaseRow(), Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateConfigRow) return false

        if (version != other.version) return false
        if (open != other.open) return false
        return popupContent == other.popupContent
    }

    /**
     * Only the exact string "1" counts as open; "0", "true" or " 1" all give false.
     */
    fun isOpen(): Boolean {
        return open == "1"
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + open.hashCode()
        result = 31 * result + popupContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateConfigRow(version=$version, open=$open, popupContent=$popupContent)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(open)
        popupContent.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateConfigRow> {
        /**
         * The !! assumes both strings were non-null when written; a null there throws
         * NullPointerException, and PopupContent.CREATOR goes on reading from the parcel position
         * left after open.
         */
        override fun createFromParcel(parcel: Parcel): UpdateConfigRow {
            return UpdateConfigRow(
                parcel.readString()!!,
                parcel.readString()!!,
                PopupContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UpdateConfigRow?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one popup record read from JSON by Gson and passed between Android components as either a
 * Parcelable or a Serializable. writeToParcel and createFromParcel share a fixed field order: two
 * longs, then four strings, then one int. Any field added or moved must change both methods in
 * step, or every later value will be read into the wrong property.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PopupContent(
    @SerializedName("createTime") val createTime: Long,
    @SerializedName("updateTime") val updateTime: Long,
    @SerializedName("id") val id: String,
    @SerializedName("mark") val mark: String,
    @SerializedName("content") val content: String,
    @SerializedName("resourceType") val resourceType: String,
    @SerializedName("status") val status: Int // Availability (1: yes, otherwise: no)
) : Parcelable, java.io.Serializable {
    /**
     * Only a status of exactly 1 returns true, so 0, 2 or a negative value all return false.
     */
    fun isAvailable() = status == 1

    companion object CREATOR : Parcelable.Creator<PopupContent> {
        override fun createFromParcel(parcel: Parcel): PopupContent {
            // The reads here must match writeToParcel's order one for one, or each later value
            // shifts.
            return PopupContent(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PopupContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        dest.writeString(id)
        dest.writeString(mark)
        dest.writeString(content)
        dest.writeString(resourceType)
        dest.writeInt(status)
    }
}

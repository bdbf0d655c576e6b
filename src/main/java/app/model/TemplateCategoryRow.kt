/*
 * Holds a category row that pairs a ModuleConfig with its display name and is Parcelable by hand.
 * writeToParcel writes sort as a Serializable and then sortName, and the creator reads them back
 * in that same order. Only these two fields are written, so the inherited BaseRow fields come back
 * as their defaults.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TemplateCategoryRow(
    @SerializedName("sort")
    val sort: ModuleConfig,
    @SerializedName("sortname")
    val sortName: String = ""
) : BaseRow(), Parcelable {

    class TemplateCategoryRowCreator : Parcelable.Creator<TemplateCategoryRow> {
        override fun createFromParcel(parcel: Parcel): TemplateCategoryRow {
            // The cast and the !! depend on the write order; a parcel written any other way fails
            // here.
            return TemplateCategoryRow(parcel.readSerializable() as ModuleConfig, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TemplateCategoryRow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateCategoryRow> = TemplateCategoryRowCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(sort)
        parcel.writeString(sortName)
    }
}

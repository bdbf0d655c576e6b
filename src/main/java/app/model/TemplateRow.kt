/*
 * Holds a wallpaper template row from JSON that is passed between components as a Parcelable. The
 * template's own parcel data comes first, then the row's strings and the int type, all in one
 * fixed order. It also parses the sort string to an int, checks whether the wallpaper type is
 * supported, and maps a width and height to a preset ratio name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.quanotra.photoeditor.common.mapRatio
import com.google.gson.annotations.SerializedName
import kotlin.math.abs

data class TemplateRow(
    @SerializedName(value = "template", alternate = ["res"])
    val template: WallpaperInfo,
    @SerializedName("table_code")
    var tableCode: String? = null,
    @SerializedName("is_video_unlock")
    val isVideoUnlock: String = "0",//是否解锁视频
    @SerializedName("sort")
    val sort: String = "0",
    // 模板是否VIP
    @SerializedName("isVip")
    val isVip: String = "0",
    @SerializedName("wallpaper_type")
    val wallpaperType: Int = -1
) : BaseRow(), Parcelable {
    companion object {
        class TemplateRowCreator : Parcelable.Creator<TemplateRow> {
            override fun createFromParcel(parcel: Parcel): TemplateRow {
                // The arguments are positional and follow the write order; only tableCode may be
                // null, so it is read without !!.
                return TemplateRow(
                    WallpaperInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TemplateRow?> {
                return arrayOfNulls(size)
            }
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateRow> = TemplateRowCreator()

        // Picks the preset aspect ratio closest to width / height, falling back to "1x1".
        fun getNearestRatio(width: Float, height: Float): String {
            val ratioList = listOf("1x1", "3x4", "4x3", "16x9", "9x16", "4x5", "1x2", "2x1", "3x2", "2x3", "375x812")
            // A height of 0 makes the ratio infinite, so every difference ties and the first
            // entry, "1x1", is kept.
            val targetRatio: Float = width / height
            // minByOrNull replaces its pick only on a strictly smaller distance, so on a tie the
            // entry earlier in ratioList wins.
            return ratioList.minByOrNull { abs(targetRatio - it.mapRatio()) } ?: "1x1"
        }
    }

    /**
     * Parses the sort string; any value that does not parse, such as "" or "abc", gives 0, while
     * "12" gives 12.
     */
    fun sort(): Int {
        var sort = 0
        try {
            sort = this.sort.toInt()
        } catch (e: Exception) {
        }

        return sort
    }

    /**
     * Only still and dynamic wallpaper types pass; the default wallpaperType of -1 is rejected.
     */
    fun isSupportType(): Boolean {
        return wallpaperType == WallpaperInfo.WallpaperConstants.TYPE_STILL_WALLPAPER ||
                wallpaperType == WallpaperInfo.WallpaperConstants.TYPE_DYNAMIC_WALLPAPER
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match TemplateRowCreator exactly: the template first, then tableCode,
     * isVideoUnlock, sort and isVip, then wallpaperType as an int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        template.writeToParcel(parcel, flags)
        parcel.writeString(tableCode)
        parcel.writeString(isVideoUnlock)
        parcel.writeString(sort)
        parcel.writeString(isVip)
        parcel.writeInt(wallpaperType)
    }
}

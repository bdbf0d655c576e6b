/*
 * Holds one wallpaper record that Gson fills from JSON, accepting alternate key names for the
 * preview and resource fields, and that Android can pass between components as a Parcelable or a
 * Serializable. The URL accessors choose the long-screen or the normal variant and fall back to
 * the other one when the chosen one is empty. The predicate methods classify the record from
 * resourceType, isDynamic, wallpaperType, ratio and the preview's file suffix, and templateType
 * checks them in a fixed order. writeToParcel and WallpaperCreator must handle the same fields in
 * the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor, and keys
 * missing from the JSON keep the defaults shown here.
 */
@StabilityInferred(parameters = 0)
data class WallpaperInfo(
    @SerializedName("id") val id : Int = 0,
    @SerializedName("mode") val mode : String = "0",
    @SerializedName(value = "preview", alternate = ["wallpaperPreview"]) val preview : String = "",
    @SerializedName(value = "previewX", alternate = ["wallpaperPreviewX"]) val previewX : String = "",
    @SerializedName(value = "previewUrlInside") val previewUrlInside : String = "",
    @SerializedName(value = "islandPreview") val islandPreview : String? = "",
    @SerializedName(value = "islandSize") val islandSize : String? = "",
    @SerializedName(value = "size") val size : String? = "",
    @SerializedName(value = "islandAnimation") val islandAnimation : String? = "",
    @SerializedName(value = "quantity") var quantity : String = "0",
    @SerializedName(value = "ratio") val ratio : String? = "",
    @SerializedName(value = "resourceName") val resourceName: String? = "",
    @SerializedName(value = "resourceType") val resourceType : String = "",
    @SerializedName(value = "resourceUrl", alternate = ["wallpaperJson", "wallpaperRes"]) val resourceUrl : String = "",
    @SerializedName(value = "resourceUrlX", alternate = ["wallpaperJsonX"]) val resourceUrlX : String = "",
    @SerializedName("status") val status : Int = 1,
    @SerializedName("tag") val tag : String = "",
    @SerializedName("type") val type : String = "0",
    @SerializedName(value = "isDynamic") private val isDynamic : String = "",
    @SerializedName(value = "createTime") val createTime : Long = 0,
    @SerializedName(value = "updateTime") val updateTime : Long = 0,
    @SerializedName(value = "wallpaper_type") var wallpaperType : Int = -1,
    @SerializedName("environment") val environment: Int = ENV_PRODUCT,
) : Parcelable, java.io.Serializable {

    // Maps the four wallpaperType constants to labels; any other value, including the default -1,
    // gets the last label; toString is the only caller in this class.
    val wallpaperTypeStr : String
        inline get() {
            return when (wallpaperType) {
                TYPE_STILL_WALLPAPER -> "静态壁纸"
                TYPE_DYNAMIC_WALLPAPER -> "动态壁纸"
                TYPE_GRAVITY_WALLPAPER -> "重力壁纸"
                TYPE_RASTER_WALLPAPER -> "光栅壁纸"
                else -> "普通壁纸"
            }
        }

    // The backing property is private, so this function is the only way to read the raw string;
    // the predicates below compare it with "0" and "1".
    fun isDynamic() : String {
        return isDynamic
    }

    // True for a template whose isDynamic is "0" but whose wallpaperType is 1; also true for ratio
    // "375x812" with preview "a.webp" whatever the resourceType is.
    fun isDiyDynamicWallpaper() = (resourceType == TYPE_WALLPAPER_TEMPLATE && (isDynamic == "1" || wallpaperType == TYPE_DYNAMIC_WALLPAPER)) || (ratio == "375x812" && preview.endsWith("webp"))

    /**
     * 是否是 DIY 壁纸
     * 是 DIY 但不是动态壁纸的话，就是 DIY 静态壁纸
     */
    fun isDiyWallpaper() = (resourceType == TYPE_WALLPAPER_TEMPLATE && isDynamic == "0") || ratio == "375x812" || ratio == "375x667"

    /**
     * wallpaperType 为动态壁纸、isDynamic == 1、资源类型为动态壁纸，
     * 或 375x812 且预览图是 webp 格式
     */
    fun isDynamicWallpaper() = wallpaperType == TYPE_DYNAMIC_WALLPAPER || isDynamic == "1" || resourceType == TYPE_LIVE_WALLPAPER || (ratio == "375x812" && preview.endsWith("webp"))

    inline fun isLivePhoneWallpaper() = resourceType == TYPE_LIVE_WALLPAPER

    // Ratio alone is enough, so a template with ratio "375x667" also passes.
    inline fun isPhoneWallpaper() = ratio == "375x812" || ratio == "375x667" || resourceType == TYPE_NORMAL_WALLPAPER

    inline fun isPreviewWallpaper() = resourceType == TYPE_NORMAL_WALLPAPER || resourceType == TYPE_LIVE_WALLPAPER

    fun mode() = WallpaperMode.fromString(mode)

    // For example, with isLongScreen true and previewX empty, preview is returned; the result is
    // empty only when both fields are empty.
    fun previewUrl(isLongScreen : Boolean) : String {
        return if (isLongScreen) {
            previewX.ifEmpty { preview }
        } else {
            preview.ifEmpty { previewX }
        }
    }

    // "12" gives 12, while "", "abc" or a value beyond the Int range makes toInt throw and gives
    // 0.
    fun quantity() = try {
        quantity.toInt()
    } catch (e : Exception) {
        0
    }

    fun resourceUrl(isLongScreen : Boolean) : String {
        return if (isLongScreen) {
            resourceUrlX.ifEmpty { resourceUrl }
        } else {
            resourceUrl.ifEmpty { resourceUrlX }
        }
    }

    fun status() = WallpaperStatus.fromInt(status)

    // Order matters: a record with ratio "375x812" and preview "p.webp" matches both of the first
    // two checks and gets the first label, while the same record with "p.png" gets the second. A
    // live wallpaper with ratio "375x812" stops at the third check.
    fun templateType() : String {
        return when {
            isDiyDynamicWallpaper() -> "DIY动态壁纸"
            isDiyWallpaper() -> "DIY静态壁纸"
            isPhoneWallpaper() -> "静态壁纸（非 DIY）"
            isLivePhoneWallpaper() -> "动态壁纸（非 DIY）"
            else -> "常规模板"
        }
    }

    object WallpaperCreator : Parcelable.Creator<WallpaperInfo> {
        override fun createFromParcel(parcel: Parcel): WallpaperInfo {
            // Arguments are positional and follow the declaration order. Non-null String
            // properties are read with !!, while nullable ones pass through as read.
            return WallpaperInfo(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()!!,
                parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readLong(),
                parcel.readLong(), parcel.readInt(),parcel.readInt())
        }

        /**
         * Part of the Parcelable.Creator contract; returns an array of nulls for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<WallpaperInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each write must line up with one read in createFromParcel; adding, removing or reordering a
    // field on one side only shifts every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(mode)
        dest.writeString(preview)
        dest.writeString(previewX)
        dest.writeString(previewUrlInside)
        dest.writeString(islandPreview)
        dest.writeString(islandSize)
        dest.writeString(size)
        dest.writeString(islandAnimation)
        dest.writeString(quantity)
        dest.writeString(ratio)
        dest.writeString(resourceName)
        dest.writeString(resourceType)
        dest.writeString(resourceUrl)
        dest.writeString(resourceUrlX)
        dest.writeInt(status)
        dest.writeString(tag)
        dest.writeString(type)
        dest.writeString(isDynamic)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        dest.writeInt(wallpaperType)
        dest.writeInt(environment)
    }

    // Prints the label from wallpaperTypeStr instead of the raw wallpaperType and leaves out
    // environment. trimIndent removes the shared leading indentation, and the blank lines set the
    // URL fields apart.
    override fun toString(): String {
        return """
            id=$id
            mode=$mode
            preview=$preview

            previewX=$previewX

            previewUrlInside=$previewUrlInside

            islandPreview=$islandPreview
            islandSize=$islandSize
            size=$size
            islandAnimation=$islandAnimation
            quantity=$quantity
            ratio=$ratio
            resourceName=$resourceName
            resourceType=$resourceType
            resourceUrl=$resourceUrl

            resourceUrlX=$resourceUrlX

            status=$status
            tag=$tag
            type=$type
            isDynamic=$isDynamic
            createTime=$createTime
            updateTime=$updateTime
            wallpaperType=$wallpaperTypeStr
        """.trimIndent()
    }

    /**
     * WallpaperConstants
     */
    companion object WallpaperConstants {
        // 静态壁纸
        val TYPE_STILL_WALLPAPER = 0
        // 动态壁纸
        val TYPE_DYNAMIC_WALLPAPER = 1
        // 重力壁纸
        val TYPE_GRAVITY_WALLPAPER = 2
        // 光栅壁纸
        val TYPE_RASTER_WALLPAPER = 3

        // normal wallpaper
        val TYPE_NORMAL_WALLPAPER = "wallpaper"
        /**
         * Compared with resourceType by isLivePhoneWallpaper, isPreviewWallpaper and
         * isDynamicWallpaper.
         */
        val TYPE_LIVE_WALLPAPER = "androidLiveWallpaper"
        val TYPE_WALLPAPER_TEMPLATE = "androidWallpaperTemplate"

        val LONG_RATIO = "480x1040"

        val NOMAL_RATIO = "480x854"

        /**
         * ENV_PRODUCT is the default for environment when the JSON has no such key.
         */
        val ENV_PRODUCT = 0
        val ENV_DEV = 1

        @JvmField
        val CREATOR = WallpaperCreator
    }
}

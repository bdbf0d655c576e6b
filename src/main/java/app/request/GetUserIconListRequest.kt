/*
 * Describes a paged icon query, and Gson leaves out null filters unless its instance is set to
 * serialize nulls.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Only pageReqVo must be passed, packageName and resourceType fall back to fixed values, and every
 * other filter defaults to null.
 */
data class GetUserIconListRequest(
    @field:SerializedName("country")
    val country: String? = null,

    @field:SerializedName("iconId")
    val iconId: Int? = null,

    @field:SerializedName("iconName")
    val iconName: String? = null,

    @field:SerializedName("packageName")
    val packageName: String = "com.piccollage.photo.editor.livewallpaper.layout.sticker.grid.licowa",

    @field:SerializedName("pageReqVo")
    val pageReqVo: PageReVo,

    @field:SerializedName("resId")
    val resId: String? = null,

    @field:SerializedName("resourceType")
    val resourceType: String = "jigsaw_wallpaper",
)

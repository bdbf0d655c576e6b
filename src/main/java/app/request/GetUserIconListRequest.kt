package app.request

import json.JsonField

/**
 * Only pageReqVo is required; package name and resource type fall back to fixed values.
 */
data class GetUserIconListRequest(
    @field:JsonField("country")
    val country: String? = null,

    @field:JsonField("iconId")
    val iconId: Int? = null,

    @field:JsonField("iconName")
    val iconName: String? = null,

    @field:JsonField("packageName")
    val packageName: String = "com.piccollage.photo.editor.livewallpaper.layout.sticker.grid.licowa",

    @field:JsonField("pageReqVo")
    val pageReqVo: PageRequest,

    @field:JsonField("resId")
    val resId: String? = null,

    @field:JsonField("resourceType")
    val resourceType: String = "jigsaw_wallpaper",
)

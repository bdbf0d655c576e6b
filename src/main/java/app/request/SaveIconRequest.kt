package app.request

import json.JsonField

/**
 * Every field defaults to null, so any subset may be set. appVersion is an Int while systemVersion
 * is a String, so the two are not interchangeable.
 */
data class SaveIconRequest(
    @JsonField("iconId")
    val iconId: Int? = null,
    @JsonField("subResourceType")
    val subResourceType: String? = null,
    @JsonField("country")
    val country: String? = null,
    @JsonField("appVersion")
    val appVersion: Int? = null,
    @JsonField("iconFileTmpPath")
    val iconFileTmpPath: String? = null,
    @JsonField("iconName")
    val iconName: String? = null,
    @JsonField("creatorIconPreviewPath")
    val creatorIconPreviewPath: String? = null,
    @JsonField("packageName")
    val packageName: String? = null,
    @JsonField("resid")
    val resid: String? = null,
    @JsonField("systemVersion")
    val systemVersion: String? = null,
    @JsonField("resourceType")
    val resourceType: String? = null
)

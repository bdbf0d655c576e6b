/*
 * Gathers the metadata for saving an icon, including its temporary file path and creator preview
 * path, for a JSON request body.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a caller may fill in only some of them;
 * appVersion is numeric while systemVersion is a string.
 */
data class SaveIconRequest(
    @SerializedName("iconId")
    val iconId: Int? = null,
    @SerializedName("subResourceType")
    val subResourceType: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("appVersion")
    val appVersion: Int? = null,
    @SerializedName("iconFileTmpPath")
    val iconFileTmpPath: String? = null,
    @SerializedName("iconName")
    val iconName: String? = null,
    @SerializedName("creatorIconPreviewPath")
    val creatorIconPreviewPath: String? = null,
    @SerializedName("packageName")
    val packageName: String? = null,
    @SerializedName("resid")
    val resid: String? = null,
    @SerializedName("systemVersion")
    val systemVersion: String? = null,
    @SerializedName("resourceType")
    val resourceType: String? = null
)

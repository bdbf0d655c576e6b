/*
 * One photo-booth frame template row from the server, filled in by Gson from JSON: preview image,
 * template file url, rank, timestamps, resource type and name, status, ratio and quantity.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent keys keep
 * their defaults, such as status 1 (WallpaperStatus.ONLINE); template also reads a resourceUrl
 * key.
 */
data class PrivaRioFrameRow2(
    @SerializedName("preview") val preview: String = "",
    @SerializedName(value = "template", alternate = ["resourceUrl"]) val template: String = "",
    @SerializedName("rank") val rank: String? = "",
    @SerializedName("createTime") val createTime: Long = 0,
    @SerializedName("updateTime") val updateTime: Long = 0,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("resourceType") val resourceType: String = "",
    @SerializedName("resourceName") val resourceName: String = "",
    @SerializedName("status") val status: Int = 1,
    @SerializedName("ratio") val ratio: String = "280x840",
    @SerializedName("quantity") val quantity: String = "4"
) : BaseRow() {
    /**
     * Null or empty rank sorts as 0; any other rank must parse as an integer, or toInt throws.
     */
    fun sort() = if (rank != null && rank.isNotEmpty()) rank.toInt() else 0
}

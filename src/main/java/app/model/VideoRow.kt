/*
 * Describes one video entry mapped from JSON: a required template plus name, description and
 * video, which default to empty strings but may also be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class VideoRow(
    @SerializedName("template") val template: WallpaperInfo,
    @SerializedName("name") val name: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("video") val video: String? = ""
) : BaseRow() {
    override fun toString(): String {
        return "VideoRow(template=$template, name=$name, description=$description, video=$video)"
    }
}

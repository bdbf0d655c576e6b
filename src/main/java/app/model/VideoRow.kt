/*
 * Describes one video entry mapped from JSON: a required template plus name, description and
 * video, which default to empty strings but may also be null.
 */
package app.model

import json.JsonField

data class VideoRow(
    @JsonField("template") val template: WallpaperInfo,
    @JsonField("name") val name: String? = "",
    @JsonField("description") val description: String? = "",
    @JsonField("video") val video: String? = ""
) : BaseRow() {
    override fun toString(): String {
        return "VideoRow(template=$template, name=$name, description=$description, video=$video)"
    }
}

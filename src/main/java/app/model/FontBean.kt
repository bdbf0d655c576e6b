package app.model

import java.io.Serializable
import json.JsonField

data class FontBean(
    @field:JsonField("iconPreview") val iconPreview: String? = "",
    @field:JsonField("id") val id: Int,
    @field:JsonField("mode") val mode: Int,
    @field:JsonField("preview") val preview: String? = "",
    @field:JsonField("resourceName") val resourceName: String? = "",
    @field:JsonField("resourceType") val resourceType: String,
    @field:JsonField("resourceUrl") val resourceUrl: String,
    @field:JsonField("status") val status: Int,
    @field:JsonField("scriptName") val scriptName: String? = "",
    @field:JsonField("editPreview") val editPreview: String? = "",
    @field:JsonField("androidResourceUrl") val androidResourceUrl: String? = null,
) : Serializable {

    fun isFree() = mode == 0

    fun resourceUrl(): String = androidResourceUrl ?: resourceUrl
    companion object
}

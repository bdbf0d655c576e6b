/*
 * Holds one font resource as Gson decodes it from JSON, with the JSON keys fixed by the
 * SerializedName annotations. It is Serializable, so the whole object can be passed on as one
 * value.
 */
package app.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FontBean(
    @field:SerializedName("iconPreview") val iconPreview: String? = "",
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("mode") val mode: Int,
    @field:SerializedName("preview") val preview: String? = "",
    @field:SerializedName("resourceName") val resourceName: String? = "",
    @field:SerializedName("resourceType") val resourceType: String,
    @field:SerializedName("resourceUrl") val resourceUrl: String,
    @field:SerializedName("status") val status: Int,
    @field:SerializedName("scriptName") val scriptName: String? = "",
    @field:SerializedName("editPreview") val editPreview: String? = "",
    @field:SerializedName("androidResourceUrl") val androidResourceUrl: String? = null,
) : Serializable {

    /**
     * Mode 0 counts as free, and every other mode value does not.
     */
    fun isFree() = mode == 0

    /**
     * Uses androidResourceUrl when it is non-null and otherwise falls back to the required
     * resourceUrl field, so an empty Android URL still wins.
     */
    fun resourceUrl(): String = androidResourceUrl ?: resourceUrl
    companion object
}

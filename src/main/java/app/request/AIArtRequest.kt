/*
 * An image request that carries the chosen style IDs under the "style_list" JSON key.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class AIArtRequest(
    @SerializedName("style_list")
    val styleList: List<Int>,
) : BaseImageRequest()

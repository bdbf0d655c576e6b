/*
 * An image request that carries the chosen style IDs under the "style_list" JSON key.
 */
package app.request

import nf.JsonField

data class AIArtRequest(
    @JsonField("style_list")
    val styleList: List<Int>,
) : BaseImageRequest()

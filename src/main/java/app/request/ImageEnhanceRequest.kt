package app.request

import json.JsonField

/**
 * equals() and copy() ignore the inherited imageUrl, async and addAlpha.
 */
data class ImageEnhanceRequest(
    @field:JsonField("alpha")
    val alpha: Float = 0.1f,

) : BaseImageRequest()

package app.request

import json.JsonField

/**
 * copy() leaves the inherited imageUrl, async and addAlpha at their defaults.
 */
data class ForegroundDetectionRequest(
    @field:JsonField("img_format")
    val imgFormat: Int = 4,

    @field:JsonField("had_human")
    val hasHuman: Boolean = true,
) : BaseImageRequest()

package app.request

import json.JsonField

/**
 * Omitting resizeScale gives 3, but an explicit null stays null.
 */
data class OldPhotoRestorationRequest(
    @JsonField("resize_scale")
    val resizeScale: Int? = 3,
) : BaseImageRequest()

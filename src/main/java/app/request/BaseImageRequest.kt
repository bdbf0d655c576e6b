package app.request

import json.JsonField

/**
 * Subclass constructors don't take these, so callers set them after construction.
 */
open class BaseImageRequest() {
    @JsonField("async")
    var async: Int = 0

    @JsonField("image_url")
    var imageUrl: String = ""

    @JsonField("add_alpha")
    var addAlpha: Int = 1
}

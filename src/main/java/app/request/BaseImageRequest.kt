/*
 * Holds the JSON fields shared by the image request subclasses, which Gson writes under the
 * annotated keys.
 */
package app.request

import com.google.gson.annotations.SerializedName

open class BaseImageRequest() {
    @SerializedName("async")
    var async: Int = 0

    @SerializedName("image_url")
    var imageUrl: String = ""

    @SerializedName("add_alpha")
    var addAlpha: Int = 1
}

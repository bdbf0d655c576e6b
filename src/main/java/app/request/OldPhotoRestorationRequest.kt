/*
 * Extends BaseImageRequest with a resize_scale value that defaults to 3.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class OldPhotoRestorationRequest(
    @SerializedName("resize_scale")
    val resizeScale: Int? = 3,
) : BaseImageRequest()

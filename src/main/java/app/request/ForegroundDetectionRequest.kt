/*
 * Adds foreground detection options to the inherited image fields, which the generated equals and
 * copy ignore.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class ForegroundDetectionRequest(
    @field:SerializedName("img_format")
    val imgFormat: Int = 4,

    @field:SerializedName("had_human")
    val hasHuman: Boolean = true,
) : BaseImageRequest()

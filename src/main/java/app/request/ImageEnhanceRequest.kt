/*
 * Adds an alpha value, 0.1 by default, to the inherited image request fields.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class ImageEnhanceRequest(
    @field:SerializedName("alpha")
    val alpha: Float = 0.1f,

) : BaseImageRequest()

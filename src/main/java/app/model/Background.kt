/*
 * Holds one background entry as Gson maps it from JSON, with defaults so that absent fields become
 * empty strings or zero.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Background(
    @SerializedName("preview") val preview: String = "",
    @SerializedName("backgroundImg") val backgroundImg: String = "",
    @SerializedName("createTime") val createTime: Long = 0L,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("resourceType") val resourceType: String = "",
    @SerializedName("status") val status: Int = 0
) : java.io.Serializable

/*
 * Serializable sticker record; SerializedName tags each field with its key name, and omitted arguments
 * default to empty strings or zero.
 */
package app.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Sticker(
    @SerializedName("preview")
    val preview: String = "",
    @SerializedName("resourceUrl")
    val resourceUrl: String = "",
    @SerializedName("resourceName")
    val resourceName: String = "",
    @SerializedName("resourceType")
    val resourceType: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("status")
    val status: Int = 0
) : Serializable

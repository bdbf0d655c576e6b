/*
 * Holds profile values for a user update, such as nickname, signature, portrait, language and
 * region, for a JSON body.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so a caller can construct it with only the values it sets.
 */
data class UpdateUserInfoRequest(
    @SerializedName("personalSignature")
    val personalSignature: String? = null,
    @SerializedName("nickName")
    val nickName: String? = null,
    @SerializedName("packageName")
    val packageName: String? = null,
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("portrait")
    val portrait: String? = null,
    @SerializedName("regionCountry")
    val regionCountry: String? = null
)

/*
 * Profile data returned by an anonymous login, with each field tagged through SerializedName by its key name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AnonymousLoginResponse(
    @SerializedName("personalSignature")
    val personalSignature: String? = null,
    @SerializedName("platformUserId")
    val platformUserId: String? = null,
    @SerializedName("nickName")
    val nickName: String? = null,
    @SerializedName("creatorId")
    val creatorId: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("lang")
    val lang: String? = null,
    @SerializedName("portrait")
    val portrait: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("token")
    val token: String,
)

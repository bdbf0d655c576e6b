/*
 * Body for an anonymous login request; every field is nullable and defaults to null, so callers
 * set only what they know.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class AnonymousLoginRequest(
    @SerializedName("clientUuid") val clientUuid: String? = null,
    @SerializedName("creatorId") val creatorId: Int? = null,
    @SerializedName("packageName") val packageName: String? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("uuid") val uuid: String? = null,
)

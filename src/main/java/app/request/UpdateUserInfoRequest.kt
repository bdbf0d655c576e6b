package app.request

import json.JsonField

/**
 * All fields default to null, so any subset may be supplied. Nothing here requires even one.
 */
data class UpdateUserInfoRequest(
    @JsonField("personalSignature")
    val personalSignature: String? = null,
    @JsonField("nickName")
    val nickName: String? = null,
    @JsonField("packageName")
    val packageName: String? = null,
    @JsonField("lang")
    val lang: String? = null,
    @JsonField("portrait")
    val portrait: String? = null,
    @JsonField("regionCountry")
    val regionCountry: String? = null
)

/*
 * Body for an anonymous login request; every field is nullable and defaults to null, so callers
 * set only what they know.
 */
package app.request

import nf.JsonField

data class AnonymousLoginRequest(
    @JsonField("clientUuid") val clientUuid: String? = null,
    @JsonField("creatorId") val creatorId: Int? = null,
    @JsonField("packageName") val packageName: String? = null,
    @JsonField("lang") val lang: String? = null,
    @JsonField("uuid") val uuid: String? = null,
)

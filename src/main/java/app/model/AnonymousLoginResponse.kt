/*
 * Profile data returned by an anonymous login, with each field tagged through c_2 by its key name.
 */
package app.model

import nf.c_2

data class AnonymousLoginResponse(
    @c_2("personalSignature")
    val personalSignature: String? = null,
    @c_2("platformUserId")
    val platformUserId: String? = null,
    @c_2("nickName")
    val nickName: String? = null,
    @c_2("creatorId")
    val creatorId: Int? = null,
    @c_2("id")
    val id: Int? = null,
    @c_2("lang")
    val lang: String? = null,
    @c_2("portrait")
    val portrait: String? = null,
    @c_2("uuid")
    val uuid: String? = null,
    @c_2("email")
    val email: String? = null,
    @c_2("platform")
    val platform: String? = null,
    @c_2("token")
    val token: String,
)

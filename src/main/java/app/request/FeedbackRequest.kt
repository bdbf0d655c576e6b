package app.request

import json.JsonField

/**
 * Email is the only defaulted parameter but comes first, so callers omitting it must name every
 * other argument.
 */
data class FeedbackRequest(
    @field:JsonField("email")
    val email: String = "",

    @field:JsonField("feedbackDescription")
    val feedbackDesc: String,

    @field:JsonField("feedbackPicture")
    val feedbackPicture: List<String>,

    @field:JsonField("uuid")
    val uuid: String,

    @field:JsonField("uid")
    val uid: String,

    @field:JsonField("packageName")
    val packageName: String,

    @field:JsonField("versionCode")
    val versionCode: String,

    @field:JsonField("versionName")
    val versionName: String,

    @field:JsonField("systemVersion")
    val systemVersion: String
)

/*
 * Carries a user's feedback text, picture list and app and device details, which Gson writes under
 * the key named on each field.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Only email has a default, so every other value must be passed, and feedbackDesc is written under
 * the key feedbackDescription.
 */
data class FeedbackRequest(
    @field:SerializedName("email")
    val email: String = "",

    @field:SerializedName("feedbackDescription")
    val feedbackDesc: String,

    @field:SerializedName("feedbackPicture")
    val feedbackPicture: List<String>,

    @field:SerializedName("uuid")
    val uuid: String,

    @field:SerializedName("uid")
    val uid: String,

    @field:SerializedName("packageName")
    val packageName: String,

    @field:SerializedName("versionCode")
    val versionCode: String,

    @field:SerializedName("versionName")
    val versionName: String,

    @field:SerializedName("systemVersion")
    val systemVersion: String
)

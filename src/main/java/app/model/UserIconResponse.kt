/*
 * Carries one user-created icon record read from JSON and derives review state, name metadata and
 * cleaned URLs from it. Status 2 or 4 counts as passed, 3 or 5 as rejected and 1 as reviewing,
 * while other values, such as the default 0, match none of the three. The URL helpers rebuild only
 * the scheme, authority and path, so query strings and fragments are dropped.
 */
package app.model

import android.net.Uri
import kotlin.text.split
import com.google.gson.annotations.SerializedName

data class UserIconResponse(
    @field:SerializedName("animatePreviewFilePath")
    val animatePreviewFilePath: String? = null,
    @field:SerializedName("appVersion")
    val appVersion: String? = null,
    @field:SerializedName("createTime")
    val createTime: String,
    @field:SerializedName("creatorId")
    val creatorId: Int = 0,
    @field:SerializedName("deeplink")
    val deeplink: String? = null,
    @field:SerializedName("iconId")
    val iconId: Int = 0,
    @field:SerializedName("iconName")
    val iconName: String,
    @field:SerializedName("iconPreviewUrl")
    val iconPreviewUrl: String? = null,
    @field:SerializedName("isRelease")
    val isRelease: Int = 0,
    @field:SerializedName("nickName")
    val nickName: String? = null,
    @field:SerializedName("packageName")
    val packageName: String,
    @field:SerializedName("portrait")
    val portrait: String? = null,
    @field:SerializedName("productGroup")
    val productGroup: String? = null,
    @field:SerializedName("reason")
    val reason: String? = null,
    @field:SerializedName("resid")
    val resid: String? = null,
    @field:SerializedName("resourceType")
    val resourceType: String? = null,
    @field:SerializedName("sourceFileCode")
    val sourceFileCode: String? = null,
    @field:SerializedName("sourceUrl")
    val sourceUrl: String,
    @field:SerializedName("status")
    val status: Int = 0,
    @field:SerializedName("subResourceType")
    val subResourceType: String? = null,
    @field:SerializedName("systemVersion")
    val systemVersion: String? = null,
    @field:SerializedName("twatchExtraInfo")
    val twatchExtraInfo: String? = null,
    @field:SerializedName("updateTime")
    val updateTime: String
) {

    fun isPassed() = status == 4 || status == 2
    fun isRejected() = status == 5 || status == 3
    fun isReviewing() = status == 1

    // Splits the icon name into entries (',' or '|' between them: the app's upload writes '|') and keeps only well-formed key/value pairs
    fun parseIconName(): Map<String, String> =
        iconName.split(',', '|').mapNotNull { s ->
            val p = s.split(':')
            // An entry with no colon or more than one is skipped, so "a:b:c" splits into three
            // parts and is dropped; when a key repeats, associate keeps the later value.
            if (p.size == 2)
                p[0] to p[1]
            else
                null
        }.associate { it }

    fun previewUrl(): String {
        // Prefers the animated preview path; when both are null, it parses an empty string and any
        // null part is written into the result as the text null.
        val u = animatePreviewFilePath ?: iconPreviewUrl.orEmpty()
        val uri = Uri.parse(u)
        return "${uri.scheme}://${uri.authority}${uri.path}"
    }

    fun resourceUrl(): String {
        val uri = Uri.parse(sourceUrl)
        // Does the same rebuild as previewUrl, but on the required sourceUrl.
        return "${uri.scheme}://${uri.authority}${uri.path}"
    }

    companion object {}
}

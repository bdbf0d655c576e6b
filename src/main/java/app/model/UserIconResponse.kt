package app.model

import android.net.Uri
import kotlin.text.split
import json.JsonField

data class UserIconResponse(
    @field:JsonField("animatePreviewFilePath")
    val animatePreviewFilePath: String? = null,
    @field:JsonField("appVersion")
    val appVersion: String? = null,
    @field:JsonField("createTime")
    val createTime: String,
    @field:JsonField("creatorId")
    val creatorId: Int = 0,
    @field:JsonField("deeplink")
    val deeplink: String? = null,
    @field:JsonField("iconId")
    val iconId: Int = 0,
    @field:JsonField("iconName")
    val iconName: String,
    @field:JsonField("iconPreviewUrl")
    val iconPreviewUrl: String? = null,
    @field:JsonField("isRelease")
    val isRelease: Int = 0,
    @field:JsonField("nickName")
    val nickName: String? = null,
    @field:JsonField("packageName")
    val packageName: String,
    @field:JsonField("portrait")
    val portrait: String? = null,
    @field:JsonField("productGroup")
    val productGroup: String? = null,
    @field:JsonField("reason")
    val reason: String? = null,
    @field:JsonField("resid")
    val resid: String? = null,
    @field:JsonField("resourceType")
    val resourceType: String? = null,
    @field:JsonField("sourceFileCode")
    val sourceFileCode: String? = null,
    @field:JsonField("sourceUrl")
    val sourceUrl: String,
    @field:JsonField("status")
    val status: Int = 0,
    @field:JsonField("subResourceType")
    val subResourceType: String? = null,
    @field:JsonField("systemVersion")
    val systemVersion: String? = null,
    @field:JsonField("twatchExtraInfo")
    val twatchExtraInfo: String? = null,
    @field:JsonField("updateTime")
    val updateTime: String
) {

    fun isPassed() = status == 4 || status == 2
    fun isRejected() = status == 5 || status == 3
    fun isReviewing() = status == 1

    // Splits the icon name into entries and keeps only well-formed key/value pairs
    fun parseIconName(): Map<String, String> =
        iconName.split(',').mapNotNull { s ->
            val p = s.split(':')
            if (p.size == 2)
                p[0] to p[1]
            else
                null
        }.associate { it }

    fun previewUrl(): String {
        val u = animatePreviewFilePath ?: iconPreviewUrl.orEmpty()
        val uri = Uri.parse(u)
        return "${uri.scheme}://${uri.host}${uri.path}"
    }

    fun resourceUrl(): String {
        val uri = Uri.parse(sourceUrl)
        return "${uri.scheme}://${uri.host}${uri.path}"
    }

    companion object {}
}

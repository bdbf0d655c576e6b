package app.model

import json.JsonField

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class Background(
    @JsonField("preview") val preview: String = "",
    @JsonField("backgroundImg") val backgroundImg: String = "",
    @JsonField("createTime") val createTime: Long = 0L,
    @JsonField("id") val id: Int = 0,
    @JsonField("resourceType") val resourceType: String = "",
    @JsonField("status") val status: Int = 0
)

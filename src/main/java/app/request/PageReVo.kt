package app.request

import json.JsonField

/**
 * pageNum and pageSize are required and unchecked here. orderBy may be null.
 */
data class PageReVo(
    @JsonField("orderBy")
    val orderBy: String? = null,

    @JsonField("pageNum")
    val pageNum: Int,

    @JsonField("pageSize")
    val pageSize: Int
)

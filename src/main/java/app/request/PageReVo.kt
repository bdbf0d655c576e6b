/*
 * Describes one page of a listing request: page number, page size and an optional sort key.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class PageReVo(
    @SerializedName("orderBy")
    val orderBy: String? = null,

    @SerializedName("pageNum")
    val pageNum: Int,

    @SerializedName("pageSize")
    val pageSize: Int
)

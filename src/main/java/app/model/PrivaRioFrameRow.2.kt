package app.model

import nf.c_2

data class PrivaRioFrameRow(
    @c_2("preview") val preview: String = "",
    @c_2(value = "template", alternate = ["resourceUrl"]) val template: String = "",
    @c_2("rank") val rank: String? = "",
    @c_2("createTime") val createTime: Long = 0,
    @c_2("updateTime") val updateTime: Long = 0,
    @c_2("id") val id: Int = 0,
    @c_2("resourceType") val resourceType: String = "",
    @c_2("resourceName") val resourceName: String = "",
    @c_2("status") val status: Int = 1,
    @c_2("ratio") val ratio: String = "280x840",
    @c_2("quantity") val quantity: String = "4"
) : BaseRow() {
    /**
     * Null or empty rank sorts as 0; any other rank must parse as an integer, or toInt throws.
     */
    fun sort() = if (rank != null && rank.isNotEmpty()) rank.toInt() else 0
}

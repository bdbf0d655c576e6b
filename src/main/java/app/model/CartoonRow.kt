/*
 * Holds a JSON row for a cartoon style with preview, name and style id; isShow defaults to 1.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CartoonRow(
    @SerializedName("preview") val preview: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("style") val style: Int = 0,
    @SerializedName("is_show") val isShow: Int = 1
) : BaseRow()

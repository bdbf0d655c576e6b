/*
 * Holds a JSON row for a cartoon style with preview, name and style id; isShow defaults to 1.
 */
package app.model

import json.JsonField

data class CartoonRow(
    @JsonField("preview") val preview: String = "",
    @JsonField("name") val name: String = "",
    @JsonField("style") val style: Int = 0,
    @JsonField("is_show") val isShow: Int = 1
) : BaseRow()

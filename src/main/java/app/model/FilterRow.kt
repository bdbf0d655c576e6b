package app.model

import com.google.gson.annotations.SerializedName

data class FilterRow(
    @SerializedName("filter_pack_order")
    val filterPackOrder: String? = "0",
    @SerializedName("filter_pack")
    val filterPack: ModuleConfig? = null,
    @SerializedName("filter_pack_name")
    val filterPackName: String? = ""
) : BaseRow() {
    // Falls back to 0 when the order is missing or not a number.
    fun sortOrder(): Int {
        return try {
            // "12" gives 12, but " 12" or "1.5" throw NumberFormatException and so also give 0.
            filterPackOrder?.toInt() ?: 0
        } catch (e: java.lang.Exception) {
            0
        }
    }
}

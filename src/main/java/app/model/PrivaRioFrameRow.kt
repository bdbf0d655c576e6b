/*
 * Maps a photo booth frame category with its resource table; layout has no JSON name, is marked
 * transient and defaults to empty.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PrivaRioFrameRow(
    @SerializedName("resource_table") val resourceTable: ModuleConfig,
    @SerializedName("category") val category: String,
    @Transient
    var layout: String = ""
) : BaseRow() {
    override fun toString(): String {
        return "PrivaRioFrameCategoryRow(resourceTable=$resourceTable, category=$category, layout=$layout)"
    }
}

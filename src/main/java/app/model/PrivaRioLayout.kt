/*
 * Pairs a photo booth layout string with its category table, both non-null and without defaults.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PrivaRioLayout(
    @SerializedName("layout") val layout: String,
    @SerializedName("category_table") val categoryTable: ModuleConfig
) : BaseRow() {
    /**
     * The empty companion lets extension functions be declared on PrivaRioLayout.Companion.
     */
    companion object {}

    override fun toString(): String {
        return "PrivaRioFrameLayoutRow(layout=$layout, categoryTable=$categoryTable)"
    }
}

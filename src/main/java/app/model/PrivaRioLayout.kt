/*
 * Pairs a photo booth layout string with its category table, both non-null and without defaults.
 */
package app.model

import json.JsonField

data class PrivaRioLayout(
    @JsonField("layout") val layout: String,
    @JsonField("category_table") val categoryTable: ModuleConfig
) : BaseRow() {
    /**
     * The empty companion lets extension functions be declared on PrivaRioLayout.Companion.
     */
    companion object

    override fun toString(): String {
        return "PrivaRioFrameLayoutRow(layout=$layout, categoryTable=$categoryTable)"
    }
}

/*
 * Holds one layout-list row: a category header, or a category with its optional frame rows.
 */
package app.canvas

import com.chad.library.adapter.base.entity.SectionEntity
import app.model.PrivaRioFrameRow2

data class PrivaRioTemplateEntity(
    override val isHeader: Boolean,
    val categoryName: String,
    val categoryId: String,
    val layout: String,
    val list: MutableList<PrivaRioFrameRow2>? = null
) : SectionEntity

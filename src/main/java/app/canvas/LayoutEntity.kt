/*
 * Describes one layout item for a sectioned list, where isHeader fulfils SectionEntity to mark
 * header rows. The radius fields and edgeScale are vars, so they can be changed on an existing
 * instance.
 */
package app.canvas

import com.chad.library.adapter.base.entity.SectionEntity

data class LayoutEntity(
    val id: String,
    val url: String,
    val layoutUrl: String,
    val category: String,
    val gridNum: Int,
    var supportRadius: Boolean,
    val sequence: Int,
    override val isHeader: Boolean,
    var maxRadius: Float = 0f,
    var radius: Float = 0f,
    var edgeScale: Float = 1f
) : SectionEntity

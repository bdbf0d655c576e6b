/*
 * What the single-filter screen hands back to the editor: the chosen filter (null when the
 * intensity was left at 0), its group and the intensity.
 */
package filter

import app.model.FilterPackRow

data class LutResult(
    val row: FilterPackRow?,
    val groupId: String?,
    val intensity: Float,
)

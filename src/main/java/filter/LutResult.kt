/*
 * The filter picked in the single-filter page when the user confirms: the pack row (null when the
 * intensity is 0), the filter group and the intensity.
 */
package filter

import app.model.FilterPackRow

data class LutResult(val curFilter: FilterPackRow?, val filterGroup: String?, val intensity: Float)

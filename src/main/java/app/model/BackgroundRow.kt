package app.model

import json.JsonField

/**
 * Only background maps to a JSON key; selected is transient and starts false.
 */
data class BackgroundRow(
    @JsonField("background")
    val background: Background,
    @Transient var selected: Boolean = false
) : BaseRow()

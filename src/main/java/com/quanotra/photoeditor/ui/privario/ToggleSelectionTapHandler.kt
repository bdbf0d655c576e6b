/*
 * Flips one item's selection flag on tap and reports the item's index with its new value.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Toggles the selected state when [enabled] is true and reports it through the
// callback, if one was provided.
class ToggleSelectionTapHandler(
    private val enabled: Boolean,
    private val selected: MutableState<Boolean>,
    private val onSelectionChanged: ((Int, Boolean) -> Unit)?,
    private val index: Int
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (!enabled) return
        selected.value = !selected.value
        // The callback sees the flipped value. With enabled false, nothing changes and nothing is
        // reported.
        onSelectionChanged?.invoke(index, selected.value)
    }
}

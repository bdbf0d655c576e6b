/*
 * Declares a single callback for receiving picker events.
 */
package graphic2

import com.quanotra.photoeditor.ui.editor.picker.PickerEvent

interface EventHandler {
    fun on(event: PickerEvent)
}

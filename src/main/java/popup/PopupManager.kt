/*
 * Builds a handler chain by appending to its tail. show runs the chain from the head inside the
 * activity's lifecycleScope, which cancels the run when that lifecycle is destroyed.
 */
package popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PopupManager {
    private var head: PopupHandler? = null

    companion object {
    }

    fun addHandler(handler: PopupHandler): PopupManager {
        head?.let { // head不为空
            var end: PopupHandler? = head
            // Walks to the tail on every add, so a handler must be added only once; adding it
            // twice would link the chain into a cycle.
            while (end?.nextHandler != null) {
                end = end.nextHandler
            }
            end?.nextHandler = handler
        } ?: run {
            head = handler
        }
        return this
    }

    fun show(context: FragmentActivity) {
        context.lifecycleScope.launch {
            head?.handlePopup(context)
        }
    }
}

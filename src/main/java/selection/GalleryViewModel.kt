/*
 * Shared by the gallery fragment and its host activity: the fragment dispatches the outcome of
 * the storage permission request and every collector of eventFlow receives it once.
 */
package selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanotra.photoeditor.ui.gallery.GalleryAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class GalleryViewModel : ViewModel() {

    private val events = MutableSharedFlow<GalleryAction>()
    val eventFlow: SharedFlow<GalleryAction> = events

    fun dispatch(action: GalleryAction) {
        viewModelScope.launch { events.emit(action) }
    }
}

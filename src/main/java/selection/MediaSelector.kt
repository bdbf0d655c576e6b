/*
 * The photos picked in the gallery, in the order they were added, shared by the gallery fragment,
 * its media grid and the host screen. A photo may be added more than once (the host shows the
 * number of times), up to maxCount items; without allowMultiple each add replaces the pick. The
 * picks survive recreation through onSaveInstanceState/onCreate.
 */
package selection

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.gallery.Media

class MediaSelector(
    context: Context,
    minCount: Int,
    private val maxCount: Int,
    private val allowMultiple: Boolean = true
) {
    companion object {
        private const val STATE_SELECTION = "state_selection"
    }

    private val items = ArrayList<Media>()
    private var deletedListener: ((Media) -> Unit)? = null
    private var deletedAllListener: (() -> Unit)? = null

    val onSelectionDeletedAllListener: (() -> Unit)?
        get() = deletedAllListener

    fun setOnSelectionDeletedListener(listener: ((Media) -> Unit)?) {
        deletedListener = listener
    }

    fun setOnSelectionDeletedAllListener(listener: (() -> Unit)?) {
        deletedAllListener = listener
    }

    fun onCreate(savedInstanceState: Bundle?) {
        val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getParcelableArrayList(STATE_SELECTION, Media::class.java)
        } else {
            savedInstanceState?.getParcelableArrayList<Media>(STATE_SELECTION)
        }
        saved?.let { items.addAll(it) }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(STATE_SELECTION, ArrayList(items))
    }

    fun count(): Int = items.size

    /** The live list: removing through its iterator removes the pick. */
    fun medias(): MutableList<Media> = items

    fun add(media: Media) {
        if (!allowMultiple) {
            items.clear()
        }
        items.add(media)
    }

    fun remove(media: Media) {
        if (items.remove(media)) {
            deletedListener?.invoke(media)
        }
    }

    fun removeAll() {
        items.clear()
    }

    /** Whether adding [media] is refused: the pick already holds maxCount items. */
    fun maxSelectReached(media: Media): Boolean = allowMultiple && items.size >= maxCount
}

/*
 * The gallery's media grid: one cell per row of the album's media cursor (Media.valueOf, with its
 * position), the photo loaded with Glide, the overlay on picked items, the check icon (the delete
 * button, shown with showDelete) and the label: how many times the item was added with
 * showAddNum, else a video's duration. The "add" and "delete" payloads redraw only that state.
 */
package adapters

import android.database.Cursor
import android.text.format.DateUtils
import androidx.core.view.isVisible
import app.gallery.Album
import app.gallery.Media
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ItemGalleryBinding
import selection.MediaSelector

class MediaAdapter(private val selector: MediaSelector) :
    BaseQuickAdapter<Media, BaseViewHolder>(R.layout.item_gallery) {

    /** Implemented by the gallery's host, which keeps the pick. */
    interface OnMediaActionListener {
        fun onMediaClick(album: Album?, media: Media, adapterPosition: Int)
        fun onMediaDeleteClick(media: Media, adapterPosition: Int)
        fun onDeleteAll()
    }

    private var showDelete = false
    private var showAddNum = false

    fun setShowDelete(showDelete: Boolean) {
        this.showDelete = showDelete
    }

    fun setShowAddNum(showAddNum: Boolean) {
        this.showAddNum = showAddNum
    }

    /** Copies the cursor's rows; a null or closed cursor empties the grid. */
    fun swapCursor(cursor: Cursor?) {
        val medias = ArrayList<Media>()
        if (cursor != null && !cursor.isClosed && cursor.moveToFirst()) {
            do {
                Media.valueOf(cursor, cursor.position)?.let { medias.add(it) }
            } while (cursor.moveToNext())
        }
        setNewInstance(medias)
    }

    override fun convert(holder: BaseViewHolder, item: Media) {
        val binding = ItemGalleryBinding.bind(holder.itemView)
        Glide.with(binding.photo).load(item.uri).centerCrop().into(binding.photo)
        bindState(binding, item)
    }

    override fun convert(holder: BaseViewHolder, item: Media, payloads: List<Any>) {
        bindState(ItemGalleryBinding.bind(holder.itemView), item)
    }

    private fun bindState(binding: ItemGalleryBinding, item: Media) {
        val times = selector.medias().count { it == item }
        binding.overlay.isVisible = times > 0
        binding.checkIcon.isVisible = showDelete && times > 0
        binding.durationLabel.text = when {
            showAddNum && times > 0 -> times.toString()
            item.isVideo -> DateUtils.formatElapsedTime(item.duration / 1000)
            else -> ""
        }
        binding.durationLabel.isVisible = binding.durationLabel.text.isNotEmpty()
    }
}

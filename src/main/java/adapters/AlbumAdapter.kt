/*
 * The gallery's album strip: one label per album (its display name, so the all-media album reads
 * R.string.album_all, and its count), the selected one in bold and in the tab labels' colour.
 */
package adapters

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.gallery.Album
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R

class AlbumAdapter : BaseQuickAdapter<Album, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        return BaseViewHolder(TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColorStateList(parent.context, R.color.tab_label))
        })
    }

    override fun convert(holder: BaseViewHolder, item: Album) {
        val label = holder.itemView as TextView
        label.text = "${item.getDisplayName(context)} (${item.count})"
        label.isSelected = item.isSelected
        label.typeface = if (item.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}

/*
 * The search results: the header row (its text is carried in the entity's ratio field), then one
 * row per found work with its preview, its share code and the edit button (R.id.P, a child click).
 */
package results

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.canvas.SearchResultEntity
import app.util.DimenUtil.Companion.dp
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R

/**
 * Layout id 0 is passed because onCreateDefViewHolder builds every row in code.
 */
class SearchResultAdapter : BaseQuickAdapter<SearchResultEntity, BaseViewHolder>(0) {

    override fun getDefItemViewType(position: Int): Int = if (data[position].isHeader) HEADER else RESULT

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        // The header row is a bare TextView, which is why convert casts itemView directly.
        if (viewType == HEADER) return BaseViewHolder(TextView(context).apply { setTextColor(Color.WHITE) })
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // These ids are the ones convert looks up, and R.id.P is the one a child-click listener
        // matches.
        row.addView(ImageView(context).apply { id = R.id.m2 }, LinearLayout.LayoutParams(96.dp, 96.dp))
        row.addView(TextView(context).apply { id = R.id.z7; setTextColor(Color.WHITE) },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(context).apply { id = R.id.P; setText(R.string.edit); setTextColor(Color.WHITE) })
        return BaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: SearchResultEntity) {
        if (item.isHeader) {
            (holder.itemView as TextView).text = item.ratio
            return
        }
        // Glide loads the preview URL into the image view, tied to the row view's lifecycle.
        Glide.with(holder.itemView).load(item.previewUrl).into(holder.getView(R.id.m2))
        holder.setText(R.id.z7, item.code())
    }

    private companion object {
        /**
         * These numbers only separate the two view types.
         */
        const val HEADER = 1
        const val RESULT = 0
    }
}

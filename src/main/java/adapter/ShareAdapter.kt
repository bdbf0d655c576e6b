/*
 * The share row: one label per share target, its icon above its name.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import share.ShareTarget

/**
 * The layout id is 0 because onCreateDefViewHolder builds each cell in code.
 */
class ShareAdapter : BaseQuickAdapter<ShareTarget, BaseViewHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Converts 8 dp to pixels; at density 2.0 this gives 16 px on each side.
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        return BaseViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun convert(holder: BaseViewHolder, item: ShareTarget) {
        val label = holder.itemView as TextView
        label.text = item.name
        // The icon goes in the top slot so it sits above the name, and 0 leaves the other slots
        // empty.
        label.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
    }
}

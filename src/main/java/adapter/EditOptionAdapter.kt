/*
 * The editor's bottom option strip: one cell per EditOption, each itemWidth pixels wide so the
 * strip fills the row for up to five options.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.editor.EditOption

class EditOptionAdapter(private val itemWidth: Int) :
    BaseQuickAdapter<EditOption, BaseViewHolder>(R.layout.item_edit_option) {

    override fun convert(holder: BaseViewHolder, item: EditOption) {
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { width = itemWidth }
        holder.setText(R.id.tv_edit_option, item::class.simpleName)
    }
}

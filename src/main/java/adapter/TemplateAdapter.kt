/*
 * Template thumbnails (TemplateRow items). In the editor (inEditor) the template the canvas shows,
 * set by setCurrentTemplate, carries the selection frame; the "selected" payload redraws just that.
 * Its lists (the editor's template picker, the result page's more templates) run sideways, so a
 * tile is 100 dp wide instead of the list's width.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import app.model.BaseRow
import app.model.TemplateRow
import app.util.DimenUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ItemTemplateBinding

class TemplateAdapter(private val inEditor: Boolean = false) : BaseQuickAdapter<BaseRow, BaseViewHolder>(R.layout.N0) {

    private var currentTemplateId = 0
    private var currentTableCode = ""

    fun setCurrentTemplate(templateId: Int, tableCode: String) {
        currentTemplateId = templateId
        currentTableCode = tableCode
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        super.onCreateDefViewHolder(parent, viewType).apply {
            itemView.layoutParams.width = DimenUtil.dpToPx(100, parent.context)
        }

    override fun convert(holder: BaseViewHolder, item: BaseRow) {
        val binding = ItemTemplateBinding.bind(holder.itemView)
        Glide.with(binding.thumbnail).load((item as TemplateRow).template.preview).into(binding.thumbnail)
        convert(holder, item, listOf("selected"))
    }

    override fun convert(holder: BaseViewHolder, item: BaseRow, payloads: List<Any>) {
        val selected = inEditor && (item as TemplateRow).template.id == currentTemplateId
        ItemTemplateBinding.bind(holder.itemView).firstLayout.visibility = if (selected) View.VISIBLE else View.GONE
    }
}

/*
 * The collage tab's categories: each row shows the category name (its tap opens the category) and up to six
 * template tiles in a horizontal strip. A tile carries its TemplateRow as its tag; a category with
 * fewer templates hides the rest. The "show" payload binds the visible rows' previews again.
 */
package adapters

import android.view.View
import app.model.TemplateCategoryRow
import app.model.TemplateRow
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutCollageSectionBinding

class TemplateAdapter : BaseQuickAdapter<TemplateCategoryRow, BaseViewHolder>(R.layout.V0) {

    override fun convert(holder: BaseViewHolder, item: TemplateCategoryRow) {
        val binding = LayoutCollageSectionBinding.bind(holder.itemView)
        binding.textView.text = item.sortName
        listOf(binding.imageView, binding.imageView2, binding.imageView3, binding.imageView4, binding.imageView5, binding.imageView6)
            .forEachIndexed { index, tile ->
                val row = item.sort.rows.getOrNull(index) as? TemplateRow
                tile.tag = row
                tile.visibility = if (row == null) View.GONE else View.VISIBLE
                if (row != null) Glide.with(tile).load(row.template.preview).into(tile)
            }
    }

    override fun convert(holder: BaseViewHolder, item: TemplateCategoryRow, payloads: List<Any>) {
        convert(holder, item)
    }
}

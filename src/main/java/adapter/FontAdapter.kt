/*
 * The fonts of the text panel (TypefaceRow items): preview and name; the font whose id is
 * currentFontId is selected. A Float payload is the download progress of that row (0..1; -1 when
 * done), shown under the name.
 */
package adapter

import app.model.TypefaceRow
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ItemMaterialTypefaceBinding

class FontAdapter : BaseQuickAdapter<TypefaceRow, BaseViewHolder>(R.layout.J0) {

    var currentFontId: Int = 0

    override fun convert(holder: BaseViewHolder, item: TypefaceRow) {
        val binding = ItemMaterialTypefaceBinding.bind(holder.itemView)
        binding.titleText.text = item.font.resourceName
        binding.subtitleText.text = ""
        Glide.with(binding.icon).load(item.font.preview).into(binding.icon)
        holder.itemView.isSelected = item.font.id == currentFontId
    }

    override fun convert(holder: BaseViewHolder, item: TypefaceRow, payloads: List<Any>) {
        holder.itemView.isSelected = item.font.id == currentFontId
        val progress = payloads.lastOrNull() as? Float ?: return
        ItemMaterialTypefaceBinding.bind(holder.itemView).subtitleText.text =
            if (progress < 0) "" else "${(progress * 100).toInt()}%"
    }
}

/*
 * The saved drafts in My drafts: each cell shows the draft's cover, its date, the dynamic mark on
 * dynamic drafts and the selection mark while it is selected. The "selected" payload redraws only
 * the selection mark.
 */
package adapter

import androidx.core.view.isVisible
import app.entity.DraftEntity
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ItemDraftBinding

class DraftAdapter : BaseQuickAdapter<DraftEntity, BaseViewHolder>(R.layout.item_draft) {

    override fun convert(holder: BaseViewHolder, item: DraftEntity) {
        val binding = ItemDraftBinding.bind(holder.itemView)
        Glide.with(binding.thumbnail).load(item.coverPath).centerCrop().into(binding.thumbnail)
        binding.label.text = TimeUtils.millis2String(item.updateTime, "yyyy.MM.dd")
        binding.icon.isVisible = item.isDynamic
        binding.badge.isVisible = item.isSelected
    }

    override fun convert(holder: BaseViewHolder, item: DraftEntity, payloads: List<Any>) {
        ItemDraftBinding.bind(holder.itemView).badge.isVisible = item.isSelected
    }
}

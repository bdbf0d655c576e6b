/*
 * A grid of frames: each shows its preview and, with showCode, its frame code ("fr" + code).
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.canvas.FrameEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.databinding.ItemDraftBinding

/**
 * The layout id is 0 because onCreateDefViewHolder inflates the view itself.
 */
class FrameListAdapter(private val showCode: Boolean) : BaseQuickAdapter<FrameEntity, BaseViewHolder>(0) {

    /**
     * The draft cell layout is reused, which gives a thumbnail and a label.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(ItemDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun convert(holder: BaseViewHolder, item: FrameEntity) {
        val binding = ItemDraftBinding.bind(holder.itemView)
        Glide.with(binding.thumbnail).load(item.preview).into(binding.thumbnail)
        // With showCode, code 12 reads "fr12"; without it the label is cleared, so a reused cell
        // never keeps an old code.
        binding.label.text = if (showCode) "fr${item.code}" else ""
    }
}

/*
 * The filters of the filter panel (FilterPackRow items): preview and name; the filter whose id is
 * currentFilterId shows its selection frame. The "selected" payload redraws just that frame.
 */
package filterlist

import android.view.View
import app.model.BaseRow
import app.model.FilterPackRow
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ItemPickerFilterBinding

class FilterAdapter : BaseQuickAdapter<BaseRow, BaseViewHolder>(R.layout.L0) {

    var currentFilterId: Int = -1

    override fun convert(holder: BaseViewHolder, item: BaseRow) {
        val binding = ItemPickerFilterBinding.bind(holder.itemView)
        val filter = (item as FilterPackRow).filter
        binding.labelText.text = filter?.resourceName
        Glide.with(binding.previewImage).load(filter?.preview).into(binding.previewImage)
        convert(holder, item, listOf("selected"))
    }

    override fun convert(holder: BaseViewHolder, item: BaseRow, payloads: List<Any>) {
        val selected = (item as FilterPackRow).filter?.id == currentFilterId
        ItemPickerFilterBinding.bind(holder.itemView).container.visibility = if (selected) View.VISIBLE else View.GONE
    }
}

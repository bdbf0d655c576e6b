/*
 * The template grids (a category's templates, the ratio filter, My collection): each row shows its
 * preview; outside the wallpaper grid the collect button (R.id.Z0, selected while collected, as
 * the collected callback tells), the name with showName, the photo count and ratio with
 * showUsage, the use button with showBtn. The "collect" payload redraws only the collect button.
 */
package adapter

import android.view.View
import androidx.core.view.isVisible
import app.model.TemplateRow
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.editor.EditorHolder

class TemplateAdapter2(layoutResId: Int = R.layout.N0, private val isWallpaper: Boolean = false) :
    BaseQuickAdapter<TemplateRow, BaseViewHolder>(layoutResId) {

    var showBtn = true
    var showName = true
    var showUsage = false
    private var collectedCallback: ((TemplateRow) -> Boolean)? = null

    fun setCollectedCallback(callback: (TemplateRow) -> Boolean) {
        collectedCallback = callback
    }

    override fun convert(holder: BaseViewHolder, item: TemplateRow) {
        Glide.with(holder.itemView).load(item.template.previewUrl(EditorHolder.instance.isLongScreen()))
            .into(holder.getView(R.id.m2))
        if (isWallpaper) return
        bindCollected(holder, item)
        holder.setText(R.id.z7, item.template.resourceName)
        holder.getView<View>(R.id.z7).isVisible = showName
        holder.setText(R.id.A7, "${item.template.quantity()} · ${item.template.ratio}")
        holder.getView<View>(R.id.A7).isVisible = showUsage
        holder.getView<View>(R.id.J1).isVisible = showBtn
    }

    override fun convert(holder: BaseViewHolder, item: TemplateRow, payloads: List<Any>) {
        if (!isWallpaper) bindCollected(holder, item)
    }

    private fun bindCollected(holder: BaseViewHolder, item: TemplateRow) {
        holder.getView<View>(R.id.Z0).isSelected = collectedCallback?.invoke(item) == true
    }
}

/*
 * The layouts offered for the picked photos: each cell draws the layout's cells (from its SVG
 * template) at the cell width, the i-th picked photo's thumbnail in fillBitmaps cropped into the
 * i-th cell, and the cell's own colour where no photo is picked yet. PhotoAdapter fills the grid's
 * columns; RatioAdapter shows the same layouts as a row of cells 113 dp wide.
 */
package adapters

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.canvas.LayoutEntity
import app.template.SvgTemplateProvider
import app.util.DimenUtil.Companion.dp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import layer.Mask

open class PhotoAdapter : BaseQuickAdapter<LayoutEntity, BaseViewHolder>(0) {

    /** The picked photos' thumbnails, keyed by the media's name (or URI), in pick order. */
    val fillBitmaps = mutableListOf<Pair<String, Bitmap>>()

    protected open fun cellWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(cellWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
        })
    }

    override fun convert(holder: BaseViewHolder, item: LayoutEntity) {
        (holder.itemView as ImageView).setImageBitmap(preview(item, 113.dp))
    }

    override fun convert(holder: BaseViewHolder, item: LayoutEntity, payloads: List<Any>) {
        convert(holder, item)
    }

    private fun preview(item: LayoutEntity, width: Int): Bitmap? {
        val template = SvgTemplateProvider.parseLayoutEntityToTemplate(context.assets, item) ?: return null
        val scale = width / template.canvasW
        val bitmap = Bitmap.createBitmap(width, (template.canvasH * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor(template.bgColor ?: "#ff0d0d0d"))
        canvas.scale(scale, scale)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        template.layers.orEmpty().mapNotNull { it.mask }.forEachIndexed { i, mask ->
            val cell = RectF(mask.x, mask.y, mask.x + mask.width, mask.y + mask.height)
            canvas.save()
            if (mask is Mask.CircleMask) canvas.clipPath(Path().apply { addOval(cell, Path.Direction.CW) }) else canvas.clipRect(cell)
            val photo = fillBitmaps.getOrNull(i)?.second?.takeUnless { it.isRecycled }
            if (photo == null) {
                canvas.drawColor(mask.color)
            } else {
                // Centre crop: the largest part of the photo with the cell's aspect ratio.
                val cropScale = minOf(photo.width / cell.width(), photo.height / cell.height())
                val w = (cell.width() * cropScale).toInt()
                val h = (cell.height() * cropScale).toInt()
                val left = (photo.width - w) / 2
                val top = (photo.height - h) / 2
                canvas.drawBitmap(photo, Rect(left, top, left + w, top + h), cell, paint)
            }
            canvas.restore()
        }
        return bitmap
    }
}

class RatioAdapter : PhotoAdapter() {
    override fun cellWidth(): Int = 113.dp
}

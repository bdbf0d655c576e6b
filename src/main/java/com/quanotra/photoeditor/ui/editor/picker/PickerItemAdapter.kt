/*
 * The list adapter of the editor's pickers: each item is a thumbnail (a path, Uri or resource
 * loaded with Glide; none when the item has no image) over a label. The selected item is drawn on
 * the accent colour; a tap reports the item's position and value.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtil.Companion.dp
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R

/**
 * Each item shows what the label and image lambdas return for it; a null or empty label hides the
 * text, and a null image hides the thumbnail.
 */
class PickerItemAdapter<T>(
    private val label: (T) -> String?,
    private val image: (T) -> Any? = { null },
    private val onClick: (position: Int, item: T) -> Unit,
) : RecyclerView.Adapter<PickerItemAdapter.Holder>() {

    // Callers edit this list in place (replacing or moving entries) and must send the matching
    // notify call themselves.
    val items = mutableListOf<T>()

    // The selected position, -1 for none; the setter redraws only the old and new rows, so going
    // from 2 to 5 redraws rows 2 and 5, and an index outside items redraws nothing.
    var selected = -1
        set(value) {
            val old = field
            field = value
            if (old in items.indices) notifyItemChanged(old)
            if (value in items.indices) notifyItemChanged(value)
        }

    // Replaces every item but leaves selected as it was, so callers reset it when the old index no
    // longer fits.
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(val root: LinearLayout, val image: ImageView, val text: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val image = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(56.dp, 56.dp)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val text = TextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(6.dp, 6.dp, 6.dp, 6.dp)
            addView(image)
            addView(text)
        }
        return Holder(root, image, text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val label = label(item)
        holder.text.text = label
        holder.text.visibility = if (label.isNullOrEmpty()) ViewGroup.GONE else ViewGroup.VISIBLE
        val source = image(item)
        holder.image.visibility = if (source == null) ViewGroup.GONE else ViewGroup.VISIBLE
        if (source != null) Glide.with(holder.image).load(source).into(holder.image)
        val context = holder.root.context
        // Every bind sets the background, so a reused holder never keeps the highlight of the row
        // it showed before.
        holder.root.setBackgroundColor(
            if (position == selected) ContextCompat.getColor(context, R.color.p) else Color.TRANSPARENT
        )
        holder.root.setOnClickListener {
            // The position is read at click time, not taken from bind time, because rows can move
            // after binding; a holder no longer in the list fails the range check and the tap is
            // ignored.
            val pos = holder.bindingAdapterPosition
            if (pos in items.indices) onClick(pos, items[pos])
        }
    }

    override fun getItemCount() = items.size
}

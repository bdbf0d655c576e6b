/*
 * The editor's layers panel: the canvas objects from the top layer down, each with its picture
 * or text. Tapping a layer selects it on the canvas; dragging a layer onto another sends the editor
 * a SwapLayerEvent. Layers that may not be dragged (slots of a template, the background) stay put
 * and take no other layer over them.
 */
package com.quanotra.photoeditor.ui.editor.picker.layers

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.canvas.LayerElement
import com.live.wallpapercollage.databinding.LayoutLayersViewBinding
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.picker.PickerItemAdapter
import graphic2.EventHandler
import render.RenderObject
import render.toLayer

class EditorLayersView(context: Context) : FrameLayout(context) {

    private val binding = LayoutLayersViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** The area that closes the panel. */
    val hideView: FrameLayout get() = binding.frame

    private var onItemClick: ((String) -> Unit)? = null

    private val adapter = PickerItemAdapter<LayerElement>(
        label = { (it as? LayerElement.Text)?.text ?: it.layerType() },
        image = { (it as? LayerElement.Image)?.uriOrPath ?: (it as? LayerElement.Background)?.uriOrPath },
    ) { position, layer ->
        adapterSelect(position)
        onItemClick?.invoke(layer.name)
    }

    init {
        binding.layersList.layoutManager = LinearLayoutManager(context)
        binding.layersList.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun getMovementFlags(rv: RecyclerView, holder: RecyclerView.ViewHolder): Int {
                val layer = adapter.items.getOrNull(holder.bindingAdapterPosition)
                return if (layer?.draggable == true) super.getMovementFlags(rv, holder) else 0
            }

            override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = holder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                return moveLayer(from, to)
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.layersList)
    }

    private fun adapterSelect(position: Int) {
        adapter.selected = position
    }

    /** Shows the canvas objects, top layer first. */
    fun setData(renderObjects: List<RenderObject>) {
        adapter.setItems(renderObjects.map { it.toLayer() }.reversed())
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        onItemClick = listener
    }

    /** Moves the layer at list position from onto the one at to; false when the target takes no layer over it. */
    fun moveLayer(from: Int, to: Int): Boolean {
        val items = adapter.items
        if (from !in items.indices || to !in items.indices || from == to || !items[to].canMoveOver) return false
        val moved = items[from]
        val target = items[to]
        items.add(to, items.removeAt(from))
        adapter.notifyItemMoved(from, to)
        (context as? EventHandler)?.on(PickerEvent.SwapLayerEvent(moved, target))
        return true
    }
}

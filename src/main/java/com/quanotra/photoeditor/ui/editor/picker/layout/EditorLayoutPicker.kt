/*
 * The editor's layout panel, two pages: the grid layouts of the canvas's ratio for its number of
 * photos (a tap switches the canvas to it), and the corner radius and border width sliders. The
 * panel's own close and confirm buttons stand for the picker header's. Cancel hands the editor the
 * layout the canvas had when the panel opened.
 */
package com.quanotra.photoeditor.ui.editor.picker.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.canvas.LayoutEntity
import com.live.wallpapercollage.databinding.FragmentPickerCollageBinding
import com.live.wallpapercollage.databinding.FragmentPickerEdgingBinding
import com.live.wallpapercollage.databinding.LayoutLayoutPickerBinding
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.picker.PickerItemAdapter
import graphic.LayoutIconProvider
import android.graphics.drawable.PictureDrawable
import com.caverock.androidsvg.SVG

class EditorLayoutPicker(context: Context) : BasePicker(context) {

    companion object {
        /** Border width slider 0..100 maps onto this edge scale range. */
        const val MIN_EDGE = 0.8f
        const val MAX_EDGE = 1.2f
    }

    private var openEntity: LayoutEntity? = null
    private var current: LayoutEntity? = null
    private var edgeScale = 1f

    private val adapter = PickerItemAdapter<LayoutEntity>({ null }, { PictureDrawable(SVG.getFromAsset(context.assets, it.url).renderToPicture()) }) { position, entity ->
        layoutSelect(position)
        current = entity
        eventHandler?.on(PickerEvent.SwitchLayoutEvent(entity))
    }

    override fun getCancelEvent(): PickerEvent = PickerEvent.LayoutPickerCancel(openEntity)

    override fun getConfirmEvent(): PickerEvent = PickerEvent.LayoutPickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        ivClose?.gone()
        ivComplete?.gone()
        val inflater = LayoutInflater.from(context)
        val binding = LayoutLayoutPickerBinding.inflate(inflater, container, true)
        binding.firstImage.setOnClickListener { onCancel() }
        binding.secondImage.setOnClickListener { onComplete() }
        val collage = FragmentPickerCollageBinding.inflate(inflater)
        collage.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        collage.recyclerView.adapter = adapter
        val edging = FragmentPickerEdgingBinding.inflate(inflater)
        edging.seekBar.setOnProgressChanged { progress, fromUser ->
            if (fromUser) eventHandler?.on(PickerEvent.RadiusEvent((current?.maxRadius ?: 0f) * progress / 100f))
        }
        edging.secondSeekBar.setOnProgressChanged { progress, fromUser -> if (fromUser) onEdgeProgress(progress) }
        val pages = listOf(collage.root, edging.root)
        binding.pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pages.size
            override fun getItemViewType(position: Int) = position
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                pages[viewType].apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
            ) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        binding.firstText.setOnClickListener { binding.pager.currentItem = 0 }
        binding.secondText.setOnClickListener { binding.pager.currentItem = 1 }
    }

    private fun layoutSelect(position: Int) {
        adapter.selected = position
    }

    /** The layouts of entity's ratio with mediaCount photos (all with that count when there is no layout yet). */
    fun setData(entity: LayoutEntity?, mediaCount: Int) {
        openEntity = entity
        current = entity
        edgeScale = entity?.edgeScale ?: 1f
        val layouts = if (entity == null) LayoutIconProvider.getLayoutIconsByGridNum(mediaCount.toString())
        else LayoutIconProvider.getLayoutIconByCategory(entity.category)
        val items = layouts.filter { !it.isHeader && it.gridNum == mediaCount }
        adapter.setItems(items)
        adapter.selected = items.indexOfFirst { it.id == entity?.id }
    }

    /** Sends the change of edge scale as a factor, since the canvas multiplies it in. */
    fun onEdgeProgress(progress: Int) {
        val target = MIN_EDGE + (MAX_EDGE - MIN_EDGE) * progress / 100f
        eventHandler?.on(PickerEvent.EdgeEvent(target / edgeScale))
        edgeScale = target
    }
}

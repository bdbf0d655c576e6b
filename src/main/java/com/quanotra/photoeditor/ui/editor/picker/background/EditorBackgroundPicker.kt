/*
 * The editor's background picker. Its initial colour and pattern are set by the view model before
 * the editor opens: cleared for a new canvas, taken from the draft's background when a draft is
 * restored.
 *
 * Upper row: none, an own photo, the colour wheel ("platte" in PICKER_COLORS_NEW) and the colours
 * (one colour or a gradient pair); the pattern id kept with a draft is the colour's position in
 * PICKER_COLORS_NEW (0 = none picked). Lower row: the background images of the module
 * configuration (module 632). Each pick goes to the editor as an event.
 */
package com.quanotra.photoeditor.ui.editor.picker.background

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.BackgroundRow
import color.model.ColorBean
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutAllInOneBackgroundPickerBinding
import com.quanotra.photoeditor.common.PICKER_COLORS_NEW
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.picker.PickerItemAdapter
import graphic.HomeRepository
import org.koin.core.context.GlobalContext

open class EditorBackgroundPicker(context: Context) : BasePicker(context) {
    companion object {
        var initColor: IntArray? = null
        var initPatternId: Int = 0

        const val NONE = "none"
        const val PHOTO = "photo"
        const val PALETTE = "platte"
    }

    /** NONE, PHOTO, then PICKER_COLORS_NEW; a colour's pattern id is its index in PICKER_COLORS_NEW. */
    private val colorItems = listOf(NONE, PHOTO) + PICKER_COLORS_NEW

    private var patternId = initPatternId

    private val colorAdapter = PickerItemAdapter<String>(
        label = {
            when (it) {
                NONE -> context.getString(R.string.bg_none)
                PHOTO -> context.getString(R.string.bg_photo)
                PALETTE -> context.getString(R.string.bg_palette)
                else -> null
            }
        },
        image = { if (it.startsWith("#")) colorBean(it).getDrawable(true) else null },
    ) { position, item -> onColorClick(position, item) }

    private val imageAdapter = PickerItemAdapter<BackgroundRow>({ null }, { it.background.preview }) { position, row ->
        imageSelect(position)
        eventHandler?.on(PickerEvent.ChangeBackgroundEvent(backgroundRow = row))
    }

    override fun getCancelEvent(): PickerEvent = PickerEvent.BackgroundPickerCancel

    override fun getConfirmEvent(): PickerEvent = PickerEvent.PickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        val binding = LayoutAllInOneBackgroundPickerBinding.inflate(LayoutInflater.from(context), container, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = colorAdapter
        binding.recyclerView2.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView2.adapter = imageAdapter
        colorAdapter.setItems(colorItems)
        if (patternId > 0) colorAdapter.selected = patternId + 2
        val rows = GlobalContext.getOrNull()?.getOrNull<HomeRepository>()?.backgroundConfigs
        imageAdapter.setItems(rows.orEmpty().filterIsInstance<BackgroundRow>())
    }

    private fun colorBean(color: String) = ColorBean(color.split(",").map { Color.parseColor(it) }.toIntArray())

    private fun onColorClick(position: Int, item: String) {
        when (item) {
            NONE -> eventHandler?.on(PickerEvent.BanBackground)
            PHOTO -> eventHandler?.on(PickerEvent.PickPhotoBackground)
            PALETTE -> eventHandler?.on(PickerEvent.ColorPalette)
            else -> {
                patternId = position - 2
                colorAdapter.selected = position
                imageSelect(-1)
                eventHandler?.on(PickerEvent.ChangeBackgroundEvent(colorBean = colorBean(item)))
            }
        }
    }

    private fun imageSelect(position: Int) {
        imageAdapter.selected = position
        if (position >= 0) {
            patternId = 0
            colorAdapter.selected = -1
        }
    }

    fun getBgPatternId(): Int = patternId

    /** Back to no pick, as for a new canvas. */
    fun reset() {
        patternId = 0
        colorAdapter.selected = -1
        imageAdapter.selected = -1
    }
}

/*
 * The editor's adjust panel: brightness, contrast, saturation, temperature, vignette, sharpness and
 * hue over one slider. It edits a copy of the photo's own snapshot (opened from the photo's
 * options) or of the global one, and sends each change to the editor as an AdjustEvent with the
 * whole snapshot. The slider runs 0..100 and maps linearly onto each setting's range; the start
 * position of a setting not set yet is its neutral value. Cancel restores what the editor saved
 * before the panel opened.
 */
package com.quanotra.photoeditor.ui.editor.picker.adjust

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutImageAdjustPickerBinding
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.picker.PickerItemAdapter
import com.quanotra.photoeditor.widget.AppSeekBar
import editor.filter.FilterSnapshot
import kotlin.math.roundToInt
import kotlin.reflect.KMutableProperty1

class EditorImageAdjustPicker(context: Context) : BasePicker(context) {

    /** One setting: the snapshot field, the values at slider 0 and 100, and the neutral value. */
    class Adjust(val title: Int, val field: KMutableProperty1<FilterSnapshot, Float?>, val from: Float, val to: Float, val neutral: Float) {
        fun valueAt(progress: Int) = from + (to - from) * progress / 100f
        fun progressOf(value: Float?) = (((value ?: neutral) - from) / (to - from) * 100f).roundToInt()
    }

    private val adjusts = listOf(
        Adjust(R.string.adjust_brightness, FilterSnapshot::brightNess, -0.5f, 0.5f, 0f),
        Adjust(R.string.adjust_contrast, FilterSnapshot::contrast, 0.5f, 1.5f, 1f),
        Adjust(R.string.adjust_saturation, FilterSnapshot::saturation, 0f, 2f, 1f),
        Adjust(R.string.adjust_temperature, FilterSnapshot::temperature, 4000f, 6000f, 5000f),
        Adjust(R.string.adjust_vignette, FilterSnapshot::vignette, 0.75f, 0.3f, 0.75f),
        Adjust(R.string.adjust_sharpness, FilterSnapshot::sharpness, 0f, 4f, 0f),
        Adjust(R.string.adjust_hue, FilterSnapshot::hue, 0f, 360f, 0f),
    )

    private var snapshot = FilterSnapshot("global")
    private var current = adjusts[0]
    private var seekBar: AppSeekBar? = null

    private val adapter = PickerItemAdapter<Adjust>({ context.getString(it.title) }) { position, adjust ->
        select(position, adjust)
    }

    override fun getCancelEvent(): PickerEvent = PickerEvent.FilterPickerCancel

    override fun getConfirmEvent(): PickerEvent = PickerEvent.PickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        val binding = LayoutImageAdjustPickerBinding.inflate(LayoutInflater.from(context), container, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setItems(adjusts)
        seekBar = binding.seekBar.apply {
            max = 100
            setOnProgressChanged { progress, fromUser -> if (fromUser) onProgress(progress) }
        }
        select(0, adjusts[0])
    }

    /** Edits a copy of the photo's snapshot, else of the global one, else a new global snapshot. */
    fun setData(imageSnapshot: FilterSnapshot?, globalSnapshot: FilterSnapshot?, fromImgOption: Boolean) {
        snapshot = (if (fromImgOption) imageSnapshot else null)?.copy() ?: globalSnapshot?.copy() ?: FilterSnapshot("global")
        seekBar?.progress = current.progressOf(current.field.get(snapshot))
    }

    fun getFilterSnapshot(): FilterSnapshot = snapshot

    private fun select(position: Int, adjust: Adjust) {
        current = adjust
        adapter.selected = position
        seekBar?.progress = adjust.progressOf(adjust.field.get(snapshot))
    }

    fun onProgress(progress: Int) {
        current.field.set(snapshot, current.valueAt(progress))
        eventHandler?.on(PickerEvent.AdjustEvent(snapshot.copy()))
    }
}

/*
 * The editor's free colour panel (opened from the background or text colour lists): a colour
 * wheel whose every change goes to the listener with whether the user moved it. The wheel reports
 * its start colour once when laid out; isFirstTime lets the listener skip that report.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import color.ColorItem
import com.live.wallpapercollage.databinding.LayoutColorPickerBinding
import com.skydoves.colorpickerview.listeners.ColorListener

class EditorColorPicker(context: Context) : BasePicker(context) {

    var isFirstTime = true

    private var listener: ((ColorItem, Boolean) -> Unit)? = null

    override fun getCancelEvent(): PickerEvent = PickerEvent.PickerCancel

    override fun getConfirmEvent(): PickerEvent = PickerEvent.PickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        val binding = LayoutColorPickerBinding.inflate(LayoutInflater.from(context), container, true)
        binding.colorPickerView.setColorListener(ColorListener { color, fromUser ->
            listener?.invoke(ColorItem(color), fromUser)
        })
    }

    fun setColorListener(listener: (ColorItem, Boolean) -> Unit) {
        this.listener = listener
    }
}

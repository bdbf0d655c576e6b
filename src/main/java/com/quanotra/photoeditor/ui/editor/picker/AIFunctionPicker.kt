/*
 * Lists the AI tools for the photos of the canvas. The photo is the one selected in the editor
 * (or the first); picking a tool sends the editor an AiFunctionEvent for that photo (object removal
 * opens the painting dialog for it instead) and hands the tool to the editor's callback.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.databinding.LayoutAiFunctionPickerBinding
import ui.dialog.SeamlessRemovalDialog

class AIFunctionPicker(context: Context, private val callback: (AIFunction) -> Unit) : BasePicker(context) {

    /** Photos as (object name, uri or path). */
    private val photos = mutableListOf<Pair<String, String>>()
    private var selectedName: String? = null

    /** Cut-out, object removal, art, beautify, enhance. */
    private val functions = listOf(1, 2, 3, 4, 5).map { AIFunction(it, 0, AIFunction.getEntrance(it)) }

    private val adapter = PickerItemAdapter<AIFunction>({ it.title }) { _, function -> onFunctionClick(function) }

    override fun getCancelEvent(): PickerEvent = PickerEvent.PickerCancel

    override fun getConfirmEvent(): PickerEvent = PickerEvent.PickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        val binding = LayoutAiFunctionPickerBinding.inflate(LayoutInflater.from(context), container, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setItems(functions)
    }

    fun setData(list: MutableList<Pair<String, String>>, selectedName: String? = null) {
        photos.clear()
        photos.addAll(list)
        this.selectedName = selectedName
    }

    private fun onFunctionClick(function: AIFunction) {
        val photo = photos.firstOrNull { it.first == selectedName } ?: photos.firstOrNull() ?: return
        if (function.type == 2) {
            SeamlessRemovalDialog.newInstance(photo.first, photo.second)
                .showDialog((context as FragmentActivity).supportFragmentManager, "SeamlessRemovalDialog")
        } else eventHandler?.on(PickerEvent.AiFunctionEvent(function, photo.first, photo.second))
        callback(function)
    }
}

/*
 * Lists the AI tools for the photos of the canvas. The photo is the one selected in the editor
 * (or the first); picking a tool sends the editor an AiFunctionEvent for that photo and hands the
 * tool to the editor's callback.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.databinding.LayoutAiFunctionPickerBinding

class AIFunctionPicker(context: Context, private val callback: (AIFunction) -> Unit) : BasePicker(context) {

    /** Photos as (object name, uri or path). */
    private val photos = mutableListOf<Pair<String, String>>()
    private var selectedName: String? = null

    /** The tools GraphicViewModel.handleAIFunction runs: cut-out, beautify, enhance. */
    private val functions = listOf(1, 4, 5).map { AIFunction(it, 0, AIFunction.getEntrance(it)) }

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
        eventHandler?.on(PickerEvent.AiFunctionEvent(function, photo.first, photo.second))
        callback(function)
    }
}

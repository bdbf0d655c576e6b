/*
 * The editor's replace-photo panel: the photos of the canvas as (object name, uri or path). A tap
 * selects that photo on the canvas (UpdateSelect); a tap on the selected photo asks the editor to
 * replace it (ReplacePhoto). The batch button replaces every photo at once (BatchReplace with the
 * photo count); the editor then hands the picked uris back through updateAll in photo order.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutBatchReplaceBinding

class EditorReplacePhotoPicker(context: Context) : BasePicker(context) {

    private val adapter = PickerItemAdapter<Pair<String, String>>({ null }, { it.second }) { position, item ->
        onPhotoClick(position, item)
    }

    /** The photo the canvas asked to replace (status 20) when no photo is selected in the list. */
    private var replaceObj: Pair<String, String>? = null

    override fun getCancelEvent(): PickerEvent = PickerEvent.PickerCancel

    override fun getConfirmEvent(): PickerEvent = PickerEvent.PickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@EditorReplacePhotoPicker.adapter
        }
        val batch = LayoutBatchReplaceBinding.inflate(LayoutInflater.from(context)).root.apply {
            addView(TextView(context).apply { setText(R.string.batch_replace) })
            setOnClickListener { eventHandler?.on(PickerEvent.BatchReplace(adapter.items.size)) }
        }
        container.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(list)
            addView(batch)
        })
    }

    fun setData(list: MutableList<Pair<String, String>>) {
        adapter.setItems(list)
        adapter.selected = -1
    }

    private fun onPhotoClick(position: Int, item: Pair<String, String>) {
        if (position == adapter.selected) {
            eventHandler?.on(PickerEvent.ReplacePhoto(item.first, item.second))
        } else {
            adapter.selected = position
            eventHandler?.on(PickerEvent.UpdateSelect(item.first))
        }
    }

    fun updateSelect(name: String) {
        adapter.selected = adapter.items.indexOfFirst { it.first == name }
    }

    fun removeSelect() {
        adapter.selected = -1
    }

    fun setReplaceObjInfo(info: Pair<String, String>) {
        replaceObj = info
    }

    /** The selected photo (or the one the canvas asked to replace) now shows res. */
    fun updateCurrent(res: String) {
        val index = adapter.selected.takeIf { it >= 0 } ?: adapter.items.indexOfFirst { it.first == replaceObj?.first }
        if (index < 0) return
        adapter.items[index] = adapter.items[index].first to res
        adapter.notifyItemChanged(index)
    }

    /** The first uris.size photos, in order, now show the picked uris. */
    fun updateAll(uris: List<Uri>) {
        uris.forEachIndexed { i, uri ->
            if (i < adapter.items.size) adapter.items[i] = adapter.items[i].first to uri.toString()
        }
        adapter.notifyItemRangeChanged(0, minOf(uris.size, adapter.items.size))
    }

    fun getNameList(): List<String> = adapter.items.map { it.first }
}

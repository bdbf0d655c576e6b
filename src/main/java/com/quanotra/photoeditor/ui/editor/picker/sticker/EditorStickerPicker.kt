/*
 * The editor's sticker panel: a tab of the stickers used lately (Room, newest first), one tab per
 * sticker pack of the module configuration, the tab's stickers below, and a button that makes a
 * photo into a sticker. A recent sticker is added again straight from its stored file. A sticker tap is recorded for
 * the usage log and handed to the editor's callback with the pack's zip, id and name (the editor
 * adds it at once when the pack is cached); a pack not yet cached is downloaded here and the tap
 * handed on again once it is in.
 */
package com.quanotra.photoeditor.ui.editor.picker.sticker

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.entity.RecentStickerEntity
import app.model.StickerPackRow
import app.model.StickerRow
import com.google.android.material.tabs.TabLayout
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutTabRvPickerBinding
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.picker.PickerItemAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sticker.RecentStickerViewModel
import sticker.StickerAddRecord
import download.Task

class EditorStickerPicker(context: Context) : BasePicker(context) {

    private lateinit var binding: LayoutTabRvPickerBinding
    private var packs: List<StickerRow> = emptyList()
    private var recents: List<RecentStickerEntity> = emptyList()
    private var callback: ((StickerPackRow, String, String, String) -> Unit)? = null

    /** Stickers tapped since the editor opened, for its usage log. */
    val stickerRecords = mutableListOf<StickerAddRecord>()

    /** StickerPackRow items of a pack tab, RecentStickerEntity items of the recent tab (tab 0). */
    private val adapter = PickerItemAdapter<Any>({ null }, { (it as? StickerPackRow)?.sticker?.preview ?: (it as? RecentStickerEntity)?.stickerPath }) { _, item ->
        if (item is StickerPackRow) onStickerClick(item) else onRecentClick(item as RecentStickerEntity)
    }

    /** The download of the pack of the sticker tapped last; its tap is handed on when it is in. */
    private val packDownload = object : LoadingCallback {
        var zipUrl: String? = null
        var tap: (() -> Unit)? = null
        override fun onStart(task: Task) {}
        override fun onProgress(task: Task, progress: Float) {}
        override fun onFinish(task: Task) {
            if (task.tag != zipUrl) return
            FilterCacheChecker.unregisterListener(this)
            tap?.invoke()
        }
        override fun onError(task: Task, msg: String?) {
            if (task.tag == zipUrl) FilterCacheChecker.unregisterListener(this)
        }
    }

    override fun getCancelEvent(): PickerEvent = PickerEvent.PickerCancel

    override fun getConfirmEvent(): PickerEvent = PickerEvent.PickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        binding = LayoutTabRvPickerBinding.inflate(LayoutInflater.from(context), container, true)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.adapter = adapter
        binding.frameLayout.addView(TextView(context).apply { setText(R.string.bg_photo) })
        binding.frameLayout.setOnClickListener { eventHandler?.on(PickerEvent.PickPhotoAsStickerEvent) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPack(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.sticker_recent))
        (context as? ComponentActivity)?.let { activity ->
            activity.lifecycleScope.launch {
                activity.getViewModel<RecentStickerViewModel>().myStickers.collect {
                    recents = it
                    if (binding.tabLayout.selectedTabPosition == 0) showPack(0)
                }
            }
        }
    }

    /** Tabs for the packs; the pack with tableCode (else the first) is shown. */
    fun setData(
        tableCode: String?,
        data: List<StickerRow>?,
        callback: (row: StickerPackRow, zipUrl: String, packId: String, packName: String) -> Unit
    ) {
        this.callback = callback
        ensureContent()
        if (data == null || data == packs) return
        packs = data
        while (binding.tabLayout.tabCount > 1) binding.tabLayout.removeTabAt(1)
        data.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.packName), false) }
        val index = data.indexOfFirst { it.stickerPack?.tableCode == tableCode }.coerceAtLeast(0)
        binding.tabLayout.getTabAt(index + 1)?.select()
    }

    private fun showPack(position: Int) {
        adapter.setItems(if (position == 0) recents else packs.getOrNull(position - 1)?.stickerPack?.rows.orEmpty().filterIsInstance<StickerPackRow>())
    }

    private fun onStickerClick(row: StickerPackRow) {
        val pack = packs.getOrNull(binding.tabLayout.selectedTabPosition - 1) ?: return
        val packId = pack.stickerPack?.tableCode.orEmpty()
        row.sticker?.let { stickerRecords.add(StickerAddRecord(it.id, it.resourceName, packId, pack.packName, false, false)) }
        val tap: () -> Unit = { callback?.invoke(row, pack.zipSticker, packId, pack.packName) }
        if (!FilterCacheChecker.hasStickerCache(pack.zipSticker)) {
            packDownload.zipUrl = pack.zipSticker
            packDownload.tap = tap
            FilterCacheChecker.registerListener(packDownload)
            FilterCacheChecker.downloadSticker(pack.zipSticker, pack.zipSticker)
        }
        tap()
    }

    private fun onRecentClick(recent: RecentStickerEntity) {
        stickerRecords.add(StickerAddRecord(recent.stickerId, recent.stickerName, recent.stickerPackId, recent.stickerPackName, false, true))
        eventHandler?.on(
            PickerEvent.AddStickerEvent(recent.stickerId, recent.stickerPackId, recent.stickerPackName, recent.stickerName, recent.stickerPath)
        )
    }
}

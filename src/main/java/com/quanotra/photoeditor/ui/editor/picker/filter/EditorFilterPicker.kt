/*
 * Shows a filter picker panel: a tab strip of filter packs above one horizontal list that holds
 * every filter from every pack, plus a hidden intensity slider and a "none" button. setData
 * flattens the packs into the adapter and records where each pack starts, so TabRecyclerLinker can
 * keep the tabs and the list in step; applyFilterSelection then highlights an initial filter. Item
 * taps, slider moves and the "none" button report to eventHandler, Analytics and EditorHolder,
 * while selectedPosition, currentTab and currentFilter hold the live choice. getConfirmEvent
 * snapshots that choice, and getCancelEvent rolls back to the snapshot through restoreSelection.
 */
package com.quanotra.photoeditor.ui.editor.picker.filter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.live.wallpapercollage.R
import android.widget.TextView
import com.live.wallpapercollage.databinding.LayoutTabRvPickerBinding
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.setTypeface
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.widget.AppSeekBar
import analytics.Analytics
import tabsync.TabRecyclerLinker
import app.model.BaseRow
import app.model.FilterPackRow
import app.model.FilterRow
import app.util.ClickUtils
import app.util.DimenUtil.Companion.dp
import filterlist.FilterAdapter
import kotlin.math.roundToInt

class EditorFilterPicker @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : BasePicker(context, attributeSet, defStyleAttr) {

    /**
     * Assigned in initContent; onClick, setData and reset read it directly, so they throw if it
     * has not been assigned yet.
     */
    private lateinit var binding: LayoutTabRvPickerBinding
    /**
     * The intensity slider, created in initContent; setUpdateMode and getConfirmEvent read it
     * without an initialization check.
     */
    private lateinit var progressBar: AppSeekBar

    private val filterAdapter: FilterAdapter = FilterAdapter()
    var currentFilter: FilterPackRow? = null
    var currentTab: FilterRow? = null

    /**
     * Index into the flattened adapter list, not into a single pack; -1 means no filter is
     * selected.
     */
    private var selectedPosition: Int = -1        // 当前列表内选中 item 下标
    /**
     * Snapshot taken by getConfirmEvent and restored by getCancelEvent, together with
     * savedPosition and savedIntensity; before the first confirm, cancelling clears the selection
     * because savedPosition is -1.
     */
    private var lastConfirmedTab: FilterRow? = null
    private var savedPosition: Int = -1
    private var savedIntensity: Int = 100

    override fun initContent(container: FrameLayout?) {
        container ?: return

        val resources = context.resources
        val title = resources.getString(R.string.filter)
        setTitle(title)

        // In embedded mode the close, complete and title views are hidden, and the slider bubble
        // is switched off further down.
        val isVert = EditorHolder.instance.useEmbedPicker()
        if (isVert) {
            ivClose?.gone()
            ivComplete?.gone()
            tvTitle?.gone()
            clContainer?.minHeight = 136.dp
        }

        binding = LayoutTabRvPickerBinding.inflate(LayoutInflater.from(context), container, true)
        binding.apply {
            recyclerView.apply {
                adapter = filterAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemAnimator = null
            }

            // The tappable "none" entry; onClick matches it by reference to clear the filter.
            frameLayout.addView(TextView(context).apply { setText(R.string.filter_none) })
            frameLayout.setOnClickListener(this@EditorFilterPicker)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Falls back to index 0 when the tab is null; currentTab stays null if setData
                    // has not stored any rows yet.
                    currentTab = filterRows?.get(tab?.position?:0) as FilterRow?
                }

            })

            // Turning off clipping on the container and the root lets children draw outside their
            // own bounds.
            container.clipChildren = false
            container.clipToPadding = false

            val params = LinearLayout.LayoutParams(361.dp, 22.dp).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = 16.dp
                topMargin = 16.dp
            }
            // Starts hidden; applyFilterSelection, showSeekbar and restoreSelection make it
            // visible.
            val slider = AppSeekBar(context).apply {
                layoutParams = params
                setIndicatorColor(Color.WHITE)
                setProgressColor(Color.WHITE)
                visibility = View.GONE
                setMode(AppSeekBar.SeekBarMode.LAST)
                isShowBubble(!EditorHolder.instance.useEmbedPicker())
            }
            progressBar = slider
            root.clipChildren = false
            root.clipToPadding = false

            // Index 0 makes the slider the first child of root, ahead of the tabs and the list.
            root.addView(progressBar, 0)
        }
    }

    override fun initTopContent(container: FrameLayout?) {
        container ?: return

        container.clipChildren = false
    }

    //自身点击事件回调
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            binding.frameLayout -> {
                // Nothing is selected, so no event, analytics or redraw is sent.
                if (selectedPosition == -1) {
                    return
                }
                // A FilterEvent with null pack, null item and 0 intensity tells the handler to
                // remove the filter.
                eventHandler?.on(PickerEvent.FilterEvent(null, null, 0f))
                filterAdapter.currentFilterId = -1
                if (selectedPosition >= 0) {
                    // Redraws only the old item, passing the "selected" payload so RecyclerView
                    // does a partial rebind.
                    filterAdapter.notifyItemChanged(selectedPosition, "selected")
                }
                selectedPosition = -1
                progressBar?.visibility = View.GONE

                Analytics.logEvent(
                    "edit_filter_click", mapOf(
                        "filter_id" to 0, "filter_pack_id" to "禁用"
                    )
                )
                EditorHolder.instance.onFilterClick("禁用", "禁用", "禁用", "禁用")
            }
        }
    }

    //重置状态
    fun reset() {
        // currentFilterId is set to 0 here, while the "none" button uses -1.
        ensureContent()
        currentFilter = null
        currentTab = filterRows?.getOrNull(0) as FilterRow?
        if (currentTab != null) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
            filterAdapter.currentFilterId = 0
            if (selectedPosition >= 0) filterAdapter.notifyItemChanged(selectedPosition, "selected")
            selectedPosition = -1
        }
        progressBar?.visibility = View.GONE

    }

    private var filterRows: List<BaseRow>? = null

    //填充上面滚动的tab
    fun setData(data: List<BaseRow>?, initFilterGroupId: String?=null, initCurrentFilterId:Int, initIntensity:Float = 0f) {
        ensureContent()
        if (!data.isNullOrEmpty()) {
            // Kotlin == on lists compares their contents, so a new list with equal rows also takes
            // this short path.
            if (filterRows == data) {
                //如果当前tab一致 只刷新选中
                applyFilterSelection(initFilterGroupId, initCurrentFilterId, initIntensity)
                return
            }
            filterRows = data


            binding.tabLayout.removeAllTabs()
            data.forEachIndexed { pos, item ->
                val tab = binding.tabLayout.newTab()
                tab.text = (item as FilterRow).filterPackName
                binding.tabLayout.addTab(tab)
                if (pos == 0) {
                    // Only the first tab is styled with setTypeface(true) when the tabs are built.
                    tab.view.setTypeface(true)
                }
            }

            val rows = arrayListOf<BaseRow>()
            //填充下面滚动的列表
            tabScrollLinker?.detach()

            // Builds the starting index of each pack in the flattened list. For pack sizes 3, 5
            // and 2 the list grows to [0, 3, 8, 10], and dropping the final total leaves [0, 3,
            // 8]. A pack with a null filterPack adds 0 rows but still gets an offset.
            val groupOffsets = mutableListOf<Int>().apply { add(0) }
            data.forEachIndexed { _, rItem ->
                val row = rItem as FilterRow
                groupOffsets += (groupOffsets.last() + (row.filterPack?.rows?.size ?: 0))
                if (row.filterPack != null) {
                    rows.addAll(row.filterPack.rows)
                }
            }
            groupOffsets.removeAt(groupOffsets.size - 1)

            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = filterAdapter
            }
            filterAdapter.setNewInstance(rows)
            // Set before the linker and the selection are applied, so the first bind already knows
            // the chosen id.
            filterAdapter.currentFilterId = initCurrentFilterId
            progressBar?.progress = initIntensity.roundToInt()

            tabScrollLinker = TabRecyclerLinker(
                recyclerView = binding.recyclerView,
                tabLayout = binding.tabLayout,
                sectionOffsets = groupOffsets,
                offsetByTabWidth = true
            )
            // If attach throws, the exception is printed and the method carries on with a linker
            // that was not attached.
            try {
                tabScrollLinker?.attach()
            }catch (e:Exception){
                e.printStackTrace()
            }

            filterAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }

            // Clearing the listener first means only the new ProgressChangeListener stays on the
            // slider after each rebuild.
            progressBar?.setOnProgressChanged(null)
            progressBar?.setOnProgressChanged(ProgressChangeListener())
            applyFilterSelection(initFilterGroupId,initCurrentFilterId, initIntensity)
        }
    }

    // 复用的进度变化监听器
    private inner class ProgressChangeListener : (Int, Boolean) -> Unit {
        override fun invoke(progress: Int, fromUser: Boolean) {
            // Slider moves with no selected item send nothing. fromUser is not checked, so any
            // callback the slider makes while an item is selected is reported.
            if (selectedPosition >= 0) {
                val item = filterAdapter.getItem(selectedPosition) as FilterPackRow
                eventHandler?.on(PickerEvent.FilterEvent(currentTab?.filterPack?.tableCode, item, progress.toFloat()))
                EditorHolder.instance.onFilterTransparencyChange(progress)
            }
        }
    }


    private var tabScrollLinker: TabRecyclerLinker? = null

    override fun getCancelEvent(): PickerEvent {
            // Rolls back to the state saved by the last getConfirmEvent.
            currentTab = lastConfirmedTab
            restoreSelection()
            return PickerEvent.FilterPickerCancel
        }

    override fun getConfirmEvent(): PickerEvent {

            Analytics.logEvent(
                "edit_filter_use", mapOf(
                    "filter_id" to filterAdapter.currentFilterId,
                    "filter_pack_id" to (currentTab?.filterPack?.tableCode?:"禁用"),
                    "transparent" to progressBar.progress
                )
            )

            // Saves the state that getCancelEvent restores.
            savedIntensity = progressBar.progress
            savedPosition = selectedPosition
            lastConfirmedTab = currentTab

            return PickerEvent.FilterPickerConfirm
        }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps that ClickUtils treats as a fast double click are dropped.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }

        // Tapping the item that is already selected does nothing, so a filter is never deselected
        // this way.
        if (position != selectedPosition) {
            val item = filterAdapter.getItem(position) as FilterPackRow
            filterAdapter.currentFilterId = item.filter?.id?:0;
            // Un-highlights the previous item; selectedPosition is updated only after this call.
            filterAdapter.notifyItemChanged(selectedPosition, "selected")
            selectedPosition = position
            currentFilter = item
            filterAdapter.notifyItemChanged(position, "selected")
            // Every newly picked filter starts at full intensity, and the event below uses the
            // same 100.
            progressBar?.progress = 100
            // The pack is taken from the selected tab, not from the tapped item's position.
            currentTab = filterRows?.get(binding.tabLayout.selectedTabPosition) as FilterRow?
            eventHandler?.on(PickerEvent.FilterEvent(currentTab?.filterPack?.tableCode, item, 100f))
            Analytics.logEvent(
                "edit_filter_click", mapOf(
                    "filter_id" to (item.filter?.id ?: -1),
                    "filter_pack_id" to (currentTab?.filterPack?.tableCode?:"")
                )
            )
            EditorHolder.instance.onFilterClick(
                item.filter?.id.toString(), item.filter?.resourceName ?: "", currentTab?.filterPackName ?: "", currentTab?.filterPack?.tableCode ?: ""
            )
        }
    }

    private fun restoreSelection() {
        // getItemOrNull gives null for -1 or an index outside the list, which turns the rollback
        // into "no filter".
        val previousFilter = filterAdapter.getItemOrNull(savedPosition) as? FilterPackRow
        currentFilter = previousFilter
        filterAdapter.currentFilterId = currentFilter?.filter?.id?:0;
        filterAdapter.notifyItemChanged(selectedPosition, "selected")
        selectedPosition = savedPosition
        if (selectedPosition >= 0) {
            filterAdapter.notifyItemChanged(selectedPosition, "selected")
        }

        if (currentFilter == null) {
            hideSeekBar()
        } else {
            // The !! assertions need the restored row to have a non-null filter. The slider is
            // shown, with savedIntensity, only when FilterCacheChecker reports a cache for
            // colorImg; otherwise its visibility is left as it was.
            if (FilterCacheChecker.hasFilterCache(currentFilter!!.filter!!.colorImg ?: "")) {
                showSeekbar()
                progressBar.progress = savedIntensity
            }
        }

    }

    // 统一的显示方法
    fun showSeekbar() {
        // Guarded so it can be called before initContent has created the slider.
        if (::progressBar.isInitialized) {
            progressBar.visible()
        }
    }

    // 统一的隐藏方法
    fun hideSeekBar() {
        if (::progressBar.isInitialized) {
            progressBar.gone()
        }
    }

    /**
     * Does nothing until setData has stored rows.
     */
    fun applyFilterSelection(initFilterGroupId:String?, initCurrentFilterId:Int, initIntensity:Float) {
        val rows=filterRows
        if (rows==null) {
            return
        }

        // Picks the pack whose tableCode equals initFilterGroupId; if none matches, currentTab
        // keeps its previous value.
        val ci = rows.indexOfFirst {
            (it as FilterRow).filterPack?.tableCode==initFilterGroupId
        }
        if (ci>=0) {
            currentTab = rows.get(ci) as FilterRow
        }
        // Looks for the filter only inside the current tab's pack, so currentFilter becomes null
        // if that pack lacks the id.
        currentFilter=currentTab?.filterPack?.rows?.firstOrNull {
            (it as FilterPackRow).filter?.id == initCurrentFilterId
        } as FilterPackRow?

        filterAdapter.data.indexOfFirst { (it as FilterPackRow).filter?.id == initCurrentFilterId }.takeIf { it != -1 }?.let {
            filterAdapter.currentFilterId = initCurrentFilterId;
            if (selectedPosition >= 0 && selectedPosition != it) filterAdapter.notifyItemChanged(selectedPosition, "selected")
            filterAdapter.notifyItemChanged(it, "selected")
            selectedPosition = it
            // Scrolls the list to the item through the linker, which keeps the list and the tabs
            // in step.
            tabScrollLinker?.scrollToPosition(it)
        }

        if (currentFilter != null) {
            // The float is rounded to the slider's integer, so 72.6 becomes 73; the slider is
            // shown only when a matching filter was found in the current pack.
            progressBar?.progress = initIntensity.roundToInt()
            progressBar?.visibility = View.VISIBLE
        }
    }

    fun setUpdateMode(mode: AppSeekBar.SeekBarMode) {
        // Needs initContent to have created progressBar, because the lateinit field is read
        // without a check.
        progressBar.setMode(mode)
    }

}

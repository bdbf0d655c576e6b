/*
 * Shows template categories as tabs above a horizontal list of template rows, and tracks a live
 * selection separately from a confirmed one. setData builds the tabs and the list. When
 * isEntranceTemplate is set, all categories are flattened into one list, each category's start
 * index is stored in tabPositions, and TabRecyclerLinker ties that list to the tabs. Otherwise
 * only one category's rows are shown, and selecting a tab swaps them in. Item clicks move the live
 * selection and fire the callback, getConfirmEvent commits it, and getCancelEvent rolls the live
 * state back to the last commit.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.BaseRow
import app.model.TemplateRow
import app.model.TemplateCategoryRow
import app.util.ClickUtils
import app.util.DimenUtil
import com.google.android.material.tabs.TabLayout
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutTabRvPickerBinding
import com.quanotra.photoeditor.ui.editor.EditorHolder
import tabsync.TabRecyclerLinker
import adapter.TemplateAdapter

open class EditorTemplatePicker : BasePicker {
    lateinit var binding: LayoutTabRvPickerBinding
    /**
     * Last category list applied, compared by equality in setData so that passing the same data
     * again does not rebuild the tabs.
     */
    private var templates: List<TemplateCategoryRow>? = null
    open var mAdapter = TemplateAdapter(true)
    /**
     * Adapter index of the live highlighted row, or -1 when none, kept so the old highlight can be
     * cleared before it moves.
     */
    private var currentPosition = -1
    /**
     * In entrance mode, the flat-list index at which each category begins, in category order.
     */
    private val tabPositions = mutableListOf<Int>()
    /**
     * Together with confirmedPosition and selectedTableCode, this is the last committed selection
     * that getCancelEvent restores.
     */
    private var selectedTemplate: TemplateRow? = null
    private var confirmedPosition = 0
    private var snapHelper: TabRecyclerLinker? = null
    var currentTemplate: TemplateRow? = null
    private var selectedTableCode: String? = null
    /**
     * Read once when the picker is built, so a later change of entrance does not switch this
     * picker's mode.
     */
    private val isEntranceTemplate: Boolean = EditorHolder.instance.editorEntrance == "拼图页-模板"

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Does nothing without a container; otherwise inflates the layout into it, sets up a
     * horizontal list 120dp tall with a 22dp bottom margin, and hides frameLayout.
     */
    override fun initContent(container: FrameLayout?) {
        if (container == null) return
        setTitle(context.resources.getString(R.string.title))
        binding = LayoutTabRvPickerBinding.inflate(LayoutInflater.from(context), container, true)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.layoutParams = (binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            with(DimenUtil) {
                height = 120.dp
                bottomMargin = 22.dp
            }
        }
        binding.frameLayout.visibility = View.GONE
    }

    fun setData(
        data: List<TemplateCategoryRow>?,
        currentTemplateId: Int,
        currentTemplateTabTableCode: String,
        mediaCount: Int,
        callback: (tableCode: String, TemplateRow) -> Unit
    ) {
        ensureContent()
        // The highlight is updated on every call, even when the data is unchanged and the rest of
        // the method returns early.
        mAdapter.setCurrentTemplate(currentTemplateId, currentTemplateTabTableCode)
        if (currentPosition != -1) {
            mAdapter.notifyItemChanged(currentPosition, "selected")
        }
        // An id of 0 means no template, so the live position is dropped.
        if (currentTemplateId == 0) {
            currentPosition = -1
        }

        // Tabs, list and click listener are rebuilt only for a non-null list that differs from the
        // stored one.
        if (data == null || templates == data) {
            return
        }
        templates = data
        binding.tabLayout.removeAllTabs()
        selectedTableCode = currentTemplateTabTableCode
        templates!!.forEach {
            val tab = binding.tabLayout.newTab().apply {
                text = it.sortName
            }
            binding.tabLayout.addTab(tab)
        }

        val initialTabIndex: Int
        val initialItemPosition: Int
        if (isEntranceTemplate) {
            val allItems = mutableListOf<BaseRow>()
            // The old linker is detached before tabPositions, which it was built on, is refilled.
            snapHelper?.detach()
            tabPositions.clear()
            tabPositions.add(0)
            var initialTabIndexTemp = 0
            for (index in templates!!.indices) {
                val tab = templates!![index]
                val count = tab.sort.rows.size
                // Running total of row counts: category sizes 3, 5 and 2 give 0, 3, 8, 10, and
                // removing the trailing total below leaves the starts 0, 3, 8.
                tabPositions.add(tabPositions.last() + count)
                // There is no break here, so if several categories share the code, the last one
                // wins.
                if (tab.sort.tableCode == currentTemplateTabTableCode) {
                    initialTabIndexTemp = index
                }
                allItems.addAll(templates!![index].sort.rows)
            }
            initialTabIndex = initialTabIndexTemp // 使用临时变量赋值

            var initialItemPositionTemp = -1
            for (i in allItems.indices) {
                // The cast throws if any category holds a row that is not a TemplateRow.
                val it = allItems[i] as TemplateRow
                if (it.tableCode == currentTemplateTabTableCode && it.template.id == currentTemplateId) {
                    initialItemPositionTemp = i
                    break
                }
            }
            initialItemPosition = initialItemPositionTemp // 使用临时变量赋值

            tabPositions.removeAt(tabPositions.size - 1)

            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = mAdapter
            }

            // 延迟 300ms 后选中 initialTabIndex
            binding.tabLayout.postDelayed({
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(initialTabIndex), true)
            }, 300)

            mAdapter.setCurrentTemplate(currentTemplateId, currentTemplateTabTableCode)
            var found = -1

            // Matches on table code and id and takes the first hit, the same row as
            // initialItemPosition.
            for (i in allItems.indices) {
                val row = allItems[i] as TemplateRow
                if (row.tableCode == currentTemplateTabTableCode && row.template.id == currentTemplateId) {
                    found = i
                    break
                }
            }

            // Live and committed selection both start at the found row, so an immediate cancel
            // restores the same template.
            if (found != -1) {
                val f = allItems[found] as TemplateRow
                selectedTemplate = f
                currentTemplate = f
                confirmedPosition = found
            }
            currentPosition = found

            mAdapter.setNewInstance(allItems)

            // Exceptions from attach are printed and swallowed, so setData still goes on to scroll
            // and install the click listener.
            snapHelper = TabRecyclerLinker(binding.recyclerView, binding.tabLayout, tabPositions, true).apply {
                try {
                    attach()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Jumps to the current template only when it was found in the flat list.
            if (initialItemPosition != -1) {
                snapHelper?.scrollToPosition(initialItemPosition, false)
            }
        } else {
            // Stays 0 when no category matches the table code.
            var initialTabIndexTemp = 0 // 用于获取 Tab 索引

            // 查找 initialTabIndex
            for (i in templates!!.indices) {
                if (templates!![i].sort.tableCode == currentTemplateTabTableCode) {
                    initialTabIndexTemp = i
                    break
                }
            }
            initialTabIndex = initialTabIndexTemp

            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = mAdapter
            }

            mAdapter.setCurrentTemplate(currentTemplateId, currentTemplateTabTableCode)

            // 直接获取当前 Tab 的数据，并立即转为可变列表
            val currentTabList: MutableList<BaseRow> = templates!![initialTabIndex].sort.rows.toMutableList()

            var initialItemPositionTemp = -1
            for (i in currentTabList.indices) {
                val it = currentTabList[i] as TemplateRow
                // Only the id is compared here, since this list holds a single category.
                if (it.template.id == currentTemplateId) {
                    initialItemPositionTemp = i
                    break
                }
            }
            initialItemPosition = initialItemPositionTemp

            if (initialItemPosition != -1) {
                val f = currentTabList[initialItemPosition] as TemplateRow
                selectedTemplate = f
                currentTemplate = f
                confirmedPosition = initialItemPosition
            }

            currentPosition = initialItemPosition

            // 有数据时才设置列表
            if (templates.isNullOrEmpty() == false) {
                mAdapter.setNewInstance(currentTabList) // 直接传入 MutableList<BaseRow>
            }

            // Each tab change replaces the list with that category's rows and jumps back to its
            // start.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // 加载新 Tab 的完整列表
                    mAdapter.setNewInstance(templates!![tab!!.position].sort.rows.toMutableList())
                    binding.recyclerView.scrollToPosition(0)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

            // 延迟 300ms 后选中 initialTabIndex
            binding.tabLayout.postDelayed({
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(initialTabIndex), true)
            }, 300)
        }

        // Installed only when new data is applied; i is an index into whatever list the adapter
        // currently holds.
        mAdapter.setOnItemClickListener { _, _, i ->
            if (ClickUtils.isFastDoubleClick()) return@setOnItemClickListener

            val item = mAdapter.getItem(i) as TemplateRow
            // 如果模板已经被选中，则不执行任何操作，防止重复点击
            if (currentTemplate?.template?.id == item.template.id && currentTemplate?.tableCode == item.tableCode) return@setOnItemClickListener

            // A reverse walk finds the last category start not above i: with starts 0, 3, 8 and i
            // = 5, 8 is skipped, 3 matches, and nextIndex() after previous() gives its index 1.
            var selectedTabIndex = if (isEntranceTemplate) {
                val ri = tabPositions.listIterator(tabPositions.size)
                var selected = -1
                while (ri.hasPrevious()) {
                    if (i >= ri.previous()) {
                        selected = ri.nextIndex()
                        break
                    }
                }
                selected
            } else {
                binding.tabLayout.selectedTabPosition
            }

            // The code is empty when no tab resolves.
            val selectedTabCode = if (selectedTabIndex >= 0 && templates!!.isNotEmpty())
                templates!![selectedTabIndex].sort.tableCode
            else ""
            mAdapter.setCurrentTemplate(item.template.id, selectedTabCode)
            // The old row is repainted with the "selected" payload, then the new one, so only one
            // highlight shows.
            mAdapter.notifyItemChanged(currentPosition, "selected")
            currentPosition = i
            currentTemplate = item
            mAdapter.notifyItemChanged(i, "selected")
            callback.invoke(selectedTabCode, item)
        }
    }

    /**
     * Commits the live selection as the state that a later cancel returns to.
     */
    override fun getConfirmEvent(): PickerEvent {
        confirmedPosition = currentPosition
        selectedTemplate = currentTemplate
        selectedTableCode = currentTemplate?.tableCode
        return PickerEvent.TemplatePickerConfirm
    }

    override fun getCancelEvent(): PickerEvent {
        // The same reverse walk as in the click handler, applied to the committed position.
        val selectedTabIndex = if (isEntranceTemplate) {
            val ri = tabPositions.listIterator(tabPositions.size)
            var selected = -1
            while (ri.hasPrevious()) {
                if (confirmedPosition >= ri.previous()) {
                    selected = ri.nextIndex()
                    break
                }
            }
            selected
        } else {
            // In the per-tab mode the tab is found by the committed table code instead.
            if (templates == null) 0 else templates!!.indexOfFirst { it.sort.tableCode == selectedTableCode }
        }

        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(selectedTabIndex))

        // Restores the adapter highlight to the committed template, using 0 and an empty code when
        // nothing was committed.
        mAdapter.setCurrentTemplate(selectedTemplate?.template?.id ?: 0, selectedTableCode ?: "")
        mAdapter.notifyItemChanged(currentPosition, "selected")
        currentPosition = confirmedPosition
        // snapHelper is only created in entrance mode, so the list scrolls back only there.
        snapHelper?.scrollToPosition(currentPosition, false)

        currentTemplate = selectedTemplate
        if (currentPosition != -1) {
            mAdapter.notifyItemChanged(currentPosition, "selected")
        }

        // Hands back the committed template, which may be null.
        return PickerEvent.TemplatePickerCancel(selectedTemplate)
    }

}

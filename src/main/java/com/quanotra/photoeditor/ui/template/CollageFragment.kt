/*
 * Shows the collage page: a RecyclerView of template categories with a header of four function
 * entries and a bottom footer. initView builds the header, footer and adapter, then collects the
 * shared view model's template flow through TemplateListCollector, which passes each emission to
 * setTemplates. initListener depends on the header binding created in initView. It routes taps
 * either to a category screen or, through EditorHolder and onClickTemplate, into the editor, and
 * it wires up exposure analytics. Visible rows are re-notified with a "show" payload when
 * scrolling stops and on every resume.
 */
package com.quanotra.photoeditor.ui.template

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.TemplateAdapter
import analytics.Analytics
import app.constants.BuildConfig
import ui.dialog.TemplateInfoDialog
import app.ratio.TemplateFilterDialog
import app.model.TemplateCategoryRow
import app.model.TemplateRow
import app.util.DimenUtil.Companion.dp
import app.util.ToastHelper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentCollageBinding
import com.live.wallpapercollage.databinding.LayoutCollageFunctionBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.base.DownloadTemplateAction
import com.quanotra.photoeditor.common.ExposureHelper
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import com.quanotra.photoeditor.widget.ListFooterView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Hosts the collage list and acts as the DownloadTemplateAction for template taps, reporting the
 * entrance label and host activity that the action asks for.
 */
class CollageFragment : BaseBindingDialog<FragmentCollageBinding>(),DownloadTemplateAction {


    // Shared with the host activity
    private  val  viewModel by activityViewModel<FontViewModel>()

    /**
     * Assigned in initView, so initListener and onClick must not run before it. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var functionViewBinding: LayoutCollageFunctionBinding

    /**
     * Null until initListener creates it, so onResume calls doTrace through a safe call.
     */
    var exposureHelper:ExposureHelper?=null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCollageBinding {
        return FragmentCollageBinding.inflate(inflater,container,false)
    }

    private  val  adapter = TemplateAdapter()

    /**
     * A null emission is ignored and the current list stays. Any non-null list, even an empty one,
     * replaces the adapter's data.
     */
    fun setTemplates(data: List<TemplateCategoryRow>?){
        if (data==null){
            return
        }
        adapter.setNewInstance(data.toMutableList())
    }
    override fun initData() {

    }

    override fun initListener() {
        // The X5 view opens the category screen at the clicked position. Every other registered
        // child is treated as a template tile whose tag carries its TemplateRow.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.X5) {
                TemplateActivity.start(requireContext(),position)
            }else{
                lifecycleScope.launch {
                    // The item at this position is cast to TemplateCategoryRow so its
                    // sort.tableCode can be matched below.
                    val bean = adapter.getItem(position) as TemplateCategoryRow
                    val item = view.tag as? TemplateRow
                    // A child without a TemplateRow tag shows a warning and stops before
                    // EditorHolder is touched.
                    if (item==null){
                        ToastHelper.showTipWarning(R.string.Q2)
                        return@launch
                    }
                    val holder = EditorHolder.instance
                    // first() reads only the flow's current value instead of collecting. find
                    // stays null when there is no data or no category with the same tableCode, and
                    // it is passed on either way.
                    val templateData = viewModel.templateData.first()
                    val find = templateData?.firstOrNull { it.sort.tableCode==bean.sort.tableCode }
                    holder.templateCollage(item,find)
                    // Uses the same entrance label as editorEntrance.
                    EditorHolder.instance.editorEntrance = "拼图页-模板瀑布流"
                    onClickTemplate(item)
                }
            }
        }
        // The long-press info dialog exists only when LOG_ENABLE is set, which matches the
        // long-click view ids registered in initView.
        if (BuildConfig.LOG_ENABLE) {
            adapter.setOnItemChildLongClickListener { _, view, _ ->
                val item = view.tag as TemplateRow
                TemplateInfoDialog.newInstance(item)
                    .show(parentFragmentManager, "template_info")
                true
            }
        }
        // The fragment handles these clicks itself in onClick, which compares views by identity.
        functionViewBinding.linearLayout.setOnClickListener(this)
        functionViewBinding.linearLayout3.setOnClickListener(this)
        functionViewBinding.linearLayout2.setOnClickListener(this)
        functionViewBinding.linearLayout4.setOnClickListener(this)
        // The callback receives RecyclerView positions, and those count the header.
        exposureHelper = ExposureHelper(binding.collageRv) { position ->
            // Position 0 is the function header, categories start at 1
            if (position != 0) {
                val category = adapter.getItemOrNull(position - 1)
                // A position with no category still logs the event, with an empty category name.
                val sortName = category?.sortName ?: ""
                Analytics.logEvent("collage_page_category_exposure", mapOf("category" to sortName))
            }
        }.apply {
            visiblePercent = 20
            ignoreFlipping = true
            ignoreItemRangeChange = true
        }
        // Visible rows are refreshed only once scrolling reaches idle, not while the list is
        // moving.
        binding.collageRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleItems()
                }
            }
        })
    }

    override fun initView() {
        // The header is inflated without a parent and attached through the adapter, so it takes
        // position 0.
        val headerView = LayoutCollageFunctionBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        functionViewBinding = headerView
        adapter.addHeaderView(headerView.root)
        binding.collageRv.adapter = adapter
        // Collection runs in the view lifecycle's scope until the view is destroyed, and
        // every emission goes through TemplateListCollector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.templateData.collect(TemplateListCollector(this@CollageFragment))
        }
        // Only the ids registered here reach the child click listener in initListener.
        adapter.addChildClickViewIds(R.id.X5)
        adapter.addChildClickViewIds(R.id.X1)
        adapter.addChildClickViewIds(R.id.Y1)
        adapter.addChildClickViewIds(R.id.Z1)
        adapter.addChildClickViewIds(R.id.a2)
        adapter.addChildClickViewIds(R.id.b2)
        adapter.addChildClickViewIds(R.id.c2)
        if (BuildConfig.LOG_ENABLE) {
            adapter.addChildLongClickViewIds(R.id.X1)
            adapter.addChildLongClickViewIds(R.id.Y1)
            adapter.addChildLongClickViewIds(R.id.Z1)
            adapter.addChildLongClickViewIds(R.id.a2)
            adapter.addChildLongClickViewIds(R.id.b2)
            adapter.addChildLongClickViewIds(R.id.c2)
        }
        // The footer gets extra bottom padding of 88.dp and is centred horizontally
        // in the footer layout.
        val footerView = ListFooterView(requireContext())
        footerView.setPadding(0, 0, 0, 88.dp)
        adapter.setFooterView(footerView)
        adapter.footerLayout?.gravity = Gravity.CENTER_HORIZONTAL
    }

    override val editorEntrance: String
        get() = "拼图页-模板瀑布流"

    override val hostActivity: BaseActivity<*>?
        get() = activity as BaseActivity<*>?
    /**
     * Each branch prepares EditorHolder or an entrance label where it needs to, launches its
     * screen, and then logs which function was tapped.
     */
    override fun onClick(v: View?){
        if (v==functionViewBinding.linearLayout){
            EditorHolder.instance.editorEntrance = "拼图页-布局"
            SelectPhotoAndLayoutActivity.start(requireContext(), entrance = "拼图页-拼图")
            Analytics.logEvent("collage_page_function_click",mapOf("function" to "布局拼图"))
        }
        else if (v==functionViewBinding.linearLayout3){
            EditorHolder.instance.longCollage()
            GallerySelectPhotoActivity.start(requireContext(),
                2,9, from = "long_collage", entrance = "拼图页-拼长图")
            Analytics.logEvent("collage_page_function_click",mapOf("function" to "长拼图"))
        }
        else if (v==functionViewBinding.linearLayout2){
            EditorHolder.instance.freeCollage()
            StitchingMakeActivity.start(requireContext())
            Analytics.logEvent("collage_page_function_click",mapOf("function" to "自由创作"))
        } else if (v==functionViewBinding.linearLayout4){
            TemplateFilterDialog.newInstance(editorEntrance = "拼图页-模板").show(parentFragmentManager,"TemplateFilterFragment")
            Analytics.logEvent("collage_page_function_click",mapOf("function" to "模板筛选"))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the download action when the view is torn down.
        unregisterDownloadAction()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-runs exposure tracking and the visible-row refresh.
        exposureHelper?.doTrace()
        refreshVisibleItems()
    }

    /**
     * Works from layout positions, which count the header. For example, with positions 0 to 3
     * visible, rows 1, 2 and 3 get a partial rebind with the "show" payload.
     */
    fun refreshVisibleItems() {
        // Returns early when there is no view, because scroll callbacks and onResume can call this
        // at any time.
        if (bindingOrNull() == null) return
        val layoutManager = binding.collageRv.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        // Returns when the list is not a LinearLayoutManager or has no visible items.
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return
        for (position in firstVisible..lastVisible) {
            // Skip the function header
            if (position == 0) continue
            adapter.notifyItemChanged(position, "show")
        }
    }

    /**
     * Does nothing when there is no view. Otherwise it smoothly scrolls back to the header at
     * position 0.
     */
    fun scrollToTop(){
        if (bindingOrNull() == null) return
        try {
            binding.collageRv.smoothScrollToPosition(0)
        }catch (e:Exception){
            binding.collageRv.smoothScrollToPosition(0)
        }
    }



    companion object {

        fun newInstance(): CollageFragment {
            return CollageFragment()
        }
    }

}

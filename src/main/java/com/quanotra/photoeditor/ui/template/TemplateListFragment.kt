/*
 * Shows one filter's templates in a grid, either a three-column wallpaper grid or a two-column
 * staggered list, inside a binding-based dialog that can also download templates for editing. The
 * factory puts the filter id, entrances and wallpaper flag into arguments, and initView reads them
 * back, builds the layout manager and adapter, loads the rows and adds spacing. Item clicks send
 * the row and its category to EditorHolder and then to onClickTemplate. Child clicks toggle the
 * saved state in HomeRepository2. Exposure logging runs only for two entrance values and is
 * re-traced on each resume.
 */
package com.quanotra.photoeditor.ui.template

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.constants.BuildConfig
import app.model.TemplateRow
import app.util.DimenUtil.Companion.dp
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentRecyclerviewBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.base.DownloadTemplateAction
import com.quanotra.photoeditor.base.SpacingItemDecoration
import com.quanotra.photoeditor.common.ExposureHelper
import com.quanotra.photoeditor.ui.editor.EditorHolder
import ui.dialog.TemplateInfoDialog
import com.quanotra.photoeditor.widget.AppEmptyView
import com.quanotra.photoeditor.widget.ListFooterView
import graphic.HomeRepository2
import analytics.Analytics
import analytics.TemplateAnalytics
import adapter.TemplateAdapter2
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The no-argument constructor lets the framework recreate the fragment, so all input must come
 * through newInstance and its arguments Bundle.
 */
class TemplateListFragment() : BaseBindingDialog<FragmentRecyclerviewBinding>(),
    DownloadTemplateAction {

    companion object {

        fun newInstance(
            filterId: String,
            entrance: String = "",
            editorEntrance: String = "",
            isWallpaper: Boolean = false
        ) =
            TemplateListFragment().apply {
                // These keys must match the ones read in initView, or the fragment falls back to
                // an empty filter and non-wallpaper mode.
                arguments = Bundle().apply {
                    putString("filter_id", filterId)
                    putString("entrance", entrance)
                    putString("editor_entrance", editorEntrance)
                    putBoolean("is_wallpaper", isWallpaper)
                }
            }
    }

    var onItemClickListener: ((TemplateRow) -> Unit)? = null
    /**
     * This is set by the host and forwarded by the beforeGoEdit override below, so a null value
     * makes that step a no-op.
     */
    var beforeGoEdit: ((TemplateRow) -> Unit)? = null

    private val viewModel: FontViewModel by activityViewModel()
    private var exposureTracker: ExposureHelper? = null
    private var filterId = ""
    private var entrance = ""
    /**
     * This overrides the property from DownloadTemplateAction and is assigned only from arguments,
     * so outside code can read it but never change it.
     */
    override var editorEntrance = ""
        private set
    private var collectionVersion = 1
    private var isWallpaper = false
    /**
     * This is assigned in initView, so calling loadTemplates or showEmptyView before then throws
     * an UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: TemplateAdapter2


    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecyclerviewBinding = FragmentRecyclerviewBinding.inflate(inflater, container, false)

    /**
     * A non-null activity that is not a BaseActivity makes this cast throw, while a detached
     * fragment yields null.
     */
    override val hostActivity: BaseActivity<*>?
        get() = activity as BaseActivity<*>?

    override fun beforeGoEdit(template: TemplateRow) {
        beforeGoEdit?.invoke(template)
    }

    override fun initView() {
        // When arguments are missing, every string becomes empty and isWallpaper becomes false.
        filterId = arguments?.getString("filter_id") ?: ""
        entrance = arguments?.getString("entrance") ?: ""
        editorEntrance = arguments?.getString("editor_entrance") ?: ""
        collectionVersion = HomeRepository2.collectionVersion
        isWallpaper = arguments?.getBoolean("is_wallpaper") ?: false

        binding.recyclerView.apply {
            if (isWallpaper) {
                setPadding(15.dp, 0, 15.dp, 0)
            }

            // Wallpaper mode uses three equal columns. Otherwise a two-column staggered grid is
            // used with gap handling off, so items are not moved between spans after scrolling.
            layoutManager = if (isWallpaper) {
                GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            } else {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            }
            // With no animator, the notifyItemChanged call from the save toggle rebinds the row in
            // place without a change animation.
            itemAnimator = null

            val layoutId = if (isWallpaper) R.layout.z0 else R.layout.N0
            mAdapter = TemplateAdapter2(layoutId, isWallpaper).apply {
                showBtn = false
                showName = false
                // The handler runs in lifecycleScope, so it is cancelled with the fragment. The
                // editor holder receives the template and its category row before onClickTemplate
                // is called.
                setOnItemClickListener { _, _, position ->
                    lifecycleScope.launch {
                        val item = getItem(position)
                        EditorHolder.instance.templateCollage(
                            item,
                            viewModel.getTemplateCategoryRow(filterId, isWallpaper)
                        )
                        onClickTemplate(item)
                        viewModel.logTemplateClick(entrance, item)
                    }
                }
                if (!isWallpaper) {
                    // Child-click ids are registered only outside wallpaper mode, so only the
                    // staggered list reacts to the save control.
                    addChildClickViewIds(R.id.Z0)
                }
                setOnItemChildClickListener { _, view, position ->
                    val item = getItemOrNull(position) ?: return@setOnItemChildClickListener
                    // The new state is the inverse of the view's selected flag. For example, a
                    // selected button gives false, so the template is removed from the saved set,
                    // the row is refreshed and no event is logged.
                    val collected = !view.isSelected
                    HomeRepository2.collect(
                        item.template,
                        collected
                    )
                    notifyItemChanged(position, if (collected) "collect" else "collect")

                    if (collected) {
                        Analytics.instance.logEvent(
                            "template_collect",
                            params = mapOf(
                                "template_id" to item.template.id,
                                "template_pack_id" to filterId,
                                "entrance" to entrance,
                                "template_type" to "常规模板"
                            )
                        )
                    }
                }
                // Long-press to view template info is wired only when LOG_ENABLE is true.
                if (BuildConfig.LOG_ENABLE) {
                    setOnItemLongClickListener { _, _, position ->
                        val item = getItem(position)
                        TemplateInfoDialog.newInstance(
                            item
                        ).show(parentFragmentManager, "template_info")
                        true
                    }
                }
                // The adapter asks the repository by template id for each row's saved state, so
                // the display follows HomeRepository2 rather than any local copy.
                setCollectedCallback { template ->
                    HomeRepository2.isCollected(
                        template.template.id
                    )
                }
                setFooterView(ListFooterView(requireContext()).also {
                    // The 88dp bottom padding keeps the last rows clear of anything drawn over the
                    // list's bottom edge.
                    it.setPadding(0, 0, 0, 88.dp) //列表底部间隔
                })
                footerLayout?.gravity = Gravity.CENTER_HORIZONTAL
                footerViewAsFlow = false
            }
            this.adapter = mAdapter

            // Exposure tracking exists only for these two entrance values. For all other entrances
            // exposureTracker stays null, and onResume does nothing.
            if (entrance == "壁纸页" || entrance == "拼图页") {
                // 手动打点
                exposureTracker = ExposureHelper(binding.recyclerView) { position ->
                    val item =
                        mAdapter.getItemOrNull(position) ?: return@ExposureHelper
                    // "拼图页" selects the collage event name, and every other tracked entrance
                    // selects the wallpaper one.
                    Analytics.instance.logEvent(
                        if (entrance == "拼图页") {
                            "collage_page_wallpaper_exposure"
                        } else {
                            "wallpaper_page_wallpaper_exposure"
                        },
                        params = mapOf(
                            "id" to item.template.id.toString(),
                            "name" to item.template.resourceName.toString()
                        )
                    )
                    TemplateAnalytics.instance.templateExposure(
                        entrance = when {
                            entrance == "拼图页" -> "模板分类详情"
                            entrance == "壁纸页" -> "壁纸页"
                            else -> "收藏页"
                        },
                        templateType = item.template.templateType(),
                        templateId = item.template.id,
                        templateName = item.template.resourceName ?: ""
                    )
                }
            }
        }

        loadTemplates()
        if (!isWallpaper) {
            // 设置间隔
            val columnGap = 11.dp
            val rowGap = 16.dp
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    columnGap,
                    rowGap
                )
            )
        }
    }

    override fun initListener() = Unit

    override fun initData() = Unit;

    override fun onClick(view: View?) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The download action is unregistered with the view, so download callbacks do not reach a
        // destroyed binding.
        unregisterDownloadAction()
    }

    override fun onResume() {
        super.onResume()
        // Tracing again on each resume records items that are already visible when the user
        // returns to the page.
        exposureTracker?.doTrace()
    }


    private fun showEmptyView() {
        // The list data is cleared first, so the empty view is the only content shown.
        mAdapter.setNewInstance(null)
        mAdapter.setEmptyView(AppEmptyView(requireContext()))
    }

    /**
     * The method is public so the host can reload after the data changes. A null or empty result
     * from the view model shows AppEmptyView instead of an empty grid.
     */
    fun loadTemplates() {
        val templates = viewModel.getTemplatesByFilterId(filterId, isWallpaper)
        if (!templates.isNullOrEmpty()) {
            mAdapter.setNewInstance(templates)
        } else {
            showEmptyView()
        }
    }

    fun scrollToTop() {
        // The early return covers calls made while no view exists, and any scroll exception is
        // only printed.
        if (bindingOrNull() == null) return
        try {
            binding.recyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

/*
 * Shows the home screen as a vertical RecyclerView over a fixed four-entry list: banner, entrance
 * buttons, a DIY dynamic wallpaper strip and a template feed. Two flows from the activity-shared
 * FontViewModel fill the dynamic strip and the template feed. Each update replaces one entry in
 * place and refreshes only that row. Child-view clicks go through a single when-dispatch that
 * records an editor entrance, opens the matching activity and logs a home_page_click event.
 * Template taps prepare EditorHolder before handing the row to onClickTemplate.
 */
package ui.home

import adapter.HomeAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.canvas.WallpaperItem
import app.constants.BuildConfig
import app.model.TemplateRow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentHomeBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.MainActivity
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.base.DownloadTemplateAction
import com.quanotra.photoeditor.ui.draft.MyDraftsActivity
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import com.quanotra.photoeditor.ui.privario.PrivaRioActivity
import com.quanotra.photoeditor.ui.search.SearchActivity
import com.quanotra.photoeditor.ui.template.SelectPhotoAndLayoutActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragment : BaseBindingDialog<FragmentHomeBinding>(), DownloadTemplateAction {

    companion object {
        fun newInstance(
        ): HomeFragment = HomeFragment()
    }

    override fun initViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Scoped to the host activity, so this fragment and the activity read the same templateData
     * and wallpaperTemplateData flows.
     */
    private val viewModel: FontViewModel by activityViewModel()

    private val adapter: HomeAdapter by lazy {
        HomeAdapter()
    }

    /**
     * DownloadTemplateAction's entrance, overwritten on every template tap before onClickTemplate
     * runs, so it holds the source of the latest tap.
     */
    override var editorEntrance = "首页-DIY动态壁纸"

    /**
     * Each entry type appears once at a fixed index (template feed at 3). Code elsewhere finds
     * entries with indexOfFirst and replaces them in place, so it never changes the list's size or
     * order.
     */
    private val items = mutableListOf<WallpaperItem>().apply {
        add(WallpaperItem.BannerItem)
        add(WallpaperItem.EntranceItem)
        add(WallpaperItem.DIYDynamicWallpaperItem())
        add(WallpaperItem.TemplateFlowItem())
    }

    override val hostActivity: BaseActivity<*>? get() = activity as BaseActivity<*>?

    private fun logHomeEvent(pos: String) {
        analytics.Analytics.instance.logEvent("home_page_click", mapOf("click_position" to pos))
    }

    /**
     * Returns early and leaves the feed unchanged until templateData has a value.
     */
    fun filterTemplatesByRatio(ratio: String) {
        val list = viewModel.templateData.value ?: return
        
        // Drops categories whose moduleId equals the build constant and keeps rows of the given
        // ratio, assuming every row is a TemplateRow. Templates that appear in several categories
        // are merged by id, keeping the first copy. Example: ids 1, 2, 1 with sequences 3, 5, 7
        // give id1 (3) and id2 (5).
        val filteredRows = list
            .filter { it.sort.moduleId != BuildConfig.EXCLUDED_MODULE_ID }
            .flatMap { category ->
                category.sort.rows.filter { row ->
                    (row as TemplateRow).template.ratio == ratio
                }.map { it as TemplateRow }
            }
            .distinctBy { it.template.id }
            .toMutableList()
        // Highest sequence first, so that example shows id2 before id1.
        filteredRows.sortByDescending { it.sequence }

        val templateIndex = items.indexOfFirst {
            it is WallpaperItem.TemplateFlowItem
        }

        if (templateIndex != -1) {
            // Builds a new TemplateFlowItem rather than changing the old one. The index string is
            // passed as the change payload.
            items[templateIndex] = WallpaperItem.TemplateFlowItem(filteredRows)
            adapter.notifyItemChanged(templateIndex, templateIndex.toString())
        }
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission applies the "9x16" filter again, whatever ratio was picked last
            // through the ratio listener.
            viewModel.templateData.collect {
                filterTemplatesByRatio("9x16")
            }
        }
    }

    override fun initListener() {
        // The payload is "4" when the list reports it reached the end and "0" otherwise. It goes
        // to the template feed row so that row can react without a full rebind.
        binding.recyclerView.setOnScrollToBottomListener(isEnd = {
            val index = items.indexOfFirst { it is WallpaperItem.TemplateFlowItem }
            adapter.notifyItemChanged(index, (if (it) 4 else 0).toString())
        })
    }

    override fun initView() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first category of each emission is examined, and only if isDynamic() holds.
            // Other categories never reach the strip.
            viewModel.wallpaperTemplateData
                .collect { templateCategoryRows ->
                if (!templateCategoryRows.isNullOrEmpty()) {
                    val category = templateCategoryRows.first()
                    // 找到动态壁纸分类的模板
                    if (category.isDynamic()) {
                        val rows = category.list?.rows
                            
                        if (!rows.isNullOrEmpty()) {
                            // At most six rows go into the strip. A list of two rows gives two, a
                            // list of ten gives six.
                            val categoryList = rows
                                .map { it as TemplateRow }
                                .take(6)
                                .toMutableList()
                            // 找到动态壁纸 Item 的索引并更新
                            val targetIndex = items.indexOfFirst { it is WallpaperItem.DIYDynamicWallpaperItem }
                            if (targetIndex != -1) {
                                items[targetIndex] = WallpaperItem.DIYDynamicWallpaperItem(categoryList)
                                adapter.notifyItemChanged(targetIndex, targetIndex.toString())
                            }
                        }
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // With no animator, the frequent in-place notifyItemChanged calls redraw without change
        // animations.
        binding.recyclerView.itemAnimator = null
        adapter.setNewInstance(items)
        // Only these ids are routed to onItemChildClick, so a new clickable view needs its id both
        // here and in the when-dispatch.
        adapter.addChildClickViewIds(
            R.id.K2,
            R.id.P3,
            R.id.q1,
            R.id.D1,
            R.id.u1,
            R.id.n1,
            R.id.E1,
            R.id.f1,
            R.id.p6
        )
        adapter.setOnItemChildClickListener { adp, view, position ->
            onItemChildClick(adp, view, position)
        }
        // Re-filters the template feed to the tapped ratio and logs that ratio as its own event.
        adapter.setOnRatioClickListener { ratio ->
            filterTemplatesByRatio(ratio)
            analytics.Analytics.instance.logEvent("home_page_template_ratio_click", mapOf("ratio" to ratio))
        }
        adapter.setOnTemplateClickListener { row ->
            editorEntrance = if (row.template.isDiyDynamicWallpaper()) "DIY动态壁纸" else "首页-模板"
            // Inside the coroutine the two steps run in order. The editor collage is set up from
            // the row and its category row before onClickTemplate is called. A null tableCode is
            // looked up as an empty code.
            lifecycleScope.launch {
                EditorHolder.instance.templateCollage(
                    row, viewModel.getTemplateCategoryRow(
                        row.tableCode ?: "", true
                    )
                )
                onClickTemplate(row)
            }
            // Logged right away, without waiting for the coroutine above.
            logHomeEvent(if (row.template.isDiyDynamicWallpaper()) "DIY动态壁纸" else "模板")
        }
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>, v: View, position: Int
    ) {
        when (v.id) {
            // K2 and q1 share one branch. K2 tags the entrance and the photo-booth source with the
            // banner strings; q1 uses the plain entrance string and the button source string.
            R.id.K2, R.id.q1 -> {
                // 开始拍照
                EditorHolder.instance
                    .editorEntrance = if (v.id == R.id.K2) "首页-banner-拍照屋"
                        else "首页-拍照屋"
                PrivaRioActivity.start(
                    requireContext(),
                    privaRioSource = if (v.id == R.id.K2) "首页-banner-拍照屋"
                    else "首页-按钮-拍照屋"
                )
                logHomeEvent(if (v.id == R.id.K2) "banner-拍照屋" else "拍照屋")
            }

            // P3 and D1 both open SearchActivity and differ only in the entrance, source and
            // logged position.
            R.id.P3 -> {
                // 打开分享码页面
                EditorHolder.instance
                    .editorEntrance = "首页-banner-分享码"
                SearchActivity.start(
                    requireContext(),
                    entrance = "首页-banner-分享码"
                )
                logHomeEvent("banner-分享码")
            }

            R.id.D1 -> {
                // 打开分享码页面
                EditorHolder.instance
                    .editorEntrance = "首页-分享码"
                SearchActivity.start(
                    requireContext(),
                    entrance = "首页-分享码"
                )
                logHomeEvent("分享码")
            }

            R.id.u1 -> {
                // 打开布局拼图页面
                EditorHolder.instance
                    .editorEntrance = "首页-布局"
                SelectPhotoAndLayoutActivity.start(
                    requireContext(),
                    entrance = "首页-选择照片开始拼图"
                )
                logHomeEvent("拼图")
            }

            R.id.n1 -> {
                // 自由创作
                EditorHolder.instance
                    .freeCollage("首页-自由创作")
                StitchingMakeActivity.start(requireContext())
                logHomeEvent("自由创作")
            }

            R.id.E1 -> {
                // 拼长图
                EditorHolder.instance
                    .longCollage()
                // The gallery opens for a long collage with the limits 2 and 9 passed through as
                // given.
                GallerySelectPhotoActivity.start(
                    requireContext(),
                    minCount = 2,
                    maxCount = 9,
                    from = "long_collage",
                    entrance = "首页-拼长图"
                )
                logHomeEvent("拼长图")
            }

            R.id.f1 -> {
                // 草稿箱
                MyDraftsActivity.start(requireContext())
                logHomeEvent("草稿箱")
            }

            // Only acts when the host is a MainActivity; for any other host the safe call does
            // nothing, but the click is still logged.
            R.id.p6 -> {
                (hostActivity as MainActivity?)?.showDynamicWallpaper()
                logHomeEvent("DIY 动态壁纸-更多")
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the DownloadTemplateAction registration along with the view, after the base
        // class has handled its own teardown.
        unregisterDownloadAction()
    }

    fun scrollToTop() {
        // Does nothing once the view binding is gone, for example when this is called after
        // onDestroyView. Any exception from the scroll is printed and not rethrown.
        if (bindingOrNull() == null) return
        try {
            binding.recyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

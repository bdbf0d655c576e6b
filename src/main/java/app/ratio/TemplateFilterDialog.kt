/*
 * Shows a dialog that lists templates from the activity-shared view model, filtered by photo count
 * and aspect ratio. newInstance packs the starting ratio, quantity and entrance into arguments,
 * and initView reads them back. initView also builds the ratio row, wires the quantity tabs and
 * attaches the adapter. A tab click or ratio click updates quantity or selectedRatio, then calls
 * initData to rebuild the list. initData dereferences selectedRatio with !!, so initView must have
 * set it before any refresh.
 */
package app.ratio

import analytics.Analytics
import analytics.TemplateAnalytics
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.constants.BuildConfig
import app.model.TemplateRow
import app.util.DimenUtil.Companion.dp
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogTemplateFilterBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.base.DownloadTemplateAction
import com.quanotra.photoeditor.common.ExposureHelper
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.widget.AppEmptyView
import com.quanotra.photoeditor.widget.ListFooterView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import adapter.TemplateAdapter2

class TemplateFilterDialog : BaseBindingDialog<DialogTemplateFilterBinding>(),
    DownloadTemplateAction {

    companion object {
        /**
         * The Bundle keys here must match those read in initView. The show event is logged on
         * every call, before the dialog is actually displayed.
         */
        fun newInstance(
            initRatio: String = "9x16",
            initQuantity: Int = 1,
            editorEntrance: String
        ): TemplateFilterDialog {
            val args = Bundle()
            args.putString("init_ratio", initRatio)
            args.putInt("init_quantity", initQuantity)
            args.putString("editor_entrance", editorEntrance)
            val fragment = TemplateFilterDialog()
            fragment.arguments = args
            Analytics.logEvent("category_page_show", mapOf("entrance" to editorEntrance))
            return fragment
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogTemplateFilterBinding.inflate(inflater, container, false)

    /**
     * Position of the selected child in firstContainer; after a tab click, quantity is always this
     * value plus one.
     */
    private var selectedIndex = 0
    private var selectedRatio: Ratio? = null
    /**
     * Holds the last non-empty filtered list; an empty result leaves the previous value untouched.
     */
    private var filteredTemplates: List<TemplateRow>? = null

    private val viewModel: FontViewModel by activityViewModel()

    /**
     * Lazy because getString needs an attached context. Each item's index equals its list position
     * and its child position in secondContainer, which selectRatio relies on. The first three
     * names have line breaks replaced by spaces.
     */
    private val ratios by lazy {
        val index1 = 0
        val name1 = getString(R.string.F0).replace('\n', ' ')
        val icon1 = R.drawable.s1

        val index2 = 1
        val name2 = getString(R.string.D0).replace('\n', ' ')
        val icon2 = R.drawable.r1

        val index3 = 2
        val name3 = getString(R.string.E0).replace('\n', ' ')
        val icon3 = R.drawable.p1

        val index4 = 3
        val name4 = getString(R.string.G1)
        val icon4 = R.drawable.q1
        val index5 = 4
        val name5 = getString(R.string.N1)
        val icon5 = R.drawable.V0
        listOf(
            Ratio(index1, name1, icon1, "9x16"),
            Ratio(index2, name2, icon2, "4x5"),
            Ratio(index3, name3, icon3, "1x1"),
            Ratio(index4, name4, icon4, "16x9", true),
            Ratio(index5, name5, icon5, "375x812")
        )
    }

    private val adapter by lazy {
        TemplateAdapter2().apply {
            this.showBtn = false
            this.showUsage = false
        }
    }

    /**
     * Photo-count filter; any value of 5 or more matches every template with at least 5 photos.
     */
    private var quantity: Int = 1
    override var editorEntrance = ""

    /**
     * Builds one column for the ratio row: a 48dp background box holding a 32dp centred icon, with
     * a label underneath. Every item except index 0 gets a 32dp start margin. Only the icon box
     * takes clicks. The label must stay child 1, because selectRatio finds it by that position.
     * The label starts bold if it matches selectedRatio when built.
     */
    private fun createRatioView(
        ratio: Ratio,
    ): View {
        // 父容器
        val container = LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = if (ratio.index == 0) 0 else 32.dp
            }
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }

        // 图标容器
        val iconContainer = FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(48.dp, 48.dp)
            contentDescription = "template ratio ${ratio.name}"
            background =
                ContextCompat.getDrawable(requireContext(), R.drawable.T1)

            // 图标
            val icon = ImageView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(32.dp, 32.dp).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(ratio.imgResId)
            }

            addView(icon)
            setOnClickListener {
                onRatioClick(ratio, it)
            }
        }

        // 文本
        val label = TextView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                topMargin = 4.dp
            }
            text = ratio.name
            textSize = 12f
            setTextColor(Color.WHITE)

            selectedRatio?.let {
                if (ratio.index == it.index) {
                    typeface = Typeface.DEFAULT_BOLD
                }
            }
            gravity = Gravity.CENTER
        }

        // 组装视图
        container.addView(iconContainer)
        container.addView(label)

        return container
    }

    /**
     * Uses == to ignore a repeat selection. It clears the selected state and bold text on the
     * previous column, marks the new one, and then refilters.
     */
    private fun selectRatio(item: Ratio) {
        if (selectedRatio == item) return

        selectedRatio?.let { last ->
            binding.secondContainer.getChildAt(last.index).run {
                this.isSelected = false

                val textLabel = (this as LinearLayout).getChildAt(1) as TextView
                textLabel.typeface = Typeface.DEFAULT
            }
        }

        selectedRatio = item
        binding.secondContainer.getChildAt(item.index).run {
            this.isSelected = true

            val textLabel = (this as LinearLayout).getChildAt(1) as TextView
            textLabel.typeface = Typeface.DEFAULT_BOLD
        }
        initData()
    }

    /**
     * Casting to a nullable type gives null when there is no context, but a context that is not a
     * BaseActivity throws ClassCastException.
     */
    override val hostActivity: BaseActivity<*>?
        get() = context as BaseActivity<*>?

    override fun dismiss() {
        // Hides the mask before the dialog closes.
        binding.mask.gone()
        super.dismiss()
    }

    /**
     * If the view model holds no data, only an empty view is set. Otherwise, rows from every
     * category except the CODE_719 module are kept when both ratio and quantity match. For
     * example, quantity 2 with "4x5" keeps rows whose quantity() is 2 and whose ratio is "4x5";
     * quantity 6 keeps every "4x5" row with quantity() of at least 5.
     */
    override fun initData() {
        if (viewModel.templateData.value.isNullOrEmpty()) {
            adapter.run {
                setEmptyView(AppEmptyView(requireContext()))
                this.footerLayout?.gravity = Gravity.CENTER_HORIZONTAL
            }
        } else {
            val selectedRatioTemplates = if (quantity >= 5) {
                viewModel.templateData.value!!.flatMap { category ->
                    if (category.sort.moduleId == BuildConfig.CODE_719) return@flatMap emptyList()
                    category.sort.rows.filter {
                        (it as TemplateRow).template.quantity() >= 5 && it.template.ratio == selectedRatio!!.ratio
                    }.map { it as TemplateRow }
                }
            } else {
                val collageTemplates = viewModel.templateData.value!!.flatMap { category ->
                    if (category.sort.moduleId == BuildConfig.CODE_719) return@flatMap emptyList()
                    category.sort.rows.filter {
                        (it as TemplateRow).template.quantity() == quantity && it.template.ratio == selectedRatio!!.ratio
                    }.map { it as TemplateRow }
                }
                collageTemplates
            }
            // distinctBy keeps the first occurrence, so a template listed in two categories
            // appears only once.
            val mutableList = selectedRatioTemplates.distinctBy {
                it.template.id
            }.toMutableList()
            // On an empty result, the footer and old items are cleared, and the empty view is
            // added only if it is absent.
            if (mutableList.isEmpty()) {
                adapter.removeAllFooterView()
                adapter.setNewInstance(null)
                if (!adapter.hasEmptyView()) {
                    adapter.setEmptyView(AppEmptyView(requireContext()))
                }
            } else {
                if (mutableList.size > 1) {
                    // Sorting needs at least two items; SequenceComparator puts higher sequence
                    // values first.
                    mutableList.sortWith(SequenceComparator())
                }
                filteredTemplates = mutableList
                adapter.removeEmptyView()
                adapter.removeAllFooterView()
                adapter.setNewInstance(mutableList)
                // The footer is added back after each refresh because it was removed just above.
                adapter.setFooterView(ListFooterView(requireContext()))
                adapter.footerLayout?.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /**
     * Tapping the preview image or the mask closes the dialog. ExposureHelper reports each visible
     * position, and positions with no item are skipped.
     */
    override fun initListener() {
        binding.previewImage.setOnClickListener {
            onCloseClick()
        }
        binding.mask.setOnClickListener {
            onMaskClick(it)
        }

        ExposureHelper(binding.rvTemplate) { position ->
            adapter.getItemOrNull(position)?.run {
                TemplateAnalytics.templateExposure(
                    editorEntrance,
                    template.templateType(),
                    template.id,
                    template.resourceName ?: ""
                )
            }
        }
    }


    override fun initView() {
        // 初始化参数
        val initRatio = requireArguments().getString("init_ratio", ratios[0].ratio)
        quantity = requireArguments().getInt("init_quantity", 1)
        editorEntrance = requireArguments().getString("editor_entrance") ?: ""

        // 初始化选中比例
        if (selectedRatio == null) {
            // An unknown ratio string such as "3x4" falls back to the first item, "9x16".
            selectedRatio = ratios.firstOrNull { it.ratio == initRatio } ?: ratios[0]
        }

        // 初始化比例选择器
        ratios.forEach {
            val view = createRatioView(it)
            if (it.index == selectedRatio!!.index) {
                view.isSelected = true
            }
            binding.secondContainer.addView(view)
        }

        // 初始化数量选择器
        selectedIndex = (quantity - 1).coerceIn(0, (binding.firstContainer.childCount - 1).coerceAtLeast(0))
        binding.firstContainer.getChildAt(selectedIndex)?.run {
            isSelected = true
            (this as TextView).typeface = Typeface.DEFAULT_BOLD
        }

        binding.rvTemplate.adapter = adapter

        val count = binding.firstContainer.childCount
        // Tab i maps to quantity i + 1 through onTabClick.
        for (i in 0 until count) {
            val view = binding.firstContainer.getChildAt(i)
            view.setOnClickListener {
                onTabClick(view, i)
            }
        }

        // Stores the tapped template and entrance in EditorHolder, then starts onClickTemplate. A
        // separate coroutine waits 100ms and finds the first category whose rows contain the
        // template id. If no category matches, the earlier templateCategoryRow stays.
        adapter.setOnItemClickListener { _, _, position ->
            val clickedTemplate = adapter.getItem(position)
            EditorHolder.instance.templateCollage(clickedTemplate)
            EditorHolder.instance.editorEntrance = editorEntrance
            lifecycleScope.launch {
                onClickTemplate(clickedTemplate)
            }
            lifecycleScope.launch {
                delay(100)
                val result = viewModel.templateData.first()?.firstOrNull { category ->
                    category.sort.rows.indexOfFirst {
                        (it as TemplateRow).template.id == clickedTemplate.template.id
                    } != -1
                }
                if (result != null) {
                    EditorHolder.instance.templateCategoryRow = result
                }
            }
        }

        // 禁止流操作
        adapter.footerViewAsFlow = false

        // 添加间距
        binding.rvTemplate.addItemDecoration(TemplateSpaceDecoration())

        // 消费内容区域的点击事件
        binding.root.getChildAt(1).setOnClickListener { }

        // The mask appears only after a 400ms delay, not at the moment the dialog opens.
        lifecycleScope.launch {
            delay(400)
            binding.mask.visible()
        }
    }

    /**
     * A click on the already selected tab is ignored. Otherwise the tab at selectedIndex is
     * deselected before the index moves. For example, tapping tab 2 sets quantity to 3 and
     * refilters.
     */
    private fun onTabClick(view: View, index: Int) {
        if (view.isSelected) return
        view.isSelected = true
        (view as TextView).typeface = Typeface.DEFAULT_BOLD
        binding.firstContainer.getChildAt(selectedIndex).isSelected = false
        (binding.firstContainer.getChildAt(selectedIndex) as TextView).typeface = Typeface.DEFAULT
        selectedIndex = index
        quantity = index + 1
        initData()
    }

    private fun onRatioClick(ratio: Ratio, view: View) {
        selectRatio(ratio)
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onMaskClick(view: View) {
        // The listener is attached only to the mask, and this check limits dismissal to that view.
        if (view == binding.mask) {
            dismiss()
        }
    }

    override fun onClick(v: View?) {}

    /**
     * Unregisters this dialog from FilterCacheChecker once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FilterCacheChecker.unregisterListener(this)
    }

    /**
     * Each item gets 6dp on the left and right and 16dp below, with no top offset.
     */
    class TemplateSpaceDecoration : RecyclerView.ItemDecoration() {
        val space = 6.dp
        val bottomSpace = 16.dp

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            parent.getChildAdapterPosition(view)
            outRect.left = space
            outRect.right = space
            outRect.bottom = bottomSpace
        }
    }

    /**
     * Sorts in descending order because the arguments are swapped: sequences 3, 9, 5 become 9, 5,
     * 3.
     */
    class SequenceComparator : Comparator<TemplateRow> {
        override fun compare(o1: TemplateRow, o2: TemplateRow): Int {
            return compareValues(o2.sequence, o1.sequence)
        }
    }
}

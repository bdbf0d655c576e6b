/*
 * Lists the user's collected templates in a two-column staggered grid, where each can be opened in
 * the editor or removed from the collection. mAdapter is lateinit, so initView must build it
 * before initListener and initData touch it. initData reads the collection from HomeRepository2
 * and shows either the empty view or the list with a footer. Opening a template waits for the
 * first templateData value, finds the category holding that template and passes both to
 * EditorHolder. Removing a row unmarks it in the repository and falls back to the empty state once
 * no rows are left.
 */
package com.quanotra.photoeditor.ui.collection

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.model.TemplateRow
import app.model.WallpaperStatus
import app.util.DimenUtil.Companion.dp
import app.util.ToastHelper
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityMyCollectionBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.DownloadTemplateAction
import com.quanotra.photoeditor.base.SpacingItemDecoration
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.widget.AppEmptyView
import com.quanotra.photoeditor.widget.ListFooterView
import graphic.HomeRepository2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import adapter.TemplateAdapter2

class MyTemplateCollectionActivity : BaseActivity<ActivityMyCollectionBinding>(),
    DownloadTemplateAction {

    override val hostActivity: BaseActivity<*> get() = this
    override val editorEntrance: String get() = "收藏"

    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: TemplateAdapter2

    private val viewModel: FontViewModel by viewModel()

    override fun initViewBinding(): ActivityMyCollectionBinding =
        ActivityMyCollectionBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {}

    override fun initView() {
        binding.titleBar.tvTitle.text = getString(R.string.Y0)
        binding.titleBar.ivRight.setImageResource(R.drawable.a1)

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        mAdapter = TemplateAdapter2().apply {
            showUsage = true
            showName = false
            addChildClickViewIds(R.id.Z0)
            setOnItemChildClickListener { _, view, position ->
                onCollectedChildClick(this, view, position)
            }
            // The repository is asked once per item, so each row's collected marker follows the
            // current collection state.
            setCollectedCallback { HomeRepository2.isCollected(it.template.id) }
        }
        recyclerView.adapter = mAdapter

        recyclerView.addItemDecoration(SpacingItemDecoration(11.dp, 16.dp))
    }

    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener { onBackClick(it) }
        mAdapter.setOnItemClickListener { _, _, position -> onTemplateItemClick(position) }
    }

    override fun initData() {
        val list = HomeRepository2.collection
        if (list.isEmpty()) {
            showEmptyState()
        } else {
            mAdapter.removeEmptyView()
            mAdapter.setNewInstance(list.toMutableList())
            // This guard keeps a second footer from being added if initData runs again.
            if (!mAdapter.hasFooterLayout()) {
                mAdapter.setFooterView(ListFooterView(this))
                mAdapter.footerViewAsFlow = false
                mAdapter.footerLayout?.gravity = Gravity.CENTER
            }
        }

        // templateData is collected for the activity's lifecycle, but the values it emits are not
        // used.
        lifecycleScope.launch {
            viewModel.templateData.collect {  }
        }
    }

    fun showEmptyState() {
        val emptyView = AppEmptyView(this)
        emptyView.setEmptyText(getString(R.string.B))
        emptyView.setEmptyImage(R.drawable.F0)
        mAdapter.setEmptyView(emptyView)
        // The footer is dropped so that only the empty view shows.
        mAdapter.removeAllFooterView()
    }

    private fun onTemplateItemClick(position: Int) {
        val item = mAdapter.getItem(position)
        // Only ONLINE templates open the editor; any other status shows a toast instead.
        if (item.template.status() == WallpaperStatus.ONLINE) {
            lifecycleScope.launch {
                // first() suspends until templateData emits. If the value is null, or no category
                // has a row with a matching template id, category stays null and is passed on as
                // null.
                val categories = viewModel.templateData.first()
                // Category whose rows contain the clicked template
                val category = categories?.firstOrNull { cat ->
                    cat.sort.rows.any { (it as TemplateRow).template.id == item.template.id }
                }
                EditorHolder.instance.templateCollage(item, category)
                EditorHolder.instance.editorEntrance = "收藏"
                onClickTemplate(item)
            }
        } else {
            ToastHelper.showTipGood(R.string.J2)
        }
    }

    private fun onCollectedChildClick(adapter: TemplateAdapter2, view: View, position: Int) {
        // A stale position yields null, so the click does nothing.
        val item = adapter.getItemOrNull(position) ?: return
        // The template is always uncollected first. The row is removed only when the clicked view
        // is selected, so an unselected view leaves the row in place.
        HomeRepository2.collect(item.template, false)
        if (view.isSelected) {
            adapter.removeAt(position)
            if (adapter.data.isEmpty()) {
                // Clearing the data lets the adapter show the empty view set next.
                adapter.setNewInstance(null)
                showEmptyState()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the DownloadTemplateAction the activity implements.
        unregisterDownloadAction()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyTemplateCollectionActivity::class.java))
        }
    }
}

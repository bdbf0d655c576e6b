/*
 * Shows the user's shared frames in a pull-to-refresh list, backed by a view model scoped to the
 * host activity. Refresh and load-more gestures call into the view model, and the fragment
 * collects its frameUiState flow. A success while the layout is refreshing rebuilds the whole list
 * from viewModel.frameList; a success at any other time appends the event's page to the adapter.
 * An empty refresh switches to a linear layout with an empty view, and a non-empty one switches to
 * a three-column spaced grid. Tapping an item opens the audit result screen unless its status is
 * 6.
 */
package com.quanotra.photoeditor.ui.fenrelio

import adapters.FrameListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutSmartRefreshRecyclerviewBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.base.GridSpaceItemDecoration
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.ui.privario.myphotobooth.PrivaRioFrameAuditResultActivity
import com.quanotra.photoeditor.widget.AppEmptyView
import app.canvas.FrameEntity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.model.UserIconResponse
import app.util.DimenUtil.Companion.dp
import app.util.ToastHelper
import app.fenrelio.MyFenreLioViewModel

class MyShareFrameFragment : BaseBindingDialog<LayoutSmartRefreshRecyclerviewBinding>() {

    companion object {
        fun newInstance() = MyShareFrameFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    private val adapter by lazy { FrameListAdapter(true) }
    /**
     * Scoped to the activity through ownerProducer, so frameList and the flow belong to the
     * activity's view model rather than to this fragment instance.
     */
    private val viewModel by viewModel<MyFenreLioViewModel>(ownerProducer = { requireActivity() })

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutSmartRefreshRecyclerviewBinding {
        return LayoutSmartRefreshRecyclerviewBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore() }
        lifecycleScope.launch {
            // isRefreshing is the only thing that tells a refresh result from a load-more result,
            // so both branches rely on the refresh layout still being in its refreshing state when
            // the event arrives.
            viewModel.frameUiState.collect { result ->
                when (result) {
                    is EditorEvent.Success<*> -> {
                        if (binding.refreshLayout.isRefreshing) {
                            binding.refreshLayout.finishRefresh()
                            // Example: an empty refresh leaves a vertical linear list holding only
                            // the empty view, with no grid columns or spacing around it.
                            if (viewModel.frameList.isEmpty()) {
                                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                                val emptyView = AppEmptyView(requireContext())
                                emptyView.setEmptyText(getString(R.string.f0))
                                emptyView.setEmptyImage(R.drawable.W1)
                                adapter.setEmptyView(emptyView)
                                // Only index 0 is removed, which works because the guard in the
                                // grid branch never adds more than one decoration.
                                if (binding.recyclerView.itemDecorationCount > 0) {
                                    binding.recyclerView.removeItemDecorationAt(0)
                                }
                            } else {
                                adapter.removeEmptyView()
                                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
                                val spacing = 8.dp
                                val left = 8.dp
                                // The 6.5 dp value is converted to pixels as a float and then
                                // truncated toward zero by toInt.
                                val right = 6.5f.dp.toInt()
                                // Guards against stacking another spacing decoration on every
                                // non-empty refresh.
                                if (binding.recyclerView.itemDecorationCount == 0) {
                                    binding.recyclerView.addItemDecoration(GridSpaceItemDecoration(3, spacing, left, right))
                                }
                            }
                            // Passing null when the list is empty clears the adapter, so the empty
                            // view set above is what shows. The ratio falls back to "280x840" when
                            // the parsed icon name has no "ratio" key.
                            adapter.setNewInstance(if (viewModel.frameList.isNotEmpty()) viewModel.frameList.map {
                                FrameEntity(
                                    code = it.iconId,
                                    path = it.resourceUrl(),
                                    preview = it.previewUrl(),
                                    status = it.status,
                                    ratio = it.parseIconName()["ratio"]?:"280x840"
                                )
                            }.toMutableList() else null)
                        }else{
                            // Appends only the page carried by this event, mapped the same way as
                            // in the refresh branch.
                            adapter.addData((result.res as List<UserIconResponse>).map {
                                FrameEntity(
                                    code = it.iconId,
                                    path = it.resourceUrl(),
                                    preview = it.previewUrl(),
                                    status = it.status,
                                    ratio = it.parseIconName()["ratio"]?:"280x840"
                                )
                            })
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                    is EditorEvent.Error -> {
                        // Ends whichever gesture is running with a failure flag, then shows the
                        // error message.
                        if (binding.refreshLayout.isRefreshing) {
                            binding.refreshLayout.finishRefresh(false)
                        } else {
                            binding.refreshLayout.finishLoadMore(false)
                        }
                        ToastHelper.showError(R.string.w2)
                    }
                    is EditorEvent.Empty -> {
                        ToastHelper.showError(R.string.h1)
                    }
                    else -> {}
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }

    }

    override fun initView() {
        // The list starts with load more turned off.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        (binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
    }

    override fun onClick(view: View?) {

    }

    // As a pager page the view is attached only once the page is shown: an auto refresh asked for
    // before that was dropped when the pager detached the view.
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the audit screen also reloads the list.
        binding.refreshLayout.autoRefresh()
    }

    private fun onRefresh() {
        viewModel.refreshFrame()
    }

    private fun onLoadMore() {
        viewModel.loadMoreFrame()
    }

    private fun onItemClick(position: Int) {
        // The position indexes the adapter's current data, so it reflects the latest refresh or
        // appended page.
        val item = adapter.data[position] as FrameEntity
        // Items with status 6 do nothing when tapped.
        if (item.status != 6) {
            PrivaRioFrameAuditResultActivity.start(requireContext(), item.code, item.preview)
        }
    }
}

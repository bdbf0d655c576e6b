/*
 * Shows a four-column grid of fonts from the activity-shared FontViewModel, puts a default entry
 * with id 0 at the front, and reports the chosen font through onFontSelected. A tap updates the
 * adapter's currentFontId and selectedIndex and redraws the old and new cells with a "selected"
 * payload. Fonts that are not cached are downloaded through FilterCacheChecker, and this fragment,
 * as a LoadingCallback, receives the progress, error and finish events. Each event is acted on
 * only when its task tag equals the resourceUrl of the item at selectedIndex, so downloads for
 * fonts the user has moved away from are ignored.
 */
package com.quanotra.photoeditor.ui.editor.picker.font

import adapter.FontAdapter
import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.GridSpacingDecoration
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import graphic2.EventHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.FontBean
import app.model.TypefaceRow
import org.koin.androidx.viewmodel.ext.android.viewModel
import download.Task
import app.util.ClickUtils
import app.util.DimenUtil.Companion.dp
import app.util.Logger
import app.util.ToastHelper

class PickerFontListFragment : Fragment(), LoadingCallback {

    companion object {
        fun newInstance(): PickerFontListFragment = PickerFontListFragment().apply { arguments = Bundle() }
    }

    /**
     * Called with the font matched on view creation, with a default or cached font on tap, and
     * with a downloaded font 500 ms after its download finishes.
     */
    var onFontSelected: ((font: FontBean) -> Unit)? = null
    private lateinit var recyclerView: RecyclerView

    val adapter by lazy { FontAdapter() }
    private val viewModel by viewModel<FontViewModel>(ownerProducer = { requireActivity() })
    /**
     * Position of the highlighted cell. The download callbacks use the item here to find the
     * resourceUrl they compare with task tags.
     */
    private var selectedIndex = 0

    private var host: EventHandler? = null

    /**
     * Takes the id of every font the user switches to, in tap order, repeats included.
     */
    val addRecords = mutableListOf<Int>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A non-null context that does not implement EventHandler makes this cast throw
        // ClassCastException.
        host = context as EventHandler?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(requireContext())
        recyclerView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        recyclerView.setPadding(16.dp, 0, 16.dp, 0)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                4,
                1.66f.dp.toInt(),
                1.66f.dp.toInt()
            )
        )

        recyclerView.adapter = adapter
        // The view model's list is changed in place. The firstOrNull check stops the default entry
        // being inserted again when the view is recreated. A null list skips the insert.
        val list = viewModel.typefaceData.value
        // Default font entry at the top of the list
        if (list?.firstOrNull()?.font?.id != 0) list?.add(
            0,
            TypefaceRow(
                FontBean(
                    id = 0,
                    mode = 0,
                    resourceType = "",
                    resourceName = getString(R.string.font_default),
                    resourceUrl = "",
                    preview = "",
                    status = 1
                )
            )
        )

        adapter.setNewInstance(viewModel.typefaceData.value)

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        // If currentFontId matches no item, selectedIndex keeps its previous value, 0 at first.
        val index = adapter.data.indexOfFirst { it.font.id == adapter.currentFontId }
        if (index != -1) {
            lifecycleScope.launch {
                selectedIndex = index
                onFontSelected?.invoke(adapter.data[index].font)
            }
        }

        FilterCacheChecker.registerListener(this)

        return recyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FilterCacheChecker.unregisterListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }

        // Tapping the cell that is already highlighted does nothing, so a failed download is not
        // retried this way.
        if (position != this.selectedIndex) {
            val fontListItem = this.adapter.getItem(position)

            this.adapter.currentFontId = fontListItem.font.id
            // The old cell is notified before selectedIndex moves and the new one after, so both
            // cells redraw.
            this.adapter.notifyItemChanged(this.selectedIndex, "selected")
            this.selectedIndex = position
            this.adapter.notifyItemChanged(this.selectedIndex, "selected")

            // The default entry has id 0 and an empty resourceUrl, so it is never downloaded.
            if (fontListItem.font.id == 0 || FilterCacheChecker.hasTypefaceCache(fontListItem.font.resourceUrl)) {
                onFontSelected?.invoke(fontListItem.font)
            } else {
                // The callbacks below match task.tag against this resourceUrl.
                FilterCacheChecker.downloadTypeface(fontListItem.font.resourceUrl, fontListItem.font.resourceUrl)
                // Registers again because an earlier error or matching finish may have removed the
                // listener.
                FilterCacheChecker.registerListener(this)
            }

            Analytics.logEvent("edit_font_click", mapOf("font_id" to fontListItem.font.id))
            addRecords.add(fontListItem.font.id)
        }
    }

    override fun onStart(task: Task) {
    }

    override fun onProgress(task: Task, progress: Float) {
        val resourceUrl = adapter.getItemOrNull(selectedIndex)?.font?.resourceUrl
        if (task.tag != resourceUrl) {
            return
        }
        // The progress Float is passed to the adapter as the change payload for that cell.
        adapter.notifyItemChanged(selectedIndex, progress)
    }

    override fun onError(task: Task, msg: String?) {
        if (task.tag != adapter.getItemOrNull(selectedIndex)?.font?.resourceUrl) {
            return
        }
        ToastHelper.showError(R.string.download_failed)
        FilterCacheChecker.unregisterListener(this)
    }

    override fun onFinish(task: Task) {
        // Unregisters after the tag check, so an unrelated finished download does not stop further
        // callbacks.
        val item = adapter.getItemOrNull(selectedIndex)?.font ?: return
        if (task.tag != item.resourceUrl) {
            return
        }
        FilterCacheChecker.unregisterListener(this)
        // The index and item are captured, so a tap during the 500 ms delay does not change which
        // cell is refreshed with the -1f payload or which font is reported.
        val finishedIndex = selectedIndex
        lifecycleScope.launch {
            delay(500)
            adapter.notifyItemChanged(finishedIndex, -1f)
            onFontSelected?.invoke(item)
        }
    }

    /**
     * Highlights fontId without calling onFontSelected. An id that is not in the list moves the
     * highlight to index 0, the default entry, while currentFontId keeps the unknown id.
     */
    fun setCurTypefaceId(fontId: Int) {
        val index = adapter.data.indexOfFirst { it.font.id == fontId }
        Logger.d("setCurTypefaceId $fontId index=$index")
        adapter.currentFontId = fontId
        if (index != -1) {
            if (this.selectedIndex >= 0) {
                adapter.notifyItemChanged(this.selectedIndex, "selected")
            }
            this.selectedIndex = index
            adapter.notifyItemChanged(this.selectedIndex, "selected")
        } else {
            adapter.notifyItemChanged(this.selectedIndex, "selected")
            this.selectedIndex = 0
            adapter.notifyItemChanged(this.selectedIndex, "selected")
        }
    }

}

/*
 * Shows one image in a GPU preview and lets the user pick a colour-lookup filter and its strength,
 * then sends the choice to the host activity. Saved arguments set the starting filter, which is
 * found again in the shared filter data and applied at once. Each picker event either re-applies a
 * cached LUT bitmap through applyLut or starts a download, and the download callbacks apply the
 * LUT when it is ready. applyLut holds a mutex while it swaps the bitmap, so reloads run one at a
 * time. The complete button reports a LutResult to the listener, logs analytics and closes the
 * screen.
 */
package editor.filter

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.model.FilterPackRow
import app.model.FilterRow
import app.util.BitmapLoader
import com.live.wallpapercollage.databinding.FragmentLutSingleBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent.FilterEvent
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent.FilterResult
import com.quanotra.photoeditor.widget.AppSeekBar
import download.Task
import filter.LutBitmapFilter
import filter.LutResult
import graphic2.EventHandler
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LutSingleFragment : BaseBindingDialog<FragmentLutSingleBinding>(), LoadingCallback, EventHandler {

    companion object {

        /**
         * A null filter id is stored as 0, and initView reads back the same keys, so they must
         * match here.
         */
        fun newInstance(
            imgUri: String?,
            curIntensity: Float = 0f,
            curFilterGroup: String? = null,
            curColorImg: String? = null,
            curFilterId: Int? = null
        ): LutSingleFragment {
            val args = Bundle().apply {
                putString("key_uri_or_path", imgUri)
                putString("key_filter_group", curFilterGroup)
                putString("key_color_img", curColorImg)
                putFloat("key_intensity", curIntensity)
                putInt("key_filter_id", curFilterId ?: 0)
            }
            return LutSingleFragment().apply {
                arguments = args
            }
        }
    }

    // Shared with the hosting activity
    private val filterViewModel: FontViewModel by activityViewModel()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLutSingleBinding {
        return FragmentLutSingleBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    /**
     * This bitmap belongs to this fragment: it is recycled before each reload and again in
     * onDestroyView, and applyLut only changes it while holding lutMutex.
     */
    var lutBitmap: Bitmap? = null
    /**
     * Makes overlapping applyLut coroutines run one after another, so two loads never recycle or
     * replace the same bitmap at once.
     */
    private val lutMutex = Mutex()
    /**
     * Set in onAttach only when the host implements EventHandler; if it does not, the complete
     * button sends no result.
     */
    var listener: EventHandler? = null

    override fun initListener() {
    }

    var uriOrPath: String? = null
    var curFilter: FilterPackRow? = null
    var filterGroup: String? = null
    var intensity = 0f
    var colorImg: String? = null
    var filterId = 0
    override fun initView() {
        arguments?.let { bundle ->
            filterGroup = bundle.getString("key_filter_group")
            colorImg = bundle.getString("key_color_img")
            intensity = bundle.getFloat("key_intensity")
            uriOrPath = bundle.getString("key_uri_or_path")
            filterId = bundle.getInt("key_filter_id")
        }
        // Restoring needs both a colour image and a group. The group row is matched by tableCode
        // and then the filter by id. If nothing matches, curFilter stays null, but the LUT is
        // still applied from colorImg.
        if (colorImg != null && filterGroup != null) {
            val filterRow = filterViewModel.filterData.value?.firstOrNull {
                (it as FilterRow).filterPack?.tableCode == filterGroup
            } as FilterRow?
            curFilter =
                filterRow?.filterPack?.rows?.firstOrNull {
                    (it as FilterPackRow).filter?.id == filterId
                } as FilterPackRow?
            applyLut(colorImg!!, intensity, false)
        }
        // When no filter is selected, the picker gets id 0.
        binding.filterPicker.setData(
            filterViewModel.filterData.value,
            filterGroup,
            curFilter?.filter?.id ?: 0,
            intensity
        )

        binding.filterPicker.setUpdateMode(AppSeekBar.SeekBarMode.ALWAYS)
        binding.filterPicker.setNewEventHandler(this)
        uriOrPath?.let {
            // Strings starting with content or file: are parsed as a Uri; any other string is read
            // as a plain file path.
            if (it.startsWith("content") || it.startsWith("file:")) {
                binding.gpuImageView.setImage(Uri.parse(it))
            } else {
                binding.gpuImageView.setImage(File(it))
            }

            binding.gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        }
        binding.gpuImageView.setBackgroundColor(0.14509805f, 0.14509805f, 0.14509805f)

        // Registering routes FilterCacheChecker download callbacks to onStart, onProgress,
        // onFinish and onError; onDestroyView removes it.
        FilterCacheChecker.registerListener(this)
        binding.filterPicker.ivComplete?.setOnClickListener(this)
        binding.filterPicker.ivClose?.setOnClickListener(this)
    }


    /**
     * intensity is on a 0–100 scale. isOnlyIntensity lets the loaded LUT bitmap be reused.
     */
    fun applyLut(colorImg: String, intensity: Float, isOnlyIntensity: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) {
            lutMutex.withLock {
            try {
                // Reload the LUT bitmap unless only the intensity changed and the current one is still usable
                if (!isOnlyIntensity || lutBitmap == null || lutBitmap?.isRecycled == true) {
                    lutBitmap?.recycle()
                    lutBitmap = null
                    val lutRes = FilterCacheChecker.getLutFilterImgPath(colorImg)
                    lutBitmap = BitmapLoader.loadUriOrPathBitmap(requireContext(), lutRes)
                    filterRenderer.setBitmap(lutBitmap)
                }
                // The renderer takes a fraction, so a slider value of 75 becomes 0.75.
                filterRenderer.setIntensity(intensity / 100f)
                binding.gpuImageView.setFilter(filterRenderer)
                binding.gpuImageView.requestRender()

            } catch (e: Exception) {
                e.printStackTrace()
            }
            }
        }
    }

    /**
     * The cast means only FilterEvent is handled; any other PickerEvent throws ClassCastException.
     */
    override fun on(event: PickerEvent) {
        event as FilterEvent
        val filterRow = event.filter
        val colorImg = filterRow?.filter?.colorImg
        intensity = event.intensity
        this@LutSingleFragment.filterGroup = event.groupId
        this@LutSingleFragment.colorImg = colorImg
        if (colorImg != null) {
            if (FilterCacheChecker.hasFilterCache(colorImg)) {
                binding.filterPicker.showSeekbar()
                // Picking the same filter again passes isOnlyIntensity true, so only the strength
                // changes. curFilter is updated after this call, so the check compares against the
                // previous choice.
                applyLut(colorImg, event.intensity, event.filter == curFilter)
                curFilter = event.filter
            } else {
                // curFilter is set before the download starts, so onFinish can read its colorImg.
                curFilter = event.filter
                FilterCacheChecker.downloadFilter(colorImg, colorImg)
            }
        } else {
            // A filter with no colour image clears the choice: intensity 0 leaves the renderer
            // attached but with no visible effect.
            curFilter = null
            filterRenderer.setIntensity(0f)
            binding.gpuImageView.requestRender()
        }
    }

    /**
     * One renderer instance is reused by every applyLut call and destroyed in onDestroyView.
     */
    var filterRenderer = LutBitmapFilter()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? EventHandler
    }

    override fun onClick(view: View?) {
        if (view == binding.filterPicker.ivClose) {
            curFilter = null
            requireActivity().onBackPressed()
        } else if (view == binding.filterPicker.ivComplete) {
            lifecycleScope.launch {
                listener?.on(
                    FilterResult(
                        LutResult(
                            curFilter = if (intensity == 0f) null else curFilter,
                            filterGroup = filterGroup,
                            intensity = intensity
                        )
                    )
                )

                requireActivity().onBackPressed()
                // Logged after the result is sent; curFilter is still set here, so its id is
                // logged even when the result reported null. A missing group is logged as the
                // string "null".
                val map = mapOf(
                    "filter_id" to (curFilter?.filter?.id ?: 0),
                    "filter_pack_id" to (filterGroup ?: "null"),
                    "transparent" to intensity
                )
                Analytics.logEvent("edit_filter_use", map)
                curFilter = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FilterCacheChecker.unregisterListener(this)
        lutBitmap?.recycle()
        lutBitmap = null
        filterRenderer.destroy()
    }

    /**
     * Any finished download re-applies the current filter's LUT at full strength 100, not at the
     * intensity the picker last sent.
     */
    override fun onFinish(task: Task) {
        lifecycleScope.launch {
            binding.filterPicker.showSeekbar()
            curFilter?.filter?.colorImg?.let { colorImg ->
                applyLut(colorImg, 100f, false)
            }
        }
    }

    override fun onError(task: Task, msg: String?) {
        lifecycleScope.launch {
            // On a failed download the seek bar is hidden, because there is no LUT for it to
            // adjust.
            binding.filterPicker.hideSeekBar()
        }
    }

    override fun onProgress(task: Task, progress: Float) {
    }

    override fun onStart(task: Task) {
    }
}

/*
 * Shows a saved photo strip full screen from a file path given in the arguments, and offers
 * delete, save-to-album and share actions. newInstance packs the path and ratio into the Bundle
 * that the lazy fields read back, so the dialog must be created through it. Every tap goes through
 * onClick, which first drops taps that come too soon after the last one. Delete goes through a
 * confirmation dialog and then the host's onClickDelete callback. Save runs on the IO dispatcher
 * and records its success in saved.
 */
package ui.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.util.AlbumSaver
import app.util.ClickUtils
import app.util.DimenUtil
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentStripeDetailBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.visible
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class StripeDetailDialog : BaseBindingDialog<FragmentStripeDetailBinding>() {

    /**
     * Read once, on first access; falls back to an empty path when no argument was set.
     */
    private val framePath: String by lazy { arguments?.getString("frame_path") ?: "" }
    private val ratio: String by lazy { arguments?.getString("ratio") ?: "280x840" }
    /**
     * Becomes true only after a successful album save. After that, further save taps show the
     * success toast again instead of writing the file a second time.
     */
    private var saved = false
    private val saveMutex = Mutex()

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentStripeDetailBinding.inflate(inflater, container, false)

    /**
     * The host sets this before showing the dialog. It runs only after the user confirms in
     * DeleteConfirmDialog, and only once this dialog has been dismissed.
     */
    var onClickDelete: (() -> Unit)? = null

    override fun initData() {
    }

    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.titleBar.flHome.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        binding.secondContainer.setOnClickListener(this)
        binding.firstContainer.setOnClickListener(this)
    }

    override fun initView() {
        binding.titleBar.tvTitle.text = ""
        binding.titleBar.flHome.visible()
        // Clears the title bar's home slot so that it ends up holding only the single Delete label
        // added below.
        binding.titleBar.flHome.removeAllViews()
        binding.titleBar.flHome.addView(
            TextView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
                setText(R.string.delete)
                DimenUtil.apply {
                    setPadding(16.dp, 12.dp, 16.dp, 12.dp)
                }
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
            })

        // The memory cache is skipped so each opening decodes the file at framePath again;
        // centerInside keeps the whole strip visible without cropping.
        Glide.with(this)
            .load(framePath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerInside()
            .into(binding.imageView)
        Analytics.logEvent("my_photo_strip_detail_page_show")
    }

    override fun onClick(v: View) {
        // Ignores a tap that closely follows the previous one, which also stops a double tap from
        // starting two saves or two share sheets.
        if (ClickUtils.isFastDoubleClick300()) {
            return
        }
        when (v) {
            binding.titleBar.ivBack -> {
                dismissDialog()
            }

            binding.titleBar.flHome -> {
                DeleteConfirmDialog.newInstance(getString(R.string.delete_confirm_title)).apply {
                    // Order matters here: this dialog is dismissed first, then the host's delete
                    // runs, and only then is the click logged.
                    onClickConfirm = {
                        this@StripeDetailDialog.dismissDialog()
                        onClickDelete?.invoke()
                        trackClick("删除")
                    }
                }.show(parentFragmentManager, "DeleteConfirmDialog")
            }

            binding.firstContainer -> {
                saveToAlbum()
                // The click is logged right after the save is launched, so it is recorded whether
                // or not the save succeeds.
                trackClick("导出")
            }

            binding.secondContainer -> {
                showShareSheet()
                trackClick("分享")
            }
        }
    }

    // Shows the success toast on the main thread once the image is saved.
    private suspend fun checkSaved() {
        if (saved) {
            withContext(Dispatchers.Main) {
                ToastHelper.showSuccess(R.string.save_success)
            }
        }
    }

    companion object {
        fun newInstance(framePath: String, ratio: String): StripeDetailDialog {
            val args = Bundle().apply {
                putString("frame_path", framePath)
                putString("ratio", ratio)
            }
            val fragment = StripeDetailDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private fun saveToAlbum() {
        // The work runs on the IO dispatcher, and checkSaved switches to Main for the toast. The
        // first checkSaved covers a repeat tap after an earlier success. The second reports this
        // save's result, and no toast appears when saveFile2Album returns false.
        lifecycleScope.launch(Dispatchers.IO) {
            saveMutex.withLock {
                context?.let {
                    checkSaved()
                    if (!saved) {
                        saved = AlbumSaver.saveFile2Album(
                            requireContext(), File(framePath),
                            "", Bitmap.CompressFormat.PNG, 100
                        )
                        checkSaved()
                    }
                }
            }
        }
    }

    private fun showShareSheet() {
        // Returns quietly when the fragment is no longer attached.
        context ?: return
        val mShareDialog =
            ShareBottomSheet.newInstance(framePath)
        // The sheet is added to the activity's fragment manager, not to this dialog's parent
        // manager.
        mShareDialog.showDialog(
            requireActivity().supportFragmentManager,
            "ShareBottomSheet",
            false
        )
    }

    /**
     * All actions log one event name and are told apart by the click parameter value.
     */
    private fun trackClick(click: String) {
        Analytics.logEvent("my_photo_strip_detail_page_click", mapOf("click" to click))
    }
}

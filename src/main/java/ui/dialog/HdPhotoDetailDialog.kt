/*
 * Shows a full-screen preview of one image file whose path arrives in the fragment arguments. From
 * the preview the user can delete it from the title bar, export it to the album or open a share
 * sheet. newInstance stores the path in a Bundle, and framePath reads it lazily after the fragment
 * holds its arguments. Every tap goes through onClick, which first drops rapid repeat taps and
 * then dispatches by view. The saved flag makes repeat exports only show the success toast again.
 */
package ui.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import analytics.Analytics
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.util.AlbumSaver
import app.util.ClickUtils
import app.util.DimenUtil.Companion.dp
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentHdPhotoDetailBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class HdPhotoDetailDialog : BaseBindingDialog<FragmentHdPhotoDetailBinding>() {

    /**
     * Resolved on first access, so it must not be read before newInstance has set arguments; falls
     * back to an empty string when the arguments or key are absent.
     */
    val framePath : String by lazy {
        arguments?.getString(FRAME_PATH).orEmpty()
    }

    /**
     * Becomes true once AlbumSaver reports success and is never reset, so every later export skips
     * the write.
     */
    private var saved = false
    @Volatile
    private var saving = false
    /**
     * Must be assigned by the caller before the delete is confirmed, otherwise confirming only
     * dismisses the dialog.
     */
    var onClickDelete: (() -> Unit)? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHdPhotoDetailBinding {
        return FragmentHdPhotoDetailBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView() {
        binding.titleBar.tvTitle.text = ""
        binding.titleBar.flHome.visible()
        // Clears the home slot so the delete text is its only child; the click listener sits on
        // the slot, not on the TextView.
        binding.titleBar.flHome.removeAllViews()
        // Delete button shown in the title bar's home slot
        val deleteText = TextView(requireContext())
        deleteText.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER }
        deleteText.setText(R.string.delete)
        deleteText.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
        deleteText.setTextColor(ContextCompat.getColor(requireContext(), R.color.delete_text))
        deleteText.gravity = Gravity.CENTER
        binding.titleBar.flHome.addView(deleteText)

        Glide.with(this)
            .load(framePath)
            .centerInside()
            .into(binding.ivFrame)

        Analytics.logEvent("my_negative_detail_page_show")
    }

    private fun saveImageToAlbum() {
        // 保存图片到相册
        if (saving) return
        saving = true
        lifecycleScope.launch (Dispatchers.IO) {
            // The context is checked again inside the coroutine because the dialog may have been
            // detached before the IO task ran.
            if (context == null) return@launch
            // When an earlier export succeeded, this repeats the success toast and the write below
            // is skipped.
            checkSaved()

            if (!saved) {
                saved = AlbumSaver.saveFile2Album(
                    requireContext(),
                    File(framePath),
                    "",
                    Bitmap.CompressFormat.PNG,
                    100
                )
                // Shows the toast only if the save just returned true; on false nothing is shown
                // and a later tap tries again.
                checkSaved()
            }
        }.invokeOnCompletion { saving = false }
    }

    /**
     * Switches to the main dispatcher for the toast because its callers run on Dispatchers.IO.
     */
    suspend fun checkSaved() {
        if (saved) {
            withContext (Dispatchers.Main) {
                ToastHelper.showSuccess(R.string.save_success)
            }
        }
    }

    private fun logClickEvent(click: String) {
        Analytics.logEvent("my_negative_detail_page_click", mapOf("click" to click))
    }

    fun showShareSheet() {
        if (context == null) return
        val shareBottomSheet = ShareBottomSheet.newInstance(framePath)
        shareBottomSheet.showDialog(
            requireActivity().supportFragmentManager,
            "ShareBottomSheet"
        )
    }

    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.titleBar.flHome.setOnClickListener(this)

        // A tap on the root matches no branch in onClick, so it is consumed without any action.
        binding.root.setOnClickListener(this)
        binding.llLock.setOnClickListener(this)
        binding.llSubscript.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // This check applies to every button, including close, delete, export and share.
        if (ClickUtils.isFastDoubleClick300()) return

        when (v) {
            binding.titleBar.ivBack -> dismissDialog()
            binding.titleBar.flHome -> {
                val dialog = DeleteConfirmDialog.newInstance(getString(R.string.delete_confirm_message))
                // Runs only after confirmation: this dialog closes first, then onClickDelete
                // fires, then the click is logged.
                dialog.onClickConfirm = {
                    dismissDialog()
                    onClickDelete?.invoke()
                    logClickEvent("删除")
                }
                dialog.show(parentFragmentManager, "DeleteConfirmDialog")
            }

            binding.llSubscript -> {
                saveImageToAlbum()
                logClickEvent("导出")
            }

            binding.llLock -> {
                showShareSheet()
                logClickEvent("分享")
            }
        }
    }

    companion object {
        private const val FRAME_PATH = "frame_path"

        fun newInstance(framePath: String): HdPhotoDetailDialog {
                val args = Bundle().apply {
                    putString(FRAME_PATH, framePath)
                }
                return HdPhotoDetailDialog().apply { arguments = args }
        }
    }
}

/*
 * Shows a before/after comparison for one generated image. Pressing the after frame swaps the
 * overlay to the original path, and releasing it shows the result again. The paths and labels
 * travel as fragment arguments from newInstance and are copied into the public fields in initView
 * before the first loadImage. onAttach finds the finishing listener on the parent fragment or the
 * host context. A caption tap hands objName and result to that listener and closes the dialog, and
 * an image tap writes the result file to the album.
 */
package ui.dialog

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.util.AlbumSaver
import app.util.Logger
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogImageComparisonBinding
import com.quanotra.photoeditor.base.BaseBindingDialog2
import java.io.File

class ImageComparisonDialog: BaseBindingDialog2<DialogImageComparisonBinding>() {

    /**
     * Stays null when neither the parent fragment nor the context implements ImageCropListener;
     * the caption tap then only closes the dialog.
     */
    private var callback: ImageCropListener? = null

    var origin: String = ""
    var result: String = ""
    var objName: String = ""
    var function: String = ""

    companion object {
        fun newInstance(
            objName: String,
            origin: String,
            result: String,
            function: String,
        ): ImageComparisonDialog {
            return ImageComparisonDialog().apply {
                arguments = Bundle().apply {
                    putString("origin", origin)
                    putString("result", result)
                    putString("objName", objName)
                    putString("function", function)
                }
                // Logged as soon as the instance is built, whether or not it is ever shown.
                Analytics.logEvent("ai_result_page_show", mapOf("function" to function))
            }
        }
    }

    override fun getViewBinding(): DialogImageComparisonBinding {
        return DialogImageComparisonBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        binding.fourth.setOnTouchListener { _, event ->
            handleCompareTouchEvent(event)
        }
        binding.fifth.setOnClickListener(this)
        binding.second.setOnClickListener(this)
        binding.eighth.setOnClickListener(this)
    }

    override fun initView() {
        // The fields are filled here, not in initData, so loadImage has both paths before the
        // first image request.
        origin = arguments?.getString("origin").orEmpty()
        result = arguments?.getString("result").orEmpty()
        objName = arguments?.getString("objName").orEmpty()
        function = arguments?.getString("function").orEmpty()
        loadImage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = when {
            // The parent fragment is checked before the host context, so a parent that implements
            // the interface takes precedence.
            parentFragment is ImageCropListener -> parentFragment as ImageCropListener
            context is ImageCropListener -> context
            else -> null
        }
        if (callback == null) {
            Logger.e("must implement UCropFragmentCallback")
            return
        }
        this.callback = callback
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.fifth -> {
                logButtonClick("返回")
                dismissAllowingStateLoss()
            }
            binding.second -> {
                saveImageToAlbum()
            }
            binding.eighth -> {
                logButtonClick("完成")
                callback?.onAIGenerateFinish(objName, result)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun handleCompareTouchEvent(event: MotionEvent): Boolean {
        // Only DOWN, UP and CANCEL switch the image; move events leave the current image in place.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                logButtonClick("对比")
                loadImage(false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                loadImage()
            }
        }
        // Returning true consumes the whole gesture, so the UP event that restores the result
        // arrives after DOWN.
        return true
    }

    private fun saveImageToAlbum() {
        // 保存图片到相册
        try {
            logButtonClick("下载")
            val resultFile = File(result)
            // When the result file is missing, nothing is saved and no toast appears; otherwise
            // the toast shows only when saveFile2Album reports success.
            if (resultFile.exists()) {
                if (AlbumSaver.saveFile2Album(
                    requireContext(),
                    File(resultFile.absolutePath),
                    "",
                    Bitmap.CompressFormat.JPEG,
                    100
                )) {
                    ToastHelper.showSuccess(R.string.save_success)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default true loads the result path; false loads the origin path, which is shown while
     * the compare frame is held down.
     */
    fun loadImage(isResult: Boolean = true) {
        Glide.with(binding.sixth)
            .load(if (isResult) result else origin)
            .centerInside()
            .into(binding.sixth)
    }

    private fun logButtonClick(button: String) {
        Analytics.logEvent("ai_result_page_click", mapOf("button" to button, "function" to function))
    }
}

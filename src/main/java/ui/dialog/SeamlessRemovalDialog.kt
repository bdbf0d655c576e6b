/*
 * Lets the user paint over parts of an image loaded from a URI or path, then sends a mask of those
 * strokes to GraphicViewModel.aiInPainting. initView loads the bitmap off the main thread, wraps
 * it in a DoodleView placed into container5 and builds the selection tool. onReady then sets up
 * the pen and installs the touch detector. Two fields, doodleView and doodle, point at the same
 * object once loading finishes. updateUndoRedoButtons re-tints the undo and redo icons after every
 * stroke, undo or redo, and onClick routes each button and logs it through logClick.
 */
package ui.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.util.BitmapLoader
import app.util.ToastHelper
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePath
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleSelectableItem
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogSeamlessRemovalBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.BaseBindingDialog2
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.widget.AppSeekBar
import graphic2.GraphicViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passes itself to the DoodleView constructor as the listener, so the view calls back into onReady
 * and onSaved here.
 */
internal class SeamlessRemovalDialog : BaseBindingDialog2<DialogSeamlessRemovalBinding>(),
    IDoodleListener {

    /**
     * Both strings come from the fragment arguments in initView and fall back to empty when the
     * arguments lack them.
     */
    private var uriOrPath: String = ""
    private var objName: String = ""

    private var doodleView: DoodleView? = null
    /**
     * Holds the same instance as doodleView after loading and is used for pen, colour, undo and
     * redo calls; it stays null until the bitmap has loaded.
     */
    private var doodle: IDoodle? = null
    private var selectTool: DoodleOnTouchGestureListener? = null
    val viewModel by activityViewModels<GraphicViewModel>()

    companion object {
        // Build the dialog through this method so that initView finds objName and uriOrPath in the
        // arguments bundle.
        fun newInstance(objName: String, uriOrPath: String): SeamlessRemovalDialog {
            val bundle = Bundle()
            bundle.putString("objName", objName)
            bundle.putString("uriOrPath", uriOrPath)
            val fragment = SeamlessRemovalDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(): DialogSeamlessRemovalBinding {
        return DialogSeamlessRemovalBinding.inflate(layoutInflater)
    }

    private fun logClick(button: String) {
        Analytics.instance.logEvent(
            "ai_remove_foreign_objects_click", mapOf(
                "button" to button
            )
        )
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.seventhFrameLayout.setOnClickListener(this)
        binding.sixthFrameLayout.setOnClickListener(this)
        binding.secondFrameLayout.setOnClickListener(this)
        binding.frameLayout.setOnClickListener(this)
        binding.thirdFrameLayout.setOnClickListener(this)
        binding.fourthFrameLayout.setOnClickListener(this)

        binding.seekBar.setMode(AppSeekBar.SeekBarMode.ALWAYS)
        binding.seekBar.isShowBubble(true)
        // Every change sets the brush size. A change from the user hides the pen preview dot,
        // while a programmatic change shows the dot at twice the size, so a size of 45 gives a
        // 90×90 dot.
        binding.seekBar.setOnProgressChanged { progress, fromUser ->
            val size = binding.seekBar.mapValue(progress, 0f, 100f, 20f, 70f)

            doodleView?.setSize(size)
            if (fromUser) {
                binding.view.gone()
                logClick("调整笔触大小")
            } else {
                binding.view.visible()
                val layoutParams = binding.view.layoutParams
                layoutParams.height = (size * 2).toInt()
                layoutParams.width = (size * 2).toInt()
                binding.view.layoutParams = layoutParams
            }
        }

        // The bubble label maps progress onto 1–100 instead of the 20–70 brush range, so the
        // number shown is not the brush size itself.
        binding.seekBar.setValueStrMapper { progress ->
            val size = binding.seekBar.mapValue(progress, 0f, 100f, 1f, 100f)
            size.toInt().toString()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        uriOrPath = arguments?.getString("uriOrPath") ?: ""
        objName = arguments?.getString("objName") ?: ""

        // Runs before doodleView exists, so both icons take the R.color.x tint through the elvis
        // fallback.
        updateUndoRedoButtons()
        // Decoding happens on the IO dispatcher and all view work switches back to Main. A null or
        // recycled bitmap, or any exception, shows an error toast.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap = BitmapLoader.loadUriOrPathBitmap(requireContext(), uriOrPath)
                if (bitmap != null && !bitmap.isRecycled) {
                    withContext(Dispatchers.Main) {
                        // If this runs again, it clears the previous doodle view and removes it
                        // from container5 before the new view replaces it.
                        if (doodleView != null) {
                            binding.fifthFrameLayout.removeView(doodleView)
                            doodleView!!.clear()
                        }
                        doodleView = DoodleView(requireContext(), bitmap, true, this@SeamlessRemovalDialog)
                        doodleView?.layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                        doodle = doodleView
                        // Put the doodle view below the container's existing first child
                        val old = binding.fifthFrameLayout.getChildAt(0)
                        binding.fifthFrameLayout.removeViewAt(0)
                        binding.fifthFrameLayout.addView(doodleView)
                        binding.fifthFrameLayout.addView(old)

                        // The doodle view must exist before this tool is built, and onReady later
                        // hands the tool to the touch detector.
                        selectTool =
                            DoodleOnTouchGestureListener(doodleView, object : DoodleOnTouchGestureListener.ISelectionListener {
                                override fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float) {

                                }

                                override fun onSelectedItem(
                                    doodle: IDoodle?,
                                    selectableItem: IDoodleSelectableItem?,
                                    selected: Boolean
                                ) {

                                }
                            })

                        // Returning false leaves the doodle view to handle the touch itself. The
                        // buttons refresh only when a stroke ends on ACTION_UP.
                        doodleView?.setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_UP) {
                                updateUndoRedoButtons()
                            }
                            return@setOnTouchListener false
                        }
                    }

                } else {
                    withContext(Dispatchers.Main) { ToastHelper.showError(R.string.w2) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { ToastHelper.showError(R.string.w2) }
            }
        }
    }

    /**
     * Puts the R.drawable.s background on the chosen button only and switches the doodle between
     * BRUSH and ERASER. Nothing happens to the pen until the doodle has loaded.
     */
    fun selectPenMode(brush: Boolean) {
        logClick(if (brush) "涂抹" else "擦除")
        binding.frameLayout.background = if (brush) {
            ContextCompat.getDrawable(requireContext(), R.drawable.s)
        } else {
            null
        }
        binding.thirdFrameLayout.background = if (brush) {
            null
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.s)
        }
        doodle?.setPen(if (brush) DoodlePen.BRUSH else DoodlePen.ERASER)
    }

    fun updateUndoRedoButtons() {
        // Waits 50 ms in lifecycleScope before reading itemCount and redoItemCount. An icon gets
        // the -1 tint when its count is positive, and otherwise, or while doodleView is null, it
        // gets the R.color.x tint.
        lifecycleScope.launch {
            delay(50)
            binding.secondImageView.setColorFilter(
                doodleView?.let {
                    if (it.itemCount > 0) -1 else ContextCompat.getColor(
                        requireContext(),
                        R.color.x
                    )
                } ?: ContextCompat.getColor(
                    requireContext(),
                    R.color.x
                ), PorterDuff.Mode.SRC_IN
            )
            binding.imageView.setColorFilter(
                doodleView?.let {
                    if (it.redoItemCount > 0) -1 else ContextCompat.getColor(
                        requireContext(),
                        R.color.x
                    )
                } ?: ContextCompat.getColor(
                    requireContext(),
                    R.color.x
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.secondFrameLayout -> {
                logClick("关闭")
                dismissAllowingStateLoss()
            }

            binding.thirdFrameLayout -> {
                selectPenMode(false)
            }

            binding.frameLayout -> {
                selectPenMode(true)
            }

            binding.fourthFrameLayout -> {
                logClick("完成")

                // With no AI uses left today, a confirm dialog appears and no mask is built or
                // sent.
                if (AppPrefs.todayAIUsageLeft == 0) {
                    (requireActivity() as BaseActivity<*>).showConfirmDialog(requireContext().resources.getString(R.string.d), "")
                    return
                }
                val doodleBitmap = doodleView?.doodleBitmap
                if (doodleBitmap != null) {
                    // The mask matches the doodle bitmap's dimensions and starts fully
                    // transparent, so only the painted strokes end up non-transparent.
                    val maskBitmap = doodleBitmap.width.let { doodleBitmap.height.let { it1 ->
                        Bitmap.createBitmap(it, it1, Bitmap.Config.ARGB_8888)
                    } }

                    val maskCanvas = Canvas(maskBitmap)
                    val bgPaint = Paint().apply { color = Color.TRANSPARENT }
                    maskCanvas.drawRect(0f, 0f, maskBitmap.width.toFloat(), maskBitmap.height.toFloat(), bgPaint)

                    // Redraw every path in the mask color, then restore its original color
                    val color1 = doodle?.getColor()
                    val wColor = DoodleColor(requireContext().resources.getColor(R.color.p, null))
                    // Every item is cast to DoodlePath, so an item of any other type would throw
                    // here. Each path is drawn in R.color.p and then set back to the doodle's
                    // current colour so the on-screen strokes keep their look.
                    doodleView?.allItem?.forEach {
                        (it as DoodlePath).apply {
                            setColor(wColor)
                            draw(maskCanvas)
                            setColor(color1)
                        }
                    }

                    // The current time in milliseconds goes along with the names and mask, so each
                    // request gets a fresh timestamp.
                    viewModel.aiInPainting(
                        requireContext(),
                        objName,
                        uriOrPath,
                        maskBitmap,
                        System.currentTimeMillis())
                } else {
                    ToastHelper.showError(R.string.w2)
                }

            }

            binding.seventhFrameLayout -> {
                // Undo and redo do nothing until the doodle has loaded, but the icons are
                // re-tinted either way.
                doodle?.undo()
                logClick("撤销")
                updateUndoRedoButtons()
            }

            binding.sixthFrameLayout -> {
                doodle?.redo(1)
                logClick("重做")
                updateUndoRedoButtons()
            }

            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the doodle view's resources along with the fragment's view.
        doodleView?.clear()
    }

    /**
     * Configures the field set in initView rather than the parameter. If that field were still
     * null, no size, pen, shape or colour would be applied, although the touch detector and zoomer
     * would still be installed.
     */
    override fun onReady(doodle: IDoodle?) {
        this.doodle?.apply {
            setSize(30f)
            setPen(DoodlePen.BRUSH)
            setShape(DoodleShape.HAND_WRITE)
            setColor(DoodleColor(requireContext().resources.getColor(R.color.q, null)))
            setZoomerScale(2f)
            setIsDrawableOutside(false)
        }
        // Touches are routed through selectTool. Item scaling is switched off below, so strokes
        // cannot be resized or rotated once drawn.
        val touchDetector = DoodleTouchDetector(requireContext().applicationContext, selectTool)
        doodleView?.setDefaultTouchDetector(touchDetector)
        doodleView?.enableZoomer(true)
        // 设置不能旋转缩放元素
        selectTool?.setSupportScaleItem(false)
    }

    override fun onSaved(doodle: IDoodle?, doodleBitmap: Bitmap?, callback: Runnable) {
    }

}

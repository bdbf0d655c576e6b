/*
 * Runs a stitching editor screen that filters taps, shows a one-time guide, opens the image
 * options panel and the filter screen, and starts itself with gallery media and ids. Taps pass
 * through shouldHandleTap, which shares lastActionTime across calls. showGuideIfNeeded always
 * hides loading, whether or not the guide appears. openFilterFragment clears pendingAction before
 * it swaps in the filter screen.
 */
package com.quanotra.photoeditor.ui.editor

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import ui.dialog.EditorGuideDialog
import ui.dialog.ImageCropListener
import editor.filter.LutSingleFragment
import app.gallery.Media
import graphic2.EventHandler
import render.ImageRenderObject

class StitchingMakeActivity() : BaseActivity<ActivityCollageEditorBinding>(), LoadingCallback, ImageCropListener, EventHandler {

    var currentPicker: BasePicker? = null
    private var pendingAction = 0
    /**
     * Uptime in milliseconds of the last accepted tap. It starts at 0, so the first tap passes
     * once uptime is past 300.
     */
    private var lastActionTime = 0L

    // Accepts a tap only if 300 ms have passed since the last accepted one and the
    // layers view is hidden; an open layers view is closed instead.
    val shouldHandleTap: Boolean get() {
        // Rejected taps leave the time unchanged. With the last accepted tap at 1000, a tap at
        // 1250 is dropped and a tap at 1310 passes.
        return if (SystemClock.uptimeMillis() - lastActionTime < 300
            || layersView.isShown) {
            if (layersView.isShown) {
                R()
            }
            false
        } else {
            lastActionTime = SystemClock.uptimeMillis()
            true
        }
    }

    fun showGuideIfNeeded() {
        // The tag lookup keeps a second guide dialog from stacking on an open one.
        if (
            EditorHolder.instance.needShowGuide()
            && binding.stitchingView.editImageCount >= 2
            && AppPrefs.needShowEditorGuide()
            && supportFragmentManager.findFragmentByTag("GuideDialog") == null
        ) {
            hideLoading()
            // Before STARTED, no dialog is shown and none is tagged, so a later call can show the
            // guide.
            if (lifecycle.currentState == Lifecycle.State.RESUMED
                || lifecycle.currentState == Lifecycle.State.STARTED) {
                val dialog = EditorGuideDialog.newInstance()
                dialog.showDialog(supportFragmentManager, "GuideDialog")
            }
        } else {
            hideLoading()
        }
    }

    fun showImageOptions() {
        if (layersView.isShown) {
            R()
        }
        EditorViews.safeAddView(binding.contentFrame, imageOptionView)
        // A null template state leaves the AI tool shown.
        viewModel.templateState.value?.let {
            if (it.editImgCount == 0) {
                imageOptionView.hideAITool()
            }
        }
    }

    fun openFilterFragment(curObj: ImageRenderObject) {
        pendingAction = 0
        // The back stack entry lets Back return to the editor. Committing with state loss also
        // works after the state is saved, but the change may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.contentFrame.id,
                LutSingleFragment.newInstance(
                    curObj.item.replaceBitmapUri ?: curObj.item.originBitmapPath,
                    curObj.filterSnapshot?.filterIntensity ?: 100f,
                    curObj.filterSnapshot?.filterGroupId,
                    curObj.filterSnapshot?.filterColorImg,
                    curObj.filterSnapshot?.filterId
                )
            ).addToBackStack("LutSingleFragment").commitAllowingStateLoss()
    }

    companion object Launcher {
        fun start(context: Context, medias: List<Media>? = null, draftId: Int? = null, fenreLioId: Int? = null, flag: Int = Intent.FLAG_ACTIVITY_SINGLE_TOP) {
            val intent = Intent(context, StitchingMakeActivity::class.java)
            intent.addFlags(flag)
            medias?.let {
                intent.putParcelableArrayListExtra("gallery_result", ArrayList(it))
            }
            // A null id is still put as an extra, through the Serializable overload.
            intent.putExtra("DraftId", draftId)
            intent.putExtra("FenreLioId", fenreLioId)
            context.startActivity(intent)
        }
    }
}

/*
 * Saves the edited collage, then either applies it as the wallpaper or confirms the save and opens
 * the result page. The view is drawn to a bitmap on the main thread, and a failure there hides
 * loading, shows an error toast and stops. The bitmap is written as a PNG to the app cache and to
 * the album. Only the album file decides what follows. The time from entry to the album save goes
 * to the result page, which may open only after a rating dialog.
 */
package privario

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.util.AlbumSaver
import app.util.Logger
import app.util.ToastHelper
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.result.StitchingMakeResultActivity
import com.quanotra.photoeditor.ui.editor.wallpaper.WallpaperHelper
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import graphic2.EventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rating.RatingConfig
import ui.IntentListener
import ui.WallpaperListener
import com.blankj.utilcode.util.ImageUtils
import java.io.File

class DefaultSaveStrategy : SaveStrategy {
    override suspend fun save(
        liCoWaStitchingView: LiCoWaStitchingView,
        activity: BaseActivity<*>,
        viewModel: StitchingEditorViewModel,
        activityLauncher: ActivityResultLauncher<Intent>,
        params: Map<String, Any?>?
    ) {

        // A missing or non-Boolean value counts as false. A non-String file_name becomes null, so
        // the cache file falls back to the default name.
        val isApply = params?.get("isApplyWallpaper") as? Boolean ?: false
        val fileName = params?.get("file_name") as? String
        var time = System.currentTimeMillis()

        // Render the view to a bitmap on the main thread
        var bitmap = withContext(Dispatchers.Main) {
            // Any exception while drawing yields null, which the check below turns into an early
            // return.
            return@withContext try {
                ImageUtils.view2Bitmap(liCoWaStitchingView)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (bitmap == null) {
            withContext(Dispatchers.Main) {
                activity.hideLoading()
                ToastHelper.showError(R.string.w2)
            }
            return
        }

        // Width over height, e.g. a 1080x1920 bitmap gives 0.5625; it is passed on to the result
        // page.
        val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val tempFile =
            File(LiCoWaApp.appCacheDir(), fileName ?: "collage_result.png")
        // The cache file stands for the saved picture once the album has it; null when the album
        // save fails, so every later use first checks that it is non-null and exists.
        var file = AlbumSaver.saveBitmap2Album(activity, bitmap, tempFile)
        // time now holds the milliseconds from entry to the album save, covering rendering and
        // both writes.
        time = System.currentTimeMillis() - time
        activity.hideLoading()

        // Analytics fires only when the view model reports a preview. A missing template row logs
        // an empty name.
        if (viewModel.shouldShowPreview()) {
            val name = EditorHolder.instance.templateRow?.template?.resourceName ?: ""
            Analytics.logEvent("edit_page_wallpaper_save", mapOf("name" to name))
        }

        // Applying the wallpaper skips the success toast, the save count and the result page.
        if (isApply && file != null && file.exists()) {
            // Launched in the activity's lifecycle scope, so save() returns without waiting for
            // the wallpaper to be set.
            activity.lifecycleScope.launch {
                WallpaperHelper.setImageWallpaper(
                    file,
                    object : IntentListener {
                        // The activity must implement EventHandler, or the cast throws. The
                        // wallpaper intent is forwarded as an event rather than started here.
                        override fun onIntent(intent: Intent) {
                            (activity as EventHandler).on(
                                PickerEvent.LaunchWallpaperIntentEvent(
                                    intent
                                )
                            )
                        }
                    },
                    object : WallpaperListener {
                        override fun onChanged() {
                            ToastHelper.showSuccess(R.string.i)
                        }

                        override fun onStart() {
                        }
                    }
                )
            }
        } else {
            withContext(Dispatchers.Main) {
                ToastHelper.showSuccess(R.string.S1)
            }

            // Counted whenever this branch runs, even if the album file is missing.
            AppPrefs.increaseSaveCount()
            if (file != null && file.exists()) {
                // Held as a lambda so it can run at once or later from the rating dialog's
                // callback.
                val startResultPage = {
                    try {
                        activityLauncher.launch(
                            StitchingMakeResultActivity.getIntent(
                                activity,
                                file.absolutePath, ratio, liCoWaStitchingView.editImageCount,
                                viewModel.getCurrentTemplateId(), viewModel.getCurrentTemplateGroupId(),
                                viewModel.getCollageType(),
                                viewModel.getCanvasRatioStr() ?: "null", viewModel.getTemplateType(liCoWaStitchingView.editImageCount),
                                cost = time
                            )
                        )
                    } catch (e: Exception) {
                        // If launching through the registered launcher throws, the page is started
                        // directly with identical arguments.
                        StitchingMakeResultActivity.start(
                            activity,
                            file.absolutePath, ratio, liCoWaStitchingView.editImageCount,
                            viewModel.getCurrentTemplateId(), viewModel.getCurrentTemplateGroupId(),
                            viewModel.getCollageType(),
                            viewModel.getCanvasRatioStr() ?: "null", viewModel.getTemplateType(liCoWaStitchingView.editImageCount),
                            cost = time
                        )
                    }
                }

                // Ask for a rating before opening the result page when due
                if (AppPrefs.needShowRate(true)) {

                    // The trailing lambda runs the deferred page start, so the result page opens
                    // only when the dialog invokes it.
                    RatingConfig.showRatingDialog(
                        activity.supportFragmentManager,
                        true
                    ) {
                        Logger.d("to Result page...")
                        startResultPage()
                    }
                } else {
                    startResultPage()
                }
            }
        }
    }
}

/*
 * Saves a dynamic (Lottie) wallpaper as an MP4 at the view model's videoFile: every animation frame
 * is drawn from the editor canvas on the main thread and encoded by VideoEncoder, the first frame
 * is kept as the result page's cover, and the video goes to the album. With isApplyWallpaper the
 * video becomes the live wallpaper; otherwise the result page plays it.
 */
package privario

import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import app.util.ToastHelper
import app.util.VideoAlbumSaver
import com.blankj.utilcode.util.ImageUtils
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.editor.result.StitchingMakeResultActivity
import com.quanotra.photoeditor.ui.editor.wallpaper.WallpaperHelper
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import graphic2.EventHandler
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ui.FrameProvider
import ui.IntentListener
import ui.VideoEncoder

class DynamicSaveStrategy : SaveStrategy {
    /**
     * The steps run in order: measure the animation, render the cover, encode, save to the album,
     * then apply the wallpaper or open the result page. Both failure returns, and the success
     * path, hide the loading indicator before showing anything else.
     */
    override suspend fun save(
        liCoWaStitchingView: LiCoWaStitchingView,
        activity: BaseActivity<*>,
        viewModel: StitchingEditorViewModel,
        activityLauncher: ActivityResultLauncher<Intent>,
        params: Map<String, Any?>?
    ) {
        // A missing key, or a value that is not a Boolean, counts as false.
        val isApply = params?.get("isApplyWallpaper") as? Boolean ?: false
        // Holds the start time here. Later it becomes the elapsed milliseconds and is passed to
        // the result page as cost.
        var time = System.currentTimeMillis()

        // View calls are made on the main thread.
        val frameSize = withContext(Dispatchers.Main) { liCoWaStitchingView.getAnimationFrameSize() }
        // Frame 0 is rendered as the cover only when a frame size was obtained. A null from either
        // call ends the save with an error toast.
        val cover = frameSize?.let {
            withContext(Dispatchers.Main) { liCoWaStitchingView.playAnimationFrameByFrame(0, it.maxFrame) }
        }
        if (frameSize == null || cover == null) {
            withContext(Dispatchers.Main) {
                activity.hideLoading()
                ToastHelper.showError(R.string.w2)
            }
            return
        }
        // Width over height, for example 1080×1920 gives 0.5625, is passed to the result page.
        val ratio = cover.width.toFloat() / cover.height.toFloat()
        // Uses the external cache directory when there is one, otherwise the internal cache.
        ImageUtils.save(cover, File(activity.externalCacheDir ?: activity.cacheDir, "cover.png"), Bitmap.CompressFormat.PNG)

        val video = File(LiCoWaApp.appCacheDir(), viewModel.videoFile)
        // Creates any missing directories named in videoFile before the encoder writes the file.
        video.parentFile?.mkdirs()
        var failed = false
        // VideoEncoder launches in this scope, so it returns once the muxer has been released.
        coroutineScope {
            VideoEncoder(this, object : FrameProvider<Bitmap> {
                private var index = 0

                // The encoder asks for maxFrame frames.
                override fun size() = frameSize.maxFrame

                // Blocks the calling thread until the view has drawn the frame on the main thread.
                // The post-increment yields frames 0, 1, … maxFrame−1 in order, so frame 0 is
                // drawn again after the cover.
                override fun next(): Bitmap? = runBlocking(Dispatchers.Main) {
                    liCoWaStitchingView.playAnimationFrameByFrame(index++, frameSize.maxFrame)
                }

                override fun progress(progress: Float) {
                    // A negative progress value is taken as an encoding failure.
                    if (progress < 0) failed = true
                }
            }, video, frameSize.frameRate).start()
        }
        time = System.currentTimeMillis() - time

        // The && skips the album save when encoding failed.
        val saved = !failed && VideoAlbumSaver.saveVideoToAlbum(activity, video.absolutePath)
        withContext(Dispatchers.Main) {
            activity.hideLoading()
            if (!saved) ToastHelper.showError(R.string.w2)
        }
        if (!saved) return

        // Applying as wallpaper neither raises the save count nor shows the success toast.
        if (isApply) {
            // The wallpaper intent is passed to the activity as an event. The cast requires the
            // activity to implement EventHandler, or it throws ClassCastException.
            WallpaperHelper.setVideoWallpaper(video, object : IntentListener {
                override fun onIntent(intent: Intent) {
                    (activity as EventHandler).on(PickerEvent.LaunchWallpaperIntentEvent(intent))
                }
            })
        } else {
            AppPrefs.increaseSaveCount()
            withContext(Dispatchers.Main) {
                ToastHelper.showSuccess(R.string.S1)
                // A missing canvas ratio is sent as the string "null".
                activityLauncher.launch(
                    StitchingMakeResultActivity.getIntent(
                        activity,
                        video.absolutePath, ratio, liCoWaStitchingView.editImageCount,
                        viewModel.getCurrentTemplateId(), viewModel.getCurrentTemplateGroupId(),
                        viewModel.getCollageType(),
                        viewModel.getCanvasRatioStr() ?: "null", viewModel.getTemplateType(liCoWaStitchingView.editImageCount),
                        cost = time
                    )
                )
            }
        }
    }
}

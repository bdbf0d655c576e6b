package privario

import android.content.Intent
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.os.Looper
import android.provider.MediaStore
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import app.canvas.LayoutEntity
import app.template.SvgTemplateProvider
import com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel
import com.quanotra.photoeditor.ui.feedback.FeedbackToUsActivity
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import layer.Lottie
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** A Lottie wallpaper on the canvas is encoded frame by frame to an MP4 that goes to the album and the result page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DynamicSaveStrategyTest {

    @After
    fun tearDown() {
        ShadowMediaCodec.clearCodecs()
        stopKoin()
    }

    @Test
    fun lottieCanvasIsSavedAsAnMp4() {
        // the device's AVC encoder: Robolectric's codec passes each YUV frame through
        val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1920)
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
            ).build()
        )
        ShadowMediaCodec.addEncoder("avc.encoder", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })

        val activity = Robolectric.buildActivity(FeedbackToUsActivity::class.java).setup().get()
        val view = LiCoWaStitchingView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(100, 100)) })
        val json = File(activity.cacheDir, "anim.json").apply {
            writeText("""{"v":"5.7.0","fr":10,"ip":0,"op":10,"w":100,"h":100,"layers":[{"ty":1,"ind":1,"ip":0,"op":10,"st":0,"sw":100,"sh":100,"sc":"#00ff00","ks":{}}]}""")
        }
        val entity = LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "1x1", 2, supportRadius = true, sequence = 1, isHeader = false)
        val template = SvgTemplateProvider.parseLayoutEntityToTemplate(activity.assets, entity)!!.copy(lottie = Lottie(json.absolutePath))
        view.applyTemplate(template)
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (view.getAnimationFrameSize()?.maxFrame != 10 && System.currentTimeMillis() < end) { looper.idle(); Thread.sleep(10) }

        var launched: Intent? = null
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched = input }
            override fun unregister() {}
            override val contract: ActivityResultContract<Intent, *> get() = ActivityResultContracts.StartActivityForResult()
        }
        val viewModel = GlobalContext.get().get<StitchingEditorViewModel>()
        val job = GlobalScope.launch(Dispatchers.IO) { DynamicSaveStrategy().save(view, activity, viewModel, launcher, null) }
        while (!job.isCompleted && System.currentTimeMillis() < end + 20_000) { looper.idle(); Thread.sleep(10) }

        val video = File(com.quanotra.photoeditor.LiCoWaApp.appCacheDir(), viewModel.videoFile)
        assertTrue(video.length() > 0)
        val row = shadowOf(activity.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.uri)
        assertTrue(launched != null)
    }
}

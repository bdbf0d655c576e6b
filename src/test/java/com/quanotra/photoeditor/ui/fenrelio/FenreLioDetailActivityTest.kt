package com.quanotra.photoeditor.ui.fenrelio

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import com.live.wallpapercollage.R
import dialog.ShareWorkDialog
import graphic.FenreLioRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** The share-code screen against the stand-in server, opened with the intent its callers send. */
@RunWith(RobolectricTestRunner::class)
class FenreLioDetailActivityTest {
    private lateinit var server: StandInServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        BuildConfig.SERVER_URL = server.url()
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY")
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun open(id: Int) = Robolectric.buildActivity(
        FenreLioDetailActivity::class.java,
        FenreLioDetailActivity.getIntent(context, id, "${context.filesDir}/preview.png", "9x16")
    ).setup().get()

    @Test
    fun submitWaitsForTheTerms() {
        val activity = open(0)
        assertFalse(activity.binding.downloadButton.isEnabled)
        activity.binding.imageView.performClick()
        assertTrue(activity.binding.downloadButton.isEnabled)
    }

    /** A work uploaded and machine-audited: an empty preview is rejected, another passes. */
    private fun audited(previewText: String): Int {
        val repository = org.koin.core.context.GlobalContext.get().get<FenreLioRepository>()
        return runBlocking {
            val uploads = org.koin.core.context.GlobalContext.get().get<OssUploadService>()
            val zip = uploads.uploadFile(context, File(context.filesDir, "fenrelio.zip").apply { writeText("work") }, "collage/shareworks/tmp/compress")!!
            val preview = uploads.uploadFile(context, File(context.filesDir, "preview.png").apply { writeText(previewText) }, "collage/shareworks/tmp/preview")!!
            val icon = repository.saveIcon(SaveIconRequest(iconName = "ratio:9x16|platform:android", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = preview.uploadKey, packageName = "com.example.app", resourceType = "jigsaw_wallpaper")).data!!
            repository.machineAuditIcon(app.request.MachineAuditIconRequest(icon.iconId, 1, "com.example.app", "jigsaw_wallpaper"))
            icon.iconId
        }
    }

    private fun waitWhile(busy: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (busy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun rejectedWorkShowsItsState() {
        val activity = open(audited(""))
        waitWhile { activity.binding.downloadButton.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.n2), activity.binding.textSix.text.toString())
        assertEquals(View.GONE, activity.binding.downloadButton.visibility)
    }

    @Test
    fun passedWorkSharesItsCode() {
        val id = audited("preview")
        val activity = open(id)
        waitWhile { activity.binding.downloadButton.text != context.getString(R.string.Y1) }
        activity.binding.downloadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ShareWorkDialog") as ShareWorkDialog
        assertEquals("wo$id", dialog.binding.textView.text.toString())
        dialog.binding.cardView.performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("wo$id", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}

package com.quanotra.photoeditor.ui.fenrelio

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import com.live.wallpapercollage.R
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

    @Test
    fun rejectedWorkShowsItsState() {
        val repository = org.koin.core.context.GlobalContext.get().get<FenreLioRepository>()
        val id = runBlocking {
            val uploads = org.koin.core.context.GlobalContext.get().get<OssUploadService>()
            val zip = uploads.uploadFile(context, File(context.filesDir, "fenrelio.zip").apply { writeText("work") }, "collage/shareworks/tmp/compress")!!
            val preview = uploads.uploadFile(context, File(context.filesDir, "preview.png").apply { writeText("") }, "collage/shareworks/tmp/preview")!!
            val icon = repository.saveIcon(SaveIconRequest(iconName = "ratio:9x16|platform:android", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = preview.uploadKey, packageName = "com.example.app", resourceType = "jigsaw_wallpaper")).data!!
            repository.machineAuditIcon(app.request.MachineAuditIconRequest(icon.iconId, 1, "com.example.app", "jigsaw_wallpaper"))
            icon.iconId
        }
        val activity = open(id)
        val end = System.currentTimeMillis() + 10_000
        while (activity.binding.downloadButton.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(context.getString(R.string.n2), activity.binding.textSix.text.toString())
        assertEquals(View.GONE, activity.binding.downloadButton.visibility)
    }
}

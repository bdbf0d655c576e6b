/*
 * Creates a frame on a StandInServer the same way the upload flow does: it uploads a zip and a
 * preview, saves the icon and requests its machine audit. It then opens
 * PrivaRioFrameAuditResultActivity with that icon id and an empty uri_or_path. The footer is
 * polled until it reads R.string.j2, after which the description must read fr followed by the id.
 * A click on the content layout must put that same text on the clipboard.
 */
package com.quanotra.photoeditor.ui.privario.myphotobooth

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import com.live.wallpapercollage.R
import graphic.FenreLioRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** A frame that passed review, opened from My frames: its status, its code, and the code copied. */
@RunWith(RobolectricTestRunner::class)
class PrivaRioFrameAuditResultActivityTest {
    private val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun passedFrameShowsAndCopiesItsCode() {
        BuildConfig.SERVER_URL = server.url()
        // The key and IV are set before any upload, since the repository calls depend on them.
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = GlobalContext.get().get<FenreLioRepository>()
        val id = runBlocking {
            val uploads = GlobalContext.get().get<OssUploadService>()
            val zip = uploads.uploadFile(context, File(context.filesDir, "frame.zip").apply { writeText("frame") }, "collage/shareworks/tmp/compress")!!
            // The preview file holds plain text, and only its upload key is used afterwards.
            val preview = uploads.uploadFile(context, File(context.filesDir, "preview.png").apply { writeText("png") }, "collage/shareworks/tmp/preview")!!
            val icon = repository.saveIcon(SaveIconRequest(iconName = "ratio:280x840", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = preview.uploadKey, packageName = context.packageName, resourceType = "jigsaw_photo_frame")).data!!
            repository.machineAuditIcon(MachineAuditIconRequest(icon.iconId, 0, context.packageName, "jigsaw_photo_frame"))
            icon.iconId
        }
        val intent = Intent(context, PrivaRioFrameAuditResultActivity::class.java).putExtra("share_work_id", id).putExtra("uri_or_path", "")
        val activity = Robolectric.buildActivity(PrivaRioFrameAuditResultActivity::class.java, intent).setup().get()
        // idle() runs only the tasks that are already due, and the real sleep gives the request
        // thread time to answer. After ten seconds the loop stops, and the assertion below then
        // fails.
        val end = System.currentTimeMillis() + 10_000
        while (activity.binding.textFooter.text != context.getString(R.string.j2) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(context.getString(R.string.j2), activity.binding.textFooter.text.toString())
        // The code shown is fr followed by the icon id, for example fr7 for id 7.
        assertEquals("fr$id", activity.binding.textDescription.text.toString())

        // The copy happens during the click itself, so the clipboard is read without idling.
        activity.binding.contentLayout.performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // The clip's first item must hold exactly the code that was displayed.
        assertEquals("fr$id", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

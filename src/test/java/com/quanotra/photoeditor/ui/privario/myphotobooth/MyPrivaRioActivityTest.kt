/*
 * Exercises MyPrivaRioActivity under Robolectric, using records that are written straight into the
 * Koin DAOs or created on a StandInServer before the activity starts. open builds the activity on
 * a given initial tab, png writes a small image into filesDir for records to point at, and
 * deleteShown confirms the delete in the detail dialog shown by the current page. Lists fill
 * asynchronously, so each test polls with waitFor, which moves the main looper in 50 ms steps for
 * up to ten seconds and does not fail by itself. The assertions that follow decide the result, and
 * Koin and the server are stopped after each test.
 */
package com.quanotra.photoeditor.ui.privario.myphotobooth

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.BuildConfig
import app.draft.db.PrivaRioHDPhotoDao
import app.draft.db.StripeDao
import app.entity.PbHDPhotoEntity
import app.entity.StripeEntity
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import com.live.wallpapercollage.R
import graphic.FenreLioRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import android.content.Intent
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import ui.dialog.DeleteConfirmDialog
import ui.dialog.HdPhotoDetailDialog
import ui.dialog.StripeDetailDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import java.util.Calendar

/** My photo booth: its strips, newest first; a strip or an HD picture shown and deleted; a frame of mine opens its review result. */
@RunWith(RobolectricTestRunner::class)
class MyPrivaRioActivityTest {
    private val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * key_init_tab picks the first page: 0 shows the strips list D4 and 1 shows the HD pictures
     * list W4.
     */
    private fun open(tab: Int) = Robolectric.buildActivity(MyPrivaRioActivity::class.java,
        Intent(app, MyPrivaRioActivity::class.java).putExtra("key_init_tab", tab)).setup().get()

    /**
     * The image is a transparent 30x90 PNG, and a call with an existing name overwrites that file.
     */
    private fun png(name: String) = File(app.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(30, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps the title bar's delete of the detail dialog the page shows under [tag], then the confirm. */
    private fun deleteShown(activity: MyPrivaRioActivity, tag: String) {
        // The page fragment is found in the activity's manager under f followed by the current
        // pager index, and its dialogs live in its child manager.
        val page = activity.supportFragmentManager.findFragmentByTag("f${activity.binding.viewPager.currentItem}")!!
        val detail = page.childFragmentManager.findFragmentByTag(tag)!!
        Thread.sleep(350) // the detail dialog drops a tap within 300 ms of the last one
        when (detail) {
            is StripeDetailDialog -> detail.binding.titleBar.flHome.performClick()
            is HdPhotoDetailDialog -> detail.binding.titleBar.flHome.performClick()
        }
        // Idling lets the confirm dialog's transaction commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.findFragmentByTag("DeleteConfirmDialog") as DeleteConfirmDialog).binding.second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savedStripesAreListedNewestFirst() {
        val koin = GlobalContext.get()
        // day(d) gives noon on day d of the first month in the default time zone, since Calendar
        // counts months from 0.
        val day = { d: Int -> Calendar.getInstance().apply { set(2026, 0, d, 12, 0) }.timeInMillis }
        runBlocking {
            // The older record is inserted first, so the newest-first order has to come from the
            // activity.
            koin.get<StripeDao>().insert(StripeEntity(previewPath = "/a.png", updateTime = day(2), layout = "1x4"))
            koin.get<StripeDao>().insert(StripeEntity(previewPath = "/b.png", updateTime = day(5), layout = "2x2"))
        }
        val activity = open(0)

        val list = { activity.findViewById<RecyclerView>(R.id.D4) }
        waitFor { (list()?.childCount ?: 0) >= 2 }
        val labels = list()!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).requireViewById<TextView>(R.id.draft_label).text } }
        // Labels are the update day formatted with dots, and the day-5 record comes first even
        // though it was inserted second.
        assertEquals(listOf("2026.01.05", "2026.01.02"), labels)
    }

    @Test
    fun tappedStripIsShownAndItsDeleteRemovesIt() {
        val strip = png("stripe.png")
        runBlocking { GlobalContext.get().get<StripeDao>().insert(StripeEntity(previewPath = strip.path, updateTime = 1, layout = "1x4")) }
        val activity = open(0)
        val list = { activity.findViewById<RecyclerView>(R.id.D4) }
        waitFor { (list()?.childCount ?: 0) == 1 }

        list()!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        deleteShown(activity, "StripeDetailDialog")
        // Both the row and the file are waited for, because they may disappear at different times.
        waitFor { list()!!.childCount == 0 && !strip.exists() }
        assertEquals(0, list()!!.childCount)
        assertFalse(strip.exists())
    }

    @Test
    fun tappedHdPictureIsShownAndItsDeleteRemovesThatPicture() {
        val dao = GlobalContext.get().get<PrivaRioHDPhotoDao>()
        // The first file name contains a comma and a space, and its exact path must still come
        // back after the other picture is deleted.
        val pics = listOf(png("hd0, copy.png"), png("hd1.png"))
        runBlocking { dao.insert(PbHDPhotoEntity(pics = pics.map { it.path }, updateTime = 1, layout = "1x4")) }
        val activity = open(1)
        val pictures = { activity.findViewById<RecyclerView>(R.id.W4) }
        waitFor { (pictures()?.childCount ?: 0) == 2 }

        // Tapping the second child must delete pics[1] and leave pics[0] in the record.
        pictures()!!.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        deleteShown(activity, "HdPhotoDetailDialog")
        // Both the stored record and the displayed list must drop to one picture.
        waitFor { runBlocking { dao.getAll().first() }.single().pics.size == 1 && pictures()?.childCount == 1 }
        assertEquals(listOf(pics[0].path), runBlocking { dao.getAll().first() }.single().pics)
        assertFalse(pics[1].exists())

        // The record's last picture takes the record with it.
        pictures()!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        deleteShown(activity, "HdPhotoDetailDialog")
        // Deleting the only remaining picture removes the whole record as well as its file.
        waitFor { runBlocking { dao.getAll().first() }.isEmpty() && !pics[0].exists() }
        assertEquals(emptyList<PbHDPhotoEntity>(), runBlocking { dao.getAll().first() })
        assertFalse(pics[0].exists())
    }

    @Test
    fun frameOfMineOpensItsReviewResult() {
        BuildConfig.SERVER_URL = server.url()
        // The server URL and the cipher key are both set before any repository call.
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY")
        val context: Context = app
        val id = runBlocking {
            val uploads = GlobalContext.get().get<OssUploadService>()
            // A small zip and a preview are uploaded to the tmp paths. An icon naming both upload
            // keys is then saved and sent for machine audit, and its iconId is returned.
            val zip = uploads.uploadFile(context, File(context.filesDir, "frame.zip").apply { writeText("frame") }, "collage/shareworks/tmp/compress")!!
            val preview = uploads.uploadFile(context, png("preview.png"), "collage/shareworks/tmp/preview")!!
            val repository = GlobalContext.get().get<FenreLioRepository>()
            val icon = repository.saveIcon(SaveIconRequest(iconName = "ratio:280x840", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = preview.uploadKey, packageName = context.packageName, resourceType = "jigsaw_photo_frame")).data!!
            repository.machineAuditIcon(MachineAuditIconRequest(icon.iconId, 0, context.packageName, "jigsaw_photo_frame"))
            icon.iconId
        }
        val activity = open(0)
        // Frames are on tab 2, which is selected after start because the intent opened tab 0.
        activity.binding.tabLayout.selectTab(activity.binding.tabLayout.getTabAt(2))
        val list = { activity.findViewById<RecyclerView>(R.id.recycler_view) }
        waitFor { (list()?.childCount ?: 0) == 1 }
        // The label is fr followed by the icon id, for example fr42 for id 42.
        assertEquals("fr$id", list()!!.getChildAt(0).requireViewById<TextView>(R.id.draft_label).text.toString())

        list()!!.getChildAt(0).performClick()
        // The click starts the audit result screen at once, so no wait is needed before reading
        // the intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PrivaRioFrameAuditResultActivity::class.java.name, started.component!!.className)
        // getIntExtra falls back to 0, so a missing extra fails unless the id happens to be 0.
        assertEquals(id, started.getIntExtra("share_work_id", 0))
    }
}

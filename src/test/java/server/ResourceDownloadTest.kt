/*
 * Checks FilterCacheChecker's downloads of a filter, a sticker pack and a plain file from the
 * server's cdn folder, with a fresh StandInServer for each test. A registered LoadingCallback
 * records finish and error events, tagged with each task's tag. awaitEvent drains the main looper
 * while it waits, so that callbacks posted there can run. The teardown calls
 * unregisterAllListeners so that this callback does not hear later tests' downloads.
 */
package server

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import download.DownloadError
import download.DownloadListener
import download.Task
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** Resource downloads through FilterCacheChecker from the stand-in server's CDN. */
@RunWith(RobolectricTestRunner::class)
class ResourceDownloadTest {
    private lateinit var server: StandInServer
    /**
     * The tests compare the whole list, so the order and the number of events are asserted as well
     * as their text.
     */
    private val events = mutableListOf<String>()
    private val callback = object : LoadingCallback {
        override fun onStart(task: Task) {}
        override fun onProgress(task: Task, progress: Float) {}
        override fun onFinish(task: Task) { events += "finish ${task.tag}" }
        override fun onError(task: Task, msg: String?) { events += "error ${task.tag}" }
    }

    @Before
    fun start() {
        server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        FilterCacheChecker.setUp(ApplicationProvider.getApplicationContext<Application>())
        FilterCacheChecker.registerListener(callback)
    }

    @After
    fun stop() {
        FilterCacheChecker.unregisterAllListeners()
        server.stop()
    }

    private fun awaitEvent() {
        val end = System.currentTimeMillis() + 10_000
        // The loop stops at the first event or after 10 s and does not wait for a second event.
        // missingFileReportsAnError therefore expects both of its events to be present by the time
        // the first one is.
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun filterLandsWhereTheEditorLooksForIt() {
        val url = server.url() + "cdn/filter/lut1.png"
        assertFalse(FilterCacheChecker.hasFilterCache(url))
        FilterCacheChecker.downloadFilter(url, "lut1")
        awaitEvent()
        assertEquals(listOf("finish lut1"), events)
        assertTrue(FilterCacheChecker.hasFilterCache(url))
        // The cached filter must be byte-identical to the served file, which is read from the same
        // stubs folder the server uses.
        assertArrayEquals(File("stubs/server/data/cdn/filter/lut1.png").readBytes(),
            File(FilterCacheChecker.getLutFilterImgPath(url)).readBytes())
    }

    @Test
    fun stickerPackIsUnpacked() {
        val url = server.url() + "cdn/sticker/pack.zip"
        FilterCacheChecker.downloadSticker(url, "pack")
        awaitEvent()
        assertEquals(listOf("finish pack"), events)
        assertTrue(FilterCacheChecker.hasStickerCache(url))
        // The pack is unpacked under the sticker cache, so the entry s802.png inside it resolves
        // to a file.
        assertTrue(File(FilterCacheChecker.getStickerImgPath(url, "s802.png")).isFile)
    }

    @Test
    fun missingFileReportsAnError() {
        val url = server.url() + "cdn/filter/none.png"
        FilterCacheChecker.downloadFile(url, "none", object : DownloadListener {
            override fun onDownloadComplete() { events += "complete" }
            override fun onError(error: DownloadError) { events += "listener error" }
        })
        awaitEvent()
        // The download's own listener hears the failure before the registered LoadingCallback
        // does, and no file may remain at the download path.
        assertEquals(listOf("listener error", "error none"), events)
        assertFalse(File(FilterCacheChecker.getDownloadFilePath(url)).exists())
    }
}

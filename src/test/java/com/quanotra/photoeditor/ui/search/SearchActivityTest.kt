package com.quanotra.photoeditor.ui.search

import server.waitFor
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.network.crypt.ShareApi
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import graphic.FenreLioRepositoryImpl
import kotlinx.coroutines.runBlocking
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
import results.SearchResultAdapter
import server.StandIn
import java.io.File
import java.nio.file.Files

/** A work's share code finds it on the server; an unknown code shows the empty state; the history keeps the newest ten. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start(Files.createTempDirectory("stand-in"))

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun open(keyword: String?): SearchActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SearchActivity.start(host, keyword)
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun aWorkCodeFindsTheWorkAndAnUnknownOneShowsTheEmptyState() {
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY") // as the Application does
        val koin = GlobalContext.get()
        val iconId = runBlocking {
            val zip = koin.get<OssUploadService>().uploadFile(app, File(app.filesDir, "fenrelio.zip").apply { writeText("work") }, "collage/shareworks/tmp/compress")!!
            val repository = FenreLioRepositoryImpl(koin.get<ShareApi>())
            val saved = repository.saveIcon(SaveIconRequest(iconName = "ratio:9x16,platform:android", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = zip.uploadKey, packageName = "com.example.app", resourceType = "jigsaw_wallpaper")).data!!
            repository.machineAuditIcon(MachineAuditIconRequest(saved.iconId, 1, "com.example.app", "jigsaw_wallpaper"))
            saved.iconId
        }

        val activity = open("wo$iconId")
        val adapter = activity.binding.recyclerView.adapter as SearchResultAdapter
        waitFor { adapter.data.size == 2 }
        assertEquals(listOf(true, false), adapter.data.map { it.isHeader })
        assertEquals(iconId, adapter.data[1].iconId)

        activity.binding.editText.setText("wo4711")
        activity.binding.secondTextView.performClick()
        waitFor { adapter.hasEmptyView() }
        assertTrue(adapter.data.isEmpty())
    }

    @Test
    fun theHistoryKeepsTheNewestTen() {
        val activity = open(null)
        (1..11).forEach {
            activity.binding.editText.setText("code$it")
            activity.binding.secondTextView.performClick()
        }
        activity.binding.imageView.performClick()
        val tags = (0 until activity.binding.flowLayout.childCount).map { (activity.binding.flowLayout.getChildAt(it) as android.widget.TextView).text.toString() }
        assertEquals((11 downTo 2).map { "code$it" }, tags)
    }
}

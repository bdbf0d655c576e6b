/*
 * Runs the share flow through objects taken from the Koin graph the Application started.
 * SERVER_URL is pointed at a StandInServer and the AES defaults are set before ShareApi and
 * OssUploadService are fetched from GlobalContext. The first test uploads two files, saves them as
 * a work, audits it and finds it again by iconId. The second test asks for an unknown id and
 * expects an ApiResult.Error. stopKoin in the teardown leaves no graph behind for the next test's
 * Application.
 */
package server

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.model.UserIconResponse
import app.network.crypt.ApiResult
import app.network.crypt.ResultStatus
import app.network.crypt.ShareApi
import app.request.GetUserIconListRequest
import app.request.MachineAuditIconRequest
import app.request.PageReVo
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import graphic.FenreLioRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** The share service through the app's own Koin network module, signing and AES, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ShareServiceTest {
    private lateinit var server: StandInServer
    private lateinit var repository: FenreLioRepositoryImpl
    private lateinit var uploads: OssUploadService

    @Before
    fun start() {
        server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        BuildConfig.SERVER_URL = server.url()
        // This is set before anything is taken from Koin below, so requests that use AesCipher's
        // defaults already have this key and iv.
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY") // as the Application does
        val koin = GlobalContext.get()
        repository = FenreLioRepositoryImpl(koin.get<ShareApi>())
        uploads = koin.get()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun shareCodeOfASavedWorkIsFoundByTheLookup() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each upload returns an uploadKey that the save request refers to. The files hold short
        // text, and the test never reads it back.
        val zip = uploads.uploadFile(context, File(context.filesDir, "fenrelio.zip").apply { writeText("work") }, "collage/shareworks/tmp/compress")!!
        val preview = uploads.uploadFile(context, File(context.filesDir, "preview.webp").apply { writeText("preview") }, "collage/shareworks/tmp/preview")!!
        val saved = repository.saveIcon(
            SaveIconRequest(iconName = "ratio:9x16,platform:android", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = preview.uploadKey, packageName = "com.example.app", resourceType = "jigsaw_wallpaper")
        ).data!!
        // The work is still in review after the save and after the machine audit, yet the global
        // lookup by iconId must still return it.
        assertTrue(saved.isReviewing())
        val audited = repository.machineAuditIcon(MachineAuditIconRequest(saved.iconId, 1, "com.example.app", "jigsaw_wallpaper")).data!!
        assertTrue(audited.isReviewing())

        val found = repository.getGlobalIconList(GetUserIconListRequest(iconId = saved.iconId, pageReqVo = PageReVo(pageNum = 1, pageSize = 10)))
        assertEquals(ResultStatus.SUCCESS, found.status)
        assertEquals(listOf(saved.iconId), found.data!!.list!!.map(UserIconResponse::iconId))
        // The expected result means parseIconName reads "ratio:9x16" in the comma-separated name
        // as key ratio with value 9x16.
        assertEquals("9x16", found.data!!.list!![0].parseIconName()["ratio"])
    }

    @Test
    fun unknownCodeComesBackAsTheErrorResult() = runBlocking {
        val result = repository.getIcon(4711, "jigsaw_wallpaper")
        assertTrue(result is ApiResult.Error)
        // The server's error text must reach ApiResult.Error.message unchanged.
        assertEquals("no such work", result.message)
    }
}

package app.fenrelio

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.model.UserIconResponse
import app.network.crypt.ShareApi
import app.search.SearchViewModel
import app.util.AesCipher
import app.util.UploadRepository
import com.quanotra.photoeditor.common.EditorEvent
import graphic.FenreLioRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import storage.KeyValueStore
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** Share codes through the detail view model and the search, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FenreLioDetailViewModelTest {
    private lateinit var server: StandInServer
    private lateinit var viewModel: FenreLioDetailViewModel
    private lateinit var search: SearchViewModel
    private lateinit var repository: FenreLioRepositoryImpl
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        BuildConfig.SERVER_URL = server.url()
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY")
        val koin = GlobalContext.get()
        repository = FenreLioRepositoryImpl(koin.get<ShareApi>())
        viewModel = FenreLioDetailViewModel(repository, koin.get())
        search = SearchViewModel(repository, KeyValueStore(context))
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun awaitResult(vm: FenreLioDetailViewModel): EditorEvent {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = vm.uiState.value
            if (state is EditorEvent.Success<*> || state is EditorEvent.Error) return state
            Thread.sleep(20)
        }
        return vm.uiState.value
    }

    private fun upload(preview: String): UserIconResponse {
        File(context.filesDir, "fenrelio.zip").writeText("work")
        val previewFile = File(context.filesDir, "preview.png").apply { writeText(preview) }
        viewModel.uploadFenreLio(context, "${context.filesDir}/fenrelio.zip", previewFile.path, "9x16", "jigsaw_wallpaper")
        return (awaitResult(viewModel) as EditorEvent.Success<*>).res as UserIconResponse
    }

    @Test
    fun sharedWorkGetsACodeThatTheSearchFinds() = runBlocking {
        val icon = upload("preview")
        assertTrue(icon.isReviewing())
        val found = search.search(icon.iconId, "jigsaw_wallpaper")!!
        assertEquals("wo${icon.iconId}", found.code())
        assertEquals("android", found.platform)
    }

    @Test
    fun rejectedReviewIsReadBackWhenPolledAgain() {
        val id = upload("").iconId
        val again = FenreLioDetailViewModel(repository, UploadRepository)
        again.getDetail(id)
        val icon = (awaitResult(again) as EditorEvent.Success<*>).res as UserIconResponse
        assertTrue(icon.isRejected())
    }

    @Test
    fun deletedWorkIsNoLongerFound() = runBlocking {
        val id = upload("preview").iconId
        assertTrue(viewModel.delete(id))
        assertFalse(viewModel.delete(id))
        assertNull(search.search(id, "jigsaw_wallpaper"))
    }
}

/*
 * Calls MyDraftsViewModel.batchDelete directly against the DraftDao that Koin provides. Three
 * drafts point at three JSON files, and the first two rows read back from allFenreLio are deleted.
 * The test then checks uiState, the one remaining row, and which files still exist. tearDown opens
 * and closes the database before stopping Koin, as in the activity test.
 */
package com.quanotra.photoeditor.ui.draft

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.draft.db.DraftDao
import app.entity.DraftEntity
import com.quanotra.photoeditor.data.room.LiCoWaDatabase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deleting selected drafts removes their rows and their files and leaves the rest. */
@RunWith(RobolectricTestRunner::class)
class MyDraftsViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // Open first: Room's close deadlocks with a list query that is still opening the database.
        GlobalContext.get().get<LiCoWaDatabase>().apply { openHelper.writableDatabase }.close()
        stopKoin()
    }

    @Test
    fun batchDeleteRemovesRowsAndFiles() {
        val dao: DraftDao = GlobalContext.get().get()
        val files = (1..3).map { File(app.filesDir, "draft/$it.json").apply { parentFile!!.mkdirs(); writeText("{}") } }
        runBlocking {
            files.forEachIndexed { i, f ->
                dao.insert(DraftEntity(name = "d$i", createTime = i.toLong(), updateTime = i.toLong(), json = f.path, editType = 0, editImgCount = 1))
            }
        }
        val vm = MyDraftsViewModel(dao)
        // The assertions expect take(2) to pick d2 and d1, the rows with the largest times, and
        // leave d0.
        val drafts = runBlocking { dao.allFenreLio.first() }
        vm.batchDelete(drafts.take(2))
        // Polls up to 500 times at about 10 ms each, roughly 5 s; once uiState is set, the
        // remaining passes do nothing.
        repeat(500) {
            if (vm.uiState.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }

        assertEquals(DraftUiState.DeleteSuccess, vm.uiState.value)
        assertEquals(listOf("d0"), runBlocking { dao.allFenreLio.first() }.map { it.name })
        assertFalse(files[2].path, files[1].exists() || files[2].exists())
        assertTrue(files[0].exists())
    }
}

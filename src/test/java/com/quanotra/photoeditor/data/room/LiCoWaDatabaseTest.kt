/*
 * Resolves LiCoWaDatabase from the global Koin context, as dataBaseModule provides it, and checks
 * DraftDao queries and the upgrade from a version 2 file. tearDown closes the database if Koin
 * still holds one, then stops Koin, so each test opens the file afresh. The first test inserts
 * four drafts and checks listing order, batch and single deletion, and which rows each query
 * returns. The second writes a version 2 schema with one row per table before Koin's database
 * first opens the file, then checks the rows survive and the stripe table works.
 */
package com.quanotra.photoeditor.data.room

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.draft.db.DraftDao
import app.entity.DraftEntity
import app.entity.StripeEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The database as dataBaseModule builds it: drafts through the app's DAO, and the upgrade 2 → 3. */
@RunWith(RobolectricTestRunner::class)
class LiCoWaDatabaseTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun startDb(): LiCoWaDatabase {
        // The second test's file must exist before this first resolution, so Room sees version 2
        // when it opens it.
        return GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        // getOrNull avoids throwing when Koin is not running; the database closes before Koin
        // stops.
        GlobalContext.getOrNull()?.get<LiCoWaDatabase>()?.close()
        stopKoin()
    }

    /**
     * createTime and updateTime are set equal, so updateTime alone decides the order.
     */
    private fun draft(name: String, updateTime: Long, editType: Int = 0) =
        DraftEntity(name = name, createTime = updateTime, updateTime = updateTime, json = "/d/$name", editType = editType, editImgCount = 2)

    @Test
    fun draftsAreListedNewestFirstAndDeleted() = runBlocking {
        startDb()
        val dao: DraftDao = GlobalContext.get().get()
        dao.insert(draft("old", 100))
        dao.insert(draft("new", 300))
        dao.insert(draft("mid", 200))
        dao.insert(draft("stripe", 400, editType = 10))

        val listed = dao.allFenreLio.first()
        // Newest updateTime first (300, 200, 100); the editType 10 row is absent from this list.
        assertEquals(listOf("new", "mid", "old"), listed.map { it.name })

        // The first two listed are "new" and "mid", so "old" alone remains in this list.
        dao.deleteBatch(listed.take(2).map { it.id })
        assertEquals(listOf("old"), dao.allFenreLio.first().map { it.name })
        dao.delete(listed[2].id)
        assertNull(dao.getDraftById(listed[2].id))
        // The unfiltered list still has the editType 10 row, the only draft not deleted.
        assertEquals(listOf("stripe"), dao.all.first().map { it.name })
    }

    @Test
    fun versionTwoFileMigratesToThreeKeepingItsRows() = runBlocking {
        // The v2 schema: the draft table as at v3, plus recent_sticker from the 1 → 2 migration.
        val file = app.getDatabasePath("licowa.db").apply { parentFile!!.mkdirs() }
        // Plain SQLite writes the old file; use closes it before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_name` TEXT NOT NULL, `cover_path` TEXT NOT NULL, `create_Time` INTEGER NOT NULL, `update_Time` INTEGER NOT NULL, `is_dynamic` INTEGER NOT NULL, `json` TEXT NOT NULL, `edit_type` INTEGER NOT NULL, `edit_img_count` INTEGER NOT NULL, `template_id` INTEGER, `template_category_id` TEXT, `template_type` TEXT)")
            db.execSQL("CREATE TABLE `recent_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sticker_name` TEXT NOT NULL, `sticker_path` TEXT NOT NULL, `sticker_id` INTEGER NOT NULL, `sticker_pack_id` TEXT NOT NULL, `sticker_pack_name` TEXT NOT NULL, `time` INTEGER NOT NULL)")
            // Values follow the CREATE order; is_dynamic 1 must come back as true in the entity.
            db.execSQL("INSERT INTO draft VALUES (7, 'kept', '/c.png', 1, 2, 1, '/d/kept', 3, 4, 55, 'pack', 'static')")
            db.execSQL("INSERT INTO recent_sticker VALUES (1, 'star', '/s.png', 9, 'p1', 'Pack', 5)")
            // Version 2 makes Room run its 2 → 3 migration when the database opens.
            db.version = 2
        }

        val db = startDb()
        assertEquals(
            DraftEntity(7, "kept", "/c.png", 1, 2, true, "/d/kept", 3, 4, 55, "pack", "static"),
            db.draftDao().getDraftById(7)
        )
        assertEquals("/s.png", db.recentStickerDao().getByStickerName("star")!!.stickerPath)
        // Inserting and reading back a stripe row shows the version 3 table exists after
        // migration.
        db.stripeDao().insert(StripeEntity(previewPath = "/p.png", updateTime = 8, layout = "2x2"))
        assertEquals(listOf("/p.png"), db.stripeDao().getAll().first().map { it.previewPath })
        assertEquals(3, db.openHelper.readableDatabase.version)
    }
}
